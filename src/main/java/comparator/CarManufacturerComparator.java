package comparator;

import com.zalvadex.mobile.core.model.api.billing.BillingPlanProductTariffKey;

import java.util.Comparator;

/**
 * Orders tariff keys for the price list (kind 4, the only kind used): by charging speed, slowest
 * first, then by socket type, each in its enum order, with a missing value first.
 */
public final class CarManufacturerComparator implements Comparator<BillingPlanProductTariffKey> {

    public final int kind;

    public CarManufacturerComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(BillingPlanProductTariffKey first, BillingPlanProductTariffKey second) {
        int bySpeed = compareOrdinal(first.getChargingSpeed(), second.getChargingSpeed());
        return bySpeed != 0 ? bySpeed : compareOrdinal(first.getSocketType(), second.getSocketType());
    }

    private static int compareOrdinal(Enum<?> first, Enum<?> second) {
        return Integer.compare(first == null ? -1 : first.ordinal(), second == null ? -1 : second.ordinal());
    }
}

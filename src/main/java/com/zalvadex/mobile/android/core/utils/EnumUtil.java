/*
 * Turns enum constants into user-facing text by looking up Android string resources whose names
 * follow a pattern per enum class. resourceKeyFormats maps an enum class to a format with one %s
 * slot, which receives the constant. getLocalizedName resolves that name to a resource id and
 * reads the string. It falls back to the constant's name when the class is unmapped or the
 * resource is missing. Values already present in localizedCache are returned from there without
 * any resource lookup.
 */
package com.zalvadex.mobile.android.core.utils;

import android.content.Context;
import android.content.res.Resources;

import com.zalvadex.mobile.core.model.CardReportProblem;
import com.zalvadex.mobile.core.model.api.enums.BillingErrorCode;
import com.zalvadex.mobile.core.model.api.enums.BillingProductCategoryType;
import com.zalvadex.mobile.core.model.api.enums.BillingProductType;
import com.zalvadex.mobile.core.model.api.enums.BillingStatementType;
import com.zalvadex.mobile.core.model.api.enums.CarColor;
import com.zalvadex.mobile.core.model.api.enums.CardStatus;
import com.zalvadex.mobile.core.model.api.enums.ChargeTransactionInitiator;
import com.zalvadex.mobile.core.model.api.enums.ChargingSpeed;
import com.zalvadex.mobile.core.model.api.enums.ContractPrivatePolicy;
import com.zalvadex.mobile.core.model.api.enums.ContractStatus;
import com.zalvadex.mobile.core.model.api.enums.Currency;
import com.zalvadex.mobile.core.model.api.enums.EntityType;
import com.zalvadex.mobile.core.model.api.enums.EventType;
import com.zalvadex.mobile.core.model.api.enums.FormFactor;
import com.zalvadex.mobile.core.model.api.enums.Gender;
import com.zalvadex.mobile.core.model.api.enums.SocketType;
import com.zalvadex.mobile.core.model.api.enums.StationAccessLevel;
import com.zalvadex.mobile.core.model.api.enums.StationStatus;
import com.zalvadex.mobile.core.model.api.error.ErrorType;

import java.util.HashMap;

public class EnumUtil {

    public final static HashMap<Class, String> resourceKeyFormats = new HashMap<>();

    static {
        // Each key is an enum class as returned by getDeclaringClass, so constants with their own
        // bodies still find their class's entry.
        resourceKeyFormats.put(BillingErrorCode.class, "billing_error_code_%s");
        resourceKeyFormats.put(BillingProductType.class, "billing_product_type_%s");
        resourceKeyFormats.put(BillingProductCategoryType.class, "billing_product_category_type_%s");
        resourceKeyFormats.put(BillingProductCategoryType.class, "billing_product_category_type_%s");
        resourceKeyFormats.put(SocketType.class, "socket_type_%s");
        resourceKeyFormats.put(ErrorType.class, "error_type_%s");
        resourceKeyFormats.put(EntityType.class, "entity_type_%s");
        resourceKeyFormats.put(EventType.class, "event_type_%s");
        resourceKeyFormats.put(ContractPrivatePolicy.class, "contract_private_policy_%s");
        resourceKeyFormats.put(FormFactor.class, "form_factor_%s");
        resourceKeyFormats.put(CardStatus.class, "card_status_%s");
        resourceKeyFormats.put(CarColor.class, "car_color_%s");
        resourceKeyFormats.put(CardReportProblem.class, "card_report_problem_%s");
        resourceKeyFormats.put(Gender.class, "gender_%s");
        resourceKeyFormats.put(BillingStatementType.class, "billing_statement_type_%s");
        resourceKeyFormats.put(Currency.class, "currency_%s");
        resourceKeyFormats.put(StationAccessLevel.class, "station_access_level_%s");
        resourceKeyFormats.put(StationStatus.class, "station_status_%s");
        resourceKeyFormats.put(ContractStatus.class, "contract_status_%s");
        resourceKeyFormats.put(ChargeTransactionInitiator.class, "charge_transaction_initiator_%s");
        resourceKeyFormats.put(ChargingSpeed.class, "charging_speed_%s");
    }

    /**
     * Keyed by the enum constant itself; an entry here takes precedence over the resource lookup.
     */
    public final static HashMap<Enum, String> localizedCache = new HashMap<>();

    public static String getLocalizedName(final Context context, final Enum enumObj) {
        if (enumObj == null) {
            return null;
        }

        if (localizedCache.containsKey(enumObj)) {
            return localizedCache.get(enumObj);
        }

        String name = null;
        try {
            Resources resources = context.getResources();
            // The key is the declaring enum class; an enum class not in the map yields no format,
            // and the raw constant name is returned.
            String resFormat = resourceKeyFormats.get(enumObj.getDeclaringClass());
            if (resFormat == null) {
                return enumObj.name();
            }
            // The constant's toString fills the slot; if that is the plain name, Currency.USD
            // gives "currency_USD".
            String resourceIdName = String.format(resFormat, enumObj);
            // getIdentifier returns 0 for an unknown name, and getString(0) then throws
            // Resources.NotFoundException, which the catch turns into the constant's name.
            int resId = resources.getIdentifier(resourceIdName, "string", context.getPackageName());
            name = context.getString(resId);
        }
        catch (Resources.NotFoundException e) {
            name = enumObj.name();
        }

        return name;
    }
}

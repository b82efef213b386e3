/*
 * Shows one station reservation as a list row with its station, address, stay period and fees, and
 * lets the user open the socket or delete the reservation. The constructor inflates the row and
 * calls init, which injects the service locators and binds the child views before the delete
 * listener is attached. bind then fills the cells from a StationReservationDto and keeps it in
 * currentItem, which requestDelete later hands to the removal callback.
 */
package com.zalvadex.mobile.android.driver.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.core.utils.CurrencyUtils;
import com.zalvadex.mobile.android.driver.factory.ReservationCaptionFactory;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.widget.adapter.ReservationItemCellAdapter;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.model.api.enums.Currency;
import com.zalvadex.mobile.core.model.api.enums.ReservationStatus;
import com.zalvadex.mobile.core.model.api.station.StationReservationDto;
import com.zalvadex.mobile.core.util.ObjUtil;

import java.math.BigDecimal;

import javax.inject.Inject;

public class ReservationItem extends RecyclerView.ViewHolder {

    @BindView(R.id.item_reservation_station)
    TitledTextCellView reservationStation;
    @BindView(R.id.item_reservation_address)
    TitledTextCellView reservationAddress;
    @BindView(R.id.item_reservation_duration)
    TitledTextCellView reservationDuration;
    @BindView(R.id.item_reservation_fees)
    TitledTextCellView reservationFees;
    @BindView(R.id.item_reservation_delete_btn)
    View reservationDeleteBtn;
    /**
     * Receives the bound reservation when the delete button is pressed. It may be null, and then
     * deletes are ignored.
     */
    ReservationItemCellAdapter.OnItemRemoveClick onItemRemoveClick;
    StationReservationDto currentItem;
    @Inject
    AndroidDriverApplicationServiceLocator applicationServiceLocator;
    @Inject
    AndroidSystemServiceLocator systemServiceLocator;

    public ReservationItem(Context context, ViewGroup parent, ReservationItemCellAdapter.OnItemRemoveClick onItemRemoveClick) {
        // attachToRoot is false, so the inflated row is not added to parent and the RecyclerView
        // attaches it itself.
        super(LayoutInflater.from(context).inflate(R.layout.item_reservation, parent, false));
        this.onItemRemoveClick = onItemRemoveClick;
        init();
    }

    private void openSocket(StationReservationDto reservationDto, View view) {
        applicationServiceLocator.getStationService()
                .openStationSocketById(reservationDto.getStationId(), reservationDto.getStationSocketId());
    }

    private void onDeleteClick(View it) {
        requestDelete();
    }

    public void bind(StationReservationDto item) {
        // The listener is replaced on every bind, so a tap opens the socket of the reservation
        // bound last, not one shown earlier in a recycled row.
        itemView.setOnClickListener(view -> openSocket(item, view));

        currentItem = item;

        reservationStation.setValue(item.getStationSiteDisplayName() + " (" + item.getStationCaption()
                + " - " + item.getStationSocketName() + ")");
        // The state part and its trailing comma are left out when the state is null. For example,
        // null gives "Street, City, Country" and "Texas" gives "Street, City, Texas, Country".
        String stateNameDot = item.getStationAddressUsaStateName();
        reservationAddress.setValue(item.getStationAddressAddress1() + ", " + item.getStationAddressCity() + ", " + (stateNameDot == null ? "" : (stateNameDot + ", ")) + item.getStationAddressCountryName());

        BigDecimal reservationFeeAmount = null;
        BigDecimal noShowFeeAmount = null;
        BigDecimal cancellationFeeAmount = null;
        String duration = "";

        // The tariff currency is mapped to the core Currency enum by constant name, so valueOf
        // throws if that name has no match. With no tariff currency, the billing account's
        // currency is used.
        Currency currency;
        if (item.getReservationNowTermBillingTariffCurrency() != null) {
            currency = Currency.valueOf(item.getReservationNowTermBillingTariffCurrency().name());
        } else {
            currency = null;
        }
        if (currency == null) {
            currency = applicationServiceLocator.getCustomerBillingAccountService().getCurrency();
        }

        // An active reservation that was not booked in advance takes its fees from the current term
        if (item.getReservationStatus() == ReservationStatus.ACTIVE) {
            // An active reservation that was previously FUTURE keeps the fees it was booked with.
            if (item.getPreviousReservationStatus() != null && item.getPreviousReservationStatus() == ReservationStatus.FUTURE) {
                reservationFeeAmount = item.getFutureReservationFee() == null ? BigDecimal.ZERO : item.getFutureReservationFee();
                noShowFeeAmount = item.getFutureReservationNoShowFee();
                cancellationFeeAmount = item.getFutureReservationCancellationFee();
                duration = ReservationCaptionFactory.formatStayPeriod(getContext(), item.getStartOn(), item.getEndOn(), reservationFeeAmount, currency);
            } else {
                // Otherwise the reservation and no-show fees come from the current term's history
                // and the cancellation fee from its billing tariff.
                reservationFeeAmount = item.getReservationNowTermHistoryReservationFee() == null ? BigDecimal.ZERO : item.getReservationNowTermHistoryReservationFee();
                noShowFeeAmount = item.getReservationNowTermHistoryNoShowFee();
                cancellationFeeAmount = item.getReservationNowTermBillingTariffCancellationFee();
                duration = ReservationCaptionFactory.formatStayPeriod(getContext(), item.getStartOn(), item.getEndOn(), reservationFeeAmount, currency);
            }
        } else {
            // Non-active reservations show the future reservation fees. In every branch a missing
            // reservation fee becomes zero before the stay period is formatted with it.
            reservationFeeAmount = item.getFutureReservationFee() == null ? BigDecimal.ZERO : item.getFutureReservationFee();
            noShowFeeAmount = item.getFutureReservationNoShowFee();
            cancellationFeeAmount = item.getFutureReservationCancellationFee();
            duration = ReservationCaptionFactory.formatStayPeriod(getContext(), item.getStartOn(), item.getEndOn(), reservationFeeAmount, currency);
        }

        reservationDuration.setValue(duration);
        // The no-show line is always shown, as zero when the fee is missing. It ends with a
        // newline so that an added cancellation line starts below it.
        BigDecimal noShowFeePrice = noShowFeeAmount == null ? BigDecimal.ZERO : noShowFeeAmount;
        String noShowFeeDesc = getContext().getString(R.string.item_reservation_no_show_desc, CurrencyUtils.formatPrice(getContext(), noShowFeePrice, currency, true)) + "\n";
        // The cancellation line is appended only when ObjUtil.isNonZero accepts the amount.
        // Otherwise the text is the no-show line alone, trailing newline included.
        String costDesc = ObjUtil.isNonZero(cancellationFeeAmount) ? noShowFeeDesc + getContext().getString(R.string.item_reservation_cancellation_fee_desc, CurrencyUtils.formatPrice(getContext(), cancellationFeeAmount, currency, true)) : noShowFeeDesc;
        reservationFees.setVisibility(View.VISIBLE);
        reservationFees.setValue(costDesc);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    /**
     * Order matters here. Injection fills the service locators, and ButterKnife.bind assigns
     * reservationDeleteBtn, which must be set before its listener is attached. It runs from the
     * constructor, after super has set itemView.
     */
    public void init() {
        ZalvadexApplication.getComponent(getContext()).inject(this);
        ButterKnife.bind(this, itemView);
        reservationDeleteBtn.setOnClickListener(this::onDeleteClick);
    }

    public void requestDelete() {
        // Does nothing before the first bind or when no remove callback was given.
        if (currentItem != null && onItemRemoveClick != null) {
            onItemRemoveClick.onItemRemove(currentItem);
        }
    }
}

/*
 * Shows the driver's reservations in a list and lets the driver cancel one, and it learns every
 * result from reservation service events rather than from return values. onResume asks the
 * reservation service to fetch. The FETCH_SUCCESS event then fills the adapter, with the
 * reservations of one socket or, while socketId is -1, all of them, and switches the empty text.
 * Cancelling passes through a confirm dialog, after which cancelReservationNow stores the
 * reservation in pendingCancelingReservation and sends a first request with false. A
 * REQUIRES_PAYMENT failure opens a second dialog, and its confirm resends the same pending
 * reservation with true.
 */
package com.zalvadex.mobile.android.driver.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.core.inject.InjectedFragment;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.core.utils.CurrencyUtils;
import com.zalvadex.mobile.android.core.utils.EnumUtil;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.zalvadex.mobile.android.driver.widget.adapter.ReservationItemCellAdapter;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.event.lifecycle.AliveObjectFilter;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.model.api.enums.Currency;
import com.zalvadex.mobile.core.model.api.error.ErrorMessage;
import com.zalvadex.mobile.core.model.api.error.ErrorType;
import com.zalvadex.mobile.core.model.api.station.StationReservationDto;
import com.zalvadex.mobile.driver.core.event.service.ReservationServiceEvent;

import java.math.BigDecimal;

import javax.inject.Inject;

import net.engio.mbassy.listener.Filter;
import net.engio.mbassy.listener.Handler;

public class ReservationListFragment extends InjectedFragment implements PageFragment {

    @Inject
    AndroidDriverApplicationServiceLocator applicationServiceLocator;

    @Inject
    AndroidSystemServiceLocator systemServiceLocator;

    @BindView(R.id.fragment_reservations_recycler)
    RecyclerView reservationsRecycler;

    @BindView(R.id.fragment_reservation_empty)
    TextView reservationsEmptyText;

    ReservationItemCellAdapter reservationAdapter;


    /**
     * -1 means no socket: onCreate overwrites it from the arguments, and onReservationEvent lists
     * every customer reservation while it stays -1. It is compared with equals because it is a
     * boxed Long.
     */
    Long  socketId  = -1L;
    /**
     * Set whenever a confirm dialog is shown; the next onResume clears it and skips
     * fetchCustomerReservations once, so coming back from the dialog keeps the current list.
     */
    boolean pausedOnDialog = false;
    /**
     * Reservation whose cancel request is in flight or waiting on the fee dialog;
     * cancelReservationNow sets it and cancelPendingReservationNow reads it. It is cleared on
     * CANCEL_SUCCESS, on a failure without an error type, after the paid retry is sent, and when
     * the fee dialog is dismissed.
     */
    StationReservationDto pendingCancelingReservation = null;

    /**
     * The socket id travels in the arguments bundle so that it survives recreation of the
     * fragment; it must be non-null because putLong takes a primitive long.
     */
    public static ReservationListFragment makeFragment(Long socketId) {
        Bundle args = new Bundle();
        args.putLong("socketId", socketId);
        ReservationListFragment fragment = new ReservationListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * These static helpers only forward to the matching private instance method; the confirm
     * lambda in showCancelDialogNow goes through cancelReservation.
     */
    public static void cancelPendingReservation(ReservationListFragment fragment) {
        fragment.cancelPendingReservationNow();
    }

    public static void showCancelDialog(ReservationListFragment fragment, StationReservationDto item) {
        fragment.showCancelDialogNow(item);
    }

    private void cancelPendingReservationNow() {
        // Second attempt, after the user accepted the fee: it resends the stored reservation with
        // true and then drops the pending reference.
        applicationServiceLocator.getReservationService().cancelCustomerReservation(pendingCancelingReservation, true);
        pendingCancelingReservation = null;
    }

    private void showCancelDialogNow(StationReservationDto reservation) {
        AnalyticsUtil.get().log(DrAnalyticEvent.reservations_cancel_button_click);
        pausedOnDialog = true;
        Resources resources = getContext().getResources();
        // Confirming runs cancelReservation, which starts the first cancel request; declining
        // sends nothing and leaves no pending reservation.
        systemServiceLocator.getApplicationDisplayFactory().createConfirmDialog(getContext(),
                resources.getString(R.string.fragment_reservation_cancel_title),
                resources.getString(R.string.fragment_reservation_cancel_confirmation), () -> cancelReservation(this, reservation));
    }

    public static void cancelReservation(ReservationListFragment fragment, StationReservationDto reservation) {
        fragment.cancelReservationNow(reservation);
    }

    private void cancelReservationNow(StationReservationDto reservation) {
        // Stored before the call so that a REQUIRES_PAYMENT failure can resend this same
        // reservation.
        pendingCancelingReservation = reservation;
        applicationServiceLocator.getReservationService().cancelCustomerReservation(pendingCancelingReservation, false);
    }

    @Override
    public int getTitleResId() {
        return R.string.fragment_reservation_title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before anything uses the service locators, and onResume and the
        // event handler both do.
        ZalvadexApplication.getComponent(getContext()).inject(this);
        if (getArguments() != null) {
            // A bundle without the key yields 0, not -1, so -1 survives only when there are no
            // arguments at all.
            socketId = getArguments().getLong("socketId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reservation_list, container, false);
        // Fills reservationsRecycler and reservationsEmptyText from the inflated view;
        // onViewCreated relies on both.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A pause caused by a dialog uses up the flag instead of fetching; every other resume
        // requests a fresh list, and its result arrives later as events.
        if (pausedOnDialog) {
            pausedOnDialog = false;
        } else {
            applicationServiceLocator.getReservationService().fetchCustomerReservations();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter's remove button opens the cancel confirmation instead of removing the row;
        // rows are removed only on CANCEL_SUCCESS.
        reservationAdapter = new ReservationItemCellAdapter();
        reservationAdapter.setOnItemRemoveClick(item -> showCancelDialogNow(item));
        reservationsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        reservationsRecycler.setAdapter(reservationAdapter);
    }



    /**
     * Receives each ReservationServiceEvent that passes AliveObjectFilter, and returns early when
     * the fragment is not attached, because the branches need getContext and getString.
     */
    @Handler(filters = {@Filter(AliveObjectFilter.class)})
    public void onReservationEvent(ReservationServiceEvent reservationServiceEvent) {
        if (!isAdded() || isDetached()) return;
        ApplicationDisplayFactory displayFactory = systemServiceLocator.getApplicationDisplayFactory();
        // Event types are matched by their position in the event type enum
        switch (reservationServiceEvent.type) {
            case FETCH_SUCCESS:
                // reservations fetched
                if (!socketId.equals(-1L)) {
                    // A real socket id narrows the list to that socket; -1 shows every customer
                    // reservation.
                    reservationAdapter.setList(applicationServiceLocator.getReservationService().getCustomerReservations(socketId));
                }else {
                    reservationAdapter.setList(applicationServiceLocator.getReservationService().getCustomerReservations());
                }
                setViewEmpty(reservationAdapter.getItemCount() == 0);
                break;
            case FETCH_FAILURE:
                // fetching reservations failed
                ErrorMessage error = reservationServiceEvent.error;
                // Only the consent error gets its localized enum name; any other or missing error
                // falls back to the generic fetch message.
                displayFactory.showError(error != null && error.getErrorType() == ErrorType.DRIVER_MUST_APPROVE_CONSENTS
                        ? EnumUtil.getLocalizedName(getContext(), error.getErrorType())
                        : getString(R.string.fragment_reservation_fetch_error));
                setViewEmpty(true);
                break;
            case FETCH_BEGIN: {
                // fetching reservations started
                Context context = getContext();
                getString(R.string.fragment_reservation_fetch_progress);
                displayFactory.showLegacyMessage(context);
                break;
            }

            case CANCEL_SUCCESS:
                // reservation cancelled
                reservationAdapter.removeItem(reservationServiceEvent.reservation);
                displayFactory.showMessage(getString(R.string.fragment_reservation_cancel_success));
                setViewEmpty(reservationAdapter.getItemCount() == 0);
                pendingCancelingReservation = null;
                break;
            case CANCEL_BEGIN: {
                // cancelling a reservation started
                Context context = getContext();
                getString(R.string.fragment_reservation_cancel_progress);
                displayFactory.showLegacyMessage(context);
                break;
            }
            case CANCEL_FALIURE:
                // cancelling a reservation failed
                error = reservationServiceEvent.error;
                // A failure with no error or no type shows the generic message and forgets the
                // pending reservation; a typed error other than REQUIRES_PAYMENT shows the
                // localized type and keeps it.
                if (error != null && error.getErrorType() != null) {
                    //Need to inform the user that there is fee to cancel
                    if (reservationServiceEvent.error.getErrorType() == ErrorType.REQUIRES_PAYMENT) {
                        pausedOnDialog = true;
                        Resources resources = getContext().getResources();
                        // The message key holds the fee and the currency code separated by a
                        // colon, so 5.00:EUR gives fee 5.00 and the EUR currency; a key without a
                        // colon fails on data[1] with ArrayIndexOutOfBoundsException.
                        String[] data = reservationServiceEvent.error.getMessageKey().split(":");
                        BigDecimal fee = new BigDecimal(data[0]);
                        Currency currencyString = Currency.getByIsoCode(data[1]);
                        // Confirming sends the paid retry through cancelPendingReservationNow;
                        // dismissing the dialog clears the pending reservation.
                        systemServiceLocator.getApplicationDisplayFactory().createConfirmDialog(getContext(), resources.getString(R.string.fragment_reservation_cancel_title)
                                , resources.getString(R.string.fragment_reservation_cancel_confirmation_with_fee,
                                        CurrencyUtils.formatPrice(getContext(), fee, currencyString, false))
                                , () -> cancelPendingReservationNow()).setOnDismissListener(dialog -> {
                            pendingCancelingReservation = null;
                        });
                    } else {
                        displayFactory.showError(EnumUtil.getLocalizedName(getContext(), reservationServiceEvent.error.getErrorType()));
                    }
                } else {
                    displayFactory.showError(getString(R.string.fragment_reservation_cancel_error));
                    pendingCancelingReservation = null;
                }
                break;
            // Both end events only hide the progress indicator, whichever operation ended.
            case FETCH_END:
            case CANCEL_END:
                // hide the progress indicator
                displayFactory.hideProgress();
                break;
        }
    }

    @Override
    public void onSocketReconnected() {
    }

    /**
     * Only toggles the empty text; the recycler stays visible either way.
     */
    public void setViewEmpty(boolean empty) {
        reservationsEmptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}

/*
 * Lets a logged-in driver pick a day, a start time and a duration for reserving one station
 * socket, then asks the reservation service to book it. onCreate reads limits from the
 * configuration manager, sets up the calendar and the hour and minute duration pickers, and
 * requests that socket's reservations for the chosen day. Replies arrive as
 * ReservationServiceEvent messages in onReservationEvent: one case builds a
 * ReservationTimeValidator, which isValidNow then applies on every picker change to enable or
 * disable the reserve button. Pressing reserve first fetches billing data, and the case that
 * delivers it calls reserve, which may show a fee dialog before calling reserveSocket. The minute
 * picker's tag holds the minute value of its first entry, shared by getMinutes, setDefaultMinutes
 * and the range setters.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.zalvadex.mobile.android.core.inject.InjectedActivity;
import com.zalvadex.mobile.android.core.utils.DateUtil;
import com.zalvadex.mobile.android.core.utils.EnumUtil;
import com.zalvadex.mobile.android.driver.factory.ReservationCaptionFactory;
import com.zalvadex.mobile.android.driver.util.ActivityUtil;
import com.zalvadex.mobile.android.driver.util.extention.CommonExtKt;
import com.zalvadex.mobile.android.driver.widget.calendar.ZalvadexNumberPicker;
import com.zalvadex.mobile.android.driver.widget.calendar.ZalvadexTimePicker;
import com.zalvadex.mobile.android.driver.widget.calendar.ReservationTimeValidator;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.model.api.billing.BillingReservationDataDto;
import com.zalvadex.mobile.core.model.api.enums.Currency;
import com.zalvadex.mobile.core.model.api.error.ErrorMessage;
import com.zalvadex.mobile.core.model.api.error.ErrorType;
import com.zalvadex.mobile.core.model.api.station.StationReservationLiteDto;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.driver.core.event.service.ReservationServiceEvent;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import net.engio.mbassy.listener.Handler;

import org.jetbrains.annotations.NotNull;

public class CalendarActivity extends InjectedActivity {

    /**
     * Step of the minute picker: index i stands for tag + i * 5 minutes, so durations can only be
     * chosen in five-minute steps on top of the tag offset.
     */
    public static final int MINUTES_PER_INTERVAL = 5;

    /**
     * Read in inflateIntent; onSaveInstanceState unboxes it with putLong, so it must be non-null
     * by the time state is saved.
     */
    Long stationSocketId;

    /**
     * Stays null until the first reservation-list event reaches makeValidator; onTimeChanged skips
     * validation while it is null.
     */
    ReservationTimeValidator timeValidator;

    @BindView(R.id.calendar_view)
    CalendarView calendarView;

    @BindView(R.id.time_picker_from)
    ZalvadexTimePicker timeFrom;

    @BindView(R.id.time_picker_minute)
    ZalvadexNumberPicker timePickerMinute;

    @BindView(R.id.time_picker_hour)
    ZalvadexNumberPicker timePickerHour;

    @BindView(R.id.time_picker_hour_container)
    ViewGroup timePickerHourContainer;

    @BindView(R.id.button_reserve)
    TextView reserveButton;

    @BindView(R.id.time_picker_error)
    TextView errorText;


    /**
     * Reservation length bounds in minutes, picked in onCreate by isFast; they shape the hour and
     * minute picker ranges and the validator.
     */
    int maxReservationLengthMinutes;

    int minReservationLengthMinutes;

    int defaultReservationTimeMinutes;

    /**
     * Lead times are minutes from now; a max lead time of zero or less makes getCalendarMax use
     * ten years instead.
     */
    int minReservationLeadTime;

    int maxReservationLeadTime;


    boolean isFast;


    /**
     * Day currently selected, as returned by DateUtil.getCalendar; start and end dates are built
     * on it and it is passed to the validator.
     */
    Date currentDay;


    /**
     * onActivityResult closes this screen when a child activity launched with this request code
     * returns RESULT_OK.
     */
    public static final int REQUEST_NEW_EVENT = 8;

    /**
     * Set by the event that delivers billing data just before reserve runs; reserve reads currency
     * and fees from it.
     */
    BillingReservationDataDto socketFutureReservationData;

    /**
     * Uses the application context for the intent; the extra keys must match those read in
     * inflateIntent and saved in onSaveInstanceState.
     */
    public static Intent makeIntent(Context context, Long stationSocketId, boolean isFast) {
        Intent intent = new Intent(context.getApplicationContext(), CalendarActivity.class);

        intent.putExtra("stationSocketId", stationSocketId);
        intent.putExtra("isFast", isFast);

        return intent;
    }


    @Override
    public void onSaveInstanceState(@NotNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("stationSocketId", stationSocketId);
        outState.putBoolean("isFast", isFast);
    }

    @Override
    public boolean requiresLoggedInAuthentication() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == REQUEST_NEW_EVENT && resultCode == RESULT_OK) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the base class aborts creation, nothing below runs, so no views are bound and no
        // subscription is made.
        if (shouldAbortCreation()) {
            return;
        }
        // Must run before the configuration block, since isFast selects which length bounds are
        // read.
        inflateIntent(savedInstanceState);

        setTitle(R.string.calendar_page_title);
        setContentView(R.layout.activity_calendar);
        ButterKnife.bind(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Subscribing before the first fetch lets onReservationEvent receive the reply to it.
        systemServiceLocator.getEventService().subscribe(this);

        // Validator init
        minReservationLeadTime = applicationServiceLocator.getConfigurationManager().getMinimumLeadTimeAllowedBeforeReserve();
        maxReservationLeadTime = applicationServiceLocator.getConfigurationManager().getMaximumLeadTimeAllowedBeforeReserve();

        defaultReservationTimeMinutes = applicationServiceLocator.getConfigurationManager().getDefaultMinuteReservationTimeRange();

        if (isFast) {
            maxReservationLengthMinutes = applicationServiceLocator.getConfigurationManager().getMaxReservationMinutesForFasrSocket();
            minReservationLengthMinutes = applicationServiceLocator.getConfigurationManager().getMinReservationMinutesForFasrSocket();
        } else {
            maxReservationLengthMinutes = applicationServiceLocator.getConfigurationManager().getMaxReservationMinutesForStandartSocket();
            minReservationLengthMinutes = applicationServiceLocator.getConfigurationManager().getMinReservationMinutesForStandartSocket();
        }


        // Clamps the default length into the min..max range, e.g. default 120 with max 90 becomes
        // 90, default 10 with min 15 becomes 15.
        if (defaultReservationTimeMinutes > maxReservationLengthMinutes) {
            defaultReservationTimeMinutes = maxReservationLengthMinutes;
        } else if (defaultReservationTimeMinutes < minReservationLengthMinutes ) {
            defaultReservationTimeMinutes = minReservationLengthMinutes;
        }

        // Time init
        timePickerHour.setMinValue(0);
        timePickerMinute.setMinValue(0);

        // Under one hour the hour picker is hidden and the minute picker alone spans min..max,
        // e.g. min 15 and max 45 give tag 15 and labels 15, 20, ..., 45.
        if (maxReservationLengthMinutes < 60) {
            timePickerHourContainer.setVisibility(View.GONE);
            setMinMaxMinutes(minReservationLengthMinutes, maxReservationLengthMinutes);
        } else {
            timePickerHourContainer.setVisibility(View.VISIBLE);
            // With min 30 and max 240 the hour picker spans 0..4 and the minute picker starts at
            // 30..55; hourChangeListener adjusts the minutes as the hour changes.
            timePickerHour.setMinValue(minReservationLengthMinutes / 60);
            timePickerHour.setMaxValue(maxReservationLengthMinutes / 60);
            setMinMaxMinutes(minReservationLengthMinutes % 60, 60 - MINUTES_PER_INTERVAL);
            timePickerHour.setOnValueChangedListener(hourChangeListener);
        }


        // Both the duration minutes and the start time revalidate on change.
        timePickerMinute.setOnValueChangedListener(this::notifyTimeChanged);
        timeFrom.setOnTimeChangedListener((view, hour, minute) -> onTimeChanged());
        loadCalendar();

        // The calendar opens on now plus the minimum lead time, so a lead time that crosses
        // midnight opens on the next day.
        Calendar selectMinDate = Calendar.getInstance();
        selectMinDate.add(Calendar.MINUTE, minReservationLeadTime);
        calendarView.setDate(selectMinDate.getTimeInMillis());
        // Setting the minimum one second before now keeps today selectable while disabling earlier
        // days.
        calendarView.setMinDate(System.currentTimeMillis() - 1000L);
        initCalendarFirstDay();

        // Sets currentDay and requests that day's reservations, then fills the pickers;
        // timeValidator is still null here, so no validation runs yet.
        fetchReservationForDay(selectMinDate.getTime());
        setTimeToMinimum();
        reserveButton.setOnClickListener(this::requestReservationTerm);

    }

    /**
     * End is start plus the hour picker value plus getMinutes, e.g. 14:20 with hour 1, tag 30 and
     * index 2 gives 14:20 + 1 h + 40 min = 16:00; the reply is handled in onReservationEvent,
     * whose billing-data case calls reserve.
     */
    void requestReservationTerm(View view) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDay);
        calendar.set(Calendar.HOUR_OF_DAY, timeFrom.getCurrentHour());
        calendar.set(Calendar.MINUTE, timeFrom.getCurrentMinute());

        Date startDate = calendar.getTime();
        calendar.add(Calendar.HOUR, timePickerHour.getValue());
        calendar.add(Calendar.MINUTE, getMinutes());
        Date endDate = calendar.getTime();

        applicationServiceLocator.getReservationService().findReserveFutureTermDto(stationSocketId, startDate, endDate);
    }

    /**
     * A configured value of 1 gives Monday; any other value gives Sunday.
     */
    private void initCalendarFirstDay() {
        int firstDayOfWeek = applicationServiceLocator.getConfigurationManager().getFirstDayOfWeek();
        int firstDayInList = Calendar.SUNDAY;
        if (firstDayOfWeek == 1) {
            firstDayInList = Calendar.MONDAY;
        }
        calendarView.setFirstDayOfWeek(firstDayInList);
    }

    /**
     * Adapts the NumberPicker listener signature to onTimeChanged; the old and new values are
     * ignored.
     */
    void notifyTimeChanged(NumberPicker numberPicker, int i, int i1) {
        onTimeChanged();
    }

    /**
     * Rebuilds the minute range for the chosen hour. With min 30 and max 150: hour 2 gives 0..30,
     * hour 0 gives 30..55, hour 1 gives 0..55. The max-hour check comes first, so it wins when min
     * and max share the same hour; max 120 at hour 2 allows only 0.
     */
    NumberPicker.OnValueChangeListener hourChangeListener = new NumberPicker.OnValueChangeListener() {

        @Override
        public void onValueChange(NumberPicker numberPicker, int i, int i1) {
            int mSelectedValue = timePickerHour.getValue();
            if (mSelectedValue == maxReservationLengthMinutes / 60) {
                setMinMaxMinutes(0, maxReservationLengthMinutes % 60);
            } else if (timePickerHour.getValue() == timePickerHour.getMinValue()) {
                setMinMaxMinutes(minReservationLengthMinutes % 60, 60 - MINUTES_PER_INTERVAL);
            } else {
                setFullHourMinutes();
            }
            // Index 0 means the tag offset, i.e. the lowest minute of the new range.
            timePickerMinute.setValue(0);
            onTimeChanged();
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // It is the only case, so falling through to super after onBackPressed has no other
            // effect.
            case android.R.id.home:
                onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * ActivityUtil reads each value from the intent or the saved bundle, which lets a recreated
     * activity keep its socket and speed setting.
     */
    public void inflateIntent(Bundle savedInstanceState) {
        stationSocketId = ActivityUtil.getLongExtra(getIntent(), savedInstanceState, "stationSocketId");

        isFast = ActivityUtil.getBooleanExtra(getIntent(), savedInstanceState, "isFast");

    }

    public void onTimeChanged() {
        if (timeValidator == null) {
            return;
        }
        isValidNow();
    }

    /**
     * Called by the calendar listener: requests the new day's reservations and resets the pickers
     * to the earliest start and default length.
     */
    public void setSelectedDay(Date date) {
        fetchReservationForDay(date);
        setTimeToMinimum();
    }


    /**
     * Precondition: timeValidator is non-null. The validator receives start minute, start hour,
     * the minute part of the duration and the hour part; a null error means valid, and that result
     * marks all three pickers and drives the reserve button via showValidationError.
     */
    public boolean isValidNow() {
        Calendar minCalendar = Calendar.getInstance();
        minCalendar.add(Calendar.MINUTE, minReservationLeadTime);

        int durationMinutes = getMinutes();
        ReservationTimeValidator.Error timeError;

        timeError = timeValidator.validateTimePeriod(
                timeFrom.getCurrentMinute(),
                timeFrom.getCurrentHour(),
                durationMinutes,
                timePickerHour.getValue());

        showValidationError(timeError);

        boolean valid = timeError == null;
        timeFrom.setValid(valid);
        timePickerMinute.setValid(valid);
        timePickerHour.setValid(valid);
        return valid;
    }


    /**
     * Does nothing until the minute picker has display labels; the tag is the minute value of
     * index 0.
     */
    public void setDefaultMinutes() {
        if (timePickerMinute.getDisplayedValues() != null && timePickerMinute.getDisplayedValues().length > 0) {
            int minOffset = 0;
            if (timePickerMinute.getTag() != null) {
                minOffset = (int) timePickerMinute.getTag();
            }

            // Example: default 90 at hour 1 with tag 0 gives 30 % 60 = 30, index 6; default 45
            // with tag 15 gives 30, index 6, i.e. 15 + 30 = 45 minutes.
            int mins = (defaultReservationTimeMinutes - minOffset) % 60;
            timePickerMinute.setValue(mins / 5);
        }
    }

    /**
     * Returns only the minute part of the duration, e.g. tag 15 and index 3 give 30; hours come
     * from timePickerHour.
     */
    public int getMinutes() {
        int manuteStart = timePickerMinute.getTag() == null ? 0 : (int) timePickerMinute.getTag();
        return manuteStart + MINUTES_PER_INTERVAL * timePickerMinute.getValue();
    }


    /**
     * Start is now plus the lead time plus one minute, e.g. 10:07 with lead 30 gives 10:38.
     */
    public void setTimeToMinimum() {
        Calendar minCalendar = Calendar.getInstance();
        minCalendar.add(Calendar.MINUTE, minReservationLeadTime);
        minCalendar.add(Calendar.MINUTE, 1);

        timeFrom.setCurrentHour(minCalendar.get(Calendar.HOUR_OF_DAY));
        timeFrom.setCurrentMinute(minCalendar.get(Calendar.MINUTE));

        minCalendar.add(Calendar.MINUTE, defaultReservationTimeMinutes);

        // Only runs for defaults of an hour or more when the hour picker has a nonzero maximum.
        // The listener is detached while the hour is set, then hourChangeListener is run by hand
        // so the minute range for that hour is built (it also resets minutes and revalidates),
        // then setDefaultMinutes picks the minute and the real listener is reattached. Example:
        // default 90, min 30, max 150 gives hour 1, full range, index 6.
        if (defaultReservationTimeMinutes > 60 - MINUTES_PER_INTERVAL && timePickerHour.getMaxValue() > 0) {
            timePickerHour.setOnValueChangedListener((numberPicker, i, i1) -> {
            });
            int defaultHour = defaultReservationTimeMinutes / 60;
            timePickerHour.setValue(defaultHour);
            timePickerHour.setOnValueChangedListener(null);
            hourChangeListener.onValueChange(timePickerHour, defaultHour, 0);
            setDefaultMinutes();
            timePickerHour.setOnValueChangedListener(hourChangeListener);

        } else {
            setDefaultMinutes();
        }
    }


    /**
     * Latest allowed start: now plus the max lead time, or ten years ahead when that lead time is
     * zero or less.
     */
    private Calendar getCalendarMax() {
        Calendar maxCalendar = Calendar.getInstance();
        if (maxReservationLeadTime > 0) {
            maxCalendar.add(Calendar.MINUTE, maxReservationLeadTime);
        } else {
            maxCalendar.add(Calendar.YEAR, 10);
        }
        return maxCalendar;
    }

    /**
     * Uses the socket's existing reservation ranges only when the whole chain from the event down
     * to the date range is non-null, else passes null ranges. Bounds are anchored to the time of
     * this call, and the logged-in customer's id must be available, which the caller checks first.
     */
    public void makeValidator(StationReservationLiteDto reservation) {


        Calendar minCalendar = Calendar.getInstance();
        minCalendar.add(Calendar.MINUTE, minReservationLeadTime);

        Calendar maxCalendar = getCalendarMax();


        if (reservation != null
                && reservation.getStationSocketReservations() != null
                && reservation.getStationSocketReservations().get(stationSocketId) != null
                && reservation.getStationSocketReservations().get(stationSocketId).getReservationDateRange() != null) {
            timeValidator = new ReservationTimeValidator(
                    minCalendar.getTime(),
                    maxCalendar.getTime(),
                    reservation.getStationSocketReservations().get(stationSocketId).getReservationDateRange(),
                    currentDay,
                    maxReservationLengthMinutes,
                    minReservationLengthMinutes,
                    systemServiceLocator.getAuthenticationService().getLoggedInCustomer().getId());
        } else {
            timeValidator = new ReservationTimeValidator(
                    minCalendar.getTime(),
                    maxCalendar.getTime(),
                    null,
                    currentDay,
                    maxReservationLengthMinutes,
                    minReservationLengthMinutes,
                    systemServiceLocator.getAuthenticationService().getLoggedInCustomer().getId());
        }

    }


    /**
     * Queries from the start of the day to 23:59:59 of the same day; the reply arrives later as an
     * event.
     */
    public void fetchReservationForDay(Date selectedDate) {

        currentDay = DateUtil.getCalendar(selectedDate).getTime();

        Calendar maxDate = Calendar.getInstance();
        maxDate.setTime(currentDay);
        maxDate.set(Calendar.HOUR_OF_DAY, 23);
        maxDate.set(Calendar.MINUTE, 59);
        maxDate.set(Calendar.SECOND, 59);

        applicationServiceLocator.getReservationService().findReservationsBySocketId(
                stationSocketId,
                currentDay,
                maxDate.getTime());
    }

    /**
     * Ignores events once the activity is finishing or the service locator is not set.
     */
    @Handler
    public void onReservationEvent(ReservationServiceEvent event) {
        if (systemServiceLocator == null || isFinishing()) {
            return;
        }

        // Cases are the ordinals of the event type
        switch (event.type.ordinal()) {

            // These event types show the display factory's legacy message.
            case 0:
            case 8:
            case 12:
                getString(R.string.common_loading);
                systemServiceLocator.getApplicationDisplayFactory().showLegacyMessage(this);
                break;
            // A successful reservation shows a confirmation warning and closes the screen.
            case 13:
                systemServiceLocator.getApplicationDisplayFactory().showWarning(getString(R.string.fragment_reservation_reserved_success));
                this.finish();
                break;
            // The day's reservation list: close if the driver is logged out, since makeValidator
            // needs the logged-in customer's id; otherwise rebuild the validator and revalidate
            // the current pickers.
            case 1:
                if (!systemServiceLocator.getAuthenticationService().isLoggedIn()) {
                    finish();
                    return;
                }
                makeValidator(event.reservationLite);
                onTimeChanged();
                break;

            // Shows the localized error type when one is given, else a generic message.
            case 10:
                if (event.error != null && event.error.getErrorType() != null) {
                    systemServiceLocator.getApplicationDisplayFactory()
                            .showError(EnumUtil.getLocalizedName(this, event.error.getErrorType()));
                } else {
                    systemServiceLocator.getApplicationDisplayFactory().showError(getString(R.string.reservation_not_possible));
                }
                break;
            // Billing data for the chosen term arrives here; it must be stored before reserve
            // reads it.
            case 9:
                this.socketFutureReservationData = event.reservationData;
                reserve();
                break;
            // Maps the error type to a message. The first four cases need messageKey to hold a
            // decimal integer, or parseInt throws NumberFormatException.
            case 14:
                String text;
                ErrorMessage error = event.error;
                ErrorType errorType;
                if (error != null && error.getErrorType() != null) {
                    errorType = error.getErrorType();
                } else {
                    // A missing error or error type maps to UNEXPECTED_ERROR. Every other case is
                    // reached only with a non-null event.error.
                    errorType = ErrorType.UNEXPECTED_ERROR;
                }
                switch (errorType) {

                    case INVALID_DATE_OUT_OF_MAXIMUM_RANGE_FOR_RESERVATION:
                        int maxLeadTimeMs = Integer.parseInt(event.error.getMessageKey());
                        text = getString(R.string.error_type_INVALID_DATE_OUT_OF_MAXIMUM_RANGE_FOR_RESERVATION, maxLeadTimeMs);
                        break;
                    case NOT_MIN_INTERVAL_BETWEEN_RESERVATION_EXPIRATION_AND_NEW:
                        int expirationTime = Integer.parseInt(event.error.getMessageKey());
                        text = getString(R.string.error_type_NOT_MIN_INTERVAL_BETWEEN_RESERVATION_EXPIRATION_AND_NEW, expirationTime);
                        break;
                    case EXCEEDED_MAX_RESERVE_NOW_PER_DRIVER:
                        int maxReserveNowPerDriver = Integer.parseInt(event.error.getMessageKey());
                        text = getString(R.string.error_type_EXCEEDED_MAX_RESERVE_NOW_PER_DRIVER, maxReserveNowPerDriver);
                        break;
                    case INSUFFICIENT_LEAD_TIME_BEFORE_RESERVE:
                        int timeMS = Integer.parseInt(event.error.getMessageKey());
                        // Milliseconds are truncated to whole minutes, e.g. 1,800,000 ms becomes
                        // 30.
                        text = getString(R.string.error_type_TOO_MUCH_LEAD_TIME_BEFORE_RESERVE_COMMON, ReservationCaptionFactory.formatDuration(this, (int)TimeUnit.MINUTES.convert(timeMS, TimeUnit.MILLISECONDS),true));
                        break;
                    case UNEXPECTED_ERROR:
                        if (event.error != null && event.error.getErrorType() == ErrorType.DRIVER_MUST_APPROVE_CONSENTS) {
                            text = EnumUtil.getLocalizedName(this, event.error.getErrorType());
                        } else {
                            text = getString(R.string.reservation_not_available_on_driver_plan);
                        }
                        break;
                    default:
                        text = EnumUtil.getLocalizedName(this, errorType);
                        break;
                }
                systemServiceLocator.getApplicationDisplayFactory().showError(text);
                break;
            // These event types only hide the progress indicator.
            case 3:
            case 11:
            case 15:
                systemServiceLocator.getApplicationDisplayFactory().hideProgress();
                break;
            default:
                break;
        }

    }


    /**
     * Revalidates, then rebuilds the same start and end as requestReservationTerm. Without a
     * currency or cancellation fee it books at once; otherwise it builds an HTML summary of dates
     * and fees in a dialog, and only the positive button books.
     */
    public void reserve() {
        if (!isValidNow()) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDay);
        calendar.set(Calendar.HOUR_OF_DAY, timeFrom.getCurrentHour());
        calendar.set(Calendar.MINUTE, timeFrom.getCurrentMinute());

        final Date startDate = calendar.getTime();
        calendar.add(Calendar.HOUR, timePickerHour.getValue());
        calendar.add(Calendar.MINUTE, getMinutes());
        final Date endDate = calendar.getTime();

        if (socketFutureReservationData.getCurrency() == null || socketFutureReservationData.getCancellationFee() == null) {
            applicationServiceLocator.getReservationService().reserveSocket(stationSocketId, startDate, endDate);
            return;
        }

        final Integer minutesFreeReservationCancellation = applicationServiceLocator.getConfigurationManager().getReservationByDateCancellationAllowedMinutes();
        final Integer minutesFreeReservationCancellationFromStart = applicationServiceLocator.getConfigurationManager().getReservationByDateCancellationAllowedMinutesFromReservationStart();
        final Integer cancellationMinutesNoShowReservation = applicationServiceLocator.getConfigurationManager().getAutoCancelOnNoShowMinutes();

        StringBuilder content = new StringBuilder();

        content.append(getString(R.string.reservation_date_dialog_confirm_description,
                DateUtil.formatDateTime(this, startDate),
                DateUtil.formatDateTime(this, endDate)));

        // Maps the billing currency by name; valueOf throws IllegalArgumentException if the name
        // is not a constant of this Currency enum.
        Currency currency = Currency.valueOf(socketFutureReservationData.getCurrency().name());
        BigDecimal reservationFee = socketFutureReservationData.getReservationFee();
        BigDecimal noShowFee = socketFutureReservationData.getNoShowFee();
        BigDecimal cancellationFee = socketFutureReservationData.getCancellationFee();

        StringBuilder fees = new StringBuilder();
        ReservationCaptionFactory.appendReservationFee(fees, this, currency, reservationFee);
        ReservationCaptionFactory.appendNoShowFee(fees, this, currency, reservationFee, noShowFee);
        ReservationCaptionFactory.appendCancellationFee(fees, this, currency, cancellationFee);

        // The free-cancellation window is shown only when it is nonzero and the cancellation fee
        // is positive.
        if (minutesFreeReservationCancellation != null && minutesFreeReservationCancellation != 0
                && ObjUtil.isPositive(cancellationFee)) {
            fees.append("<br>");
            fees.append(getString(R.string.item_reservation_dialog_cancellation_fee_minutes_free,
                    String.valueOf(minutesFreeReservationCancellation)));
        }
        fees.append("<br>");
        if (cancellationMinutesNoShowReservation != null && cancellationMinutesNoShowReservation != 0) {
            fees.append("<br>");
            // Under an hour the minutes are printed as a plain number, e.g. 45; from 60 up they go
            // through formatDuration, e.g. 90.
            if (cancellationMinutesNoShowReservation / 60 == 0) {
                fees.append(getString(R.string.item_reservation_date_dialog_cancellation_fee_minutes_free,
                        cancellationMinutesNoShowReservation.toString()));
            } else {
                fees.append(getString(R.string.item_reservation_date_dialog_cancellation_fee_minutes_free,
                        ReservationCaptionFactory.formatDuration(this, cancellationMinutesNoShowReservation, false)));
            }
        }
        // Listed only for a positive number of minutes.
        if (minutesFreeReservationCancellationFromStart != null && minutesFreeReservationCancellationFromStart > 0) {
            fees.append("<br>");
            fees.append(getString(R.string.item_reservation_date_dialog_cancellation_fee_minutes_free_prefix,
                    ReservationCaptionFactory.formatDuration(this, minutesFreeReservationCancellationFromStart, false)));
        }

        content.append(fees.toString());

        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title(getString(R.string.reservation_time_dialog_confirm_title));
        builder.content(CommonExtKt.fromHtml2(content.toString()));
        builder.theme(Theme.LIGHT);
        builder.positiveColorRes(R.color.dialog_positive);
        builder.negativeColorRes(R.color.dialog_negative);
        MaterialDialog.Builder confirmBuilder = builder.negativeText(R.string.common_cancel);
        confirmBuilder.positiveText(R.string.reservation_time_dialog_confirm_button);
        confirmBuilder.onPositive((materialDialog, dialogAction) -> confirmReservation(startDate, endDate, materialDialog, dialogAction));
        confirmBuilder.show();
    }

    /**
     * The dialog arguments are not used; the dates come from the values captured in reserve.
     */
    void confirmReservation(Date startDate, Date endDate, MaterialDialog materialDialog, DialogAction dialogAction) {
        applicationServiceLocator.getReservationService().reserveSocket(stationSocketId, startDate, endDate);
    }

    /**
     * A null error hides the message, keeping its layout space, and enables the button; any error
     * disables it. An error with no case here leaves text null, which empties the message.
     */
    public void showValidationError(ReservationTimeValidator.Error timeError) {
        if (timeError == null) {
            errorText.setVisibility(View.INVISIBLE);
            reserveButton.setText(R.string.station_socket_reserve_for);
            reserveButton.setEnabled(true);
            return;
        }
        errorText.setVisibility(View.VISIBLE);
        reserveButton.setText(R.string.station_socket_reservation_not_available);
        reserveButton.setEnabled(false);
        String text = null;
        switch (timeError) {
            case BEFORE_MIN_DATE:
                text = getString(R.string.reservation_time_picker_date_is_out_of_min_date,
                        ReservationCaptionFactory.formatDuration(this, minReservationLeadTime, true));
                break;
            case AFTER_MAX_DATE:
                text = getString(R.string.reservation_time_picker_date_is_out_of_max_date,
                        ReservationCaptionFactory.formatDuration(this, maxReservationLeadTime, true));
                break;
            case OUT_OF_MIN_RANGE:
                text = getString(R.string.reservation_time_picker_date_is_out_of_min_range_not_empty, String.valueOf(minReservationLengthMinutes));
                break;
            case OUT_OF_MAX_RANGE:
                text = getString(R.string.reservation_time_picker_date_is_out_of_max_range, String.valueOf(maxReservationLengthMinutes));
                break;
            case IN_OTHER_RANGE:
                text = getString(R.string.reservation_time_picker_date_in_other_ranges);
                break;
            case CONTAIN_RANGES:
                text = getString(R.string.reservation_time_picker_date_contains_ranges);
                break;
            case IN_OTHER_RANGE_SELF:
            case CONTAIN_RANGES_SELF:
                text = getString(R.string.reservation_time_picker_date_self);
                break;
            case EMPTY_RANGE:
                text = getString(R.string.reservation_time_picker_date_is_out_of_min_range);
                break;
            default:
                break;
        }
        // Opaque red.
        errorText.setTextColor(0xffff0000);
        errorText.setText(text);
    }

    /**
     * Full range 0..55 with offset 0. Growing the range sets the longer label array first,
     * shrinking lowers the max first, so the label array always covers the picker's range as
     * NumberPicker requires.
     */
    public void setFullHourMinutes() {
        timePickerMinute.setTag(0);

        if (60 / MINUTES_PER_INTERVAL - 1 > timePickerMinute.getMaxValue()) {
            timePickerMinute.setDisplayedValues(makeDisplayedMinutes(0, 60 / MINUTES_PER_INTERVAL - 1));
            timePickerMinute.setMaxValue(60 / MINUTES_PER_INTERVAL - 1);
        } else {
            timePickerMinute.setMaxValue(60 / MINUTES_PER_INTERVAL - 1);
            timePickerMinute.setDisplayedValues(makeDisplayedMinutes(0, 60 / MINUTES_PER_INTERVAL - 1));
        }
    }

    /**
     * Example: minMin 15 and maxMin 45 give (45 - 15) / 5 = 6 steps, indices 0..6 labelled 15..45.
     * The label and max order follows the same rule as setFullHourMinutes.
     */
    public void setMinMaxMinutes(int minMin, int maxMin) {
        int mms = (maxMin - minMin) / MINUTES_PER_INTERVAL;
        timePickerMinute.setTag(minMin);

        if (mms > timePickerMinute.getMaxValue()) {
            timePickerMinute.setDisplayedValues(makeDisplayedMinutes(minMin, mms));
            timePickerMinute.setMaxValue(mms);

        } else {
            timePickerMinute.setMaxValue(mms);
            timePickerMinute.setDisplayedValues(makeDisplayedMinutes(minMin, mms));
        }
    }

    /**
     * Returns mms + 1 labels, e.g. (30, 5) gives 30, 35, 40, 45, 50, 55.
     */
    public String[] makeDisplayedMinutes(int min, int mms) {

        String[] mv = new String[mms + 1];
        for (int i = 0; i <= mms; i++) {
            mv[i] = String.valueOf(i * MINUTES_PER_INTERVAL + min);
        }
        return mv;
    }

    /**
     * Day picks earlier than the day of now plus the lead time are undone: in another month the
     * earliest allowed moment is selected, in the same month the current day is kept, and the
     * calendar is moved back to that date. Other picks are taken as is.
     */
    public void loadCalendar() {

        calendarView.setOnDateChangeListener((view1, year, month, dayOfMonth) -> {
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, month, dayOfMonth);
            Date selectedDate = DateUtil.getCalendar(calendar.getTime()).getTime();
            Date currentDate = currentDay;

            Calendar selectedCalendar = Calendar.getInstance();
            selectedCalendar.setTime(selectedDate);
            Calendar currentCalendar = Calendar.getInstance();
            currentCalendar.setTime(currentDate);

            // Only the month field is compared, not the year.
            boolean isSameMonth = selectedCalendar.get(Calendar.MONTH) == currentCalendar.get(Calendar.MONTH);


            Calendar minDateCalendar = Calendar.getInstance();
            minDateCalendar.add(Calendar.MINUTE, minReservationLeadTime);
            // Seconds and milliseconds are cleared so only the date part matters in the day
            // comparison below.
            minDateCalendar.set(Calendar.SECOND, 0);
            minDateCalendar.set(Calendar.MILLISECOND, 0);

            Calendar selectedDay = DateUtil.getCalendar(selectedDate);
            Calendar minDay = DateUtil.getCalendar(minDateCalendar.getTime());
            boolean dateIsTooEarly = selectedDay.get(Calendar.YEAR) < minDay.get(Calendar.YEAR)
                    || (selectedDay.get(Calendar.YEAR) == minDay.get(Calendar.YEAR)
                    && selectedDay.get(Calendar.DAY_OF_YEAR) < minDay.get(Calendar.DAY_OF_YEAR));

            if (dateIsTooEarly) {

                Date date = selectedDate;
                if (!isSameMonth) {
                    date = minDateCalendar.getTime();
                } else {
                    date = currentDate;
                }
                setSelectedDay(date);
                calendarView.setDate(date.getTime());
            } else {
                setSelectedDay(selectedDate);
            }
        });
    }

}

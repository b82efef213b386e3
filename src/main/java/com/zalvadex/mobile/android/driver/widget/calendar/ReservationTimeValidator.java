/*
 * Checks a proposed reservation time for one day against date bounds, duration limits and the
 * reservations already taken. The constructor turns each existing reservation into a Period of
 * minute offsets from currentDay and sorts them by start. validateTimePeriod converts the picked
 * start and duration into the same offsets, applies the bound and length checks, and then calls
 * checkIntersections. Each check returns an Error on the first failure, or null when the time is
 * acceptable.
 */
package com.zalvadex.mobile.android.driver.widget.calendar;

import com.zalvadex.mobile.android.core.utils.DateUtil;
import com.zalvadex.mobile.core.model.api.station.StationSocketReservationDateRangeLiteDto;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ReservationTimeValidator {

    private final Date minimumDate;
    private final Date maximumDate;
    private final Date currentDay;
    private final Long loggedInCustomerId;
    /**
     * Existing reservations as minute offsets from currentDay, sorted by start in the constructor.
     */
    ArrayList<Period> reservedMinutePeriods = new ArrayList<Period>();
    int maxReservationTimeMinutes;
    int minReservationTimeMinutes;

    /**
     * A closed interval of minutes counted from currentDay, optionally linked to the reservation
     * it came from.
     */
    public static class Period implements Comparable<Period> {
        final Integer startMinutes;
        final Integer endMinutes;
        final StationSocketReservationDateRangeLiteDto reservationDto;

        public Period(int startMinutes, int endMinutes) {
            this(startMinutes, endMinutes, null);
        }

        public Period(int startMinutes, int endMinutes, StationSocketReservationDateRangeLiteDto reservationDto) {
            this.startMinutes = startMinutes;
            this.endMinutes = endMinutes;
            this.reservationDto = reservationDto;
        }

        public boolean contains(Period range) {
            return range.startMinutes >= this.startMinutes && range.endMinutes <= this.endMinutes;
        }

        /**
         * True if either end of range falls within this period, endpoints included, so periods
         * that only touch count: 60–120 and 120–180 intersect.
         */
        public boolean intersects(Period range) {
            return range.startMinutes >= this.startMinutes && range.startMinutes <= this.endMinutes ||
                    range.endMinutes <= this.endMinutes && range.endMinutes >= this.startMinutes;
        }

        /**
         * Null for periods built without a reservation, such as a proposed range.
         */
        public Long getCustomerDetailId() {
            if (reservationDto!=null) {
                return reservationDto.getCustomerDetailId();
            } else {
                return null;
            }
        }

        @Override
        public int compareTo(Period another) {
            return startMinutes.compareTo(another.startMinutes);
        }
    }

    public enum Error {
        IN_OTHER_RANGE,
        IN_OTHER_RANGE_SELF,
        CONTAIN_RANGES,
        CONTAIN_RANGES_SELF,
        OUT_OF_MAX_RANGE,
        EMPTY_RANGE,
        OUT_OF_MIN_RANGE,
        BEFORE_MIN_DATE,
        AFTER_MAX_DATE,
    }

    public ReservationTimeValidator(Date minimumDate, Date maximumDate, List<StationSocketReservationDateRangeLiteDto> dateRange, Date currentDay, int maxReservationTimeMinutes, int minReservationTimeMinutes, Long loggedInCustomerId) {
        this.minimumDate = minimumDate;
        this.maximumDate = maximumDate;
        this.currentDay = currentDay;
        this.loggedInCustomerId = loggedInCustomerId;
        // A null list leaves no reserved periods, so every later intersection check passes.
        if (dateRange != null) {
            for (StationSocketReservationDateRangeLiteDto range : dateRange) {
                reservedMinutePeriods.add(new Period(
                        DateUtil.minutesBetween(currentDay, range.getStartOn()),
                        DateUtil.minutesBetween(currentDay, range.getEndOn())
                        , range));
            }
        }
        Collections.sort(reservedMinutePeriods);
        this.maxReservationTimeMinutes = maxReservationTimeMinutes;
        this.minReservationTimeMinutes = minReservationTimeMinutes;
    }

    /**
     * Returns the first conflict in start order. A proposal wholly inside a reserved period gives
     * IN_OTHER_RANGE, and one that covers or overlaps it gives CONTAIN_RANGES. The _SELF variant
     * is used when that reservation belongs to loggedInCustomerId. With 60–120 reserved, 70–100
     * gives IN_OTHER_RANGE and 100–150 gives CONTAIN_RANGES.
     */
    public Error checkIntersections(Integer startMinutes, Integer endMinutes) {
        Period propsedRange = new Period(startMinutes, endMinutes);
        for (Period range : reservedMinutePeriods) {
            if (range.contains(propsedRange)) {
                return range.getCustomerDetailId()!=null && range.getCustomerDetailId().equals(loggedInCustomerId)?Error.IN_OTHER_RANGE_SELF:Error.IN_OTHER_RANGE;
            }
            if (propsedRange.contains(range) || range.intersects(propsedRange)) {
                return range.getCustomerDetailId()!=null && range.getCustomerDetailId().equals(loggedInCustomerId)?Error.CONTAIN_RANGES_SELF:Error.CONTAIN_RANGES;
            }
        }
        return null;
    }

    /**
     * endMinute and endHour are a duration added to the start, not a clock time, so a zero
     * duration is rejected at once as EMPTY_RANGE.
     */
    public Error validateTimePeriod(int startMinute, int startHour, int endMinute, int endHour) {
        if (endMinute == 0 && endHour == 0) {
            return Error.EMPTY_RANGE;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDay);
        calendar.add(Calendar.HOUR, startHour);
        calendar.add(Calendar.MINUTE, startMinute);
        // The start is checked against both date bounds here, while the end is checked against
        // maximumDate only after the length checks.
        if (calendar.getTime().before(minimumDate)) {
            return Error.BEFORE_MIN_DATE;
        }
        if (calendar.getTime().after(maximumDate)) {
            return Error.AFTER_MAX_DATE;
        }

        int startMinutes = DateUtil.minutesBetween(currentDay, calendar.getTime());
        calendar.add(Calendar.HOUR, endHour);
        calendar.add(Calendar.MINUTE, endMinute);
        int endMinutes = DateUtil.minutesBetween(currentDay, calendar.getTime());

        // A 1 h 15 min duration gives range 75, which must lie between minReservationTimeMinutes
        // and maxReservationTimeMinutes inclusive.
        int range = endMinutes - startMinutes;
        if (range>maxReservationTimeMinutes) {
            return Error.OUT_OF_MAX_RANGE;
        }
        if (range<minReservationTimeMinutes) {
            return Error.OUT_OF_MIN_RANGE;
        }
        if (calendar.getTime().after(maximumDate)) {
            return Error.AFTER_MAX_DATE;
        }

        if (reservedMinutePeriods.isEmpty()) {
            return null;
        } else {
            return checkIntersections(startMinutes, endMinutes);
        }
    }
}

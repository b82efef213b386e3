/*
 * Splits a date range into labelled buckets for a usage graph, doing all the work in the
 * constructor and leaving the result in groups. The constructor picks a step size from the range
 * length and group mode, widens the end in weekly mode, then walks forward from the start day,
 * adding one group per step. Weekly and custom modes finish early with a closing group that
 * absorbs any remainder shorter than one step.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory;

import android.content.Context;
import android.text.format.DateUtils;

import com.zalvadex.mobile.android.core.utils.DateUtil;
import com.zalvadex.mobile.android.driver.model.GraphGroupMode;
import com.zalvadex.mobile.android.driver.view.usagegraph.UsageGraphViewModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class ChargeHistoryGraphDataFactory {
    public final Context context;
    public final boolean enabled;
    public final ArrayList<UsageGraphViewModel.Group> groups = new ArrayList<>();
    public int stepDays = 1;
    public Date startDate;
    public Date endDate;

    public ChargeHistoryGraphDataFactory(Context context, boolean enabled, Date since, Date till, GraphGroupMode groupMode) {
        stepDays = 1;
        this.context = context;
        this.enabled = enabled;
        this.startDate = since;
        this.endDate = till;

        // The span is the difference of whole epoch-day counts, so a span over 31 days, or MONTH
        // mode, gives a 30-day step; for example, since the 1st and till the 20th is 19 days and
        // moves on to the inner test.
        if ((int) (TimeUnit.MILLISECONDS.toDays(till.getTime()) - TimeUnit.MILLISECONDS.toDays(since.getTime())) <= 31 && groupMode != GraphGroupMode.MONTH) {
            // Within 31 days, a span over 7 days or WEEKS mode gives a weekly step, and anything
            // else steps daily: a 5-day CUSTOM range steps by 1, a 19-day one by 7.
            if ((int) (TimeUnit.MILLISECONDS.toDays(till.getTime()) - TimeUnit.MILLISECONDS.toDays(since.getTime())) > 7 || groupMode == GraphGroupMode.WEEKS) {
                stepDays = 7;
            } else {
                stepDays = 1;
            }
        } else {
            stepDays = 30;
        }
        groups.clear();
        Date startOfDay = DateUtil.startOfDay(startDate);
        // Boundaries are snapped to whole days; if till is before since, the loop adds no groups,
        // except in WEEKS mode, where the end is replaced below.
        Date endOfDay = DateUtil.endOfDay(endDate);
        if (groupMode == GraphGroupMode.WEEKS) {
            // Weekly grouping runs up to the last millisecond of the current month
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            Date endMonth = calendar.getTime();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                // Formatting and reparsing with a date-only pattern drops the time of day and
                // leaves midnight; the adds below then move it to the last millisecond of that
                // day.
                endMonth = simpleDateFormat.parse(simpleDateFormat.format(endMonth));
            } catch (ParseException e) {
                e.printStackTrace();
                endMonth = null;
            }
            calendar.setTime(endMonth);
            calendar.add(Calendar.HOUR, 23);
            calendar.add(Calendar.MINUTE, 59);
            calendar.add(Calendar.SECOND, 59);
            calendar.add(Calendar.MILLISECOND, 999);
            endOfDay = calendar.getTime();
        }
        while (!startOfDay.after(endOfDay)) {
            Calendar nextStartCalendar = Calendar.getInstance();
            nextStartCalendar.setTime(startOfDay);
            // MONTH mode advances by calendar month, so its advance ignores stepDays; other modes
            // add stepDays days.
            if (groupMode == GraphGroupMode.MONTH) {
                nextStartCalendar.add(Calendar.MONTH, 1);
            } else {
                nextStartCalendar.add(Calendar.DATE, stepDays);
            }
            Date nextStartDate = nextStartCalendar.getTime();
            String label = DateUtils.formatDateTime(context, startOfDay.getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR);
            if (groupMode == GraphGroupMode.WEEKS || groupMode == GraphGroupMode.CUSTOM) {
                // Less than a full step remains: close with a final group ending at the range end
                if ((int) (TimeUnit.MILLISECONDS.toDays(endOfDay.getTime()) - TimeUnit.MILLISECONDS.toDays(nextStartDate.getTime())) < stepDays) {
                    if (!DateUtil.isSameDay(startOfDay, endOfDay)) {
                        StringBuilder labelBuilder = new StringBuilder(label).append(" - ");
                        labelBuilder.append(DateUtils.formatDateTime(context, endOfDay.getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR));
                        label = labelBuilder.toString();
                    }
                    this.groups.add(new UsageGraphViewModel.Group(label, startOfDay, endOfDay));
                    return;
                }
            }
            // Weekly labels name a 7-day span from the start to the start plus 6, while the group
            // itself ends at the next start date.
            if (groupMode == GraphGroupMode.WEEKS) {
                Calendar weekEndCalendar = Calendar.getInstance();
                weekEndCalendar.setTime(startOfDay);
                weekEndCalendar.add(Calendar.DATE, 6);
                StringBuilder labelBuilder = new StringBuilder(label).append(" - ");
                labelBuilder.append(DateUtils.formatDateTime(context, weekEndCalendar.getTime().getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR));
                label = labelBuilder.toString();
            } else {
                if (groupMode == GraphGroupMode.MONTH) {
                    // MONTH labels carry no day or year, so they show only the month.
                    label = DateUtils.formatDateTime(context, startOfDay.getTime(), DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_NO_YEAR);
                } else if (groupMode == GraphGroupMode.CUSTOM) {
                    Calendar groupEndCalendar = Calendar.getInstance();
                    groupEndCalendar.setTime(startOfDay);
                    // A custom label ends one day before the next start; with stepDays 1 the two
                    // dates match and the label stays a single date.
                    groupEndCalendar.add(Calendar.DATE, stepDays - 1);
                    Date groupEndDate = groupEndCalendar.getTime();
                    if (!DateUtil.isSameDay(startOfDay, groupEndDate)) {
                        StringBuilder labelBuilder = new StringBuilder(label).append(" - ");
                        labelBuilder.append(DateUtils.formatDateTime(context, groupEndDate.getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR));
                        label = labelBuilder.toString();
                    }
                }
            }
            // Regular groups end at the next group's start, so neighbours share a boundary
            // instant. Outside WEEKS and CUSTOM the last group can run past the requested end: a
            // MONTH range from the 15th to the 10th two months later gives two groups, and the
            // second ends on the 15th.
            this.groups.add(new UsageGraphViewModel.Group(label, startOfDay, nextStartDate));
            startOfDay = nextStartDate;
        }
    }
}

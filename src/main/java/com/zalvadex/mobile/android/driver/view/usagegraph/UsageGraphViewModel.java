/*
 * Holds an ordered list of labelled time-window groups, each keeping a running BigDecimal energy
 * total. It reports the group count, each group by index, and the largest total, which a chart
 * uses to size its value axis. A group's half-open window decides which session start times belong
 * to it, and addEnergyDuration adds seconds to its sum.
 */
package com.zalvadex.mobile.android.driver.view.usagegraph;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

public class UsageGraphViewModel {

    public final ArrayList<Group> groups;

    public UsageGraphViewModel(ArrayList<Group> groups) {this.groups = groups;}

    public Group getGroup(int i) {
        return groups.get(i);
    }

    public int getGroupsCount() {
        return groups.size();
    }

    public float getMaxValue() {
        // Float.MIN_VALUE is the smallest positive float, not the most negative one. With no
        // groups, or only zero totals, the result is that tiny positive value.
        float maxValue = Float.MIN_VALUE;
        for(Group group:groups){
         if (maxValue< group.energyDuration.floatValue()){
             maxValue = group.energyDuration.floatValue();
         }
        }
        return maxValue;
    }

    public static class Group{
        public final String label;
        Date from, to;

        public Group(String timeStringLabel, Date from, Date to) {
           this.label = timeStringLabel;
           this.from = from;
           this.to = to;
       }

        public void addEnergyDuration(BigDecimal durationSec) {
            // BigDecimal is immutable, so the sum is replaced by a new object rather than changed
            // in place.
            this.energyDuration = energyDuration.add(durationSec);
        }

        public BigDecimal energyDuration = BigDecimal.ZERO;

        /**
         * From is inclusive and to is exclusive, so a start time on a boundary shared by adjacent
         * groups falls in exactly one group.
         */
        public boolean inGroup(Date energySessionStartTime) {
            return energySessionStartTime.before(to) && !energySessionStartTime.before(from);
        }

        @Override
        public String toString() {
            return label + "energy " + energyDuration;
        }
    }
}

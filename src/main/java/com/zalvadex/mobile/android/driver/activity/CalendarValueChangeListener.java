/*
 * Relays NumberPicker changes to CalendarActivity. Kind 0 delegates to the activity's
 * hourChangeListener, and any other kind to notifyTimeChanged.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.widget.NumberPicker;

public final class CalendarValueChangeListener implements NumberPicker.OnValueChangeListener {
    public final CalendarActivity activity;
    public final int kind;

    public CalendarValueChangeListener(CalendarActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldValue, int newValue) {
        switch (kind) {
            case 0:
                // The field is read on each change, so it must be set before the picker fires or a
                // NullPointerException follows.
                activity.hourChangeListener.onValueChange(picker, oldValue, newValue);
                return;
            default:
                activity.notifyTimeChanged(picker, oldValue, newValue);
        }
    }
}

/*
 * Binds CalendarActivity's date calendar, its time pickers with the hour container, the error text
 * and the reserve button by their layout ids. Every view is required and cast to the declared
 * field type. unbind clears the references once and throws on any later call.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.driver.widget.calendar.ZalvadexNumberPicker;
import com.zalvadex.mobile.android.driver.widget.calendar.ZalvadexTimePicker;
import com.zalvadex.mobile.android.esb.driver.R;

public class CalendarActivity_ViewBinding implements Unbinder {
  private CalendarActivity target;

  /**
   * The search root is the window's decor view, so the activity's layout must be in place first.
   */
  public CalendarActivity_ViewBinding(CalendarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CalendarActivity_ViewBinding(CalendarActivity target, View source) {
    this.target = target;

    target.calendarView = Utils.castView(Utils.findRequiredView(source, R.id.calendar_view, "field 'calendarView'"), R.id.calendar_view, "field 'calendarView'", CalendarView.class);
    target.timeFrom = Utils.castView(Utils.findRequiredView(source, R.id.time_picker_from, "field 'timeFrom'"), R.id.time_picker_from, "field 'timeFrom'", ZalvadexTimePicker.class);
    // The hour container is bound separately from the hour picker, so the activity can address the
    // whole group and the picker inside it independently.
    target.timePickerHourContainer = Utils.castView(Utils.findRequiredView(source, R.id.time_picker_hour_container, "field 'timePickerHourContainer'"), R.id.time_picker_hour_container, "field 'timePickerHourContainer'", ViewGroup.class);
    target.timePickerHour = Utils.castView(Utils.findRequiredView(source, R.id.time_picker_hour, "field 'timePickerHour'"), R.id.time_picker_hour, "field 'timePickerHour'", ZalvadexNumberPicker.class);
    target.timePickerMinute = Utils.castView(Utils.findRequiredView(source, R.id.time_picker_minute, "field 'timePickerMinute'"), R.id.time_picker_minute, "field 'timePickerMinute'", ZalvadexNumberPicker.class);
    target.errorText = Utils.castView(Utils.findRequiredView(source, R.id.time_picker_error, "field 'errorText'"), R.id.time_picker_error, "field 'errorText'", TextView.class);
    // Bound as TextView, so any TextView subclass in the layout, a Button included, passes the
    // cast.
    target.reserveButton = Utils.castView(Utils.findRequiredView(source, R.id.button_reserve, "field 'reserveButton'"), R.id.button_reserve, "field 'reserveButton'", TextView.class);
  }

  @Override
  public void unbind() {
    CalendarActivity target = this.target;
    // Guards against double unbind: target is null only after a previous call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendarView = null;
    target.timeFrom = null;
    target.timePickerHourContainer = null;
    target.timePickerHour = null;
    target.timePickerMinute = null;
    target.errorText = null;
    target.reserveButton = null;
  }
}

/*
 * Binds a CallSupportDialog to its layout. The constructor looks up two clickable containers and
 * four text views by id under the source view and stores them in the dialog's fields. It also
 * gives each container a debounced click listener that forwards to the matching phone-click method
 * on the dialog. unbind reverses this by clearing the fields and detaching both listeners, and it
 * may run only once.
 */
package com.zalvadex.mobile.android.driver.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.esb.driver.R;

/**
 * Holds the dialog and the two clickable containers so that unbind can later undo exactly what the
 * constructor set up.
 */
public class CallSupportDialog_ViewBinding implements Unbinder {
  private CallSupportDialog target;

  /**
   * The container views are kept here, not only in the dialog's fields, because unbind clears the
   * dialog's fields before it detaches the listeners.
   */
  private View supportContainer1View;

  private View supportContainer2View;

  /**
   * Searches from the window's decor view, so the dialog must already have a window with its
   * content set when this runs.
   */
  public CallSupportDialog_ViewBinding(CallSupportDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public CallSupportDialog_ViewBinding(final CallSupportDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.dialog_call_support_container1, "field 'supportContainer1' and method 'onCallSupportPhone1Click'");
    target.supportContainer1 = Utils.castView(view, R.id.dialog_call_support_container1, "field 'supportContainer1'", LinearLayout.class);
    supportContainer1View = view;
    // A debouncing listener collapses rapid repeated taps into one call, so a double tap does not
    // start two calls to support.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCallSupportPhone1Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_call_support_container2, "field 'supportContainer2' and method 'onCallSupportPhone2Click'");
    target.supportContainer2 = Utils.castView(view, R.id.dialog_call_support_container2, "field 'supportContainer2'", LinearLayout.class);
    supportContainer2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCallSupportPhone2Click();
      }
    });
    // The four text views are bound without listeners, so unbind only has to null them out.
    target.supportCountry1 = Utils.castView(Utils.findRequiredView(source, R.id.dialog_call_support_country1, "field 'supportCountry1'"), R.id.dialog_call_support_country1, "field 'supportCountry1'", TextView.class);
    target.supportCountry2 = Utils.castView(Utils.findRequiredView(source, R.id.dialog_call_support_country2, "field 'supportCountry2'"), R.id.dialog_call_support_country2, "field 'supportCountry2'", TextView.class);
    target.supportPhone1 = Utils.castView(Utils.findRequiredView(source, R.id.dialog_call_support_phone1, "field 'supportPhone1'"), R.id.dialog_call_support_phone1, "field 'supportPhone1'", TextView.class);
    target.supportPhone2 = Utils.castView(Utils.findRequiredView(source, R.id.dialog_call_support_phone2, "field 'supportPhone2'"), R.id.dialog_call_support_phone2, "field 'supportPhone2'", TextView.class);
  }

  @Override
  public void unbind() {
    CallSupportDialog target = this.target;
    // A second unbind fails loudly instead of silently detaching listeners that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.supportContainer1 = null;
    target.supportContainer2 = null;
    target.supportCountry1 = null;
    target.supportCountry2 = null;
    target.supportPhone1 = null;
    target.supportPhone2 = null;

    // Setting the listener to null drops the anonymous listener's reference to the dialog, so the
    // container no longer points back to it.
    supportContainer1View.setOnClickListener(null);
    supportContainer1View = null;
    supportContainer2View.setOnClickListener(null);
    supportContainer2View = null;
  }
}

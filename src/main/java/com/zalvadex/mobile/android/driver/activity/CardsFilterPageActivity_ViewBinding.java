/*
 * Binds the hide-suspended checkbox into CardsFilterPageActivity and routes debounced clicks on
 * the reset button to reset. unbind undoes both.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.esb.driver.R;
import com.rey.material.widget.CheckBox;

public class CardsFilterPageActivity_ViewBinding implements Unbinder {
  private CardsFilterPageActivity target;

  /**
   * Held only so unbind can detach the click listener.
   */
  private View resetButtonView;

  public CardsFilterPageActivity_ViewBinding(CardsFilterPageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CardsFilterPageActivity_ViewBinding(final CardsFilterPageActivity target, View source) {
    this.target = target;

    View view;
    target.hideSuspended = Utils.findRequiredViewAsType(source, R.id.cards_filter_suspended_hide, "field 'hideSuspended'", CheckBox.class);
    // A missing reset button throws here, after hideSuspended has already been set.
    view = Utils.findRequiredView(source, R.id.cards_filter_reset_button, "method 'reset'");
    resetButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.reset();
      }
    });
  }

  @Override
  public void unbind() {
    // Throws on a second call. Otherwise it clears the target, the checkbox field and the reset
    // button listener.
    CardsFilterPageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hideSuspended = null;

    resetButtonView.setOnClickListener(null);
    resetButtonView = null;
  }
}

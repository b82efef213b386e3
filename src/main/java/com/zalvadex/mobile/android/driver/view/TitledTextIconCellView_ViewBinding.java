/*
 * Binds TitledTextIconCellView's extra value icon on top of the parent binding. The parent
 * constructor fills the inherited fields first, and then the icon is looked up and cast. unbind
 * clears its own target and the icon, then calls the parent unbind for the rest. Each class keeps
 * its own private target, so each level guards against a second call.
 */
package com.zalvadex.mobile.android.driver.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.zalvadex.mobile.android.esb.driver.R;

public class TitledTextIconCellView_ViewBinding extends TitledTextCellView_ViewBinding {
  private TitledTextIconCellView target;

  public TitledTextIconCellView_ViewBinding(TitledTextIconCellView target) {
    this(target, target);
  }

  public TitledTextIconCellView_ViewBinding(TitledTextIconCellView target, View source) {
    super(target, source);
    this.target = target;

    target.valueIcon = Utils.castView(Utils.findRequiredView(source, R.id.titled_text_cell_value_icon, "field 'valueIcon'"), R.id.titled_text_cell_value_icon, "field 'valueIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    TitledTextIconCellView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.valueIcon = null;

    super.unbind();
  }
}

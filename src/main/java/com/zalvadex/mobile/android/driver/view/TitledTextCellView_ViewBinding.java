/*
 * Connects TitledTextCellView's icon, title and value fields to the child views with the matching
 * ids in a source view, and clears them again on unbind. A missing id or a wrong view type makes
 * the constructor throw, naming the field. TitledTextIconCellView_ViewBinding extends this class,
 * so these three lookups also run for that view.
 */
package com.zalvadex.mobile.android.driver.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.esb.driver.R;

public class TitledTextCellView_ViewBinding implements Unbinder {
  private TitledTextCellView target;

  public TitledTextCellView_ViewBinding(TitledTextCellView target) {
    this(target, target);
  }

  public TitledTextCellView_ViewBinding(TitledTextCellView target, View source) {
    this.target = target;

    target.ivIcon = Utils.castView(Utils.findRequiredView(source, R.id.titled_text_cell_icon, "field 'ivIcon'"), R.id.titled_text_cell_icon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.castView(Utils.findRequiredView(source, R.id.titled_text_cell_title, "field 'tvTitle'"), R.id.titled_text_cell_title, "field 'tvTitle'", TextView.class);
    target.tvValue = Utils.castView(Utils.findRequiredView(source, R.id.titled_text_cell_value, "field 'tvValue'"), R.id.titled_text_cell_value, "field 'tvValue'", TextView.class);
  }

  @Override
  public void unbind() {
    TitledTextCellView target = this.target;
    // A second unbind throws, because target is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvTitle = null;
    target.tvValue = null;
  }
}

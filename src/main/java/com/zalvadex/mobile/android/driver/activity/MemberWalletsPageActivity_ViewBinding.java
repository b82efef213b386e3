/*
 * Looks up the activity's list and empty-state views by id and stores them in its public fields.
 * unbind sets those fields back to null.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.esb.driver.R;

public class MemberWalletsPageActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which marks the binding as cleared.
   */
  private MemberWalletsPageActivity target;

  public MemberWalletsPageActivity_ViewBinding(MemberWalletsPageActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MemberWalletsPageActivity_ViewBinding(MemberWalletsPageActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup fail instead of storing null.
    target.listView = Utils.castView(Utils.findRequiredView(source, R.id.activity_member_wallets_list, "field 'listView'"), R.id.activity_member_wallets_list, "field 'listView'", RecyclerView.class);
    target.listEmptyTextContainer = Utils.castView(Utils.findRequiredView(source, R.id.activity_member_wallets_empty, "field 'listEmptyTextContainer'"), R.id.activity_member_wallets_empty, "field 'listEmptyTextContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MemberWalletsPageActivity target = this.target;
    // A second unbind throws, because the first one nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.listEmptyTextContainer = null;
  }
}

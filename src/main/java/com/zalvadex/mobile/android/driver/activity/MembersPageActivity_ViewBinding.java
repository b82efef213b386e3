/*
 * Finds the members list and its empty-state container by id and stores them in the activity's
 * public fields. unbind nulls those fields again.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.esb.driver.R;

public class MembersPageActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as already cleared.
   */
  private MembersPageActivity target;

  public MembersPageActivity_ViewBinding(MembersPageActivity target) {
    // Uses the window's decor view as the root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public MembersPageActivity_ViewBinding(MembersPageActivity target, View source) {
    this.target = target;

    // Lookup fails if either id is absent or the view has another type, so the fields are never
    // silently null.
    target.listView = Utils.castView(Utils.findRequiredView(source, R.id.activity_members_list, "field 'listView'"), R.id.activity_members_list, "field 'listView'", RecyclerView.class);
    target.listEmptyTextContainer = Utils.castView(Utils.findRequiredView(source, R.id.activity_members_list_empty, "field 'listEmptyTextContainer'"), R.id.activity_members_list_empty, "field 'listEmptyTextContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MembersPageActivity target = this.target;
    // Calling unbind twice throws, because the target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.listEmptyTextContainer = null;
  }
}

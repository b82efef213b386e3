/*
 * Finds the statements list and its empty-state container in an activity's view tree, casts them
 * to their widget types and stores them on the activity's fields. unbind clears both fields and
 * forgets the target, and calling it a second time throws IllegalStateException.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.esb.driver.R;

public class MyStatementsPageActivity_ViewBinding implements Unbinder {
  private MyStatementsPageActivity target;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  public MyStatementsPageActivity_ViewBinding(MyStatementsPageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyStatementsPageActivity_ViewBinding(MyStatementsPageActivity target, View source) {
    this.target = target;

    // findRequiredView throws when the id is absent from source, and castView throws when the view
    // found is not a RecyclerView. A layout lacking either id cannot bind.
    target.listView = Utils.castView(Utils.findRequiredView(source, R.id.activity_my_statements_list, "field 'listView'"), R.id.activity_my_statements_list, "field 'listView'", RecyclerView.class);
    target.listEmptyTextContainer = Utils.castView(Utils.findRequiredView(source, R.id.activity_my_statements_list_empty, "field 'listEmptyTextContainer'"), R.id.activity_my_statements_list_empty, "field 'listEmptyTextContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyStatementsPageActivity target = this.target;
    // A null target marks the bindings as already cleared. It is nulled before the fields so that
    // a repeat call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.listEmptyTextContainer = null;
  }
}

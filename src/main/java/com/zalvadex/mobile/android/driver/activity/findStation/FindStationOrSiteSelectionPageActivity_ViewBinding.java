/*
 * Butter Knife binding that looks up four required views by id, casts each to its expected widget
 * type and stores it on the activity's fields, then nulls those fields on unbind. The one-argument
 * constructor binds against the window's decor view, so the activity's content view must already
 * be set when it runs.
 */
package com.zalvadex.mobile.android.driver.activity.findStation;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.esb.driver.R;

public class FindStationOrSiteSelectionPageActivity_ViewBinding implements Unbinder {
  private FindStationOrSiteSelectionPageActivity target;

  public FindStationOrSiteSelectionPageActivity_ViewBinding(
      FindStationOrSiteSelectionPageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FindStationOrSiteSelectionPageActivity_ViewBinding(
      FindStationOrSiteSelectionPageActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent under source, and castView throws if the view
    // has another class. The quoted field name appears in either error message.
    target.listView = Utils.castView(Utils.findRequiredView(source, R.id.stations_rv, "field 'listView'"), R.id.stations_rv, "field 'listView'", RecyclerView.class);
    target.listEmptyTextView = Utils.castView(Utils.findRequiredView(source, R.id.empty_list_tv, "field 'listEmptyTextView'"), R.id.empty_list_tv, "field 'listEmptyTextView'", TextView.class);
    target.listViewProgress = Utils.castView(Utils.findRequiredView(source, R.id.progress_bar, "field 'listViewProgress'"), R.id.progress_bar, "field 'listViewProgress'", ProgressBar.class);
    target.changeFilterTextView = Utils.castView(Utils.findRequiredView(source, R.id.change_filter_tv, "field 'changeFilterTextView'"), R.id.change_filter_tv, "field 'changeFilterTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    FindStationOrSiteSelectionPageActivity target = this.target;
    // Unbinding works once per binding object; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.listEmptyTextView = null;
    target.listViewProgress = null;
    target.changeFilterTextView = null;
  }
}

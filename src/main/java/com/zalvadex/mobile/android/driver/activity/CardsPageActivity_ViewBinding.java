/*
 * Binds the activity's three @BindView fields to views found by id under a root view, and unbind
 * nulls them again.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.esb.driver.R;

public class CardsPageActivity_ViewBinding implements Unbinder {
  private CardsPageActivity target;

  public CardsPageActivity_ViewBinding(CardsPageActivity target) {
    // The window's decor view is the root, so this constructor must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public CardsPageActivity_ViewBinding(CardsPageActivity target, View source) {
    this.target = target;

    // The lookup fails if the id is missing or the view has another type; the field description is
    // used in that error.
    target.listView = Utils.castView(Utils.findRequiredView(source, R.id.activity_cards_list, "field 'listView'"), R.id.activity_cards_list, "field 'listView'", RecyclerView.class);
    target.listEmptyTextContainer = Utils.castView(Utils.findRequiredView(source, R.id.activity_cards_list_empty, "field 'listEmptyTextContainer'"), R.id.activity_cards_list_empty, "field 'listEmptyTextContainer'", LinearLayout.class);
    target.emptyExplainText = Utils.castView(Utils.findRequiredView(source, R.id.activity_cards_list_empty_explain_text, "field 'emptyExplainText'"), R.id.activity_cards_list_empty_explain_text, "field 'emptyExplainText'", TextView.class);
  }

  @Override
  public void unbind() {
    CardsPageActivity target = this.target;
    // Unbinding works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.listEmptyTextContainer = null;
    target.emptyExplainText = null;
  }
}

/*
 * Lets the user choose whether suspended cards are hidden, stored as a preference through the
 * driver preferences service. The checkbox starts from the stored value. The save menu item writes
 * the checkbox back and returns RESULT_OK, the up button returns RESULT_CANCELED without saving,
 * and reset clears the preference and closes the page.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvadex.mobile.android.core.inject.InjectedActivity;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.zalvadex.mobile.android.esb.driver.R;
import com.rey.material.widget.CheckBox;

public class CardsFilterPageActivity extends InjectedActivity {

  /**
   * Public request code for this page; nothing in this class reads it.
   */
  public static final int REQUEST_FILTER = 1;

  @BindView(R.id.cards_filter_suspended_hide)
  CheckBox hideSuspended;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (shouldAbortCreation())
      return;

    setContentView(R.layout.activity_cards_filter);

    // Called without a null check, so the activity's theme must supply an action bar.
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);

    injectViews();

    setTitle(getString(R.string.cards_filter_title));

    hideSuspended.setChecked(applicationServiceLocator.getDriverPreferencesService().isCardSuspendedHide());
  }

  @Override
  public boolean requiresLoggedInAuthentication() {
    return true;
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // The menu is cleared before inflating, so only the save item appears.
    menu.clear();
    getMenuInflater().inflate(R.menu.save_menu, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Handled items return true without reaching the superclass; any other item is passed to
    // super.
    switch (item.getItemId()) {

      case R.id.save_menu_button:
        AnalyticsUtil.get().log(DrAnalyticEvent.cards_filter_filter_button_click);
        save();
        setResult(RESULT_OK);
        finish();
        return true;
      case android.R.id.home:
        setResult(RESULT_CANCELED);
        finish();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    AnalyticsUtil.get().log(DrAnalyticEvent.cards_filter_page_show);
  }

  @OnClick(R.id.cards_filter_reset_button)
  public void reset() {
    // Writes false straight to the preference and finishes without setting a result, so the caller
    // receives the default RESULT_CANCELED.
    applicationServiceLocator.getDriverPreferencesService().setCardSuspendedHide(false);
    finish();
  }

  public void save() {
    applicationServiceLocator.getDriverPreferencesService().setCardSuspendedHide(hideSuspended.isChecked());
  }
}

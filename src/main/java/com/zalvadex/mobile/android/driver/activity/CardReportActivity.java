/*
 * Shows a form for reporting a problem with one card. The card arrives as a serialized extra, the
 * user picks a problem type from a localized spinner and may add a comment, and either the report
 * button or the save menu item sends the report through the card service. The outcome comes back
 * asynchronously as CardServiceEvent messages: onCardServiceEvent shows errors, hides progress,
 * and on success finishes with RESULT_OK. Views are bound and dependencies injected in onCreate,
 * before any click or event handler uses them.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvadex.mobile.android.core.activity.ApiAwareActionBarActivity;
import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.core.utils.EnumUtil;
import com.zalvadex.mobile.android.core.view.ValidatedSpinner;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.zalvadex.mobile.android.driver.util.ValidationPostfixUtil;
import com.zalvadex.mobile.android.driver.view.ZalvadexEditText;
import com.zalvadex.mobile.android.driver.widget.adapter.TextFormatSpinnerItemAdapter;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.event.lifecycle.AliveObjectFilter;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.model.CardReportProblem;
import com.zalvadex.mobile.core.model.api.user.CardDto;
import com.zalvadex.mobile.driver.core.event.service.CardServiceEvent;

import javax.inject.Inject;

import net.engio.mbassy.listener.Filter;
import net.engio.mbassy.listener.Handler;

public class CardReportActivity extends ApiAwareActionBarActivity {

  @Inject
  AndroidSystemServiceLocator systemServiceLocator;
  @Inject
  AndroidDriverApplicationServiceLocator applicationServiceLocator;

  @BindView(R.id.report_card_number)
  TextView reportCardNumber;
  @BindView(R.id.report_card_problem_spinner_label)
  TextView problemSpinnerLabel;
  @BindView(R.id.report_card_problem_spinner)
  ValidatedSpinner problemSpinner;
  @BindView(R.id.report_card_problem_comment)
  ZalvadexEditText problemComment;

  CardDto cardDto;
  TextFormatSpinnerItemAdapter<CardReportProblem> problemAdapter;

  /**
   * Builds the launch intent and logs the page-show analytics event at build time, not when the
   * page appears. The card is stored under the CardDto class name as key, the same key onCreate
   * reads back, so both sides must change together.
   */
  public static Intent getIntent(Context parentContext, CardDto cardDto) {
    AnalyticsUtil.get().log(DrAnalyticEvent.card_report_page_show);

    Intent intent = new Intent(parentContext.getApplicationContext(), CardReportActivity.class);
    intent.putExtra(CardDto.class.getName(), cardDto);

    return intent;
  }

  /**
   * Receives card service events from the message bus, with delivery gated by AliveObjectFilter.
   * Event types other than the four listed fall to the default branch and are ignored.
   */
  @Handler(filters = {@Filter(AliveObjectFilter.class)})
  public void onCardServiceEvent(CardServiceEvent cardServiceEvent) {
    final ApplicationDisplayFactory applicationDisplayFactory = systemServiceLocator.getApplicationDisplayFactory();

    switch (cardServiceEvent.type) {

      case REPORT_BEGIN:
        getString(R.string.common_loading);
        getString(R.string.activity_card_reporting);
        applicationDisplayFactory.showLegacyMessage(CardReportActivity.this);
        break;

      case REPORT_ERROR:
        // A typed error is shown by its localized enum name. Without a type, the generic
        // report-error string is shown instead.
        if (cardServiceEvent.errorType != null) {
          applicationDisplayFactory.showError(EnumUtil.getLocalizedName(this, cardServiceEvent.errorType));
        } else {
          applicationDisplayFactory.showError(getString(R.string.activity_card_error_report));
        }
        break;

      case REPORT_END:
        applicationDisplayFactory.hideProgress();
        break;

      // Success returns RESULT_OK to the caller and closes the page. REPORT_END separately hides
      // the progress indicator.
      case REPORT_SUCCESS:
        setResult(RESULT_OK);
        finish();
        break;

      default:
        break;
    }
  }

  @Override
  public void updateViewWithApiServiceStatus(boolean status) {

  }

  @Override
  public boolean requiresLoggedInAuthentication() {
    // Opening this page does not require a logged-in session.
    return false;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Checked right after super, so nothing below runs when the base activity decides creation
    // should stop.
    if (shouldAbortCreation())
      return;

    setContentView(R.layout.activity_report_card);

    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    // Views are bound before the card is read and the adapter is built, so reportCardNumber and
    // problemSpinner are non-null for the setup below.
    injectViews();

    final ZalvadexApplication application = ((ZalvadexApplication) getApplicationContext());
    application.getComponent().inject(this);

    setTitle(getString(R.string.activity_report_card_label));

    // Reads the extra written by getIntent(Context, CardDto). A launch without that extra leaves
    // cardDto null, and the getVisibleNumber call below then throws.
    cardDto = (CardDto) getIntent().getSerializableExtra(CardDto.class.getName());
    ValidationPostfixUtil.setRequiredMarkers(true, problemSpinnerLabel);

    reportCardNumber.setText(cardDto.getVisibleNumber());

    // Each CardReportProblem is displayed by its localized enum name. The constants are added from
    // values(), which lists them in declaration order, and setSpinner attaches the adapter to
    // problemSpinner.
    problemAdapter = new TextFormatSpinnerItemAdapter<CardReportProblem>(this) {
      @Override
      public String getText(CardReportProblem item) {
        return EnumUtil.getLocalizedName(getContext(), item);
      }
    };

    problemAdapter.addAll(CardReportProblem.values());
    problemAdapter.setSpinner(problemSpinner);

  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.save_menu, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {

      // The save item logs its own analytics event and then does the same as the report button.
      // Every item, handled or not, still goes on to the superclass.
      case R.id.save_menu_button:
        AnalyticsUtil.get().log(DrAnalyticEvent.card_report_report_button_click);
        onReportClick();
        break;
      case android.R.id.home:
        finish();
        break;

    }

    return super.onOptionsItemSelected(item);
  }

  @OnClick(R.id.activity_report_card_report_btn)
  public void onReportClick() {
    final CardReportProblem problem = (CardReportProblem) problemSpinner.getSelectedItem();
    final String reportComment = problemComment.getText().toString();

    applicationServiceLocator.getCardService().reportCard(cardDto.getCustomerDetailId(), cardDto.getId(), problem.status, reportComment);
  }

}

/*
 * Binds the four report form views into CardReportActivity and routes clicks on the report button
 * to onReportClick. unbind undoes both.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.core.view.ValidatedSpinner;
import com.zalvadex.mobile.android.driver.view.ZalvadexEditText;
import com.zalvadex.mobile.android.esb.driver.R;

public class CardReportActivity_ViewBinding implements Unbinder {
  private CardReportActivity target;

  /**
   * Kept only so unbind can remove the button's click listener.
   */
  private View reportBtnView;

  public CardReportActivity_ViewBinding(CardReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CardReportActivity_ViewBinding(final CardReportActivity target, View source) {
    this.target = target;

    View view;
    target.reportCardNumber = Utils.findRequiredViewAsType(source, R.id.report_card_number, "field 'reportCardNumber'", TextView.class);
    target.problemSpinnerLabel = Utils.findRequiredViewAsType(source, R.id.report_card_problem_spinner_label, "field 'problemSpinnerLabel'", TextView.class);
    target.problemSpinner = Utils.findRequiredViewAsType(source, R.id.report_card_problem_spinner, "field 'problemSpinner'", ValidatedSpinner.class);
    target.problemComment = Utils.findRequiredViewAsType(source, R.id.report_card_problem_comment, "field 'problemComment'", ZalvadexEditText.class);
    view = Utils.findRequiredView(source, R.id.activity_report_card_report_btn, "method 'onReportClick'");
    reportBtnView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a double tap
    // does not send the same report twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onReportClick();
      }
    });
  }

  @Override
  public void unbind() {
    CardReportActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reportCardNumber = null;
    target.problemSpinnerLabel = null;
    target.problemSpinner = null;
    target.problemComment = null;

    // The listener is removed before the reference is dropped, so the button no longer reaches the
    // activity through the anonymous listener.
    reportBtnView.setOnClickListener(null);
    reportBtnView = null;
  }
}

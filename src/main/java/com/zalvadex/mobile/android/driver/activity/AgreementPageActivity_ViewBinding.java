/*
 * Connects an AgreementPageActivity to the agreement web view and button in its layout by id;
 * unbind later drops those references.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.esb.driver.R;

public class AgreementPageActivity_ViewBinding implements Unbinder {
  private AgreementPageActivity target;

  /**
   * Searches from the window's decor view, so the activity's content must already be set when this
   * runs.
   */
  public AgreementPageActivity_ViewBinding(AgreementPageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AgreementPageActivity_ViewBinding(AgreementPageActivity target, View source) {
    this.target = target;

    target.agreementView = Utils.castView(Utils.findRequiredView(source, R.id.activity_agreement_page_agree_web_view, "field 'agreementView'"), R.id.activity_agreement_page_agree_web_view, "field 'agreementView'", WebView.class);
    target.agreementButton = Utils.castView(Utils.findRequiredView(source, R.id.activity_agreement_page_agree_button, "field 'agreementButton'"), R.id.activity_agreement_page_agree_button, "field 'agreementButton'", Button.class);
  }

  @Override
  public void unbind() {
    AgreementPageActivity target = this.target;
    // A second unbind finds target already null and throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.agreementView = null;
    target.agreementButton = null;
  }
}

/*
 * Butter Knife binding for MemberWalletPageActivity. It looks up the name text, the used-credit
 * text and the monthly limit input by id and assigns them to the activity's public fields, and
 * unbind sets them back to null. The one-argument constructor searches the window's decor view, so
 * setContentView must have run first.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.driver.widget.currencyedittext.CurrencyEditText;
import com.zalvadex.mobile.android.esb.driver.R;

public class MemberWalletPageActivity_ViewBinding implements Unbinder {
  private MemberWalletPageActivity target;

  public MemberWalletPageActivity_ViewBinding(MemberWalletPageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MemberWalletPageActivity_ViewBinding(MemberWalletPageActivity target, View source) {
    this.target = target;

    target.nameText = Utils.castView(Utils.findRequiredView( source, R.id.activity_member_wallet_page_name,
            "field 'nameText'"), R.id.activity_member_wallet_page_name, "field 'nameText'", TextView.class);
    target.creditUsedText = Utils.castView(Utils.findRequiredView( source, R.id.activity_member_wallet_page_credit_used,
            "field 'creditUsedText'"), R.id.activity_member_wallet_page_credit_used, "field 'creditUsedText'", TextView.class);
    // The limit field must be a CurrencyEditText, and castView throws if the view under that id
    // has another type.
    target.monthlyUsageLimitText = Utils.castView(Utils.findRequiredView( source, R.id.activity_member_wallet_page_monthly_usage_limit,
            "field 'monthlyUsageLimitText'"), R.id.activity_member_wallet_page_monthly_usage_limit, "field 'monthlyUsageLimitText'",
            CurrencyEditText.class);
  }

  @Override
  public void unbind() {
    MemberWalletPageActivity target = this.target;
    // Unbind works only once: the target is dropped before its fields are cleared, and a second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameText = null;
    target.creditUsedText = null;
    target.monthlyUsageLimitText = null;
  }
}

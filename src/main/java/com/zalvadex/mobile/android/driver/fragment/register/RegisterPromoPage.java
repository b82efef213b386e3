/*
 * A signup wizard step that shows configured promotional HTML text in a padded TextView built in
 * code, with no layout file. The step is marked always valid in onCreate, and a successful
 * validation simply completes it and fires the valid callback once.
 */
package com.zalvadex.mobile.android.driver.fragment.register;

import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.core.wizard.ValidationWizardStep;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.zalvadex.mobile.android.esb.driver.R;
import com.mobsandgeeks.saripaar.ValidationError;
import com.rey.material.widget.TextView;

import java.util.List;

import javax.inject.Inject;

/**
 * Promo page, can be setup to show at the beginning of the signup process.
 */
public class RegisterPromoPage extends ValidationWizardStep {


    @Inject
    public AndroidDriverApplicationServiceLocator applicationServiceLocator;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZalvadexApplication.getComponent(getContext()).inject(this);
        // Set before any view exists, so the wizard can treat this page as valid from the start.
        setAlwaysValid(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView textView = new TextView(inflater.getContext());
        // Ten density-independent pixels converted to pixels for this display; at density 2.0 this
        // gives 20, and the int cast drops any fraction.
        int p = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());
        textView.setPadding(p, p, p, p);
        textView.setTextColor(inflater.getContext().getResources().getColor(R.color.primary_text));

        // The configured text is read each time the view is created and parsed as HTML, so its
        // tags render as styled text instead of showing literally.
        textView.setText(Html.fromHtml(applicationServiceLocator.getConfigurationManager().getPromoTextBeforeSignup()));

        return textView;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsUtil.get().log(DrAnalyticEvent.signup_promotion_page_show);
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        //not used, see onValidationSucceeded()
    }

    @Override
    public void onValidationSucceeded() {
        // Completion is reported before the once-only valid callback.
        notifyCompleted();
        callIsValidCallbackOnce();
    }
}

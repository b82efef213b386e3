package com.zalvadex.mobile.android.driver.widget;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.util.MultiLangUtil;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.model.api.sp.ServiceProviderDto;
import com.rey.material.app.Dialog;

import javax.inject.Inject;

/**
 * Shows up to two customer-support phone numbers, each with an optional country label, taken from
 * the current service provider; tapping a row places a call, or opens the dialer when CALL_PHONE
 * is not granted. The constructor sets the window background and calls init. init injects the two
 * locators through the application component, sets the content layout and binds views with
 * ButterKnife, so injection must come before the provider lookup and binding before any visibility
 * change. Numbers and countries are resolved through MultiLangUtil. The click handlers read the
 * provider again at click time instead of reusing the displayed text.
 */
@SuppressLint("NonConstantResourceId")
public class CallSupportDialog extends Dialog {
    /**
     * Both locators are filled by CallSupportDialog_MembersInjector through the component's inject
     * call in init.
     */
    @Inject
    AndroidSystemServiceLocator systemServiceLocator;
    @Inject
    AndroidDriverApplicationServiceLocator applicationServiceLocator;
    /**
     * These views are bound only after contentView, so ButterKnife.bind must follow it.
     */
    @BindView(R.id.dialog_call_support_container1)
    LinearLayout supportContainer1;
    @BindView(R.id.dialog_call_support_container2)
    LinearLayout supportContainer2;

    @BindView(R.id.dialog_call_support_phone1)
    TextView supportPhone1;
    @BindView(R.id.dialog_call_support_phone2)
    TextView supportPhone2;

    @BindView(R.id.dialog_call_support_country1)
    TextView supportCountry1;
    @BindView(R.id.dialog_call_support_country2)
    TextView supportCountry2;


    public CallSupportDialog(Context context) {
        // The window may be null, so the background is set only when it exists.
        super(context, R.style.MD_Light);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(ExtendedBlankDrawable.getInstance());
        }
        init();
    }

    public void init() {
        ZalvadexApplication.getComponent(getContext()).inject(this);
        negativeAction(R.string.common_cancel);
        title(R.string.menu_item_call_support);
        // The width is 90% of the screen width in pixels, and the height wraps the content.
        layoutParams((int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.9f), ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView(R.layout.dialog_call_support);
        ButterKnife.bind(this);
        ServiceProviderDto serviceProvider = systemServiceLocator.getServiceProviderManager().getServiceProvider();
        // Without a service provider, both rows are hidden and only the cancel listener is
        // attached.
        if (serviceProvider == null) {
            supportContainer1.setVisibility(View.GONE);
            supportContainer2.setVisibility(View.GONE);
            negativeActionClickListener(view -> dismissOnClick(this, view));
            return;
        }
        String phone1 = MultiLangUtil.resolveLocalizedTextFromLocator(serviceProvider.getCustomerSupportPhoneNumber(), systemServiceLocator, applicationServiceLocator);
        String phone2 = MultiLangUtil.resolveLocalizedTextFromLocator(serviceProvider.getCustomerSupportPhoneNumber2(), systemServiceLocator, applicationServiceLocator);

        // A row is shown only when its resolved number is non-null and non-empty. Its country
        // label depends on the raw country value being present; for example, a number with an
        // empty country shows the row but hides the country label.
        boolean phone1filed = phone1 != null && !phone1.isEmpty();
        if (phone1filed) {
            supportPhone1.setText(phone1);
            boolean country1filed = serviceProvider.getCustomerSupportCountry() != null &&
                    !serviceProvider.getCustomerSupportCountry().isEmpty();
            if (country1filed) {
                String country1 = MultiLangUtil.resolveLocalizedTextFromLocator(serviceProvider.getCustomerSupportCountry(), systemServiceLocator, applicationServiceLocator);
                supportCountry1.setText(country1);
            }
            supportCountry1.setVisibility(country1filed? View.VISIBLE : View.GONE);
        }
        boolean phone2filed = phone2 != null && !phone2.isEmpty();
        if (phone2filed) {
            supportPhone2.setText(phone2);
            boolean country2filed = serviceProvider.getCustomerSupportCountry2() != null &&
                    !serviceProvider.getCustomerSupportCountry2().isEmpty();

            if (country2filed) {
                String country2 = MultiLangUtil.resolveLocalizedTextFromLocator(serviceProvider.getCustomerSupportCountry2(), systemServiceLocator, applicationServiceLocator);
                supportCountry2.setText(country2);
            }
            supportCountry2.setVisibility(country2filed? View.VISIBLE : View.GONE);

        }

        // Row visibility is set after the text, so a row with no number stays hidden even though
        // its views were bound.
        supportContainer1.setVisibility(phone1filed ? View.VISIBLE : View.GONE);
        supportContainer2.setVisibility(phone2filed ? View.VISIBLE : View.GONE);

        negativeActionClickListener(view -> dismissOnClick(this, view));
        // The cancel button is colored only on this path; the no-provider path returns before this
        // line.
        negativeActionTextColor(getContext().getResources().getColor(R.color.dialog_negative));
    }

    @OnClick(R.id.dialog_call_support_container1)
    public void onCallSupportPhone1Click() {
        // If the provider is gone by the time of the tap, nothing happens.
        ServiceProviderDto serviceProvider = systemServiceLocator.getServiceProviderManager().getServiceProvider();
        if (serviceProvider != null) {
            openCallAction(MultiLangUtil.resolveLocalizedTextFromLocator(serviceProvider.getCustomerSupportPhoneNumber(), systemServiceLocator, applicationServiceLocator));
        }
    }

    @OnClick(R.id.dialog_call_support_container2)
    public void onCallSupportPhone2Click() {
        // Unlike the first row, this handler also checks that the locator and its manager are
        // non-null before reading the provider.
        if (systemServiceLocator != null && systemServiceLocator.getServiceProviderManager() != null) {
            ServiceProviderDto serviceProvider = this.systemServiceLocator.getServiceProviderManager().getServiceProvider();
            if (serviceProvider != null) {
                openCallAction(MultiLangUtil.resolveLocalizedTextFromLocator(serviceProvider.getCustomerSupportPhoneNumber2(), this.systemServiceLocator, applicationServiceLocator));
            }
        }
    }

    private void dismissDialog(View view) {
        dismiss();
    }

    private void openCallAction(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));

        // With CALL_PHONE granted, ACTION_CALL dials right away. Otherwise ACTION_DIAL opens the
        // dialer with the number filled in, and only this dial path catches
        // ActivityNotFoundException.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            getContext().startActivity(intent);
        } else {
            try {
                Intent intentDial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                getContext().startActivity(intentDial);
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }

    /**
     * This static bridge is what the cancel-button lambdas call to close the dialog.
     */
    public static void dismissOnClick(CallSupportDialog callSupportDialog, View view) {
        callSupportDialog.dismissDialog(view);
    }
}

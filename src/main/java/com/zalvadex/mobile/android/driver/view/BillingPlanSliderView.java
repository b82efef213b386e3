/*
 * Slider page showing one billing plan: its display code as a title, an HTML description with
 * placeholder marks filled from the plan in a web view with scroll-up and scroll-down buttons, and
 * a select button that reports the plan to an OnSelectListener. getView inflates a fresh hidden
 * layout; bindData fills and shows it or, when no view exists yet, sets a flag so the next getView
 * binds. With drawing optimization disabled getView always binds at once. setSystemServiceLocator
 * must be called before binding, since the description needs the API server URL and the service
 * provider id.
 */
package com.zalvadex.mobile.android.driver.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.android.slider.layout.view.BaseSliderView;
import com.zalvadex.mobile.core.model.api.billing.BillingPlanDto;
import com.zalvadex.mobile.core.service.SystemServiceLocator;
import com.zalvadex.mobile.core.util.ObjUtil;

public class BillingPlanSliderView extends BaseSliderView {

    private BillingPlanDto planDto;

    private SystemServiceLocator systemServiceLocator;

    private OnSelectListener listener;

    /**
     * Most recently inflated layout; null until getView runs, and the setters use it to update the
     * select button in place.
     */
    private View view;

    /**
     * Selectable and selected are stored so bindData can apply them to a layout inflated later.
     */
    private boolean selectable;
    private boolean selected;
    private boolean isDrawingOptimizationEnabled = true;
    /**
     * Set when bindData is called before any view exists; cleared once getView has bound.
     */
    private boolean shouldBindDataOnGetView = false;

    public BillingPlanSliderView(Context context, BillingPlanDto billingPlanDto) {
        super(context);

        this.planDto = billingPlanDto;
    }

    public void setSystemServiceLocator(SystemServiceLocator systemServiceLocator) {
        this.systemServiceLocator = systemServiceLocator;
    }

    public void setSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public void setSelectable(boolean selectable) {
        if (view != null) {
            ((Button) view.findViewById(R.id.view_billing_plan_select_button)).setVisibility(selectable ? View.VISIBLE : View.GONE);
        }
        this.selectable = selectable;
    }

    public void setSelected(boolean selected) {

        if (view != null) {
            ((Button) view.findViewById(R.id.view_billing_plan_select_button)).setEnabled(!selected);
        }

        this.selected = selected;
    }

    public void bindData() {

        if (view == null) {
            shouldBindDataOnGetView = true;

        } else {

            final TextView planName = view.findViewById(R.id.view_billing_plan_name);
            final ObservableWebView htmlWebView = view.findViewById(R.id.view_billing_plan_html_webview);
            final Button selectButton = view.findViewById(R.id.view_billing_plan_select_button);
            final View scrollDownBtn = view.findViewById(R.id.view_billing_plan_scroll_btn);
            final View scrollUpBtn = view.findViewById(R.id.view_billing_plan_scroll_up_btn);
            planName.setText(planDto.getDisplayCode());
            htmlWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            // No base URL is given, so the logo link built in getDescriptionWithDynamicFields is
            // absolute.
            htmlWebView.loadDataWithBaseURL(null, getDescriptionWithDynamicFields(getPlanDto()), "text/html", "utf-8", null);
            htmlWebView.setVerticalScrollBarEnabled(false);
            // When the web view reports whether its content can scroll, only the down button is
            // set; on each scroll change both buttons follow the scroll room in each direction.
            htmlWebView.setOnScrollComputedCallback(canScroll -> showScrollDownButton(scrollDownBtn, canScroll));
            htmlWebView.setOnScrollChangedCallback(() -> updateScrollButtonVisibility(scrollDownBtn, htmlWebView, scrollUpBtn));
            scrollDownBtn.setOnClickListener(click -> scrollToBottom(htmlWebView, click));
            scrollUpBtn.setOnClickListener(click -> scrollToTop(htmlWebView, click));
            selectButton.setOnClickListener(view -> BillingPlanSliderView.onSelectClicked(BillingPlanSliderView.this, view));
            selectButton.setEnabled(!selected);
            selectButton.setVisibility(selectable ? View.VISIBLE : View.GONE);
            bindEventAndShow(view, null);
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void onSelectClicked(BillingPlanSliderView view, View viewInstance) {
        view.notifySelected(viewInstance);
    }

    public BillingPlanDto getPlanDto() {
        return planDto;
    }

    public static void scrollToTop(ObservableWebView htmlWebView, View view) {
        scrollWebViewToTop(htmlWebView, view);

    }

    public static void scrollToBottom(ObservableWebView htmlWebView, View view) {
        scrollWebViewToBottom(htmlWebView, view);

    }

    public static void updateScrollButtonVisibility(View scrollDownBtn, ObservableWebView htmlWebView, View scrollUpBtn) {
        applyScrollButtonVisibility(scrollDownBtn, htmlWebView, scrollUpBtn);
    }

    public static void showScrollDownButton(View scrollDownBtn, boolean canScroll) {
        applyScrollDownVisibility(scrollDownBtn, canScroll);
    }

    private static void applyScrollDownVisibility(View scrollDownBtn, boolean canScroll) {
        scrollDownBtn.setVisibility(canScroll ? View.VISIBLE : View.GONE);
    }

    private static void applyScrollButtonVisibility(View scrollDownBtn, ObservableWebView htmlWebView, View scrollUpBtn) {
        // +1 asks about scrolling down and -1 about scrolling up, so at the top only the down
        // button shows, at the bottom only the up button, and content that fits hides both.
        scrollDownBtn.setVisibility(htmlWebView.canScrollVertically(+1) ? View.VISIBLE : View.GONE);
        scrollUpBtn.setVisibility(htmlWebView.canScrollVertically(-1) ? View.VISIBLE : View.GONE);
    }


    private static void scrollWebViewToBottom(ObservableWebView webView, View button) {
        webView.scrollTo(0, webView.getContentHeight());
    }

    private static void scrollWebViewToTop(ObservableWebView webView, View button) {
        webView.scrollTo(0, 0);
    }

    private void notifySelected(View view) {

        // Clicks do nothing until a listener is set.
        if (this.listener != null) {
            listener.onSelect(planDto, this);
        }
    }

    @Override
    public View getView() {
        // Each call inflates a new layout and replaces the stored one, so earlier layouts stop
        // receiving setter updates.
        view = LayoutInflater.from(getContext()).inflate(R.layout.view_billing_plan, null);

        // Hidden until bindData makes it visible
        view.setVisibility(View.INVISIBLE);

        // Binds now when optimization is off or when a bindData call arrived while no view
        // existed.
        if (!isDrawingOptimizationEnabled || shouldBindDataOnGetView) {
            bindData();
            shouldBindDataOnGetView = false;
        }

        return view;
    }

    public interface OnSelectListener {
        void onSelect(BillingPlanDto planDto, BillingPlanSliderView view);
    }

    public String getDescriptionWithDynamicFields(BillingPlanDto billingPlanDto) {

        String descriptionWithDynamicValues = "";
        String strMobileDesc = billingPlanDto.getMobileDesc();
        if (strMobileDesc == null) {
            strMobileDesc = "";
        }

        // Right-aligned descriptions are wrapped in an html element with dir="rtl" so the web view
        // lays them out right to left.
        if (strMobileDesc.contains("text-align:right")) {
            strMobileDesc = "<html dir=\"rtl\">" + billingPlanDto.getMobileDesc() + "</html>";
        }
        // systemServiceLocator must be set by now; both the URL and the provider id come from it.
        String apiServerUrl = systemServiceLocator.getApiService().getApiServerUrl();
        Long serviceProviderId = systemServiceLocator.getServiceProviderManager().getServiceProviderId();
        String planLogo = billingPlanDto.getPlanLogo();

        if (planLogo != null) {
            // For example a server URL U, provider id 42 and logo "gold.png" give
            // U/apiServer/images/42/gold.png as the image source; without a logo the mark stays in
            // the text.
            strMobileDesc = replaceFieldMark(strMobileDesc, "!# planLogo #!", "<img alt=\'\' src=\'" + String.format("%s/apiServer/images/%d/%s", apiServerUrl, serviceProviderId, planLogo) + "\' />");
        }

        // Each mark is replaced at every occurrence, one mark after another in this order.
        strMobileDesc = replaceFieldMark(strMobileDesc, "!# planName #!", billingPlanDto.getName());
        strMobileDesc = replaceFieldMark(strMobileDesc, "!# planCode #!", billingPlanDto.getPlanCode());
        strMobileDesc = replaceFieldMark(strMobileDesc, "!# displayCode #!", billingPlanDto.getDisplayCode());
        strMobileDesc = replaceFieldMark(strMobileDesc, "!# description #!", billingPlanDto.getDescription());
        descriptionWithDynamicValues = strMobileDesc;
        return descriptionWithDynamicValues;
    }

    /**
     * Returns the text unchanged when the mark is absent.
     */
    public String replaceFieldMark(String mobileDesc, String fieldMarkToBeReplaced, String replacedValue) {

        String fixedMobileDesc = mobileDesc;
        if (mobileDesc.contains(fieldMarkToBeReplaced)) {
            fixedMobileDesc = fixedMobileDesc.replace(fieldMarkToBeReplaced, replacedValue);
        }

        return fixedMobileDesc;
    }

    /**
     * Reads the plan's display-only flag through ObjUtil.isTrue.
     */
    public boolean isDisplayOnly() {
        return ObjUtil.isTrue(planDto.getDisplayOnly());
    }

    /**
     * Turning it off makes getView bind every new layout immediately.
     */
    public void setDrawingOptimizationEnabled(boolean isDrawingOptimizationEnabled) {
        this.isDrawingOptimizationEnabled = isDrawingOptimizationEnabled;
    }
}

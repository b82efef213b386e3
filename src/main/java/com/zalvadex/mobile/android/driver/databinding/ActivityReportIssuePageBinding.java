/*
 * Abstract binding for the report-issue screen. It exposes the toolbar, the issue label and
 * spinner, four ZalvadexEditText inputs, an attachment container and the error text, plus a
 * mutable ReportIssueVM reference. Subclasses resolve each view and pass them all through the
 * single constructor.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.zalvadex.mobile.android.core.view.ValidatedSpinner;
import com.zalvadex.mobile.android.driver.mvvm.feature.reportissue.ReportIssueVM;
import com.zalvadex.mobile.android.driver.view.ZalvadexEditText;

public abstract class ActivityReportIssuePageBinding extends ViewDataBinding {

    /**
     * Public and non-final, so it stays null until a view model is assigned; nothing in this class
     * sets it.
     */
    public ReportIssueVM mViewModel;

    public final TextView issueLabel;
    public final ZalvadexEditText emailEditText;
    public final ZalvadexEditText subjectEditText;
    public final LinearLayout attachmentContainer;
    public final ValidatedSpinner issueSpinner;
    public final ZalvadexEditText descriptionEditText;
    public final ZalvadexEditText phoneEditText;
    public final TextView errorText;
    public final Toolbar toolbar;
    
    public ActivityReportIssuePageBinding(final Object bindingComponent, final View root, final TextView issueLabel, final ZalvadexEditText emailEditText, final ZalvadexEditText subjectEditText, final LinearLayout attachmentContainer, final ValidatedSpinner issueSpinner, final ZalvadexEditText descriptionEditText, final ZalvadexEditText phoneEditText, final TextView errorText, final Toolbar toolbar) {
        // 21 is the count of local field observers the parent reserves for this binding.
        super(bindingComponent, root, 21);
        this.issueLabel = issueLabel;
        this.emailEditText = emailEditText;
        this.subjectEditText = subjectEditText;
        this.attachmentContainer = attachmentContainer;
        this.issueSpinner = issueSpinner;
        this.descriptionEditText = descriptionEditText;
        this.phoneEditText = phoneEditText;
        this.errorText = errorText;
        this.toolbar = toolbar;
    }
}

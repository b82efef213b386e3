/*
 * Holds the billing-transaction screen's views and its BillingTransactionVM reference. The views
 * are a content frame, a BillingTransactionDetailsView, header, filter and footer layouts, a
 * RecyclerView of transactions, an empty-state text, a select-all checkbox and a total text. The
 * TextView and CheckBox types come from com.rey.material rather than the platform. Every view
 * field is final and is set once here; only viewModel can change afterwards.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvadex.mobile.android.driver.mvvm.feature.billingtransaction.BillingTransactionVM;
import com.zalvadex.mobile.android.driver.view.BillingTransactionDetailsView;
import com.rey.material.widget.CheckBox;
import com.rey.material.widget.TextView;

public abstract class ActivityBillingTransactionPageBinding extends ViewDataBinding {
  public BillingTransactionVM viewModel;

  public final FrameLayout contentFrame;

  public final BillingTransactionDetailsView detailsView;

  public final LinearLayout headerLayout;

  public final RecyclerView transactionList;

  public final LinearLayout filterLayout;

  public final TextView emptyText;

  public final CheckBox selectAllCheckBox;

  public final LinearLayout footerLayout;

  public final TextView totalText;

  public ActivityBillingTransactionPageBinding(Object bindingComponent, View root, FrameLayout contentFrame,
      BillingTransactionDetailsView detailsView, LinearLayout headerLayout, RecyclerView transactionList,
      LinearLayout filterLayout, TextView emptyText, CheckBox selectAllCheckBox, LinearLayout footerLayout,
      TextView totalText) {
    // 6 is the number of observable local-field slots the base class reserves for this layout's
    // bindings.
    super(bindingComponent, root, 6);
    this.contentFrame = contentFrame;
    this.detailsView = detailsView;
    this.headerLayout = headerLayout;
    this.transactionList = transactionList;
    this.filterLayout = filterLayout;
    this.emptyText = emptyText;
    this.selectAllCheckBox = selectAllCheckBox;
    this.footerLayout = footerLayout;
    this.totalText = totalText;
  }
}

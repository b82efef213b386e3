/*
 * Overlay panel for one billing transaction: its formatted amount, its creation date and a
 * vertical list of its line items. Every constructor runs init, which inflates the layout into
 * this view, binds the fields through ButterKnife, sets up the list adapter and logs a page-show
 * analytics event. setLines fills the panel, and the close button hides it and then signals the
 * inverse binding listener given to setInverseListener.
 */
package com.zalvadex.mobile.android.driver.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.InverseBindingListener;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvadex.mobile.android.core.utils.CurrencyUtils;
import com.zalvadex.mobile.android.core.utils.DateUtil;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.zalvadex.mobile.android.driver.widget.adapter.BillingTransactionDetailsLineAdapter;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.model.api.billing.BillingTransactionCustomerGridListViewDto;
import com.zalvadex.mobile.core.model.api.billing.BillingTransactionsLineItemDto;
import com.zalvadex.mobile.core.model.api.enums.Currency;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class BillingTransactionDetailsView extends LinearLayout {

    @BindView(R.id.view_transaction_details_amount)
    TitledTextCellView amount;
    @BindView(R.id.view_transaction_details_date)
    TitledTextCellView date;
    @BindView(R.id.view_transaction_details_lines)
    RecyclerView detailLines;
    @BindView(R.id.view_transaction_details_close)
    View closeBtn;

    /**
     * Must be set before the close button is clicked, because hideAndNotify calls it without a
     * null check.
     */
    InverseBindingListener inverseBindingListener;
    BillingTransactionDetailsLineAdapter adapter;

    public BillingTransactionDetailsView(Context context) {
        super(context);
        init();
    }

    public BillingTransactionDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BillingTransactionDetailsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_transaction_details, this);
        // Binding must follow inflation, since the views are looked up among the inflated
        // children, and must precede the listener and adapter setup below, which use those fields.
        ButterKnife.bind(this, this);
        setOrientation(VERTICAL);

        // Color value 0 is fully transparent ARGB.
        setBackgroundColor(0);
        closeBtn.setOnClickListener(view -> {
            BillingTransactionDetailsView.handleCloseClick(BillingTransactionDetailsView.this, view);
        });

        adapter = new BillingTransactionDetailsLineAdapter();
        detailLines.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        detailLines.setAdapter(adapter);
        // Logged from init, so each constructed instance logs the event once.
        AnalyticsUtil.get().log(DrAnalyticEvent.billing_transaction_details_page_show);

    }

    public void setInverseListener(@NotNull InverseBindingListener listener) {
        this.inverseBindingListener = listener;
    }

    public void setLines(BillingTransactionCustomerGridListViewDto item, List<BillingTransactionsLineItemDto> lines) {

        // The item's currency enum is converted to Currency by name; a name that Currency lacks
        // makes valueOf throw IllegalArgumentException.
        amount.setValue(CurrencyUtils.formatPrice(getContext(), item.getAmount(), Currency.valueOf(item.getCurrency().name()), false));
        date.setValue(DateUtil.getDateTimeFormat().format(item.getCreatedOn()));

        // notifyDataSetChanged redraws the whole list with the new lines.
        adapter.setData(lines);
        adapter.notifyDataSetChanged();
    }

    public static void handleCloseClick(BillingTransactionDetailsView detailsView, View v) {

        detailsView.hideAndNotify(v);
    }

    private void hideAndNotify(View v) {

        // The panel is hidden before the listener runs, so the listener already sees it as GONE.
        this.setVisibility(GONE);
        inverseBindingListener.onChange();

    }
}

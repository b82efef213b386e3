/*
 * Binds transaction line items to BillingTransactionLineView holders, which build their own views
 * from the parent and render each item through bind. setData only swaps the reference and sends no
 * change notification, so the caller must refresh the view; a null list counts as empty.
 */
package com.zalvadex.mobile.android.driver.widget.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvadex.mobile.android.driver.view.BillingTransactionLineView;
import com.zalvadex.mobile.core.model.api.billing.BillingTransactionsLineItemDto;

import java.util.List;

public class BillingTransactionDetailsLineAdapter  extends RecyclerView.Adapter<BillingTransactionLineView>{

    List<BillingTransactionsLineItemDto> data;

    public BillingTransactionDetailsLineAdapter() {
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public void setData(List<BillingTransactionsLineItemDto> data) {
        this.data = data;
    }

    @Override
    public void onBindViewHolder(@NonNull BillingTransactionLineView holder, int position) {
        holder.bind(data.get(position));
        // Dividers show on every row once there are two or more items, and on none when there is
        // only one.
        holder.setDividersVisible(data.size() > 1);

    }

    @NonNull
    @Override
    public BillingTransactionLineView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BillingTransactionLineView(parent);
    }

}

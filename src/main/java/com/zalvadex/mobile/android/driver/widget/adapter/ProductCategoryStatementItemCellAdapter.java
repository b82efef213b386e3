/*
 * Lists monthly statement lines per billing product category in a RecyclerView, each row showing
 * the category name, amount and debit. The name is looked up at bind time from a string resource
 * whose name is built from the category enum. Both amounts are formatted with the currency set
 * through setCurrency, so that should be set before the rows bind. setItems replaces the content
 * and refreshes it. add only appends, with no notification.
 */
package com.zalvadex.mobile.android.driver.widget.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvadex.mobile.android.core.utils.CurrencyUtils;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.model.api.billing.BillingTransProductCatMonthlyStmtDto;
import com.zalvadex.mobile.core.model.api.enums.BillingProductCategoryType;
import com.zalvadex.mobile.core.model.api.enums.Currency;

import java.util.ArrayList;
import java.util.List;

public class ProductCategoryStatementItemCellAdapter extends RecyclerView.Adapter<ProductCategoryStatementItemCellAdapter.ViewHolder> {

    /**
     * Passed as is to CurrencyUtils for every row; it stays null until setCurrency is called.
     */
    private Currency currency;
    private List<BillingTransProductCatMonthlyStmtDto> productCatMonthlyStmtDtos = new ArrayList<>();

    /**
     * The short circuit skips add for an item equal to one already present, and in that case
     * returns false. No change is notified, so the caller must refresh the view.
     */
    public boolean add(BillingTransProductCatMonthlyStmtDto productCatMonthlyStmtDto) {
        return !productCatMonthlyStmtDtos.contains(productCatMonthlyStmtDto) &&
                productCatMonthlyStmtDtos.add(productCatMonthlyStmtDto);
    }

    /**
     * After this the list is null, so getItemCount, add and setItems throw; the adapter must not
     * be used again.
     */
    public void destroy() {
        this.productCatMonthlyStmtDtos.clear();
        this.productCatMonthlyStmtDtos = null;
    }

    /**
     * Returns null for any index outside the list instead of throwing.
     */
    public BillingTransProductCatMonthlyStmtDto getItemByPosition(int position) {
        return position >= 0 && position < productCatMonthlyStmtDtos.size() ? productCatMonthlyStmtDtos.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return productCatMonthlyStmtDtos.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_category_statement_item_cell, parent, false);
        return new ViewHolder(v);
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    /**
     * The entries are copied into the adapter's own list, so later changes to the argument are not
     * seen.
     */
    public void setItems(List<BillingTransProductCatMonthlyStmtDto> productCatMonthlyStmtDtos) {
        this.productCatMonthlyStmtDtos.clear();
        this.productCatMonthlyStmtDtos.addAll(productCatMonthlyStmtDtos);

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BillingTransProductCatMonthlyStmtDto productCatMonthlyStmtDto = productCatMonthlyStmtDtos.get(position);

        View itemView = holder.itemView;


        // Views are looked up on every bind because ViewHolder keeps no references to them.
        TextView name = itemView.findViewById(R.id.product_category_statement_item_cell_name);
        TextView amount = itemView.findViewById(R.id.product_category_statement_item_cell_amount);
        TextView debit = itemView.findViewById(R.id.product_category_statement_item_cell_debit);

        BillingProductCategoryType productCategoryType = productCatMonthlyStmtDto.getBillingProductCategoryType();

        // The enum's string form completes the resource name: a type X looks up
        // billing_product_category_type_X. getIdentifier returns 0 when there is no such string,
        // and getString(0) throws, so every category needs a matching string. A null type shows an
        // empty name.
        String productCategoryTypeKey = productCategoryType != null ? itemView.getContext().getString(itemView.getContext().getResources()
                .getIdentifier(String.format("billing_product_category_type_%s", productCategoryType),
                        "string", itemView.getContext().getPackageName())) : "";

        name.setText(productCategoryTypeKey);
        amount.setText(CurrencyUtils.formatPrice(itemView.getContext(), productCatMonthlyStmtDto.getAmount(), currency, false));
        debit.setText(CurrencyUtils.formatPrice(itemView.getContext(), productCatMonthlyStmtDto.getAmountDebit(), currency, false));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View v) {
            super(v);
        }
    }
}

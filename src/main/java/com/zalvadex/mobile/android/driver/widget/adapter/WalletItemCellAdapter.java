/*
 * Lists wallets with each holder's name and phone, and optionally a monthly credit limit formatted
 * in the adapter's currency. setItems replaces the list from any collection and notifies the view.
 * add appends an absent item without notifying. currency and hideMonthlyUsage are read on each
 * bind, so changing them affects only rows bound afterwards. After destroy the list is null, and
 * any method then throws NullPointerException.
 */
package com.zalvadex.mobile.android.driver.widget.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvadex.mobile.android.core.utils.CurrencyUtils;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.model.api.enums.Currency;
import com.zalvadex.mobile.core.model.api.user.WalletDto;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import compose.util.ComposeHelpers;

public class WalletItemCellAdapter extends RecyclerView.Adapter<WalletItemCellAdapter.ViewHolder> {
    /**
     * Null until setCurrency is called; passed unchanged to CurrencyUtils.formatPrice when a limit
     * is shown.
     */
    private Currency currency;
    private List<WalletDto> walletDtos = new ArrayList<>();

    /**
     * True by default, so the limit view stays hidden until setHideMonthlyUsage(false) is called.
     */
    private boolean hideMonthlyUsage = true;

    public boolean add(WalletDto item) {
        // A wallet equal to one already held returns false and is not added.
        return !walletDtos.contains(item) && walletDtos.add(item);
    }

    public void destroy() {
        walletDtos.clear();
        walletDtos = null;
    }

    public WalletDto getItemByPosition(int position) {
        return position >= 0 && position < walletDtos.size() ? walletDtos.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return walletDtos.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = ComposeHelpers.inflateLayout(parent, R.layout.wallet_item_cell, parent, false);
        return new WalletItemCellAdapter.ViewHolder(v);
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public void setHideMonthlyUsage(boolean hideMonthlyUsage) {
        this.hideMonthlyUsage = hideMonthlyUsage;
    }

    public void setItems(Collection<WalletDto> walletDtos) {
        this.walletDtos.clear();
        this.walletDtos.addAll(walletDtos);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WalletDto walletDto = walletDtos.get(position);

        View itemView = holder.itemView;
        TextView assignedToTextView = (TextView) itemView.findViewById(R.id.wallet_item_cell_assigned_to);
        TextView phoneTextView = (TextView) itemView.findViewById(R.id.wallet_item_cell_phone);
        TextView monthlyUsageLimitTextView = (TextView) itemView.findViewById(R.id.wallet_item_cell_monthly_usage_limit);

        // The last name comes first, as in "Lastname, Firstname"; String.format prints a null part
        // as the text null.
        assignedToTextView.setText(String.format(
                "%s, %s",
                walletDto.getCustomerDetailLastName(),
                walletDto.getCustomerDetailFirstName())
        );

        String phone = walletDto.getCustomerDetailMobilePhone();
        // A null phone and an empty phone both show the common_na text.
        if(phone == null || phone.isEmpty()) {
            phoneTextView.setText(R.string.common_na);
        } else {
            phoneTextView.setText(phone);
        }

        if(this.hideMonthlyUsage) {
            // GONE removes the view from the layout, and the other branch sets VISIBLE again
            // because a recycled row may have been hidden.
            monthlyUsageLimitTextView.setVisibility(View.GONE);
        } else {
            monthlyUsageLimitTextView.setVisibility(View.VISIBLE);

            BigDecimal monthlyCreditLimit = walletDto.getMonthlyCreditLimit();
            // The check uses floatValue, so 0, 0.00 and any amount that rounds to float zero all
            // show as no limit, whereas BigDecimal.equals would treat 0 and 0.00 as different.
            if(monthlyCreditLimit == null || monthlyCreditLimit.floatValue() == 0.0f) {
                monthlyUsageLimitTextView.setText(R.string.adapter_wallet_item_no_limit);
            } else {
                String formattedPrice = CurrencyUtils.formatPrice(
                        itemView.getContext(),
                        monthlyCreditLimit,
                        currency,
                        false
                );
                monthlyUsageLimitTextView.setText(formattedPrice);
            }
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View v) {
            super(v);
        }
    }
}

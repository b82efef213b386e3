/*
 * Shows monthly billing statements, each as one text line built from its month, year and localized
 * statement type. setItems replaces the list and notifies the view. add appends a statement not
 * yet present without notifying. getItemByPosition returns null outside the list's range. After
 * destroy the list is null, so the adapter cannot be used again.
 */
package com.zalvadex.mobile.android.driver.widget.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvadex.mobile.android.core.utils.EnumUtil;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.model.api.billing.BillingMonthlyStatementListDto;

import java.util.ArrayList;
import java.util.List;

import compose.util.ComposeHelpers;

public class StatementItemCellAdapter extends RecyclerView.Adapter<StatementItemCellAdapter.ViewHolder> {

    private List<BillingMonthlyStatementListDto> statementListDtos = new ArrayList<>();

    public boolean add(BillingMonthlyStatementListDto item) {
        // equals decides duplicates; a duplicate returns false and is not added.
        return !this.statementListDtos.contains(item) && this.statementListDtos.add(item);
    }

    public void destroy() {
        this.statementListDtos.clear();
        this.statementListDtos = null;
    }

    public BillingMonthlyStatementListDto getItemByPosition(int position) {
        return position >= 0 && position < this.statementListDtos.size() ? this.statementListDtos.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return this.statementListDtos.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = ComposeHelpers.inflateLayout(parent, R.layout.statement_item_cell, parent, false);
        StatementItemCellAdapter.ViewHolder vh = new StatementItemCellAdapter.ViewHolder(v);
        return vh;
    }

    public void setItems(List<BillingMonthlyStatementListDto> statementDtos) {
        this.statementListDtos.clear();
        this.statementListDtos.addAll(statementDtos);
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BillingMonthlyStatementListDto statementListDto = this.statementListDtos.get(position);

        Context context = holder.itemView.getContext();
        Resources resources = holder.itemView.getResources();

        // formatted monthly statement item as "August, 2016 - Monthly"
        TextView textView = (TextView) holder.itemView.findViewById(R.id.statement_item_cell_text);

        // A statement that lacks either a month or a year is shown with the current_month text
        // instead of a formatted title.
        if (statementListDto.getMonth() == null || statementListDto.getYear() == null) {
            textView.setText(R.string.current_month);
        } else {
            String[] monthNames = resources.getStringArray(R.array.month_names);
            // Months are 1-based here: month 8 reads monthNames[7], and a month of 0 or one past
            // the array length throws ArrayIndexOutOfBoundsException.
            String monthName = monthNames[statementListDto.getMonth() - 1];
            // The year is inserted through %s from its boxed value. The last part is EnumUtil's
            // localized name of the statement type for this row's context.
            String statementTitle = String.format(
                    "%s, %s - %s",
                    monthName,
                    statementListDto.getYear(),
                    EnumUtil.getLocalizedName(context, statementListDto.getBillingStatementType())
            );
            textView.setText(statementTitle);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View v) {
            super(v);
        }
    }
}

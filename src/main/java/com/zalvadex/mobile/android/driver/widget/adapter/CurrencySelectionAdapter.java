/*
 * Lists billing currencies as radio buttons and tracks at most one selected position. A click
 * travels from the holder's button listener to handleCurrencySelected, which stores the clicked
 * item's index, redraws all rows so that only that row stays checked, and then tells the outside
 * listener. setSelectedCurrency stores a position without redrawing, so it must run before the
 * rows are bound or be followed by a refresh.
 */
package com.zalvadex.mobile.android.driver.widget.adapter;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.model.api.user.BillingSpCurrencyDto;

import compose.util.ComposeHelpers;

import java.util.List;

public class CurrencySelectionAdapter extends RecyclerView.Adapter<CurrencySelectionAdapter.ViewHolder> {

    List<BillingSpCurrencyDto> data;
    /**
     * -1 means nothing is selected; otherwise it is an index into data found by equals through
     * indexOf.
     */
    int selectedPosition = -1;
    OnCurrencySelectedListener externalListener;

    public CurrencySelectionAdapter(List<BillingSpCurrencyDto> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     *
     * @return  null if no selection has been made
     */
    public BillingSpCurrencyDto getSelectedCurrency() {
        if (selectedPosition == -1) {
            return null;
        }
        // The stored position is not checked against the list again, so data must not shrink after
        // a selection is made.
        return data.get(selectedPosition);
    }

    public void setOnCurrencySelectedListener(OnCurrencySelectedListener listener) {
        this.externalListener = listener;
    }

    /**
     *
     * @return true if set was successful
     */
    public boolean setSelectedCurrency(BillingSpCurrencyDto dto) {
        if (dto == null) {
            return false;
        }
        // A currency not in the list sets the position to -1 and returns false, which also clears
        // any earlier choice.
        selectedPosition = data.indexOf(dto);
        return selectedPosition != -1;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(data.get(position));
        // Every bind sets the checked state from selectedPosition, so a recycled button never
        // keeps another row's check.
        holder.setSelected(position == selectedPosition);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder vh = new ViewHolder(ComposeHelpers.inflateLayout(
                parent,
                R.layout.item_register_currency,
                parent,
                false
        ));
        // Each holder is wired once, when it is created; on a click it reports whatever currency
        // it was last bound to, so the click matches the row as currently shown.
        vh.setOnCurrencySelectedListener(this::handleCurrencySelected);
        return vh;
    }

    private void handleCurrencySelected(BillingSpCurrencyDto dto) {
        selectedPosition = data.indexOf(dto);
        // The previously selected position is not kept anywhere else, so a full redraw is how its
        // row gets unchecked.
        notifyDataSetChanged();

        // The outside listener is optional and runs after the position is stored, so
        // getSelectedCurrency already returns the new choice inside it.
        if (externalListener != null) {
            externalListener.onCurrencySelected(dto);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        AppCompatRadioButton currencyText;
        BillingSpCurrencyDto dto;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            currencyText = itemView.findViewById(R.id.item_register_currency_button);
        }

        public void bind(BillingSpCurrencyDto dto) {
            // Stored so that a click reports the currency this holder currently shows.
            this.dto = dto;

            // The currency HTML is rendered before formatting. For example, code "DE" with
            // "&euro;" shows "DE (€)".
            currencyText.setText(
                    String.format(
                            "%s (%s)",
                            dto.getDisplayCountryCode(),
                            Html.fromHtml(dto.getCurrency().getCurrencyAsHtml())
                    )
            );
        }

        public void setOnCurrencySelectedListener(OnCurrencySelectedListener listener) {
            currencyText.setOnClickListener(view -> notifyListener(listener, view));
        }

        public void setSelected(boolean selected) {
            currencyText.setChecked(selected);
        }

        void notifyListener(OnCurrencySelectedListener listener, View view) {
            listener.onCurrencySelected(dto);
        }
    }

    public interface OnCurrencySelectedListener {
        void onCurrencySelected(BillingSpCurrencyDto selectedCurrencyDto);
    }

}

/*
 * Feeds a RecyclerView with billing card rows kept in one list. The list is filled in bulk by
 * setItems, which redraws every row, or one card at a time by add, which skips cards already
 * present by equals and sends no change notification. Each bind looks up the row's child views by
 * id and fills them from the card: a type image, the number, an optional name and expiry, and the
 * expired and default labels. Adapter positions index straight into the list, so getItemByPosition
 * and onBindViewHolder see the same order.
 */
package com.zalvadex.mobile.android.driver.widget.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvadex.mobile.android.driver.factory.AndroidDriverImageFactory;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.model.api.billing.card.BillingCardDto;
import com.zalvadex.mobile.core.model.api.enums.BillingCardType;

import compose.util.ComposeHelpers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BillingCardItemCellAdapter extends RecyclerView.Adapter<BillingCardItemCellAdapter.ViewHolder> {

    /**
     * Backing list for every position lookup; destroy clears it and sets it to null, so destroy
     * has to be the last call made on the adapter.
     */
    private List<BillingCardDto> billingCardDtos = new ArrayList<>();

    public BillingCardItemCellAdapter() {
    }

    /**
     * Returns false without adding when an equal card is already held, otherwise the result of
     * List.add; the view is not notified, so the caller must refresh it.
     */
    public boolean add(BillingCardDto v) {
        if (billingCardDtos.contains(v)) {
            return false;
        }
        return billingCardDtos.add(v);
    }

    public void destroy() {
        billingCardDtos.clear();
        billingCardDtos = null;
    }

    /**
     * @param expiryMonth Integer
     * @param expiryYear Integer
     * @return String
     */
    public String formatExpiredDate(Integer expiryMonth, Integer expiryYear) {
        // Each missing part becomes "XX" on its own, and the month is not zero-padded: month 3
        // with year null gives "3/XX", month 3 with year 2027 gives "3/2027".
        return (expiryMonth != null ? expiryMonth.toString() : "XX")
                + "/" +
                (expiryYear != null ? expiryYear.toString() : "XX");
    }

    /**
     * Negative positions, or positions at or past the size, give null instead of throwing.
     */
    public BillingCardDto getItemByPosition(int i) {
        if (i < 0 || i >= billingCardDtos.size()) {
            return null;
        }
        return billingCardDtos.get(i);
    }

    @Override
    public int getItemCount() {
        return billingCardDtos.size();
    }

    @Override
    public BillingCardItemCellAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A fresh row view for each holder; the holder keeps no child references, so binding finds
        // the children again each time.
        View view = ComposeHelpers.inflateLayout(parent, R.layout.billing_card_item_cell, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    /**
     * Replaces the contents but keeps the adapter's own list, so later changes to the passed
     * collection are not seen; duplicates in the collection are kept, unlike with add.
     */
    public void setItems(Collection<BillingCardDto> collection) {
        billingCardDtos.clear();
        billingCardDtos.addAll(collection);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BillingCardItemCellAdapter.ViewHolder holder, int position) {
        BillingCardDto billingCardDto = billingCardDtos.get(position);
        View v = holder.itemView;

        // Looked up on every bind because ViewHolder caches none of these views.
        ImageView imageViewCardType = (ImageView) v.findViewById(R.id.billing_card_item_type);
        TextView textViewExpiredText = (TextView) v.findViewById(R.id.billing_card_item_expired_text);
        TextView textViewDefaultText = (TextView) v.findViewById(R.id.billing_card_item_default_text);
        TextView textViewNumber = (TextView) v.findViewById(R.id.billing_card_item_number);
        TextView nameOnCard = (TextView) v.findViewById(R.id.billing_card_item_name);
        TextView expiration = (TextView) v.findViewById(R.id.billing_card_item_expiration);

        if (billingCardDto.getCardType() == null) {
            BillingCardType.Companion companion = BillingCardType.Companion;
        }
        // The type is handed to the image factory as it is, null included.
        BillingCardType billingCardType = billingCardDto.getCardType();

        imageViewCardType.setImageResource(AndroidDriverImageFactory.getBillingCardImage(billingCardType));

        textViewNumber.setText(billingCardDto.getCardNumber());

        // Both branches set visibility because a recycled row keeps whatever state the previous
        // card left; GONE also frees the space of the missing name.
        if (billingCardDto.getNameOnCard() == null) {
            nameOnCard.setVisibility(View.GONE);
        } else {
            nameOnCard.setVisibility(View.VISIBLE);
            nameOnCard.setText(billingCardDto.getNameOnCard());
        }

        Integer expiryMonth = billingCardDto.getExpiryMonth();
        Integer expiryYear = billingCardDto.getExpiryYear();

        // Expiry shows only when both month and year exist, so the "XX" placeholders of
        // formatExpiredDate never appear in a row.
        if ((expiryMonth != null) && (expiryYear != null)) {
            expiration.setText(formatExpiredDate(expiryMonth, expiryYear));
            expiration.setVisibility(View.VISIBLE);
        } else {
            expiration.setVisibility(View.GONE);
        }

        // The flag is a Boolean, so it is checked for null before unboxing; null counts as false,
        // the same as for the default flag below.
        if ((billingCardDto.isExpired() != null) && (billingCardDto.isExpired())) {
            textViewExpiredText.setVisibility(View.VISIBLE);
        } else {
            textViewExpiredText.setVisibility(View.GONE);
        }

        if ((billingCardDto.isDefault() != null) && (billingCardDto.isDefault())) {
            textViewDefaultText.setVisibility(View.VISIBLE);
        } else {
            textViewDefaultText.setVisibility(View.GONE);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View v) {
            super(v);
        }
    }
}

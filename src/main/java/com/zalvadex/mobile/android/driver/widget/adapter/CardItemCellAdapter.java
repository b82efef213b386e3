/*
 * Shows card rows in a RecyclerView from one list, filled in bulk by setItems or one card at a
 * time by add, which skips equal entries. Binding turns the card status into a localized label and
 * an icon tint, picks the car or credit-card drawable by card type, and hides the visible number
 * for ordered or sent cards. Adapter positions index straight into the list, so getItemByPosition
 * matches what each row shows.
 */
package com.zalvadex.mobile.android.driver.widget.adapter;

import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvadex.mobile.android.core.utils.EnumUtil;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.model.api.enums.CardStatus;
import com.zalvadex.mobile.core.model.api.enums.CardType;
import com.zalvadex.mobile.core.model.api.user.CardDto;

import compose.util.ComposeHelpers;

import java.util.ArrayList;
import java.util.List;

public class CardItemCellAdapter extends RecyclerView.Adapter<CardItemCellAdapter.ViewHolder> {

    /**
     * destroy clears this list and sets it to null, so no member that reads it can run after
     * destroy.
     */
    private List<CardDto> cardDtos = new ArrayList<>();

    public CardItemCellAdapter() {
    }

    /**
     * Returns false without adding when an equal card is present; no change notification is sent,
     * so the caller must refresh the view.
     */
    public boolean add(CardDto v) {
        if (cardDtos.contains(v)) {
            return false;
        }
        return cardDtos.add(v);
    }

    public void destroy() {
        cardDtos.clear();
        cardDtos = null;
    }

    /**
     * Gives null for negative positions and for positions at or past the size.
     */
    public CardDto getItemByPosition(int i) {
        if (i < 0 || i >= cardDtos.size()) {
            return null;
        }
        return cardDtos.get(i);
    }

    @Override
    public int getItemCount() {
        return cardDtos.size();
    }

    @Override
    public CardItemCellAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ComposeHelpers.inflateLayout(parent, R.layout.card_item_cell, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    /**
     * Copies the elements into the adapter's own list, keeping duplicates, then redraws every row.
     */
    public void setItems(List<CardDto> list) {
        cardDtos.clear();
        cardDtos.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(CardItemCellAdapter.ViewHolder holder, int position) {
        CardDto cardDto = cardDtos.get(position);
        View v = holder.itemView;
        Resources r = v.getResources();

        CardStatus cardStatus = cardDto.getCardStatus();

        // The label comes from EnumUtil using the row's context; a null status is passed on
        // unchanged.
        String cardStatusValue = EnumUtil.getLocalizedName(v.getContext(), cardStatus);

        ImageView imageViewCard = v.findViewById(R.id.card_item_cell_icon);
        TextView textViewVisibleNumber = v.findViewById(R.id.card_item_cell_visible_number);
        TextView textViewStatus = v.findViewById(R.id.card_item_cell_status);

        textViewStatus.setText(cardStatusValue);
        textViewVisibleNumber.setText(cardDto.getVisibleNumber());

        // Only VEHICLE_ID gets the car drawable; every other type, and null, falls back to the
        // credit-card drawable.
        if (cardDto.getCardType() == CardType.VEHICLE_ID) {
            imageViewCard.setImageResource(R.drawable.ic_car_black_48dp);
        } else {
            imageViewCard.setImageResource(R.drawable.ic_credit_card_black_48dp);
        }

        // Statuses map to four tint groups: ordered/pending/sent, active, the suspended-to-stolen
        // group, and NOT_IN_USE_IN_DEFAULT. A status not listed here, or null, clears the filter.
        if (cardStatus == CardStatus.ORDERED || cardStatus == CardStatus.PENDING || cardStatus == CardStatus.SENT) {
            imageViewCard.setColorFilter(Color.parseColor("#E77C0F"));
        } else if (cardStatus == CardStatus.ACTIVE) {
            imageViewCard.setColorFilter(Color.parseColor("#9FB32B"));
        } else if (cardStatus == CardStatus.SUSPENDED
                || cardStatus == CardStatus.CANCELLED
                || cardStatus == CardStatus.BLOCKED
                || cardStatus == CardStatus.EXPIRED
                || cardStatus == CardStatus.DESTROYED
                || cardStatus == CardStatus.INACTIVE
                || cardStatus == CardStatus.LOST
                || cardStatus == CardStatus.STOLEN) {
            imageViewCard.setColorFilter(Color.parseColor("#D40001"));
        } else if (cardStatus == CardStatus.NOT_IN_USE_IN_DEFAULT) {
            imageViewCard.setColorFilter(Color.parseColor("#4E4E4E"));
        } else {
            imageViewCard.clearColorFilter();
        }
        // Only ORDERED and SENT hide the number; PENDING shares their tint but still shows it.
        // Both branches set visibility because recycled rows keep their earlier state.
        if (cardStatus == CardStatus.ORDERED || cardStatus == CardStatus.SENT) {
            textViewVisibleNumber.setVisibility(View.GONE);
        } else {
            textViewVisibleNumber.setVisibility(View.VISIBLE);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View v) {
            super(v);
        }
    }
}

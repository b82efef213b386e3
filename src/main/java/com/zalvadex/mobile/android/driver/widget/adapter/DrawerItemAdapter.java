/*
 * Drives a navigation drawer list that holds plain options, group headers and the sub-options of
 * each group, all in one flat list. Expanding a header splices its children into that list right
 * after it, and collapsing removes them; the selected option's index is shifted to match. Options
 * and sub-options each have their own highlight index. A click on an option or sub-option reaches
 * the OnItemClickListener with the item read back from the view's tag, while a click on a header
 * toggles the group. View types are enum ordinals, and onCreateViewHolder maps them back to the
 * enum.
 */
package com.zalvadex.mobile.android.driver.widget.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvadex.mobile.android.core.model.DrawerItem;
import com.zalvadex.mobile.android.core.model.DrawerOption;
import com.zalvadex.mobile.android.core.model.MenuGroup;
import com.zalvadex.mobile.android.esb.driver.R;

import java.util.ArrayList;
import java.util.List;

public class DrawerItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Index into drawerItems of the highlighted sub-option, or -1 for none; it is only compared
     * against the bound position.
     */
    private int subGroupSelectedPosition = -1;
    /**
     * Index into drawerItems of the highlighted option, or -1 for none; toggleGroupItems keeps it
     * pointing at the same row.
     */
    private int selectedPosition = -1;
    /**
     * Stored as passed to setDrawerItems, so expanding and collapsing also change the caller's
     * list; it must be set before the RecyclerView asks for a count.
     */
    private List<DrawerItem> drawerItems;
    /**
     * When null, clicks on options and sub-options are ignored.
     */
    private OnItemClickListener listener;

    /**
     * Reads the item from the tag that onBindViewHolder sets on every row, so the listener gets
     * the item the view shows now.
     */
    private void notifyClickListener(View view) {
        if (listener != null) listener.onClick((DrawerItem) view.getTag());
    }

    void toggleGroupItems(MenuGroup group, View view) {
        group.expanded = !group.expanded;
        // indexOf uses equals and returns the first match; this is the header's index both before
        // and after the change, because only later rows move.
        int clickIndex = this.drawerItems.indexOf(group);
        int sizeBefore = this.drawerItems.size();

        if (group.expanded) {
            // Children go directly after the header, so they fill positions clickIndex+1 to
            // clickIndex+children.size().
            this.drawerItems.addAll(clickIndex + 1, group.children);
        } else {
            // removeAll drops every element equal to any child, wherever it sits in the list.
            this.drawerItems.removeAll(group.children);
        }

        // Positive after expanding and negative after collapsing: for a group with 3 children,
        // delta is +3 or -3.
        int delta = this.drawerItems.size() - sizeBefore;
        selectedPosition = shiftPosition(selectedPosition, clickIndex, delta);

        // A full refresh also rebinds the header, whose icon and background depend on expanded.
        notifyDataSetChanged();
    }

    /**
     * Rows at or above the header keep their index. Example with clickIndex 2 and delta +3:
     * position 5 becomes 8. With delta -3, positions 3 to 5 were the removed children, so a
     * selection there becomes -1, and position 7 becomes 4.
     */
    private int shiftPosition(int position, int clickIndex, int delta) {
        if (position <= clickIndex) return position;
        if (delta < 0 && position <= clickIndex - delta) return -1;
        return position + delta;
    }

    /**
     * Rebuilds the children of groups already marked expanded. Calling it on a list that already
     * contains them inserts them a second time.
     */
    public void addGroupItemsIfOpen() {
        ArrayList<MenuGroup> groups = new ArrayList<>();

        // Headers are gathered first because adding to drawerItems while iterating over it would
        // break the iteration.
        for (DrawerItem drawerItem : drawerItems)
            if (drawerItem instanceof MenuGroup) groups.add((MenuGroup) drawerItem);

        // indexOf is looked up again for each group because earlier insertions have moved the
        // later headers down.
        for (MenuGroup group : groups)
            if (group.expanded)
                this.drawerItems.addAll(this.drawerItems.indexOf(group) + 1, group.children);
    }

    @Override
    public int getItemCount() {
        return drawerItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The ordinal is turned back into the enum in onCreateViewHolder, so the two must use the
        // same DrawerItem.Type.
        return drawerItems.get(position).type.ordinal();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();


        DrawerOption drawerOption = null;

        DrawerItem drawerItem = drawerItems.get(position);

        // The tag carries the item to notifyClickListener; it is set on every bind because rows
        // are recycled.
        holder.itemView.setTag(drawerItem);

        // Set on every bind so that a recycled header view, which got the toggle listener, sends
        // clicks to the item listener again.
        holder.itemView.setOnClickListener(this::notifyClickListener);

        switch (drawerItem.type) {
            case OPTION:
                drawerOption = (DrawerOption) drawerItem;

                ((OptionViewHolder) holder).nameTextView.setText(
                        drawerOption.title != null ?
                                drawerOption.title :
                                context.getString(drawerOption.titleResId));

                // Both branches set the background, text color and icon, so a recycled row never
                // keeps the previous row's highlight.
                if (selectedPosition == position) {

                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.selected_background));
                    ((OptionViewHolder) holder).nameTextView.setTextColor(context.getResources().getColor(R.color.drawer_selected_text));
                    // The highlighted icon comes from the resource id in sortOrder, and the plain
                    // icon from badgeCount; mutate() keeps the tint off other drawables loaded
                    // from the same resource.
                    Drawable drawable = context.getResources().getDrawable(drawerOption.sortOrder);
                    drawable.mutate().setColorFilter(context.getResources().getColor(R.color.selected_icon), PorterDuff.Mode.SRC_IN);
                    ((OptionViewHolder) holder).iconImageView.setImageDrawable(drawable);
                } else {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.unselected_background));
                    ((OptionViewHolder) holder).nameTextView.setTextColor(context.getResources().getColor(R.color.primary_text));
                    ((OptionViewHolder) holder).iconImageView.setImageResource(drawerOption.badgeCount);
                }
                break;

            case SUB_OPTIONS_TITLE:
                drawerOption = (DrawerOption) drawerItem;
                // Items of this type must be MenuGroup instances, or the cast throws.
                final MenuGroup menuGroup = (MenuGroup) drawerOption;

                // The closed state shows the badgeCount image and the open state shows the
                // sortOrder image.
                int imageResourceId = drawerOption.badgeCount;
                int colorId;
                if (menuGroup.expanded) {
                    imageResourceId = drawerOption.sortOrder;
                    colorId = R.color.left_menu_group_open;
                } else {
                    colorId = R.color.left_menu_group_closed;
                }

                holder.itemView.setBackgroundColor(holder.itemView.getResources().getColor(colorId));
                ((OptionViewHolder) holder).iconImageView.setImageResource(imageResourceId);

                ((OptionViewHolder) holder).nameTextView.setText(
                        drawerOption.title != null ?
                                drawerOption.title :
                                context.getString(drawerOption.titleResId));

                // The value -1 becomes 0, which leaves the end image empty.
                if (drawerOption.getPosition() != -1)
                    ((OptionViewHolder) holder).setEndDrawable(
                            drawerOption.getPosition());
                else
                    ((OptionViewHolder) holder).setEndDrawable(0);

                ((OptionViewHolder) holder).itemView.setOnClickListener(view -> toggleGroupItems(menuGroup, view));
                break;
            case SUB_OPTION:
                drawerOption = (DrawerOption) drawerItem;

                ((OptionViewHolder) holder).nameTextView.setText(
                        drawerOption.title != null ?
                                drawerOption.title :
                                context.getString(drawerOption.titleResId));

                // Compared with subGroupSelectedPosition, which callers set themselves; toggling a
                // group does not update it.
                if (subGroupSelectedPosition == position) {

                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.selected_background));
                    ((OptionViewHolder) holder).nameTextView.setTextColor(context.getResources().getColor(R.color.drawer_selected_text));
                    Drawable drawable = context.getResources().getDrawable(drawerOption.sortOrder);
                    drawable.mutate().setColorFilter(context.getResources().getColor(R.color.selected_icon), PorterDuff.Mode.SRC_IN);
                    ((OptionViewHolder) holder).iconImageView.setImageDrawable(drawable);
                } else {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.unselected_background));
                    ((OptionViewHolder) holder).nameTextView.setTextColor(context.getResources().getColor(R.color.primary_text));
                    ((OptionViewHolder) holder).iconImageView.setImageResource(drawerOption.badgeCount);
                }
                break;
        }

        // The view id is set only for the three handled types; for any other type drawerOption
        // stays null.
        if (drawerOption != null) {
            holder.itemView.setId(drawerOption.iconResId);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than these three returns null.
        switch (DrawerItem.Type.values()[viewType]) {
            case OPTION:
                return new OptionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.drawer_option, parent, false));
            case SUB_OPTIONS_TITLE:
                return new OptionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.drawer_sub_option_title, parent, false));
            case SUB_OPTION:
                return new OptionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.drawer_sub_option, parent, false));
        }

        return null;
    }

    /**
     * Expanded groups get their children reinserted before the refresh, so the list holds them
     * before the first layout.
     */
    public void setDrawerItems(List<DrawerItem> drawerItems) {
        this.drawerItems = drawerItems;
        this.addGroupItemsIfOpen();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The caller gives an index into the current flat list, including any expanded children.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setSubGroupSelectedPosition(int selectedPosition) {
        this.subGroupSelectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onClick(DrawerItem drawerItem);
    }

    /**
     * Shared by all three row layouts; each must contain R.id.icon and R.id.name.
     */
    public static class OptionViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconImageView;
        private TextView nameTextView;


        public OptionViewHolder(View itemView) {
            super(itemView);
            iconImageView = itemView.findViewById(R.id.icon);
            nameTextView = itemView.findViewById(R.id.name);
        }

        /**
         * Only some layouts contain R.id.icon_end, which is why a missing view is skipped.
         */
        public void setEndDrawable(int resourceImage) {
            ImageView imageView = itemView.findViewById(R.id.icon_end);
            if (imageView != null) imageView.setImageResource(resourceImage);
        }
    }
}

/*
 * Base for RecyclerView adapters that hold items of one element type, with a shared click listener
 * and abstract list operations. The element class is found once, in the constructor, from the
 * subclass's generic declaration.
 */
package com.zalvadex.mobile.android.driver.widget.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.ParameterizedType;
import java.util.List;

public abstract class ItemCellAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final Class<T> type;
    private View.OnClickListener clickListener;

    /**
     * getClass() is the runtime class, so the subclass must extend ItemCellAdapter directly with a
     * concrete first type argument. A raw or type-variable argument makes one of the casts throw
     * ClassCastException.
     */
    public ItemCellAdapter() {
        this.type = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
    }

    public View.OnClickListener getOnClickListener() {
        return clickListener;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public Class<T> getType() {
        return type;
    }

    public abstract boolean add(T item);

    public abstract boolean addAll(final List<T> item);

    public abstract T getItemByPosition(int position);

    public abstract void refresh(List<T> items);

    public abstract void clear();

    public abstract void setItems(List<T> items);

    public abstract void destroy();
}

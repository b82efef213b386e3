/*
 * Routes a view click to one of two adapters chosen by selector: 0 treats owner as a
 * CurrencySelectionAdapter.ViewHolder and data as its selection listener, and any other value
 * treats owner as a DrawerItemAdapter and data as the MenuGroup to toggle.
 */
package com.zalvadex.mobile.android.driver.widget.adapter;

import android.view.View;

import com.zalvadex.mobile.android.core.model.MenuGroup;

public final class SwitchingClickListener implements View.OnClickListener {
    public final int selector;
    public final Object owner;
    public final Object data;

    public SwitchingClickListener(int selector, Object owner, Object data) {
        this.selector = selector;
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final void onClick(View v) {
        switch (selector) {
            // owner and data must match the types this selector expects, or the casts throw
            // ClassCastException on click.
            case 0:
                ((CurrencySelectionAdapter.ViewHolder) owner).notifyListener(
                        (CurrencySelectionAdapter.OnCurrencySelectedListener) data, v);
                return;
            default:
                ((DrawerItemAdapter) owner).toggleGroupItems((MenuGroup) data, v);
        }
    }
}

/*
 * A legend row made of an icon and a text, inflated from view_legend_item and bound with
 * ButterKnife in init, which every constructor calls. With layout attributes, init takes the icon
 * from a drawable attribute or, if there is none, builds a pin bitmap from a status and flags, and
 * then sets the text. Without attributes both stay empty until a setter is called, as the adapter
 * does on bind.
 */
package com.zalvadex.mobile.android.driver.view.map;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.model.api.enums.StationStatus;

public class LegendItem extends LinearLayout {
    @BindView(R.id.li_icon)
    ImageView iconView;
    @BindView(R.id.li_text)
    TextView text;

    public LegendItem(Context context) {
        super(context);
        init(null);
    }

    public void init(AttributeSet attrs) {
        View.inflate(getContext(), R.layout.view_legend_item, this);
        // Binding has to follow the inflate, because the bound ids live in the inflated layout.
        ButterKnife.bind(this, (View) this);
        if (attrs != null) {
            TypedArray arr = getContext().getTheme().obtainStyledAttributes(attrs,
                    com.zalvadex.mobile.android.driver.R.styleable.attrsOctet, 0, 0);
            Drawable drawable = arr.getDrawable(0);
            if (drawable != null) {
                this.iconView.setImageDrawable(drawable);
            } else {
                // Attribute indices are passed in the same order as setIconView's parameters: 6
                // status (default 0), 2 L2 (false), 3 managed (true), 1 in maintenance (false), 4
                // replacement (false); taxi-only is always false here.
                this.iconView.setImageBitmap(MapPinProvider.get().getLegendPin(StationStatus.valueOf(Integer.valueOf(arr.getInt(6, 0))), arr.getBoolean(2, false), arr.getBoolean(3, true), arr.getBoolean(1, false), arr.getBoolean(4, false), false));
            }
            // Index 7 is the label, and arr is recycled only after every read is done.
            this.text.setText(arr.getText(7));
            arr.recycle();
        }
    }

    public void setIconView(int resId) {
        this.iconView.setImageDrawable(ContextCompat.getDrawable(getContext(), resId));
    }

    public void setText(int resId) {
        this.text.setText(resId);
    }

    public void setIconView(StationStatus stationStatus, boolean isL2Station, boolean isManagedStation, boolean isInMaintenance, boolean isReplacement, boolean isTaxiOnly) {
        this.iconView.setImageBitmap(MapPinProvider.get().getLegendPin(stationStatus, isL2Station, isManagedStation, isInMaintenance, isReplacement, isTaxiOnly));
    }

    public LegendItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public LegendItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }
}

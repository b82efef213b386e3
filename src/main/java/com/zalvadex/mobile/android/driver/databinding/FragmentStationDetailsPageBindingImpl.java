/*
 * Binds the station details layout, which has no data expressions, to typed view fields. The
 * constructor maps the inflated tree into fourteen slots and passes thirteen of them to the
 * abstract binding in that constructor's order. It then clears the root's tag, records this
 * binding on the root and requests a first pass. executeBindings only clears the dirty flag.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.zalvadex.mobile.android.driver.widget.CircularViewPager;
import com.zalvadex.mobile.android.driver.widget.InfoTextView;
import com.zalvadex.mobile.android.esb.driver.R;
import com.rd.PageIndicatorView;

public class FragmentStationDetailsPageBindingImpl extends FragmentStationDetailsPageBinding  {

    /**
     * Each of the thirteen ids gets its own slot from 1 to 13 and slot 0 is the root, so the array
     * size passed to mapBindings is 14.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_placeholder, 1);
        sViewsWithIds.put(R.id.image_slider_circular, 2);
        sViewsWithIds.put(R.id.details_image_slider, 3);
        sViewsWithIds.put(R.id.pager_indicator, 4);
        sViewsWithIds.put(R.id.charging_speed_itv, 5);
        sViewsWithIds.put(R.id.address_container, 6);
        sViewsWithIds.put(R.id.addres_tv, 7);
        sViewsWithIds.put(R.id.access_itv, 8);
        sViewsWithIds.put(R.id.opening_hours_tv, 9);
        sViewsWithIds.put(R.id.station_status_itv, 10);
        sViewsWithIds.put(R.id.model_name_itv, 11);
        sViewsWithIds.put(R.id.description_container, 12);
        sViewsWithIds.put(R.id.description_tv, 13);
    }

    public FragmentStationDetailsPageBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }
    private FragmentStationDetailsPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order: access info is slot 8,
        // address text slot 7 and the page indicator slot 4. Swapping two ids in the map would
        // hand views to the wrong fields or fail the casts.
        super(bindingComponent, root
            , (InfoTextView) bindings[8]
            , (TextView) bindings[7]
            , (LinearLayout) bindings[6]
            , (InfoTextView) bindings[5]
            , (LinearLayout) bindings[12]
            , (TextView) bindings[13]
            , (ViewPager) bindings[3]
            , (ImageView) bindings[1]
            , (CircularViewPager) bindings[2]
            , (InfoTextView) bindings[11]
            , (TextView) bindings[9]
            , (PageIndicatorView) bindings[4]
            , (InfoTextView) bindings[10]
            );
        ((ScrollView) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Sets bit 0 and schedules a pass, so hasPendingBindings is true until executeBindings
        // runs.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so a field change never requires a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}

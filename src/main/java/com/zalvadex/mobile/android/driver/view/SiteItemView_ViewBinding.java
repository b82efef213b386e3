/*
 * Binds twelve child views of a SiteItemView and clears them again on unbind: caption and address
 * texts, a socket list, a rating block and a distance block. The constructor finds each id under
 * the source view and checks its class before storing it. unbind nulls every field it set and
 * refuses to run twice, because it clears its own target reference first.
 */
package com.zalvadex.mobile.android.driver.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.esb.driver.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class SiteItemView_ViewBinding implements Unbinder {
    private SiteItemView target;

    public SiteItemView_ViewBinding(SiteItemView target) {
        // SiteItemView serves as its own source, so ids are looked up among its descendants.
        this(target, target);
    }

    public SiteItemView_ViewBinding(SiteItemView target, View source) {
        this.target = target;

        // Lookups run top to bottom. The first missing id or wrong class throws an exception
        // naming that field, leaving the fields above it already assigned on the target.
        target.siteCaption = Utils.castView(Utils.findRequiredView(source, R.id.site_item_station_caption, "field 'siteCaption'"), R.id.site_item_station_caption, "field 'siteCaption'", TextView.class);
        target.siteAddress = Utils.castView(Utils.findRequiredView(source, R.id.site_item_station_address, "field 'siteAddress'"), R.id.site_item_station_address, "field 'siteAddress'", TextView.class);
        target.socketsRecycler = Utils.castView(Utils.findRequiredView(source, R.id.site_item_station_socket_list, "field 'socketsRecycler'"), R.id.site_item_station_socket_list, "field 'socketsRecycler'", RecyclerView.class);
        // The rating container, average text, rating bar and safety vote count are four separate
        // fields. The bar's id, ratingBarCharger, does not follow the site_item_ prefix the others
        // use.
        target.ratingContainer = Utils.castView(Utils.findRequiredView(source, R.id.site_item_rating_container, "field 'ratingContainer'"), R.id.site_item_rating_container, "field 'ratingContainer'", ConstraintLayout.class);
        target.averageRating = Utils.castView(Utils.findRequiredView(source, R.id.site_item_average_rating, "field 'averageRating'"), R.id.site_item_average_rating, "field 'averageRating'", TextView.class);
        target.ratingBarCharger = Utils.castView(Utils.findRequiredView(source, R.id.ratingBarCharger, "field 'ratingBarCharger'"), R.id.ratingBarCharger, "field 'ratingBarCharger'", MaterialRatingBar.class);
        target.safetyVoteCount = Utils.castView(Utils.findRequiredView(source, R.id.site_item_safety_vote_count, "field 'safetyVoteCount'"), R.id.site_item_safety_vote_count, "field 'safetyVoteCount'", TextView.class);
        // The distance value, unit text and direction image are fields separate from their
        // container distanceContainer, and stationContainer is a distinct LinearLayout.
        target.distanceContainer = Utils.castView(Utils.findRequiredView(source, R.id.site_item_station_distance_container, "field 'distanceContainer'"), R.id.site_item_station_distance_container, "field 'distanceContainer'", LinearLayout.class);
        target.stationContainer = Utils.castView(Utils.findRequiredView(source, R.id.site_item_station_container, "field 'stationContainer'"), R.id.site_item_station_container, "field 'stationContainer'", LinearLayout.class);
        target.distanceTextView = Utils.castView(Utils.findRequiredView(source, R.id.site_item_station_distance, "field 'distanceTextView'"), R.id.site_item_station_distance, "field 'distanceTextView'", TextView.class);
        target.distanceUnitTextView = Utils.castView(Utils.findRequiredView(source, R.id.site_item_station_distance_unit, "field 'distanceUnitTextView'"), R.id.site_item_station_distance_unit, "field 'distanceUnitTextView'", TextView.class);
        target.distanceDirectionImageView = Utils.castView(Utils.findRequiredView(source, R.id.site_item_station_distance_direction, "field 'distanceDirectionImageView'"), R.id.site_item_station_distance_direction, "field 'distanceDirectionImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        SiteItemView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference before clearing makes a repeated unbind hit the exception above
        // instead of nulling the fields twice.
        this.target = null;

        target.siteCaption = null;
        target.siteAddress = null;
        target.socketsRecycler = null;
        target.ratingContainer = null;
        target.averageRating = null;
        target.ratingBarCharger = null;
        target.safetyVoteCount = null;
        target.distanceContainer = null;
        target.stationContainer = null;
        target.distanceTextView = null;
        target.distanceUnitTextView = null;
        target.distanceDirectionImageView = null;
    }
}

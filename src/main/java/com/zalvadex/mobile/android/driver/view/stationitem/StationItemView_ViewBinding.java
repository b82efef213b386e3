/*
 * Connects a StationItemView to the seventeen child views of its station-item layout by id, and
 * disconnects them on unbind. The constructor assigns the fields in a fixed order, each through a
 * required lookup that throws, naming the field, when the id is missing or the view has another
 * type; fields assigned before the failing one stay set. unbind nulls every field and the stored
 * target, and a second call throws, so a binding can be released only once.
 */
package com.zalvadex.mobile.android.driver.view.stationitem;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.driver.widget.ReservationRibbon;
import com.zalvadex.mobile.android.esb.driver.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class StationItemView_ViewBinding implements Unbinder {
  private StationItemView target;

  public StationItemView_ViewBinding(StationItemView target) {
    // The item view itself is the root searched for the ids.
    this(target, target);
  }

  public StationItemView_ViewBinding(StationItemView target, View source) {
    this.target = target;

    // The two caption lines are what the subclasses' renderName and onFinishInflate write to or
    // hide.
    target.captionTextView = Utils.castView(Utils.findRequiredView(source, R.id.station_item_station_caption, "field 'captionTextView'"), R.id.station_item_station_caption, "field 'captionTextView'", TextView.class);
    target.captionTextViewLine2 = Utils.castView(Utils.findRequiredView(source, R.id.station_item_station_caption_line_2, "field 'captionTextViewLine2'"), R.id.station_item_station_caption_line_2, "field 'captionTextViewLine2'", TextView.class);
    target.addressTextView = Utils.castView(Utils.findRequiredView(source, R.id.station_item_station_address, "field 'addressTextView'"), R.id.station_item_station_address, "field 'addressTextView'", TextView.class);
    // Rating block: container, average value, star bar and vote count; the star bar comes from a
    // separate rating-bar library, so the layout must use exactly that widget at this id.
    target.ratingContainer = Utils.castView(Utils.findRequiredView(source, R.id.station_item_rating_container, "field 'ratingContainer'"), R.id.station_item_rating_container, "field 'ratingContainer'", ConstraintLayout.class);
    target.averageRating = Utils.castView(Utils.findRequiredView(source, R.id.station_item_average_rating, "field 'averageRating'"), R.id.station_item_average_rating, "field 'averageRating'", TextView.class);
    target.ratingBarCharger = Utils.castView(Utils.findRequiredView(source, R.id.ratingBarCharger, "field 'ratingBarCharger'"), R.id.ratingBarCharger, "field 'ratingBarCharger'", MaterialRatingBar.class);
    target.chargerVoteCount = Utils.castView(Utils.findRequiredView(source, R.id.station_item_charger_vote_count, "field 'chargerVoteCount'"), R.id.station_item_charger_vote_count, "field 'chargerVoteCount'", TextView.class);
    // Distance block: outer containers, numeric value, unit label and direction image each get
    // their own field.
    target.leftContainer = Utils.castView(Utils.findRequiredView(source, R.id.station_item_station_left_container, "field 'leftContainer'"), R.id.station_item_station_left_container, "field 'leftContainer'", LinearLayout.class);
    target.distanceContainer = Utils.castView(Utils.findRequiredView(source, R.id.station_item_station_distance_container, "field 'distanceContainer'"), R.id.station_item_station_distance_container, "field 'distanceContainer'", LinearLayout.class);
    target.distanceTextView = Utils.castView(Utils.findRequiredView(source, R.id.station_item_station_distance, "field 'distanceTextView'"), R.id.station_item_station_distance, "field 'distanceTextView'", TextView.class);
    target.distanceUnitTextView = Utils.castView(Utils.findRequiredView(source, R.id.station_item_station_distance_unit, "field 'distanceUnitTextView'"), R.id.station_item_station_distance_unit, "field 'distanceUnitTextView'", TextView.class);
    target.distanceDirectionImageView = Utils.castView(Utils.findRequiredView(source, R.id.station_item_station_distance_direction, "field 'distanceDirectionImageView'"), R.id.station_item_station_distance_direction, "field 'distanceDirectionImageView'", ImageView.class);
    target.stationIcon = Utils.castView(Utils.findRequiredView(source, R.id.station_item_icon, "field 'stationIcon'"), R.id.station_item_icon, "field 'stationIcon'", ImageView.class);
    // The socket list must be a RecyclerView at this id; any other list type fails the cast.
    target.listView = Utils.castView(Utils.findRequiredView(source, R.id.station_item_station_socket_list, "field 'listView'"), R.id.station_item_station_socket_list, "field 'listView'", RecyclerView.class);
    target.listViewContainer = Utils.castView(Utils.findRequiredView(source, R.id.station_item_station_container, "field 'listViewContainer'"), R.id.station_item_station_container, "field 'listViewContainer'", LinearLayout.class);
    target.stationDescription = Utils.castView(Utils.findRequiredView(source, R.id.station_item_description, "field 'stationDescription'"), R.id.station_item_description, "field 'stationDescription'", TextView.class);
    // Needs the app's own ReservationRibbon widget at this id, not a plain view.
    target.reservationRibbon = Utils.castView(Utils.findRequiredView(source, R.id.reservations_ribbon, "field 'reservationRibbon'"), R.id.reservations_ribbon, "field 'reservationRibbon'", ReservationRibbon.class);
  }

  @Override
  public void unbind() {
    StationItemView target = this.target;
    // Guards against releasing the same binding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field so the item view stops referring to its bound children through them.
    target.captionTextView = null;
    target.captionTextViewLine2 = null;
    target.addressTextView = null;
    target.ratingContainer = null;
    target.averageRating = null;
    target.ratingBarCharger = null;
    target.chargerVoteCount = null;
    target.leftContainer = null;
    target.distanceContainer = null;
    target.distanceTextView = null;
    target.distanceUnitTextView = null;
    target.distanceDirectionImageView = null;
    target.stationIcon = null;
    target.listView = null;
    target.listViewContainer = null;
    target.stationDescription = null;
    target.reservationRibbon = null;
  }
}

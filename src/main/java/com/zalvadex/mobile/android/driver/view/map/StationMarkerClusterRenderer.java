/*
 * Customises how the map clustering library draws station markers. Real clusters of more than one
 * item get a round icon showing a count. Single items that stand for a server-side cluster or for
 * several stations at one place also get a count icon, and all other items keep their own icon.
 * Every count icon comes from one IconGenerator whose content is a padded square text view over a
 * two-layer oval background, and the inner oval's paint is recoloured just before each new icon is
 * rendered. Finished bitmaps are cached per count in two sparse arrays, one for blue
 * server-cluster icons and one for icons in the base renderer's getColor colour. Clustering can be
 * switched off at runtime, after which every group is drawn as separate items.
 */
package com.zalvadex.mobile.android.driver.view.map;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.zalvadex.mobile.android.esb.driver.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;
import com.google.maps.android.ui.SquareTextView;

public class StationMarkerClusterRenderer extends DefaultClusterRenderer<MapClusterItem<?>> {
    /**
     * Read by shouldRenderAsCluster on each render decision; while false, no group is drawn as a
     * cluster whatever its size.
     */
    boolean clusteringEnabled = true;
    /**
     * Inner oval shared by every count icon; makeClusterBackground assigns it during construction,
     * so it is set before any marker is built.
     */
    private ShapeDrawable mColoredCircleBackground;
    private final IconGenerator mIconGenerator;
    private final float mDensity;
    /**
     * Count icons in the size-dependent colour, keyed by the number drawn on them.
     */
    private SparseArray<BitmapDescriptor> mIcons = new SparseArray<>();
    /**
     * Count icons for server clusters, kept apart from mIcons because the same count is drawn blue
     * here.
     */
    private SparseArray<BitmapDescriptor> mServerIcons = new SparseArray<>();

    public StationMarkerClusterRenderer(Context context, GoogleMap map, ClusterManager<MapClusterItem<?>> clusterManager) {
        super(context, map, clusterManager);
        // Must be set before makeSquareTextView and makeClusterBackground run, since both convert
        // dp to pixels with it; at density 2.0 the padding is 24 px and the outline ring 6 px.
        mDensity = context.getResources().getDisplayMetrics().density;
        mIconGenerator = new IconGenerator(context);
        SquareTextView squareTextView = makeSquareTextView(context);
        mIconGenerator.setContentView(squareTextView);
        mIconGenerator.setTextAppearance(context, R.style.amu_ClusterIcon_TextAppearance);
        mIconGenerator.setBackground(makeClusterBackground());
    }

    private LayerDrawable makeClusterBackground() {
        mColoredCircleBackground = new ShapeDrawable(new OvalShape());
        ShapeDrawable outline = new ShapeDrawable(new OvalShape());
        outline.getPaint().setColor(0x80ffffff); // Semi-transparent white.
        LayerDrawable background = new LayerDrawable(new Drawable[]{outline, mColoredCircleBackground});
        int strokeWidth = (int) (mDensity * 3);
        // Layer 1 is the coloured oval, so insetting it by 3 dp on every side leaves the
        // semi-transparent outline visible as a ring; at density 3 the ring is 9 px wide.
        background.setLayerInset(1, strokeWidth, strokeWidth, strokeWidth, strokeWidth);
        return background;
    }

    @Override
    public boolean shouldRenderAsCluster(Cluster<MapClusterItem<?>> cluster) {
        if (!clusteringEnabled) return false;
        // A group of one item is drawn through onBeforeClusterItemRendered instead.
        return (cluster.getSize() > 1);
    }

    @Override
    public void onBeforeClusterItemRendered(MapClusterItem mapClusterItem, MarkerOptions markerOptions) {

        // A server cluster is one item carrying a count, so it is drawn like a cluster but blue,
        // with the count also set as the marker title.
        if (mapClusterItem.isServerCluster()) {
            makeClusterMarker(mapClusterItem.getServerClusterQuantity(), true, markerOptions);
            markerOptions.title(mapClusterItem.getServerClusterQuantity() + "");
        } else if (mapClusterItem.isSamePlaceStationsMarker()) {
            makeClusterMarker(mapClusterItem.getSamePlaceStationIds().size(), markerOptions);
        } else {
            markerOptions.icon(mapClusterItem.getIcon());
        }

        // Item markers sit at z 10, below cluster markers at 1000.
        markerOptions.zIndex(10);
    }

    @Override
    public void onBeforeClusterRendered(Cluster<MapClusterItem<?>> cluster, MarkerOptions markerOptions) {
        // Keeps cluster markers above the z-10 item markers where they overlap.
        markerOptions.zIndex(1000);
        makeClusterMarker(cluster.getSize(), markerOptions);
    }

    private void makeClusterMarker(int size, MarkerOptions markerOptions) {
        makeClusterMarker(size, false, markerOptions);
    }

    /**
     * Icons are cached by count, separately for each colour, so the first icon built for a count
     * and colour is reused for every later marker with that count and colour.
     */
    private void makeClusterMarker(int size, boolean differentColor, MarkerOptions markerOptions) {
        SparseArray<BitmapDescriptor> icons = differentColor ? mServerIcons : mIcons;
        BitmapDescriptor descriptor = icons.get(size);
        if (descriptor == null) {
            // The colour only matters at makeIcon time, when the generator renders the shared
            // background, so a cached descriptor keeps the colour it was built with.
            mColoredCircleBackground.getPaint().setColor(differentColor ? Color.BLUE : getColor(size));
            descriptor = BitmapDescriptorFactory.fromBitmap(mIconGenerator.makeIcon(String.valueOf(size)));
            icons.put(size, descriptor);
        }
        markerOptions.icon(descriptor);
    }

    private SquareTextView makeSquareTextView(Context context) {
        SquareTextView squareTextView = new SquareTextView(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        squareTextView.setLayoutParams(layoutParams);
        squareTextView.setId(R.id.amu_text);
        // Padding sets the circle size around the count text, since the square view grows to fit
        // its padded content.
        int twelveDpi = (int) (12 * mDensity);
        squareTextView.setPadding(twelveDpi, twelveDpi, twelveDpi, twelveDpi);
        return squareTextView;
    }

    public void setClusteringEnabled(boolean clusteringEnabled) {
        this.clusteringEnabled = clusteringEnabled;
    }

    public boolean isClusteringEnabled() {
        return clusteringEnabled;
    }
}

/*
 * Square grid cell that uses Glide to load an image from its file path into an inner ImageView,
 * and shows or hides a selector overlay to mark selection. The two child views are fields filled
 * by the matching view binding class. setImage and setSelected therefore need that binding to have
 * run first, or they hit null fields.
 */
package com.zalvadex.mobile.android.imagepicker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.zalvadex.mobile.android.esb.driver.R;

public class ImageItemView extends FrameLayout {

    @BindView(R.id.image_picker_view)
    ImageView imageView;
    @BindView(R.id.image_picker_selector_view)
    View selectorView;

    // Height follows the width so that the item stays square
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    /**
     * Glide loads the image asynchronously, and both listener callbacks return false, so Glide
     * still applies the result or failure to imageView in its usual way.
     */
    public void setImage(final Image image) {
        Glide.with(getContext())
                .load(image.path)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        Drawable drawable = resource;
                        return false;
                    }

                    @Override
                    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(imageView);
    }

    @Override
    public void setSelected(boolean isSelected) {
        selectorView.setVisibility(isSelected ? VISIBLE : GONE);
    }

    protected ImageItemView() {
        super(null);
    }

    /**
     * Constructors for creating the view in code and for inflating it from a layout with
     * attributes.
     */
    public ImageItemView(Context context) {
        super(context);
    }

    public ImageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

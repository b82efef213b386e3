package com.zalvadex.mobile.android.slider.layout.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * One slide of a SliderLayout. Subclasses build the slide's view in getView.
 */
public abstract class BaseSliderView {

    /**
     * Told about the loading of a slide's image.
     */
    public interface ImageLoadListener {
    }

    private final Context context;
    private String description;

    protected BaseSliderView(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public BaseSliderView description(String description) {
        this.description = description;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public abstract View getView();

    /**
     * Gives the slide's view (and its image, when there is one) the slide's description.
     */
    protected void bindEventAndShow(View view, ImageView target) {
        view.setContentDescription(description);
        if (target != null) {
            target.setContentDescription(description);
        }
    }
}

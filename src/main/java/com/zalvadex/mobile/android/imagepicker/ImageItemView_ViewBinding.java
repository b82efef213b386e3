/*
 * Fills the picker cell's two child-view fields by looking up their ids inside the given root
 * view. findRequiredView fails when an id is absent, castView checks the image view's type, and
 * unbind leaves the fields set.
 */
package com.zalvadex.mobile.android.imagepicker;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.esb.driver.R;

public class ImageItemView_ViewBinding implements Unbinder {
    public ImageItemView_ViewBinding(ImageItemView target, View view) {
        target.imageView = Utils.castView(Utils.findRequiredView(view, R.id.image_picker_view, "field 'imageView'"), R.id.image_picker_view, "field 'imageView'", ImageView.class);
        target.selectorView = Utils.findRequiredView(view, R.id.image_picker_selector_view, "field 'selectorView'");
    }

    public void unbind() {
    }
}

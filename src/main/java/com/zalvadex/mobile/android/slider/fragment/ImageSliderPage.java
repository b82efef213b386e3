/*
 * Shows one image page. onCreate injects dependencies and reads the image URL from the arguments
 * under the class's own name. onCreateView supplies a bare ImageView, and onViewCreated has the
 * injected Picasso instance load the URL into that view.
 */
package com.zalvadex.mobile.android.slider.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;

import javax.inject.Inject;

public class ImageSliderPage extends SliderFragment {

    @Inject
    public AndroidDriverApplicationServiceLocator serviceLocator;

    public String imageUrl;

    public ImageView imageView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // serviceLocator is dereferenced in onViewCreated, so injection has to happen here, before
        // the view exists.
        ZalvadexApplication.getComponent(getContext()).inject(this);

        final Bundle arguments = getArguments();
        // getArguments is used without a null check, so the page must be created with an arguments
        // bundle, as SliderFragmentAdapter does.
        this.imageUrl = arguments.getString(getClass().getName());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.imageView = new ImageView(inflater.getContext());
        return this.imageView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The null callback means no notice is given when the load succeeds or fails.
        this.serviceLocator.getPicasso().load(this.imageUrl).into(this.imageView, null);
    }
}

/*
 * Builds one pager fragment per entry in the public items list, which callers fill. getCount
 * reports the list size, and getItem creates an image or video page for the requested position.
 * The page's URL goes into an arguments bundle under the page class's name. Each video page that
 * getItem builds is also appended to videoPages, so the holder can reach those pages later.
 */
package com.zalvadex.mobile.android.slider;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zalvadex.mobile.android.slider.fragment.ImageSliderPage;
import com.zalvadex.mobile.android.slider.fragment.VideoSliderPage;

import java.util.ArrayList;

public class SliderFragmentAdapter extends FragmentPagerAdapter {

    /**
     * Immutable pair of a page kind (0 for image, 1 for video) and the string that page loads.
     */
    public static class SliderItem {
        public final int type;
        public final String url;

        public SliderItem(int type, String url) {
            this.type = type;
            this.url = url;
        }
    }

    /**
     * Positions passed to getItem index straight into this list, so the list's order is the page
     * order.
     */
    public final ArrayList<SliderItem> items;
    /**
     * Grows by one, in build order, each time getItem builds a video page.
     */
    public final ArrayList<VideoSliderPage> videoPages;

    public SliderFragmentAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);

        this.items = new ArrayList<>();
        this.videoPages = new ArrayList<>();
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Fragment getItem(int position) {
        // A position outside the items list throws IndexOutOfBoundsException here.
        SliderItem item = this.items.get(position);
        Fragment fragment = null;

        // type 0 is an image, type 1 a video; any other type yields no page
        switch (item.type) {
            case 0:
                fragment = new ImageSliderPage();
                final Bundle imageArguments = new Bundle();
                // Keying by the class name matches the lookup ImageSliderPage makes in onCreate
                // via getClass().getName().
                imageArguments.putString(ImageSliderPage.class.getName(), item.url);
                fragment.setArguments(imageArguments);
                break;

            case 1:
                fragment = new VideoSliderPage();
                final Bundle videoArguments = new Bundle();
                videoArguments.putString(VideoSliderPage.class.getName(), item.url);
                fragment.setArguments(videoArguments);
                this.videoPages.add((VideoSliderPage) fragment);
                break;
        }

        return fragment;
    }

}

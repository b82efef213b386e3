/*
 * Builds a SliderLayout with a PagerIndicator attached and checks that slide count, dot count,
 * current position and current slide stay in step as slides are added, selected and removed. A
 * second test attaches, detaches and reattaches a cycling slider, then idles the main looper for
 * one cycle delay to check that it moves on.
 */
package com.zalvadex.mobile.android.slider.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvadex.mobile.android.slider.layout.indicator.PagerIndicator;
import com.zalvadex.mobile.android.slider.layout.view.BaseSliderView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The plan and contract sliders: slides, current slide, and the indicator's dots. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SliderLayoutTest {

    /**
     * A minimal slide whose view is a bare TextView, so the tests need no images or layouts.
     */
    static class TextSlide extends BaseSliderView {
        TextSlide(Context context) {
            super(context);
        }

        @Override
        public View getView() {
            TextView view = new TextView(getContext());
            // The description test relies on bindEventAndShow applying the slide's description to
            // the returned view.
            bindEventAndShow(view, null);
            return view;
        }
    }

    private Activity activity;
    private SliderLayout slider;
    private PagerIndicator indicator;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        slider = new SliderLayout(activity);
        indicator = new PagerIndicator(activity);
        // Auto-cycling is stopped so that only explicit calls change the position in the tests
        // that use this slider.
        slider.stopAutoCycle();
        slider.setCustomIndicator(indicator);
    }

    @Test
    public void slidesAndDotsFollowTheAddedViews() {
        assertNull(slider.getCurrentSlider());
        TextSlide first = new TextSlide(activity);
        TextSlide second = new TextSlide(activity);
        // Two slides added as a list and one added singly give three slides and three dots. The
        // first slide added stays current until setCurrentPosition moves it.
        slider.addAllSliders(Arrays.asList(first, second));
        slider.addSlider(new TextSlide(activity));

        assertEquals(3, slider.getSlideCount());
        assertEquals(3, indicator.getChildCount());
        assertSame(slider.getPagerIndicator(), indicator);
        assertSame(first, slider.getCurrentSlider());

        slider.setCurrentPosition(1, false);
        assertEquals(1, slider.getCurrentPosition());
        assertSame(second, slider.getCurrentSlider());

        slider.removeAllSliders();
        assertEquals(0, slider.getSlideCount());
        assertEquals(0, indicator.getChildCount());
    }

    @Test
    public void slidesAdvanceAgainWhenTheSliderIsShownAgain() {
        // This slider is not stopped and gets no indicator, so it cycles on its own.
        SliderLayout cycling = new SliderLayout(activity);
        cycling.addAllSliders(Arrays.asList(new TextSlide(activity), new TextSlide(activity)));
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(cycling);
        // Removing and re-adding the view detaches and reattaches it. One CYCLE_DELAY_MS of looper
        // time afterwards must move the slider from position 0 to 1, which shows that cycling
        // resumes after reattaching.
        content.removeView(cycling);
        content.addView(cycling);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SliderLayout.CYCLE_DELAY_MS));
        assertEquals(1, cycling.getCurrentPosition());
    }

    @Test
    public void descriptionLabelsTheSlide() {
        TextSlide slide = new TextSlide(activity);
        slide.description("Basic plan");
        assertEquals("Basic plan", slide.getView().getContentDescription());
    }
}

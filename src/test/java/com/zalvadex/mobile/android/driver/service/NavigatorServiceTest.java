/*
 * Checks NavigatorService, built fresh for each test on the Robolectric application and a new
 * MBassador bus, with a bare Robolectric Activity as the current activity. A page event handler
 * starts the page's activity from the current activity. An event that arrives while none is set is
 * kept as a waiting intent, started once setCurrentActivity is called and then cleared. After
 * removeActivityAsCurrent, an event starts nothing.
 */
package com.zalvadex.mobile.android.driver.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.zalvadex.mobile.android.driver.activity.AccountPageActivity;
import com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity;
import com.zalvadex.mobile.driver.core.event.page.AccountPageEvent;
import com.zalvadex.mobile.driver.core.event.page.StationSocketPageEvent;

import net.engio.mbassy.bus.MBassador;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The navigator opens the page a page event asks for on the activity in front. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NavigatorServiceTest {

    private NavigatorService navigator;

    @Before
    public void setUp() {
        // The handlers are called directly in these tests, not through the bus.
        navigator = new NavigatorService(RuntimeEnvironment.getApplication(), new MBassador<>());
    }

    @Test
    public void opensThePageOfAPageEventOnTheCurrentActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        navigator.setCurrentActivity(activity);

        navigator.onAccountPage(new AccountPageEvent());

        // getNextStartedActivity returns the intent the shadow recorded when startActivity was
        // called on that activity.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccountPageActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void keepsTheSocketPageUntilAnActivityIsInFront() {
        StationSocketPageEvent event = new StationSocketPageEvent(7L, 42L);
        // No activity is current yet, so the intent is held instead of started.
        navigator.onStationSocketPage(event);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        navigator.setCurrentActivity(activity);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(StationSocketPageActivity.class.getName(), started.getComponent().getClassName());
        // The event's two longs arrive as the stationId and socketId extras; a missing extra would
        // read as the default 0 and fail.
        assertEquals(7L, started.getLongExtra("stationId", 0));
        assertEquals(42L, started.getLongExtra("socketId", 0));
        // The waiting intent is cleared once started, so a later current activity does not open it
        // again.
        assertNull(navigator.getWaitingIntent());
    }

    @Test
    public void doesNothingWithoutACurrentActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        navigator.setCurrentActivity(activity);
        // Removing the activity that is current leaves no current activity.
        navigator.removeActivityAsCurrent(activity);

        navigator.onAccountPage(new AccountPageEvent());

        // Null means nothing was started on the removed activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

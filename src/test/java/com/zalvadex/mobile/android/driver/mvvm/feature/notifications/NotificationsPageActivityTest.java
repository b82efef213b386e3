/*
 * Checks that the notifications page lists an event type from the server and persists an e-mail
 * toggle. The test taps the e-mail cell, saves through the menu, closes the page and reopens it,
 * then reads the adapter's first item to see that e-mail is now true.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.zalvadex.mobile.android.driver.DemoDriver;
import com.zalvadex.mobile.android.esb.driver.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import stubs.host.Host;

/** The events the stand-in lists; an e-mail switched on is saved and shows again after reopening. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NotificationsPageActivityTest {

    @Test
    public void savesAChannelAndShowsItAgain() throws Exception {
        try (DemoDriver driver = new DemoDriver()) {
            Host host = driver.host.start(new Intent(driver.host.app, NotificationsPageActivity.class), -1).waitFor(1500);
            // The event type's localized name is looked up as a view's text, so the list must
            // contain the SEND_STATION_TO_DEVICE row.
            assertNotNull(host.find(host.app.getString(R.string.event_type_SEND_STATION_TO_DEVICE)));
            host.tap("user_requested_event_item_cell_email");
            // clickMenuItem delivers the save item to the activity directly; the wait lets the
            // save finish before the page closes.
            shadowOf(host.top()).clickMenuItem(R.id.save_menu_button);
            host.waitFor(1000);

            host.back().start(new Intent(host.app, NotificationsPageActivity.class), -1).waitFor(1500);
            // Compared with Boolean.TRUE as objects, so a null value fails the assertion instead
            // of throwing on unboxing.
            assertEquals(Boolean.TRUE, ((NotificationsPageActivity) host.top()).getUserRequestedEventItemCellAdapter().getItems().get(0).isEmail());
        }
    }
}

/*
 * Robolectric tests of the profile page, each opening it directly by intent with a fresh
 * DemoDriver. The first saves edited fields and reopens the page to see them loaded again. The
 * second answers the image picker with a generated PNG, compares the bytes the profile picture URL
 * serves, then deletes the account. The third picks a language and follows the restart into the
 * main screen in that language. A save is refused without a billing address, so both saving tests
 * type one.
 */
package com.zalvadex.mobile.android.driver.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;
import com.zalvadex.mobile.android.driver.DemoDriver;
import com.zalvadex.mobile.android.esb.driver.R;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import stubs.host.Host;

/** The driver's profile, saved on the stand-in; a missing billing address gets the app's own message. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ProfilePageActivityTest {

    @Test
    public void editsTheProfileAndShowsItAgainAfterReopening() throws Exception {
        try (DemoDriver driver = new DemoDriver()) {
            Host host = driver.host.start(new Intent(driver.host.app, ProfilePageActivity.class), -1).waitFor(1500);
            assertEquals("Dana", text(host, "activity_profile_first_name_text"));
            host.type("activity_profile_last_name_text", "Rijder");
            shadowOf(host.top()).clickMenuItem(R.id.save_menu_button);
            host.waitFor(500);
            // The first save is refused because the billing address is empty, and the error is
            // attached to the first address line.
            assertEquals(host.app.getString(R.string.validation_address_required),
                    String.valueOf(((TextView) host.find("activity_profile_billing_address_1_text")).getError()));

            // Address and zip code are both filled before retrying; the last name typed earlier is
            // still in its field.
            host.type("activity_profile_billing_address_1_text", "Keizersgracht 1");
            host.type("activity_profile_billing_zip_code_text", "1015 CJ");
            shadowOf(host.top()).clickMenuItem(R.id.save_menu_button);
            host.waitFor(1500);
            // Going back and starting a new page makes it load the profile again, so the checks
            // below read saved values rather than the fields just typed.
            host.back().start(new Intent(host.app, ProfilePageActivity.class), -1).waitFor(1500);
            assertEquals("Rijder", text(host, "activity_profile_last_name_text"));
            assertEquals("Keizersgracht 1", text(host, "activity_profile_billing_address_1_text"));
        }
    }

    /** The picture chosen in the device's image picker (another app) is what the stand-in then serves; the account is deleted there. */
    @Test
    public void changesThePictureThroughThePickerAndDeletesTheAccount() throws Exception {
        try (DemoDriver driver = new DemoDriver()) {
            Host host = driver.host.start(new Intent(driver.host.app, ProfilePageActivity.class), -1).waitFor(1500);
            host.tap("button_bt_float_color");
            // The floating button sends an intent outside the app; the last one in host.outside
            // must be a get-content request.
            assertEquals(Intent.ACTION_GET_CONTENT, host.outside.get(host.outside.size() - 1).getAction());
            // An 8 by 8 ARGB bitmap compressed to PNG is the file the picker answers with.
            File picked = File.createTempFile("picked", ".png");
            try (FileOutputStream out = new FileOutputStream(picked)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Answering with that file's URI completes the pick; the wait gives the upload time to
            // finish before the profile is read.
            host.answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked))).waitFor(1500);
            // The URL is read from the activity's own customer detail. The served bytes must equal
            // the file exactly, so any re-encoding on the way fails the check.
            String url = ((ProfilePageActivity) host.top()).customerDetailDto.getProfilePicture();
            try (InputStream served = new URL(url).openStream()) {
                assertArrayEquals(Files.readAllBytes(picked.toPath()), served.readAllBytes());
            }

            // The delete dialog's action is tapped by its resource text, so the tap follows any
            // translation.
            host.tap("btn_delete_my_account").tap(host.app.getString(R.string.activity_account_delete_my_account_dialog_action_button)).waitFor(1000);
            assertTrue(driver.toasts().contains(host.app.getString(R.string.activity_account_delete_my_account_success_message)));
        }
    }

    /** The language chosen in the profile (from the provider's allowed ones) is saved there, and the app restarts in it. */
    @Test
    public void aChosenLanguageRestartsTheAppInIt() throws Exception {
        try (DemoDriver driver = new DemoDriver()) {
            Host host = driver.host.start(new Intent(driver.host.app, ProfilePageActivity.class), -1).waitFor(1500);
            // The language is chosen from the spinner by its visible label.
            host.tap("activity_profile_user_locale_spinner").tap("Nederlands");
            host.type("activity_profile_billing_address_1_text", "Keizersgracht 1").type("activity_profile_billing_zip_code_text", "1015 CJ");
            shadowOf(host.top()).clickMenuItem(R.id.save_menu_button);
            // "Menu openen" is the drawer button's label in Dutch, so finding it within 8 seconds
            // shows the restarted app uses the new language.
            host.waitFor(1500).tap(host.app.getString(R.string.profile_need_to_restart_button)).waitFor("Menu openen", 8000);
            assertTrue(host.top() instanceof MainActivity && host.find("Menu openen") != null);
        }
    }

    /**
     * Reads a TextView's current text by id; a missing view or one that is not a TextView throws
     * here.
     */
    private static String text(Host host, String id) {
        return ((TextView) host.find(id)).getText().toString();
    }
}

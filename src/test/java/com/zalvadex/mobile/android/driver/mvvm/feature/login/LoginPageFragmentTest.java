/*
 * Exercises the login page reached from the home page's login button, with a fresh guest
 * DemoDriver built in openLoginPage and closed in stop for each test. Each test goes through
 * logIn, which types both fields, taps the login button and waits 1.5 seconds. It then checks
 * either the home title and the drawer header or a custom toast. The three cases are a known
 * account, a wrong password and an e-mail without an @.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import com.zalvadex.mobile.android.driver.DemoDriver;
import com.zalvadex.mobile.android.esb.driver.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;
import stubs.host.Host;

/** Log in from the home page's login button: the page sends what was typed to the server and shows its answer. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LoginPageFragmentTest {

    /**
     * Both are recreated before each test; host is the Host after the login tap, so every test
     * starts on the login page.
     */
    private DemoDriver driver;
    private Host host;

    @Before
    public void openLoginPage() throws Exception {
        driver = DemoDriver.guest();
        host = driver.host.tap("home_login_button");
    }

    @After
    public void stop() {
        driver.close();
    }

    /** The binding's field names are swapped: "passwordEditText" holds the e-mail, "emailEditText" the password. */
    private Host logIn(String email, String password) {
        return host.type("passwordEditText", email).type("emailEditText", password).tap("loginButton").waitFor(1500);
    }

    /**
     * Looks in Robolectric's record of custom toasts for the resource's text shown in the view
     * toast_text, so the app's toast layout must keep that id.
     */
    private boolean toasted(int message) {
        return ShadowToast.showedCustomToast(host.app.getString(message), R.id.toast_text);
    }

    @Test
    public void registeredAccountLogsInAndTheDrawerShowsTheCustomer() {
        logIn("driver@example.com", "Password1!");
        assertEquals(host.app.getString(R.string.menu_item_home), host.top().getTitle().toString()); // back on the home page
        // Opening the drawer shows its header, where the logged-in customer's name is read.
        host.tap("Open menu").waitFor(500);
        assertEquals("Dana Driver", ((TextView) host.find("drawer_header_user_name")).getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheError() {
        logIn("driver@example.com", "Wrong-pass1");
        assertTrue(toasted(R.string.login_page_status_bad_creds));
    }

    @Test
    public void malformedEmailIsRefusedBeforeSending() {
        logIn("driver.example.com", "Password1!");
        assertTrue(toasted(R.string.login_page_username_pass_invalid));
    }
}

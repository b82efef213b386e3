/*
 * Checks AndroidSystemPreferencesService on the Robolectric application. With nothing stored, both
 * the server URL and the custom URL equal the bundled d_api_base_url string, SSL is on and the
 * custom URL is off. A URL and SSL flag that have been set are still read back by a newly built
 * instance.
 */
package com.zalvadex.mobile.android.core.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.zalvadex.mobile.android.esb.driver.R;

import net.engio.mbassy.bus.MBassador;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The server settings the Settings screen writes and the API client reads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AndroidSystemPreferencesServiceTest {

    private Context context;
    private AndroidSystemPreferencesService preferences;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        preferences = new AndroidSystemPreferencesService(context, new MBassador<>(), null);
    }

    @Test
    public void defaultsToTheBundledServerOverSsl() {
        assertEquals(context.getString(R.string.d_api_base_url), preferences.getApiServerUrl());
        assertEquals(context.getString(R.string.d_api_base_url), preferences.getApiServerCustomUrl());
        assertTrue(preferences.getApiServerSsl());
        assertFalse(preferences.getApiUseCustomUrl());
    }

    @Test
    public void keepsTheServerAndSslThatAreSet() {
        // A host and port with no scheme is stored and returned exactly as given.
        preferences.setApiServerUrl("127.0.0.1:8089");
        preferences.setApiServerSsl(false);
        // A second instance over the same context has only storage to read from, so this proves
        // the setters persist rather than just caching in memory.
        AndroidSystemPreferencesService reread = new AndroidSystemPreferencesService(context, new MBassador<>(), null);
        assertEquals("127.0.0.1:8089", reread.getApiServerUrl());
        assertFalse(reread.getApiServerSsl());
    }
}

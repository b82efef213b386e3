/*
 * Checks the static LanguageUtil helpers and its saved language. Covered: parsing codes in either
 * separator and any case, the country fallback for a bare language, extracting the language part,
 * wrapping a context so it and the default locale switch, treating Hebrew as one language,
 * comparing with the current language, and storing the chosen language for the next start. Each
 * test gets a new shared instance, and the global locale state is restored afterwards.
 */
package com.zalvadex.mobile.android.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The language switch: parsing saved codes, localizing contexts, and the saved language. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LanguageUtilTest {

    private Locale defaultLocale;
    private Context context;

    @Before
    public void setUp() {
        defaultLocale = Locale.getDefault();
        context = RuntimeEnvironment.getApplication();
        // Replaces the shared instance so nothing saved by one test leaks into the next. Its
        // context comes through the weak-reference field, which the test sets directly.
        LanguageUtil.instance = new LanguageUtil();
        LanguageUtil.instance.contextRef = new WeakReference<>(context);
    }

    @After
    public void tearDown() {
        // wrapContextWithLocale changes the JVM default locale and the static currentLocale, so
        // both are put back or later tests would run in French or Hebrew.
        Locale.setDefault(defaultLocale);
        LanguageUtil.currentLocale = defaultLocale;
    }

    @Test
    public void parsesLanguageAndRegionInBothSeparators() {
        assertEquals(new Locale("en", "US"), LanguageUtil.parseLocale("en-US"));
        // Case does not matter: "PT_br" gives language pt, country BR.
        assertEquals(new Locale("pt", "BR"), LanguageUtil.parseLocale("PT_br"));
        // Norwegian codes are mapped to Bokmal.
        assertEquals(new Locale("nb", "NO"), LanguageUtil.parseLocale("no_NO"));
    }

    @Test
    public void bareLanguageTakesTheSystemCountryAndEmptyGivesNull() {
        // A code with no region takes its country from the system configuration's locale.
        Locale locale = LanguageUtil.parseLocale("de");
        assertEquals("de", locale.getLanguage());
        assertEquals(android.content.res.Resources.getSystem().getConfiguration().locale.getCountry(), locale.getCountry());
        assertNull(LanguageUtil.parseLocale(""));
        assertNull(LanguageUtil.parseLocale(null));
    }

    @Test
    public void extractsTheLanguagePart() {
        // Only the part before "_" or "-" is kept; a bare code comes back unchanged.
        assertEquals("pt", LanguageUtil.extractLanguage("pt_BR"));
        assertEquals("en", LanguageUtil.extractLanguage("en-GB"));
        assertEquals("fr", LanguageUtil.extractLanguage("fr"));
    }

    @Test
    public void wrappingLocalizesTheContextAndTheDefaultLocale() {
        Context localized = LanguageUtil.wrapContextWithLocale(context, "fr_FR");
        Locale expected = new Locale("fr", "FR");
        assertEquals(expected, localized.getResources().getConfiguration().getLocales().get(0));
        assertEquals(expected, Locale.getDefault());
        assertEquals(expected, LanguageUtil.currentLocale);
        assertEquals("fr", LanguageUtil.getCurrentLanguage());
        // The tag uses the underscore form, language then country, as in "fr_FR".
        assertEquals("fr_FR", LanguageUtil.getLanguageTag());
    }

    @Test
    public void wrappingWithoutALanguageKeepsTheContext() {
        // With no language, the very same context object comes back unwrapped.
        assertSame(context, LanguageUtil.wrapContextWithLocale(context, null));
    }

    @Test
    public void hebrewIsReportedUnderOneCode() {
        // Java can hold Hebrew under the legacy code iw. Both the current-language report and the
        // comparison treat it as "he".
        Locale.setDefault(new Locale("iw", "IL"));
        assertEquals("he", LanguageUtil.getCurrentLanguage());
        assertFalse(LanguageUtil.isDifferentLanguage("he"));
    }

    @Test
    public void comparesWithTheCurrentLanguage() {
        // Separator and case are ignored and a bare language matches any region, but a different
        // region counts as a different language.
        Locale.setDefault(new Locale("en", "US"));
        assertFalse(LanguageUtil.isDifferentLanguage("en_US"));
        assertFalse(LanguageUtil.isDifferentLanguage("en-us"));
        assertFalse(LanguageUtil.isDifferentLanguage("en"));
        assertTrue(LanguageUtil.isDifferentLanguage("fr"));
        assertTrue(LanguageUtil.isDifferentLanguage("en_GB"));
    }

    @Test
    public void savedLanguageIsStoredForTheNextStart() {
        // saveLanguage writes the code under key "base" in the app's default shared-preferences
        // file, where the next start reads it back.
        LanguageUtil.instance.saveLanguage("de_DE");
        assertEquals("de_DE", LanguageUtil.instance.getSavedLanguage());
        // The application restores the language from "base" when it starts.
        String base = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .getString("base", null);
        assertEquals("de_DE", base);
        LanguageUtil.instance.setLanguage(base);
        assertEquals("de_DE", LanguageUtil.instance.getLanguage());
    }
}

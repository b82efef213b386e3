/*
 * Converts between language strings such as "en_US" or "en-US" and Locale objects, applies a
 * chosen locale to the process default and to a derived context, and stores the choice in the
 * app's default-named preferences file. Static helpers compare a requested language with the
 * current default locale. Instance methods read their context through the weak reference, which
 * must hold a live context when getLocale, getSavedLanguage or saveLanguage runs.
 */
package com.zalvadex.mobile.android.core.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;

import androidx.core.os.ConfigurationCompat;

import com.zalvadex.mobile.android.esb.driver.R;

import h2.PositiveButtonListener;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class LanguageUtil {

    public static LanguageUtil instance;
    /**
     * Starts as the default locale at class load and is updated together with Locale.setDefault in
     * wrapContextWithLocale.
     */
    public static Locale currentLocale = Locale.getDefault();
    public WeakReference<Context> contextRef;
    /**
     * The language restored from the preferences at start-up, e.g. "en_US"; null when none was
     * saved.
     */
    private String language;

    public final String getLanguage() {
        return language;
    }

    public final void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Reads the system-wide configuration rather than the app's, so an override from
     * wrapContextWithLocale does not show here; on API 24+ it takes the first entry of the locale
     * list.
     */
    public static Locale getSystemLocale() {
        Configuration config = Resources.getSystem().getConfiguration();
        Locale defaultLocale = config.locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            defaultLocale = config.getLocales().get(0);
        }
        return defaultLocale;
    }

    /**
     * A default locale of en-US gives "en_US"; a tag without a region, such as "fr", comes back
     * unchanged.
     */
    public static String getLanguageTag(){
        String tag = Locale.getDefault().toLanguageTag();
        if(tag.contains("-")){
            tag = tag.replace("-","_");
        }
        return tag;
    }

    /**
     * Keeps the part before the first separator, checking "-" before "_": "pt-BR" and "pt_BR" both
     * give "pt". A null or separator-free string is returned as is.
     */
    public static String extractLanguage(String fullLang){
        String lang = fullLang;
        if(fullLang!=null && (fullLang.contains("-") || fullLang.contains("_"))){
            if(fullLang.contains("-"))
                lang = fullLang.split("-")[0];
            else
                lang = fullLang.split("_")[0];
        }
        return lang;
    }

    /**
     * Hebrew can be reported under the code "iw", so it is mapped to "he"; other codes pass
     * through lowercased.
     */
    public static String getCurrentLanguage(){
        String lang = Locale.getDefault().getLanguage().toLowerCase();
        if(lang.equals("iw")){
            return "he";
        }
        return lang;
    }

    public static Locale parseLocale( String language ){
        Log.e("LOCALE",Locale.getDefault().toString());
        if (language == null || language.isEmpty()) {
            return null;
        }

        // The replacement is case-sensitive, so "no_NO" becomes "nb_NO" and yields language nb,
        // country NO.
        if(language.contains("no")){
            language = language.replace("no", "nb");
        }

        // Without a separator the country comes from the system configuration, so "de" on a US
        // system gives de_US.
        String country = Resources.getSystem().getConfiguration().locale.getCountry();

        // A string with a separator must have a part after it, or lang[1] is out of range.
        if(language.contains("-") || language.contains("_")){
            String[] lang  = language.split(language.contains("-")?"-":"_");
            language = lang[0].toLowerCase();
            country = lang[1].toUpperCase();
        }

        Log.e("LOCALE", "country " + country );
        return new Locale(language, country );
    }

    /**
     * Returns the context unchanged for a null or empty lang. Otherwise it also changes the
     * JVM-wide default locale, which getLanguageTag, getCurrentLanguage and isDifferentLanguage
     * read, and the caller must use the returned context.
     */
    public static Context wrapContextWithLocale( Context context, String lang ){
        Locale locale = parseLocale(lang);
        if( locale == null ){
            return context;
        }

        Locale.setDefault(locale);
        currentLocale = locale;

        Resources res = context.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        context = context.createConfigurationContext(config);

        return context;
    }

    /**
     * With a region, the full tag is compared with "-" and "_" treated alike and case ignored, so
     * "en-us" matches en_US. Without one, only language codes are compared, so "he" matches a
     * default reported as "iw". lang must not be null.
     */
    public static boolean isDifferentLanguage(String lang){
        if(lang.contains("-") || lang.contains("_")){
            String currentTag =  getLanguageTag();
            return  !(lang.equals(currentTag) || lang.replace("-", "_").equalsIgnoreCase(currentTag.replace("-", "_")));
        }else{
            String expectedLang = extractLanguage(lang);
            String actualLang = extractLanguage(LanguageUtil.getCurrentLanguage());
            return !(expectedLang == null ? actualLang == null : expectedLang.equals(actualLang));
        }
    }

    /**
     * Reads the context's resource configuration, which can differ from Locale.getDefault.
     */
    public final Locale getLocale() {
        return ConfigurationCompat.getLocales(contextRef.get().getResources().getConfiguration()).get(0);
    }

    /**
     * Reads the "lang" key that saveLanguage writes; null when nothing was saved.
     */
    public final String getSavedLanguage() {
        Context context = contextRef.get();
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        String lang = prefs.getString("lang", null);
        return lang;
    }

    public final boolean isHebrew() {
        Locale locale = getLocale();
        return locale.getLanguage().equals("iw");
    }

    /**
     * Writes the same value under both "lang" and "base", committing each synchronously.
     */
    public final void saveLanguage(String lang) {
        Context context = contextRef.get();
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        prefs.edit().putString("lang", lang).commit();
        context = contextRef.get();
        prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        prefs.edit().putString("base", lang).commit();
    }

    /**
     * The dialog cannot be cancelled, so it closes only through its positive button, whose
     * listener receives this instance, the context and the locale string.
     */
    public final void showRestartDialog( Context originalContext, final String locale ) {
        //mostra dialog....
        AlertDialog.Builder builder = new AlertDialog.Builder(originalContext, R.style.ZalvadexAlertDialog);
        builder.setMessage(R.string.profile_user_locale_tips);
        builder.setPositiveButton(R.string.profile_need_to_restart_button, new PositiveButtonListener(0,this,originalContext,locale));
        builder.setCancelable(false);
        builder.create().show();
    }
}

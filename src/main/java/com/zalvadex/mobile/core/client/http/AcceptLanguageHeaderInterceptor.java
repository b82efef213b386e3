package com.zalvadex.mobile.core.client.http;

import com.zalvadex.mobile.android.core.utils.LanguageUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds an Accept-Language header built from LanguageUtil.currentLocale to every request that
 * passes through this interceptor.
 */
public class AcceptLanguageHeaderInterceptor implements Interceptor {

    /**
     * Keys are compared with Locale.getLanguage(). Both "he" and "iw" map to iw_IL, which forHttp
     * turns into "he-IL".
     */
    public static final HashMap<String, Locale> languageLocales = new HashMap<>();
    static {
        languageLocales.put("he", new Locale("iw", "IL"));
        languageLocales.put("iw", new Locale("iw", "IL"));
        languageLocales.put("cs", new Locale("cs", "CZ"));
        languageLocales.put("de", new Locale("de", "DE"));
        languageLocales.put("en", new Locale("en", "US"));
        languageLocales.put("hu", new Locale("hu", "HU"));
        languageLocales.put("ro", new Locale("ro", "RO"));
        languageLocales.put("hr", new Locale("hr", "HR"));
        languageLocales.put("es", new Locale("es", "ES"));
    }

    @Override
    public final Response intercept(Chain chain) throws IOException {
        Locale currentLocale = LanguageUtil.currentLocale;
        // Languages without an entry fall back to the current locale unchanged.
        Locale specialLocal = languageLocales.get(currentLocale.getLanguage());
        // en_GB overrides the "en" entry, so British English goes out as "en-GB" rather than
        // "en-US".
        if(currentLocale.toString().equals("en_GB")) {
            specialLocal = currentLocale;
        }

        Request.Builder builder = chain.request().newBuilder();
        builder.header("Accept-Language", forHttp((specialLocal != null) ? specialLocal : currentLocale));
        Request newRequest = builder.build();
        return chain.proceed(newRequest);
    }


    /**
     * Builds a BCP 47 style tag. A malformed region or variant is dropped and a missing language
     * becomes "und". For example, iw_IL gives "he-IL".
     */
    private static String forHttp(Locale locale) {
        StringBuilder sb = new StringBuilder();

        String language = locale.getLanguage();
        String region = locale.getCountry();
        String variant = locale.getVariant();

        // special case for Norwegian Nynorsk since "NY" cannot be a variant as per BCP 47
        // this goes before the string matching since "NY" wont pass the variant checks

        if (language.equals("no") && region.equals("NO") && variant.equals("NY")) {
            language = "nn";
            region = "NO";
            variant = "";
        }

        if (language.isEmpty() || !language.matches("\\p{Alpha}{2,8}")) {
            language = "und";       // use "und" when the language is missing or malformed
        }
        else if (language.equals("iw")) {
            language = "he";        // correct deprecated "Hebrew"
        }
        else if (language.equals("in")) {
            language = "id";        // correct deprecated "Indonesian"
        }
        else if (language.equals("ji")) {
            language = "yi";        // correct deprecated "Yiddish"
        }

        // ensure valid country code, if not well formed, it's omitted
        if (!region.matches("\\p{Alpha}{2}|\\p{Digit}{3}")) {
            region = "";
        }

        // variant subtags that begin with a letter must be at least 5 characters long
        if (!variant.matches("\\p{Alnum}{5,8}|\\p{Digit}\\p{Alnum}{3}")) {
            variant = "";
        }


        sb.append(language);

        if (!region.isEmpty()) {
            sb.append('-');
            sb.append(region);
        }

        if (!variant.isEmpty()) {
            sb.append('-');
            sb.append(variant);
        }

        return sb.toString();
    }
}

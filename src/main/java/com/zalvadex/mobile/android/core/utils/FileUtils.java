/*
 * File helpers: building a create-document intent for a PDF, streaming an authenticated HTTP
 * download into a content Uri, and reading a raw resource into a string. createPdfIntent asks the
 * system to let the user choose where a PDF titled fileName is created. downloadToUri sends the
 * stored session cookies with a GET request and copies the body into the destination;
 * DownloadAndOpenPDFTask calls it off the main thread.
 */
package com.zalvadex.mobile.android.core.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;

import com.zalvadex.mobile.core.client.http.AcceptLanguageHeaderInterceptor;
import com.zalvadex.mobile.core.client.http.JEESessionCookieManager;
import com.zalvadex.mobile.core.client.http.TimeoutInterceptor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.CookieHandler;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

public class FileUtils {

    public static Intent createPdfIntent(String fileName)
    {
        Intent intent= new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/pdf");
        intent.putExtra(Intent.EXTRA_TITLE, fileName);
        return intent;
    }


    public static void downloadToUri(Context context, String urlStr, Uri destinationUri) {

        try {
            // Requires the process-wide CookieHandler to be a JEESessionCookieManager; any other
            // type throws ClassCastException, which the outer catch prints.
            JEESessionCookieManager cookieManager = (JEESessionCookieManager) CookieHandler.getDefault();

            okhttp3.OkHttpClient.Builder clientBuilder = new okhttp3.OkHttpClient.Builder();
            // Connect, write and read each allow 20 seconds.
            clientBuilder
                    .connectTimeout(20000, TimeUnit.MILLISECONDS)
                    .writeTimeout(20000, TimeUnit.MILLISECONDS);
            clientBuilder
                    .readTimeout(20000, TimeUnit.MILLISECONDS);

            JavaNetCookieJar javaNetCookieJar = new JavaNetCookieJar(cookieManager);
            clientBuilder.cookieJar(javaNetCookieJar);
            clientBuilder.addInterceptor(new AcceptLanguageHeaderInterceptor());
            clientBuilder.addInterceptor(new TimeoutInterceptor());

            // The session and remember-me cookies are also set explicitly as one Cookie header
            // joined with "; ". Null values are skipped, and no header is added when both are
            // null.
            String sessionCookie = cookieManager.getSessionCookie();
            String rememberMeCookie = cookieManager.getRememberMeCookie();

            OkHttpClient client = clientBuilder.build();

            okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
            requestBuilder.url(urlStr);

            ArrayList<String> cookies = new ArrayList<>();
            if (sessionCookie != null) {
                cookies.add(sessionCookie);
            }

            if (rememberMeCookie != null) {
                cookies.add(rememberMeCookie);
            }

            if (!cookies.isEmpty()) {
                String cookiesHeader = TextUtils.join("; ", cookies);
                requestBuilder.addHeader("Cookie", cookiesHeader);
            }

            requestBuilder.addHeader("Cache-Control", "no-store");

            Request request = requestBuilder.build();

            // A non-2xx status throws before the destination is opened, so nothing is written.
            // This and every other failure is only printed, and the method returns normally either
            // way.
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("Unexpected HTTP status " + response.code());
                }

                // try-with-resources closes both the output sink and the response, and writeAll
                // copies the whole body.
                try (BufferedSink output = Okio.buffer(Okio.sink(context.getContentResolver().openOutputStream(destinationUri)))) {
                    output.writeAll(response.body().source());
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the specified raw resource file into a string.
     */
    public static String readRawResource(int resource, Context context) {
        // Reads byte by byte and decodes with the platform default charset through
        // ByteArrayOutputStream.toString. A missing resource or a read error returns null.
        InputStream ins = null;

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            ins = context.getResources().openRawResource(resource);

            int i = ins.read();
            while (i != -1) {
                outputStream.write(i);
                i = ins.read();
            }
            ins.close();
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
            return null;
        }
        catch (Resources.NotFoundException nfe) {
            nfe.printStackTrace();
            return null;
        }

        return outputStream.toString();
    }
}

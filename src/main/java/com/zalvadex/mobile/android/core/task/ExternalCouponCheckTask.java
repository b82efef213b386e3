/*
 * Asks an external HTTP endpoint how many coupons apply to a rule, and reports the count to a
 * listener on the main thread. The constructor builds the query URL once. doInBackground performs
 * a blocking GET, parses the JSON body into ExternalCouponCheckResponse, and stores either the
 * count or the exception in fields. onPostExecute reads those fields, calls the listener only when
 * no error was recorded, and then clears the context reference.
 */
package com.zalvadex.mobile.android.core.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zalvadex.mobile.android.driver.activity.StationSocketCallbackRouter;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

public class ExternalCouponCheckTask extends AsyncTask<String, Void, Void> {

    public final String requestUrl;
    public Context context;
    public Exception error;
    public Integer couponCount;

    public interface SuccessListener {
        void onExternalCouponCheck(Integer couponCount);
    }

    public final SuccessListener listener;

    /**
     * The rule id always goes in as the property parameter; country is appended lower-cased only
     * when non-empty. For example, ruleId 7 and country "DE" give url + "?property=7&country=de".
     * A null ruleId is concatenated as the text "null".
     */
    public ExternalCouponCheckTask(Context context, String country, Long ruleId, String url, StationSocketCallbackRouter listener) {
        this.context = context;
        String compiledUrl = url + "?property="+ruleId;
        if(country != null && !country.isEmpty()) {
            compiledUrl += "&country="+country.toLowerCase();
        }
        this.requestUrl = compiledUrl;
        this.listener = listener;
    }

    @Override
    public final Void doInBackground(String... params) {

        try {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            clientBuilder.connectTimeout(15, TimeUnit.SECONDS);
            clientBuilder.readTimeout(15, TimeUnit.SECONDS);
            OkHttpClient client = clientBuilder.build();

            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.addHeader("Content-Type", "application/json");
            requestBuilder.url(requestUrl);
            requestBuilder.method("GET", null);
            Request request = requestBuilder.build();

            // A null body leaves couponCount null and error unset, so the listener still fires,
            // with null.
            ResponseBody body = client.newCall(request).execute().body();
            if (body != null) {
                ObjectMapper mapper = new ObjectMapper();
                byte[] stringData = body.bytes();
                try {
                    ExternalCouponCheckResponse externalRuleCheckResponse = mapper.readValue(stringData, ExternalCouponCheckResponse.class);
                    couponCount = externalRuleCheckResponse.couponCount;
                } catch (IOException e) {
                    error = e;
                }
            }

        } catch (Exception e) {
            error = e;
        }
        return null;
    }

    @Override
    public final void onPostExecute(Void result) {
        super.onPostExecute(result);
        Handler mainThread = new Handler(context.getMainLooper());

        if(this.error == null && listener != null) {
            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    listener.onExternalCouponCheck(couponCount);
                }
            });
        }
        this.context = null;
    }


    /**
     * Target type for Jackson; the response's couponCount value is read into this public field.
     */
    public static class ExternalCouponCheckResponse {
        public Integer couponCount;
    }
}

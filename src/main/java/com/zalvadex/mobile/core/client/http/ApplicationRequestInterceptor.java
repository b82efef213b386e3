/*
 * Adds cookies and app headers to API calls, runs the call, and turns the outcome into
 * HttpResponseEvents on the event bus. Requests with a body and no Content-Encoding header, or any
 * request while forceHeaders is set, get the full handling. For those, the session and remember-me
 * cookies come from the default CookieHandler, and a status code or an error code in the body
 * picks the event to publish. Paths with a count in BaseApi.retryPolicies are repeated through
 * retryRequest after I/O failures, 404s or an UNEXPECTED_ERROR body. The shared okPending flag
 * makes OK_RESPONSE fire once per recovery, and logAndRecordFailure sends failures to
 * DebugRequestLogger and Crashlytics.
 */
package com.zalvadex.mobile.core.client.http;

import android.text.TextUtils;

import com.zalvadex.mobile.core.client.BaseApi;
import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.event.HttpResponseEvent;
import com.zalvadex.mobile.core.event.LoginEvent;
import com.zalvadex.mobile.core.model.HttpResponseEventType;
import com.zalvadex.mobile.core.model.LoginStatus;
import com.zalvadex.mobile.core.model.api.enums.DeviceType;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.core.service.SystemPreferencesService;
import com.zalvadex.mobile.core.util.DebugRequestLogger;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.CookieHandler;
import java.net.URI;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import net.engio.mbassy.bus.MBassador;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

import okio.Buffer;
import okio.BufferedSource;

/**
 * Adds cookies and app headers to API requests, publishes HttpResponseEvents for outcomes, and
 * retries paths listed in BaseApi.retryPolicies.
 */
public class ApplicationRequestInterceptor implements Interceptor {

    /**
     * Receives every HttpResponseEvent and LoginEvent published by intercept and retryRequest.
     */
    public final MBassador<Event<?>> eventBus;
    public final SystemPreferencesService preferences;
    public final ApiService apiService;

    /**
     * When true, every request takes the header-adding branch of intercept, even one with no body
     * or with a Content-Encoding header.
     */
    public boolean forceHeaders;
    /**
     * OK_RESPONSE is published only while this is true. claimOkPending clears it on the first
     * successful-looking outcome and resetOkPending sets it again after a NOT_FOUND outcome, so
     * one OK event follows each failure. It starts true, so the first good response also publishes
     * OK.
     */
    public boolean okPending = true;

	public ApplicationRequestInterceptor(ApiService apiService, SystemPreferencesService preferences, MBassador eventBus) {
		this.eventBus = eventBus;
		this.preferences = preferences;
        this.apiService = apiService;
    }

    /**
     * The test and the clear happen under the instance lock, so when concurrent calls race, only
     * one of them gets true for each reset.
     */
    private synchronized boolean claimOkPending() {
        if (!okPending)
            return false;
        okPending = false;
        return true;
    }

    private synchronized void resetOkPending() {
        okPending = true;
    }

    /**
     * Makes up to retryCount further attempts and waits 5 s before each one, so a count of 3 can
     * wait 15 s in total. An IOException, an UNEXPECTED_ERROR body or a 404 moves on to the next
     * attempt. A 401, the ALL header or a 403 publishes its event and returns at once. With a
     * count of zero or less the loop is skipped and one plain proceed is made.
     */
    public final Response retryRequest(okhttp3.Interceptor.Chain chain, Request request, int retryCount) throws IOException {
        Response response = null;
        IOException ioException = null;
        int currentRetry =0;

        while (currentRetry < retryCount) {
            //Do a wait before each retry
            try {
                // The wait also comes before the first attempt, because the caller has just seen
                // the request fail.
                Thread.sleep(5000L);
            } catch (InterruptedException interruptedException) {
                // The interrupt flag is restored and the held response is closed, and then the
                // interruption is reported as an I/O failure that OkHttp callers expect.
                Thread.currentThread().interrupt();
                if (response != null)
                    response.close();
                throw new InterruptedIOException();
            }

            currentRetry++;
            DebugRequestLogger.getInstance().log("retrying request - 0 - retry count " + currentRetry);

            try {
                Response next = ((RealInterceptorChain) chain).proceed(request);
                // The previous response is closed only once a new one has arrived, so the latest
                // response stays open and can be returned.
                if (response != null)
                    response.close();
                response = next;
            }
            catch (IOException e)
            {
                // The exception is kept for the final failure record. Any response from an earlier
                // attempt stays in place.
                ioException = e;
                continue;
            }

            String deleteRememberMeCookieValue = response.header("X-DELETE-REMEMBER-COOKIE");
            if (bodyPrecedesSuccess("UNEXPECTED_ERROR",response))
                continue;
            else  if (response.code() == 404)
                continue;
            else if (response.code() == 401) {
                eventBus.publish(new HttpResponseEvent(HttpResponseEventType.UNAUTHORIZED_RESPONSE));
                logAndRecordFailure(request,response, ioException);
                return response;
            } else if (deleteRememberMeCookieValue != null && deleteRememberMeCookieValue.equals("ALL")) {
                //exceeded multiple sessions limit
                eventBus.publish(new HttpResponseEvent(HttpResponseEventType.EXCEEDED_MULTIPLE_SESSIONS_LIMIT_RESPONSE));
                logAndRecordFailure(request,response, ioException);
                return response;
            } else if (response.code() == 403) {
                //403 - Forbidden
                eventBus.publish(new HttpResponseEvent(HttpResponseEventType.FORBIDDEN_RESPONSE));
                logAndRecordFailure(request,response, ioException);
                return response;
            } else if (claimOkPending()) {
                eventBus.publish(new HttpResponseEvent(HttpResponseEventType.OK_RESPONSE));
                logAndRecordFailure(request,response, ioException);
                return response;
            } else if (response.isSuccessful())
               return response;
        }

        // When no attempt produced a response, one last proceed is made, and any IOException from
        // it reaches the caller.
        logAndRecordFailure(request,response, ioException);
        if (response == null)
            return ((RealInterceptorChain)chain).proceed(request);
        else
            return response;
    }

    /**
     * Check whether the error code appears in the response body before the success field
     * @param errorCode  Error code to look for
     * @param response The response object to test
     * @return True if the error code appears before the success field or, for UNEXPECTED_ERROR, the body cannot be read, False otherwise
     */
    public static boolean bodyPrecedesSuccess(String errorCode, Response response) {
        try {
            BufferedSource source = response.body().source();
            // Requesting Long.MAX_VALUE buffers the whole body. Reading a clone of the buffer
            // leaves the original unread, so the caller can still consume the body.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer().clone();
            Charset charset = Charset.forName("UTF-8");
            String bodyString;
            try {
                bodyString = buffer.readString(buffer.size(), charset);
            } catch (EOFException e) {
                throw new AssertionError(e);
            }
            // Only the first "success" counts. For example,
            // {"code":"UNEXPECTED_ERROR","success":false} gives true, while a body with no
            // "success" at all gives false.
            int successIndex = bodyString.indexOf("success");
            if (successIndex != -1) {
                String substringBeforeSuccess = bodyString.substring(0, successIndex);
                if (!substringBeforeSuccess.isEmpty() &&
                        substringBeforeSuccess.contains(errorCode)) {
                    return true;
                }
            }
        } catch (IOException e) {
            // An unreadable body counts as an UNEXPECTED_ERROR match, which makes the callers retry.
            return "UNEXPECTED_ERROR".equals(errorCode);
        }
        return false;
    }

    /**
     * Logs the failed request and reports it to Crashlytics
     */
    public static void logAndRecordFailure(Request request, Response  response, IOException ioException) {
        // A Crashlytics record is made on every call, even without an exception. Without a
        // response, the description is "request " plus the URL plus "no response", with no
        // separator.
        ZalvadexNetworkException noResponseException = new ZalvadexNetworkException();
        String requestCode = "request " + request.url();
        // With a response, the description holds only the status code, such as "code 404", and not
        // the URL.
        String responseCode = response == null ?  requestCode + "no response" : "code " + response.code();
        DebugRequestLogger.getInstance().log(responseCode);

        if (ioException != null) {
            DebugRequestLogger.getInstance().log(ioException.getLocalizedMessage());
            DebugRequestLogger.getInstance().log(Arrays.toString(ioException.getStackTrace()));
        }

        noResponseException.description = responseCode;
        noResponseException.ioException = ioException;
        FirebaseCrashlytics.getInstance().recordException(noResponseException);
    }

    @Override
    public final Response intercept(Chain chain) throws IOException
    {
        Response response = null;
        MBassador<Event<?>> bus = eventBus;

        Request request = chain.request();
        URI uri = request.url().uri();
        String path = uri.getRawPath();
        Integer retryNumber = null;

        // retryNumber stays null for paths not in BaseApi.retryPolicies, and null disables every
        // retry below.
        if (path != null && BaseApi.retryPolicies.containsKey(path))
            retryNumber = (Integer) BaseApi.retryPolicies.get(path);

        // This is a plain substring test on the full URI. Only matching URLs get cookies and app
        // headers, and other requests in this branch are rebuilt unchanged.
        boolean apiUrl = uri.toString().contains(apiService.getBaseApiServerUrl());
        // Runs when the request has a body and there is no Content-Encoding header, or when
        // forceHeaders is set. All other requests take the plain branch at the end.
        if ((request.body() != null
                && request.header("Content-Encoding") == null) ||
                forceHeaders) {

            Request.Builder requestBuilder = request.newBuilder();
            String sessionCookie = null;
            if (apiUrl) {
                // The default CookieHandler must be a JEESessionCookieManager here. Its getters
                // give the cached or stored name=value pairs.
                JEESessionCookieManager cookieManager = (JEESessionCookieManager)CookieHandler.getDefault();
                sessionCookie = cookieManager.getSessionCookie();
                String rememberMeCookie = cookieManager.getRememberMeCookie();
                List<String> cookies = new ArrayList<>();
                if (sessionCookie != null) {
                    cookies.add(sessionCookie);
                }
                if (rememberMeCookie != null) {
                    cookies.add(rememberMeCookie);
                }
                if (!cookies.isEmpty()) {
                    // When both cookies exist the header is "session; rememberMe". When neither
                    // exists, no Cookie header is added.
                    String cookieString = TextUtils.join("; ", cookies);
                    requestBuilder.addHeader("Cookie", cookieString);
                }

                // The app type and version headers are sent only when a version name has been
                // stored.
                String versionName = preferences.getApplicationVersionName();
                if (versionName != null) {
                    String device = DeviceType.ANDROID.name();
                    requestBuilder.addHeader("X-APP-TYPE", device);
                    requestBuilder.addHeader("X-APP-VERSION", versionName);
                }
                requestBuilder.addHeader("X-JSON-TYPES", "None");
            }

            request = requestBuilder.build();

            if (sessionCookie != null) {
                JEESessionCookieManager cookieManager = (JEESessionCookieManager)CookieHandler.getDefault();
            }

            String deleteRememberMeCookieValue;

            try {
                // The "cutomApiTimeout" header gives whole seconds that replace the connect and
                // read timeouts for this call. A non-numeric value throws NumberFormatException.
                if(request.header("cutomApiTimeout") != null && !request.header("cutomApiTimeout").isEmpty()) {
                    String value = request.header("cutomApiTimeout");
                    Objects.requireNonNull(value);
                    int timeoutSec = Integer.parseInt(value);

                    chain = chain.withConnectTimeout(timeoutSec, TimeUnit.SECONDS);

                    chain = chain.withReadTimeout(timeoutSec, TimeUnit.SECONDS);
                }

                response = chain.proceed(request);

            } catch (IOException ioException) {
                // something went wrong (i.e. network was blocked (in-flight mode etc.)
                if (retryNumber == null) {
                    // when no retry counter was set re-throw exception
                    bus.publish(new HttpResponseEvent(HttpResponseEventType.NOT_FOUND_RESPONSE));
                    // Resetting lets the next good response publish OK_RESPONSE again once the
                    // network comes back.
                    resetOkPending();
                    logAndRecordFailure(request, response, ioException);
                    throw ioException;
                } else {
                    // retry counter is set => perform retries
                    return retryRequest(chain, request, retryNumber);
                }
            }

            // We were successful in obtaining a response from server, but it may have some error code
            // that was not cought by the response code mechanism (404, 401, 403); thus we must check
            // for some string in the body that indicates an unsuccessful call (which can be differentiated
            // by the error code and the value of success attribute)
            if (retryNumber != null && bodyPrecedesSuccess("UNEXPECTED_ERROR",response)) {
                // Closed before the retry, because retryRequest makes fresh calls and returns its
                // own response.
                response.close();
                return retryRequest(chain, request, retryNumber);
            } else {
                deleteRememberMeCookieValue = response.header("X-DELETE-REMEMBER-COOKIE");

                // The 401 and 403 cases are logged to Crashlytics, but the ALL-header case only
                // publishes its event.
                if (response.code() == 401) {
                    eventBus.publish(
                            new HttpResponseEvent(HttpResponseEventType.UNAUTHORIZED_RESPONSE));
                    logAndRecordFailure(request, response, null);
                } else if (deleteRememberMeCookieValue != null && deleteRememberMeCookieValue.equals("ALL")) {
                    //exceeded multiple sessions limit
                    eventBus.publish(
                            new HttpResponseEvent(HttpResponseEventType.EXCEEDED_MULTIPLE_SESSIONS_LIMIT_RESPONSE));
                } else if (response.code() == 403) {
                    //403 - Forbidden
                    eventBus.publish(
                            new HttpResponseEvent(HttpResponseEventType.FORBIDDEN_RESPONSE));
                    logAndRecordFailure(request, response, null);
                } else if (response.code() == 404) {
                    //404 - Not Found
                    if (retryNumber != null) {
                        response.close();
                        // After the retries the response may hold any code. Only a final 404
                        // publishes NOT_FOUND and resets okPending.
                        response = retryRequest(chain, request, retryNumber);
                    }
                    if (response.code() == 404) {
                        logAndRecordFailure(request, response, null);
                        eventBus.publish(
                                new HttpResponseEvent(HttpResponseEventType.NOT_FOUND_RESPONSE));
                        resetOkPending();
                    }
                } else if (claimOkPending()) {
                    eventBus.publish(
                            new HttpResponseEvent(HttpResponseEventType.OK_RESPONSE));
                }
            }
            // This is checked on every response of this branch, whatever its code. It reads from a
            // clone, so the returned body is still intact.
            if (bodyPrecedesSuccess("DRIVER_MUST_APPROVE_CONSENTS", response))
            {
                eventBus.publish(new LoginEvent(LoginStatus.DRIVER_MUST_APPROVE_CONSENTS, null));
            }

            return response;

        } else {

            // This plain branch adds no headers, publishes no events and never retries. Failures
            // are only logged and rethrown.
            try {
                response = chain.proceed(request);
            } catch (IOException ioException) {
                logAndRecordFailure(request, null, ioException);
                throw ioException;
            }
            if (response.code() == 401 || response.code() == 403 || response.code() == 404) {
                logAndRecordFailure(request, response, null);
            }
            return response;
        }
    }

}

/*
 * Holds the settings and open streams of one HTTPS POST request. init fills the URL, timeout,
 * body, JSON headers and a five-thread executor, and a RequestTask later reads these fields,
 * stores its connection and streams back into them, and reports the outcome through onHttpError,
 * onSuccess and onError.
 */
package com.cardinalcommerce.a;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;

public class HttpsRequest {
    // State counters updated on every call; some callers branch on their parity.
    public static int currentState;
    public static int lastState = 1;

    public String url;
    public HttpsURLConnection connection;
    public DataOutputStream outputStream;
    public OutputStreamWriter writer;
    public int timeout;
    public PayloadFormat payloadFormat;
    public String body;
    public ExecutorService executor;
    /**
     * Only the Content-Type, Accept and optional charset keys are read when the connection is set
     * up; other entries are ignored.
     */
    public HashMap<String, String> headers = new HashMap<>();

    public static byte[] buildJosePayload(HttpsRequest request) {
        int state = currentState;
        lastState = (state + 13) % 128;
        // fails with a NullPointerException for a null request
        request.getClass();
        lastState = (state + 37) % 128;
        return null;
    }

    public void onError(IOException exception, RequestErrorType errorType) {
        int state = currentState + 73;
        lastState = state % 128;
        if (state % 2 != 0) {
            return;
        }
        throw null;
    }

    public void execute() {
        lastState = (currentState + 81) % 128;
    }

    /**
     * Needs to run before the request is handed to a RequestTask, which reads the fields set here.
     */
    public final void init(int timeout, String url, String body) {
        lastState = (currentState + 77) % 128;
        this.url = url;
        payloadFormat = PayloadFormat.JSON;
        this.timeout = timeout;
        this.body = body;
        headers.put("Content-Type", "application/json");
        headers.put("Accept", "application/json");
        this.executor = Executors.newFixedThreadPool(5);
        lastState = (currentState + 11) % 128;
    }

    public void onHttpError(int responseCode) {
        // The response code is not used; only the counter changes.
        currentState = (lastState + 63) % 128;
    }

    public void onSuccess(String response) {
        throw null;
    }
}

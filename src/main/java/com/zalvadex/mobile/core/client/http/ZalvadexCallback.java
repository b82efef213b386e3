/*
 * Base for API callbacks. Subclasses implement success and the two-argument onFailure.
 * onFailure(Call, Throwable) and onResponse(Call, Response) turn transport errors and non-2xx
 * responses into calls to that abstract onFailure, while 2xx responses call neither abstract
 * method here.
 */
package com.zalvadex.mobile.core.client.http;

import com.zalvadex.mobile.core.model.api.ControllerResponse;
import com.zalvadex.mobile.core.model.api.error.ErrorMessage;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;

import retrofit2.Call;
import retrofit2.Response;

/**
 * ZalvadexCallback is a wrapper callback with helpers for checking a Controller Response.
 * optErrorMessage utility is there to help in the fetching of the error message in a safe manner
 */
public abstract class ZalvadexCallback<T>  {

    public boolean responseSuccess(ControllerResponse controllerResponse) {
        return (controllerResponse != null  && controllerResponse.isSuccess());
    }

    public boolean dataResponseSuccess(ControllerResponse controllerResponse) {
        // The response must be successful and must also carry non-null data.
        return (responseSuccess(controllerResponse) && controllerResponse.getData() != null);
    }

    /**
     * Success event
     */
    public abstract void success(T data, Response response);

    /**
     * Failure event
     */
    public abstract void onFailure(Throwable throwable, Response<T> response);

    /**
     * Only the first error is returned. The result is null when the response or its error list is
     * null or empty.
     */
    public ErrorMessage optErrorMessage(ControllerResponse controllerResponse) {
        if (controllerResponse != null && controllerResponse.getErrors() != null && !controllerResponse.getErrors().isEmpty()) {
            return (ErrorMessage) controllerResponse.getErrors().get(0);
        }

        return null;
    }

    public void onFailure(Call<T> call, Throwable t) {
        // Only a cause whose class is exactly SocketTimeoutException is matched. Such timeouts
        // produce no callback, while a timeout thrown as t itself, with no cause, is still
        // reported.
        boolean socketTimeoutException = t!= null && t.getCause()!= null && t.getCause().getClass() == SocketTimeoutException.class;

        if(!socketTimeoutException) {
            MediaType mediaType = MediaType.parse("text/html");
            Charset charset = StandardCharsets.UTF_8;
            // "text/html" has no charset, so UTF-8 is used and the media type becomes "text/html;
            // charset=utf-8".
            if (mediaType != null) {
                charset = mediaType.charset();

                if (charset == null) {
                    charset = StandardCharsets.UTF_8;
                    mediaType = MediaType.parse(mediaType + "; charset=utf-8");
                }
            }
            Buffer buffer = new Buffer();
            // 13 is the length of "Network error", so the whole text is written.
            buffer.writeString("Network error", 0, 13, charset);
            ResponseBody responseBody = ResponseBody.create(mediaType, buffer.size(), buffer);
            // Subclasses see a synthetic 500 response whose body reads "Network error".
            onFailure(t, Response.error(500, responseBody));
        }
    }

    public void onResponse(Call<T> call, Response<T> response) {

        // Only responses for which response.isSuccessful() is false reach onFailure here; the others cause no
        // call.
        if(!response.isSuccessful()) {
            boolean delete = "ALL".equals(response.raw().header("X-DELETE-REMEMBER-COOKIE"));

            // The message carries the raw status code, for example "Request returned code 404".
            onFailure(new IOException("Request returned code "+response.raw().code()), response);
        }
    }

}

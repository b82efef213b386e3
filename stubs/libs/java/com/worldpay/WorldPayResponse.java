// Stand-in for the Worldpay SDK (not served): how a card registration ends.
package com.worldpay;

public interface WorldPayResponse {
    void onSuccess(ResponseCard response);

    void onError(WorldPayError error);

    void onResponseError(ResponseError responseError);
}

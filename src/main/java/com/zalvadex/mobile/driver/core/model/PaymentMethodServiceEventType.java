package com.zalvadex.mobile.driver.core.model;

/**
 * Events posted around the payment method calls: per call begin, end, success and error, in the order whose
 * ordinals the payment method pages test (find 0-3, update 4-7, delete 8-11, set default 12-15).
 */
public enum PaymentMethodServiceEventType {
    FIND_BEGIN,
    FIND_END,
    FIND_SUCCESS,
    FIND_ERROR,
    UPDATE_BEGIN,
    UPDATE_END,
    UPDATE_SUCCESS,
    UPDATE_ERROR,
    DELETE_BEGIN,
    DELETE_END,
    DELETE_SUCCESS,
    DELETE_ERROR,
    SET_DEFAULT_BEGIN,
    SET_DEFAULT_END,
    SET_DEFAULT_SUCCESS,
    SET_DEFAULT_ERROR,
    PAYMENT_METHOD_OPERATION_ERROR,
    PAYMENT_METHOD_SERVICE_EVENT_FINISH,
    PAYMENT_METHOD_SERVICE_REQUEST_STARTED,
    PAYMENT_METHOD_UPDATED
}

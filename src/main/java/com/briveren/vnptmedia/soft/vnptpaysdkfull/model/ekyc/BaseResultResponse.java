package com.briveren.vnptmedia.soft.vnptpaysdkfull.model.ekyc;

/**
 * The eKYC step's result: {"object": {...}}.
 */
public class BaseResultResponse<T> {
    private T object;

    public T getObject() {
        return object;
    }
}

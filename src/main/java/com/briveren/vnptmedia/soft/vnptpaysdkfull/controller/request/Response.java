package com.briveren.vnptmedia.soft.vnptpaysdkfull.controller.request;

import org.json.JSONObject;

/**
 * A gateway answer: {"errorCode", "tokenRefresh", "data"}.
 */
public class Response {

    private final JSONObject body;

    public Response(JSONObject body) {
        this.body = body;
    }

    public String getErrorCode() {
        return body.optString("errorCode");
    }

    public String getTokenRefresh() {
        return body.optString("tokenRefresh");
    }

    /**
     * The data part, or null when the answer has none.
     */
    public JSONObject getData() {
        return body.optJSONObject("data");
    }
}

package com.briveren.vnptmedia.soft.vnptpaysdkfull.controller;

import com.briveren.vnptmedia.soft.vnptpaysdkfull.controller.request.Response;
import com.briveren.vnptmedia.soft.vnptpaysdkfull.controller.request.content.Url;

public class BaseController {

    public enum Error {
        NETWORK, TIMEOUT, SERVER
    }

    /**
     * Receives the answer of a request to the gateway.
     */
    public interface RequestListener {
        void onComplete(int requestId, Url url, Response response);

        void onError(int requestId, Error error, Response response);

        /**
         * The session has expired; errorMsg is the text to show.
         */
        void onExpire(String errorMsg);
    }
}

package com.briveren.vnptmedia.soft.vnptpaysdkfull.controller.request.content;

/**
 * A gateway endpoint. The gateway's address is the setting paygate.url (a system property).
 */
public class Url {

    public static final String DEFAULT_BASE_URL = "https://api.paygate.example";

    public final String path;

    public Url(String path) {
        this.path = path;
    }

    public static String getBaseUrl() {
        return System.getProperty("paygate.url", DEFAULT_BASE_URL);
    }
}

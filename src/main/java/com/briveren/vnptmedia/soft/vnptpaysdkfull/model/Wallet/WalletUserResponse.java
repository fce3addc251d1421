/*
 * GetUserInfoFinishTask decodes the user/getInfo body into this class with Gson and treats
 * errorCode "00" as success.
 */
package com.briveren.vnptmedia.soft.vnptpaysdkfull.model.Wallet;

/**
 * The answer of user/getInfo.
 */
public class WalletUserResponse {
    private String errorCode;
    private String tokenRefresh;
    private WalletInfor data;

    public String getErrorCode() {
        return errorCode;
    }

    public String getTokenRefresh() {
        return tokenRefresh;
    }

    public WalletInfor getData() {
        return data;
    }
}

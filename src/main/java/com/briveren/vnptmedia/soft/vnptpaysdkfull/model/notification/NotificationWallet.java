package com.briveren.vnptmedia.soft.vnptpaysdkfull.model.notification;

/**
 * The data of a wallet (CSKH) message: which wallet event happened.
 */
public class NotificationWallet {
    public String stepCode;

    public String getStepCode() {
        return stepCode;
    }
}

package com.briveren.vnptmedia.soft.vnptpaysdkfull.model.notification;

/**
 * The data of a gift (QR_QUATANG, QUATANG, POSTCARD) message.
 */
public class NotificationQrPromotion {
    public String stepCode;
}

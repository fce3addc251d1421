package com.briveren.vnptmedia.soft.vnptpaysdkfull.model.notification;

/**
 * The data of a promotion (KM) message.
 */
public class NotificationRawData {
    public NotificationWallet data;
}

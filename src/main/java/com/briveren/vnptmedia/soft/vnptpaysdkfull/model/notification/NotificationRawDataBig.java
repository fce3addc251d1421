package com.briveren.vnptmedia.soft.vnptpaysdkfull.model.notification;

/**
 * The "rawData" of a push message. data is JSON text, decoded again into a type chosen by typeCode.
 */
public class NotificationRawDataBig {
    public String typeCode;
    public String system;
    public String data;
}

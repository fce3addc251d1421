package com.briveren.vnptmedia.soft.vnptpaysdkfull.model.notification;

import java.io.Serializable;

/**
 * A payment reminder, handed to the bill screen it opens.
 */
public class NotificationRemind implements Serializable {
    public String serviceId;
    public String serviceProviderId;
    public String provinceId;
}

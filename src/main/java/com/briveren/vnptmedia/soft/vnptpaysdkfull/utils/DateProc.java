/*
 * Gives the current time as a Timestamp and formats a Timestamp as yyyy-MM-dd HH:mm:ss in the
 * default time zone, so 2:05:09 pm shows as 14:05:09.
 */
package com.briveren.vnptmedia.soft.vnptpaysdkfull.utils;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;

public class DateProc {

    public static Timestamp createTimestamp() {
        return new Timestamp(System.currentTimeMillis());
    }

    public static String getDateYYYYMMDDHH24MISS(Timestamp timestamp) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(timestamp);
    }
}

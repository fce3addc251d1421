/*
 * Maps the wallet's two-digit error codes to the Vietnamese messages shown for them, filled once
 * in the static block. get returns null for any code not listed here, so callers need their own
 * fallback message.
 */
package com.briveren.vnptmedia.soft.vnptpaysdkfull.utils;

import java.util.HashMap;
import java.util.Map;

public class Constants {

    /**
     * Messages shown for the wallet's error codes.
     */
    public static final Map<String, String> ERRORS_WALLET = new HashMap<>();

    static {
        ERRORS_WALLET.put("01", "Tài khoản ví không tồn tại");
        ERRORS_WALLET.put("02", "Tài khoản ví đang bị khóa");
        ERRORS_WALLET.put("05", "Số dư trong ví không đủ");
        ERRORS_WALLET.put("13", "Thông tin giấy tờ không hợp lệ");
        ERRORS_WALLET.put("14", "Số giấy tờ đã được đăng ký cho tài khoản khác");
    }
}

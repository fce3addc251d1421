/*
 * Hashes text with SHA-256 and returns the 32-byte digest as 64 lower-case hex characters.
 */
package com.briveren.vnptmedia.soft.vnptpaysdkfull.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Util {

    /**
     * Lower-case hex SHA-256 of the UTF-8 bytes of text.
     */
    public static String sha256(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                // %02x gives two digits for every byte, negative ones included: 5 becomes 05 and
                // -1 becomes ff.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

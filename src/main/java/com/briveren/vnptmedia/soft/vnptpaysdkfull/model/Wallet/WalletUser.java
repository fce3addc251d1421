/*
 * Filled by Gson, as the walletUser part of WalletInfor, when a user/getInfo answer is decoded. It
 * exposes getters only.
 */
package com.briveren.vnptmedia.soft.vnptpaysdkfull.model.Wallet;

/**
 * The wallet's user, as the gateway sends it.
 */
public class WalletUser {
    private String id;
    private String phoneNumber;
    private String name;
    private String email;
    private String idNumber;
    private String address;
    /**
     * sex, verifyIdNumber and verifyEmail are ints, so a missing key decodes to 0, and
     * SessionManager stores a sex of 0 as "Nữ".
     */
    private int sex;
    private int verifyIdNumber;
    private String dob;
    private int verifyEmail;

    public String getId() {
        return id;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getAddress() {
        return address;
    }

    public int getSex() {
        return sex;
    }

    public int getVerifyIdNumber() {
        return verifyIdNumber;
    }

    public String getDob() {
        return dob;
    }

    public int getVerifyEmail() {
        return verifyEmail;
    }
}

/*
 * Stores the signed-in user's profile, wallet id, refresh token and password in the private
 * preferences file "wallet_session" and reads them back. createLoginSession writes the whole
 * profile in one batch. The eKYC result, the eKYC type, sex and the id-number status can also be
 * changed one at a time. Every instance works on the same file, so a value written through one
 * instance is seen by the others. A missing key reads as "" for Strings and 0 for ints.
 */
package com.briveren.vnptmedia.soft.vnptpaysdkfull.ui.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.briveren.vnptmedia.soft.vnptpaysdkfull.model.Wallet.WalletInfor;
import com.briveren.vnptmedia.soft.vnptpaysdkfull.model.Wallet.WalletUser;

/**
 * The signed-in user's session, kept in SharedPreferences.
 */
public class SessionManager {

    private static final String PREF_NAME = "wallet_session";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_WALLET_USER_ID = "walletUserId";
    private static final String KEY_WALLET_ID = "walletId";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_PHONE_NUMBER = "phoneNumber";
    private static final String KEY_ID_NUMBER = "idNumber";
    private static final String KEY_SEX = "sex";
    private static final String KEY_ADDRESS = "address";
    private static final String KEY_DOB = "dob";
    private static final String KEY_VERIFY_EMAIL_STATUS = "verifyEmailStatus";
    private static final String KEY_VERIFY_ID_NUMBER = "verifyIdNumber";
    private static final String KEY_EKYC_INFOR = "ekycInfor";
    private static final String KEY_EKYC_TYPE = "ekycType";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_TOKEN_REFRESH = "tokenRefresh";

    private final SharedPreferences pref;

    public SessionManager(Context context) {
        // The application context is used so the preferences object keeps no reference to a
        // short-lived activity.
        pref = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static SessionManager getInstance(Context context) {
        // Builds a new SessionManager on every call. This is cheap, because the platform caches
        // one SharedPreferences object per file name.
        return new SessionManager(context);
    }

    /**
     * Stores the signed-in user, the wallet and the credentials. A sex of 0 is stored as "Nữ" and
     * any other value as "Nam".
     */
    public void createLoginSession(WalletUser walletUser, WalletInfor walletInfor, String tokenRefresh, String password) {
        // walletUser must not be null, since every profile value is read from it. All values go
        // into one editor and are committed by a single apply, so the new login values replace the
        // old ones together.
        SharedPreferences.Editor editor = pref.edit()
                .putString(KEY_USERNAME, walletUser.getName())
                .putString(KEY_WALLET_USER_ID, walletUser.getId())
                .putString(KEY_EMAIL, walletUser.getEmail())
                .putString(KEY_PHONE_NUMBER, walletUser.getPhoneNumber())
                .putString(KEY_ID_NUMBER, walletUser.getIdNumber())
                .putString(KEY_SEX, walletUser.getSex() == 0 ? "Nữ" : "Nam")
                .putString(KEY_ADDRESS, walletUser.getAddress())
                .putString(KEY_DOB, walletUser.getDob())
                .putInt(KEY_VERIFY_EMAIL_STATUS, walletUser.getVerifyEmail())
                .putInt(KEY_VERIFY_ID_NUMBER, walletUser.getVerifyIdNumber())
                .putString(KEY_TOKEN_REFRESH, tokenRefresh)
                .putString(KEY_PASSWORD, password);
        // The wallet id is written only when both walletInfor and its wallet exist. Otherwise the
        // stored wallet id keeps its previous value.
        if (walletInfor != null && walletInfor.getWallet() != null) {
            editor.putString(KEY_WALLET_ID, walletInfor.getWallet().getId());
        }
        // apply updates the in-memory values at once and writes the file in the background, so a
        // getter called right afterwards already sees the new values.
        editor.apply();
    }

    public String getUsername() {
        return pref.getString(KEY_USERNAME, "");
    }

    public String getWalletUserId() {
        return pref.getString(KEY_WALLET_USER_ID, "");
    }

    public String getEmail() {
        return pref.getString(KEY_EMAIL, "");
    }

    public String getPhoneNumber() {
        return pref.getString(KEY_PHONE_NUMBER, "");
    }

    public String getIdNumber() {
        return pref.getString(KEY_ID_NUMBER, "");
    }

    public String getSex() {
        // After a login this holds "Nữ" or "Nam", but setSex can store any text.
        return pref.getString(KEY_SEX, "");
    }

    public void setSex(String sex) {
        pref.edit().putString(KEY_SEX, sex).apply();
    }

    public String getAddress() {
        return pref.getString(KEY_ADDRESS, "");
    }

    public String getDob() {
        return pref.getString(KEY_DOB, "");
    }

    public int getVerifyEmailStatus() {
        // Returns 0 when no login has stored a value.
        return pref.getInt(KEY_VERIFY_EMAIL_STATUS, 0);
    }

    public void setVerifyIdNumber(int verifyIdNumber) {
        pref.edit().putInt(KEY_VERIFY_ID_NUMBER, verifyIdNumber).apply();
    }

    /**
     * The eKYC step's result as JSON, read back by the identification form.
     */
    public String getEkycInfor() {
        return pref.getString(KEY_EKYC_INFOR, "");
    }

    public void setEkycInfor(String ekycInfor) {
        pref.edit().putString(KEY_EKYC_INFOR, ekycInfor).apply();
    }

    /**
     * 1 for an identity card, 3 for a passport.
     */
    public int getEkycType() {
        // Returns 0 when no type has been stored, which is neither of the two documented values.
        return pref.getInt(KEY_EKYC_TYPE, 0);
    }

    public void setEkycType(int ekycType) {
        pref.edit().putInt(KEY_EKYC_TYPE, ekycType).apply();
    }

    public String getPassword() {
        return pref.getString(KEY_PASSWORD, "");
    }
}

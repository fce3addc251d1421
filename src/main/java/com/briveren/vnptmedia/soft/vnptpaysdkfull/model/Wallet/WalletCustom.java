/*
 * Holds a wallet's id, which is fixed at construction, plus owner details that are written through
 * setters.
 */
package com.briveren.vnptmedia.soft.vnptpaysdkfull.model.Wallet;

/**
 * A wallet and the owner's details.
 */
public class WalletCustom {
    private String id;
    private String phoneNumber;
    private String name;
    private String email;
    private String idNumber;
    private String address;

    /**
     * The id is the only value set on construction. The other five fields stay null until their
     * setters run.
     */
    public WalletCustom(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}

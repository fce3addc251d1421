/*
 * Carries the identity details entered on the form. They are set once in the constructor and read
 * back through getters, with no setters. Because it is Serializable, it can be put into a Bundle,
 * which is how IdentificationFragmentCmnd finds it under "kycDataInfor".
 */
package com.briveren.vnptmedia.soft.vnptpaysdkfull.model.ekyc;

import java.io.Serializable;

/**
 * What the identification form hands to the next step. Dates are dd/MM/yyyy; idType is 0 for an
 * identity card, 1 for a citizen identity card and 2 for a passport.
 */
public class KycDataInfor implements Serializable {
    private String name;
    private String phone;
    private String email;
    private String birthday;
    private String region;
    /**
     * idType is the only int field, and values outside 0 to 2 are not rejected here.
     */
    private int idType;
    private String idNumber;
    private String issuePlace;
    private String issueDate;
    private String expireDate;
    private String subId;
    private String address;

    /**
     * The twelve parameters follow field order. Most of them are Strings, so swapping two of them,
     * such as issueDate and expireDate, still compiles and silently stores the wrong values.
     * Callers must keep the order exactly.
     */
    public KycDataInfor(String name, String phone, String email, String birthday, String region, int idType, String idNumber, String issuePlace, String issueDate, String expireDate, String subId, String address) {
        this.name = name;
        this.phone = phone;
        this.email = email;
        this.birthday = birthday;
        this.region = region;
        this.idType = idType;
        this.idNumber = idNumber;
        this.issuePlace = issuePlace;
        this.issueDate = issueDate;
        this.expireDate = expireDate;
        this.subId = subId;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getRegion() {
        return region;
    }

    public int getIdType() {
        return idType;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getIssuePlace() {
        return issuePlace;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public String getSubId() {
        return subId;
    }

    public String getAddress() {
        return address;
    }
}

/*
 * Holds an identity card's fields from the eKYC result and exposes them through getters only.
 */
package com.briveren.vnptmedia.soft.vnptpaysdkfull.model.ekyc;

/**
 * An identity card read by the eKYC step. Dates are dd/MM/yyyy.
 */
public class IdentityCard {
    /**
     * typeId is an int, so a missing value reads as 0, while every String field reads as null.
     */
    private int typeId;
    private String cardType;
    private String id;
    private String name;
    private String birthDay;
    private String issueDate;
    private String issuePlace;
    private String validDate;

    public int getTypeId() {
        return typeId;
    }

    public String getCardType() {
        return cardType;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public String getIssuePlace() {
        return issuePlace;
    }

    public String getValidDate() {
        return validDate;
    }
}

/*
 * Holds a passport's fields from the eKYC step and exposes them through getters only. Unlike
 * IdentityCard, its fields use snake_case names, so a decoder that matches field names expects
 * snake_case keys.
 */
package com.briveren.vnptmedia.soft.vnptpaysdkfull.model.ekyc;

/**
 * A passport read by the eKYC step. Dates are dd/MM/yyyy.
 */
public class Passport {
    private String id;
    private String citizen_id;
    private String name;
    private String birth_day;
    private String issue_date;
    private String issue_place;
    private String valid_date;

    public String getId() {
        return id;
    }

    public String getCitizen_id() {
        return citizen_id;
    }

    public String getName() {
        return name;
    }

    public String getBirth_day() {
        return birth_day;
    }

    public String getIssue_date() {
        return issue_date;
    }

    public String getIssue_place() {
        return issue_place;
    }

    public String getValid_date() {
        return valid_date;
    }
}

/*
 * Holds the values of an electric-bill inquiry as twelve String fields, each with a plain getter
 * and setter. Nothing is checked, defaulted or derived here. Every field starts as null and keeps
 * whatever a setter last stored, so the caller must fill in every value the gateway needs before
 * the object is sent.
 */
package com.briveren.vnptmedia.soft.vnptpaysdkfull.model.electric;

/**
 * Looks up a customer's electric bill at the gateway (VNTaxiServiceCommon.inquireElectric).
 */
public class InquirePartnerElectricRequest {
    /**
     * action and version are free strings with no default, so an unset one stays null.
     */
    private String action;
    private String version;
    private String customerId;
    private String channelId;
    private String serviceId;
    private String serviceProviderId;
    /**
     * transRequestId and transDateTime are not generated here. Each object carries only what the
     * caller stores, so two requests built with the same values cannot be told apart.
     */
    private String transRequestId;
    private String transDateTime;
    private String phoneNumber;
    private String email;
    private String walletId;
    /**
     * secureCode is stored as given, with no check that it matches the other fields.
     */
    private String secureCode;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceProviderId() {
        return serviceProviderId;
    }

    public void setServiceProviderId(String serviceProviderId) {
        this.serviceProviderId = serviceProviderId;
    }

    public String getTransRequestId() {
        return transRequestId;
    }

    public void setTransRequestId(String transRequestId) {
        this.transRequestId = transRequestId;
    }

    public String getTransDateTime() {
        return transDateTime;
    }

    public void setTransDateTime(String transDateTime) {
        this.transDateTime = transDateTime;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWalletId() {
        return walletId;
    }

    public void setWalletId(String walletId) {
        this.walletId = walletId;
    }

    public String getSecureCode() {
        return secureCode;
    }

    public void setSecureCode(String secureCode) {
        this.secureCode = secureCode;
    }
}

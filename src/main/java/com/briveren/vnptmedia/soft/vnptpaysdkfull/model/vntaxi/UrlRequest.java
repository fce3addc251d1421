/*
 * Holds the five String values of a redirect-URL request, each behind a plain getter and setter,
 * with no checks or defaults.
 */
package com.briveren.vnptmedia.soft.vnptpaysdkfull.model.vntaxi;

/**
 * Asks the gateway for a partner service's redirect URL (VNTaxiServiceCommon.getUriRedirect).
 */
public class UrlRequest {
    /**
     * Every field starts as null, so any value the gateway needs must be set before the object is
     * sent.
     */
    private String serviceCode;
    private String serviceProviderCode;
    private String phoneNumber;
    private String email;
    /**
     * secureCode is stored as given, and nothing here computes it from the other fields.
     */
    private String secureCode;

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getServiceProviderCode() {
        return serviceProviderCode;
    }

    public void setServiceProviderCode(String serviceProviderCode) {
        this.serviceProviderCode = serviceProviderCode;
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

    public String getSecureCode() {
        return secureCode;
    }

    public void setSecureCode(String secureCode) {
        this.secureCode = secureCode;
    }
}

/*
 * A mutable gift card with a title, a voucher value string, a percentage and an amount, each
 * behind a getter and setter.
 */
package com.briveren.vnptmedia.soft.vnptpaysdkfull.model.promotion;

/**
 * A gift card applied to a payment. valuePercent is a fraction: 0.15 is 15%.
 */
public class GiftCard {
    private String title;
    private String voucherValue;
    /**
     * As a fraction, 0.15 applied to an amount of 200000 gives 30000. No range is enforced, so the
     * setter also accepts values above 1 or below 0.
     */
    private double valuePercent;
    private long value;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVoucherValue() {
        return voucherValue;
    }

    public void setVoucherValue(String voucherValue) {
        this.voucherValue = voucherValue;
    }

    public double getValuePercent() {
        return valuePercent;
    }

    public void setValuePercent(double valuePercent) {
        this.valuePercent = valuePercent;
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }
}

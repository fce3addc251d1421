/*
 * Shows one applied gift card as a row: it inflates its layout into itself, fills a title and a
 * discount text in updateData, and reports taps on the remove icon to the caller's callback. The
 * discount text comes from the voucher value if it parses to a positive number, otherwise from the
 * percent, otherwise from the plain value.
 */
package com.briveren.vnptmedia.soft.vnptpaysdkfull.uiv3.wiget.promotion;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.briveren.vnptmedia.soft.vnptpaysdkfull.model.promotion.GiftCard;
import com.briveren.vnptmedia.soft.vnptpaysdkfull.uiv3.wiget.UIV3TextView;

import java.text.DecimalFormat;

import vnptpay.vnptmedia.vnpt.com.vnptpay.R;

public class GiftCardPaymentView extends LinearLayout {
    /**
     * Groups thousands, so 1500000 prints as "1,500,000" with the default locale's separator.
     */
    private DecimalFormat numberFormat = new DecimalFormat("###,###");
    private UIV3TextView tvTitle;
    private UIV3TextView tvValue;
    private GiftCard giftCard;

    private OnClickGiftCard onClickGiftCard;


    public GiftCardPaymentView(Context context) {
        super(context);
        init();
    }


    private void init() {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.view_promotion_item_payment_detail, this);
        // The listener reads the fields at tap time, so it reports the card and callback from the
        // latest updateData call; before any call the callback is null and taps are ignored.
        itemView.findViewById(R.id.ivRemove).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickGiftCard != null) {
                    onClickGiftCard.onRemove(giftCard, GiftCardPaymentView.this);
                }
            }
        });
        tvTitle = itemView.findViewById(R.id.tvTitle);
        tvValue = itemView.findViewById(R.id.tvValue);
    }

    public void updateData(GiftCard giftCard, OnClickGiftCard onClickGiftCard) {
        this.onClickGiftCard = onClickGiftCard;
        this.giftCard = giftCard;
        tvTitle.setText(giftCard.getTitle());
        // -1 stands for no usable voucher value, so empty text, non-numeric text and zero or
        // negative numbers all fall through to the percent check.
        long val = -1;
        try {
            if (!TextUtils.isEmpty(giftCard.getVoucherValue())){
                val = Long.valueOf(giftCard.getVoucherValue());
            }
        } catch (Exception e) {
            // not a number: fall back to the percent or plain value below
        }
        if (val > 0) {
            tvValue.setText("- " + numberFormat.format(val) + "đ");
        } else if (giftCard.getValuePercent() > 0) {
            // The percent is held as a fraction and truncated, so 0.155 shows "15%". It is rounded
            // to hundredths of a percent first, so 0.29 (28.999... times 100) still shows "29%".
            int percent =  (int) (Math.round(giftCard.getValuePercent() * 10000) / 100);
            tvValue.setText(percent + "%");
        } else {
            tvValue.setText("- " + numberFormat.format(giftCard.getValue()) + "đ");
        }
    }

    /**
     * Gets both the card and this row, so the caller can remove the card and its view together.
     */
    public interface OnClickGiftCard {
        void onRemove(GiftCard card, GiftCardPaymentView giftCardPaymentView);
    }
}

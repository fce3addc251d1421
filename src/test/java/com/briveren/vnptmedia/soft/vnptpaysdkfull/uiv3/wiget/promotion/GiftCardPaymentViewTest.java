package com.briveren.vnptmedia.soft.vnptpaysdkfull.uiv3.wiget.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.widget.TextView;

import com.briveren.vnptmedia.soft.vnptpaysdkfull.model.promotion.GiftCard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import vnptpay.vnptmedia.vnpt.com.vnptpay.R;

@RunWith(RobolectricTestRunner.class)
public class GiftCardPaymentViewTest {

    private GiftCardPaymentView line;
    private final List<GiftCard> removed = new ArrayList<>();
    private final GiftCardPaymentView.OnClickGiftCard listener = new GiftCardPaymentView.OnClickGiftCard() {
        @Override
        public void onRemove(GiftCard card, GiftCardPaymentView giftCardPaymentView) {
            assertSame(line, giftCardPaymentView);
            removed.add(card);
        }
    };

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        line = new GiftCardPaymentView(activity);
        activity.setContentView(line);
    }

    private static GiftCard card(String voucherValue, double valuePercent, long value) {
        GiftCard card = new GiftCard();
        card.setTitle("Voucher Tết");
        card.setVoucherValue(voucherValue);
        card.setValuePercent(valuePercent);
        card.setValue(value);
        return card;
    }

    private String shown(int id) {
        return ((TextView) line.findViewById(id)).getText().toString();
    }

    @Test
    public void lineShowsTheCardAndReportsARemoveTap() {
        GiftCard card = card("1500000", 0, 0);
        line.updateData(card, listener);
        assertEquals("Voucher Tết", shown(R.id.tvTitle));
        assertEquals("- 1,500,000đ", shown(R.id.tvValue));
        line.findViewById(R.id.ivRemove).performClick();
        assertEquals(1, removed.size());
        assertSame(card, removed.get(0));
    }

    @Test
    public void valueFallsBackFromVoucherToPercentToPlainValueAndTapsWaitForData() {
        line.findViewById(R.id.ivRemove).performClick();
        assertEquals(0, removed.size());
        line.updateData(card("", 0.155, 0), listener);
        assertEquals("15%", shown(R.id.tvValue));
        line.updateData(card("", 0.29, 0), listener);
        assertEquals("29%", shown(R.id.tvValue));
        line.updateData(card("abc", 0, 20000), listener);
        assertEquals("- 20,000đ", shown(R.id.tvValue));
    }
}

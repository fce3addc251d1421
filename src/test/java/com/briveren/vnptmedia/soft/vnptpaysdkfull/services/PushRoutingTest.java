/*
 * Robolectric tests of how MyFirebaseMessagingService turns a push message into a local broadcast
 * and a notification whose tap opens a screen chosen by typeCode, system and data. setUp builds
 * the service and records each local broadcast with action pushNotification. tapIntent delivers
 * one message, drains the main looper and reads back the saved intent of the first notification
 * posted. In every message the rawData JSON holds data as a JSON string nested inside it.
 */
package com.briveren.vnptmedia.soft.vnptpaysdkfull.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.briveren.vnptmedia.soft.vnptpaysdkfull.model.notification.NotificationRemind;
import com.briveren.vnptmedia.soft.vnptpaysdkfull.ui.SplashActivity;
import com.briveren.vnptmedia.soft.vnptpaysdkfull.ui.billpayment.BillPaymentActivity;
import com.briveren.vnptmedia.soft.vnptpaysdkfull.ui.cashin.CashInIntroduceFromNotificationActivity;
import com.briveren.vnptmedia.soft.vnptpaysdkfull.ui.evn.EVNActivity;
import com.briveren.vnptmedia.soft.vnptpaysdkfull.ui.identification.ListIdentificationActivity;
import com.briveren.vnptmedia.soft.vnptpaysdkfull.ui.water.WaterActivity;
import com.briveren.vnptmedia.soft.vnptpaysdkfull.uiv3.home.ActivityHome;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushRoutingTest {

    private MyFirebaseMessagingService service;
    private NotificationManager notificationManager;
    /**
     * Filled by the receiver from setUp and cleared by tapIntent, so it holds only the broadcasts
     * of the latest message.
     */
    private final List<Intent> broadcasts = new ArrayList<>();

    @Before
    public void setUp() {
        service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        LocalBroadcastManager.getInstance(service).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter("pushNotification"));
    }

    private static RemoteMessage message(String title, String body, String rawData) {
        Bundle bundle = new Bundle();
        if (title != null) {
            // With a null title these keys are left out, giving a data-only message; otherwise
            // they carry the title and body as a notification payload.
            bundle.putString("gcm.n.e", "1");
            bundle.putString("gcm.n.title", title);
            bundle.putString("gcm.n.body", body);
        }
        bundle.putString("rawData", rawData);
        return new RemoteMessage(bundle);
    }

    /** The tap intent of the notification the message posts, or null when it posts none. */
    private Intent tapIntent(RemoteMessage message) {
        // Tests call tapIntent several times, so both lists are cleared first and get(0) below
        // refers to this message.
        notificationManager.cancelAll();
        broadcasts.clear();
        service.onMessageReceived(message);
        // Local broadcasts are delivered through a main-looper handler, so the looper is drained
        // before anything posted or broadcast is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> posted = shadowOf(notificationManager).getAllNotifications();
        return posted.isEmpty() ? null : shadowOf(posted.get(0).contentIntent).getSavedIntent();
    }

    private static String screen(Intent intent) {
        // A null component means the tap intent names no activity class.
        return intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    private Intent wallet(String stepCode) {
        // For stepCode x the rawData is {"typeCode":"CSKH","data":"{\"stepCode\":\"x\"}"}, which
        // is why the inner quotes are escaped twice.
        return tapIntent(message(null, null, "{\"typeCode\":\"CSKH\",\"data\":\"{\\\"stepCode\\\":\\\"" + stepCode + "\\\"}\"}"));
    }

    private Intent remind(String remind) {
        return tapIntent(message(null, null, "{\"typeCode\":\"REMIND\",\"system\":\"CORE_APP\",\"data\":\"" + remind.replace("\"", "\\\"") + "\"}"));
    }

    @Test
    public void promotionMessageIsBroadcastAndOpensTheSplashScreen() {
        // For the promotion type KM the step code sits one level deeper, at data.data.stepCode,
        // and still reaches the STEP_CODE extra.
        Intent tap = tapIntent(message("Ưu đãi", "Giảm 20%", "{\"typeCode\":\"KM\",\"data\":\"{\\\"data\\\":{\\\"stepCode\\\":\\\"PROMO_1\\\"}}\"}"));
        assertEquals("Giảm 20%", broadcasts.get(0).getStringExtra("message"));
        Notification posted = shadowOf(notificationManager).getAllNotifications().get(0);
        assertEquals("Ưu đãi", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(SplashActivity.class.getName(), screen(tap));
        assertTrue(tap.getBooleanExtra("FROM_PROMOTIONS", false));
        assertEquals("PROMO_1", tap.getStringExtra("STEP_CODE"));
        // Flags are compared for equality, so any extra flag added to this tap intent fails the
        // test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, tap.getFlags());
    }

    @Test
    public void giftMessagesCountOnlyFromTheCoreAppAndUnknownTypesNeedANotification() {
        // QR_QUATANG from CORE_APP puts the typeCode in STEP_CODE and the stepCode from data in
        // DATA_QR_PROMOTIONS.
        Intent gift = tapIntent(message("Quà tặng", "Bạn có quà", "{\"typeCode\":\"QR_QUATANG\",\"system\":\"CORE_APP\",\"data\":\"{\\\"stepCode\\\":\\\"GIFT_9\\\"}\"}"));
        assertEquals(SplashActivity.class.getName(), screen(gift));
        assertTrue(gift.getBooleanExtra("FROM_QR_PROMOTIONS", false));
        assertEquals("QR_QUATANG", gift.getStringExtra("STEP_CODE"));
        assertEquals("GIFT_9", gift.getStringExtra("DATA_QR_PROMOTIONS"));

        // Without a data member the gift still gets STEP_CODE but no DATA_QR_PROMOTIONS extra.
        Intent noData = tapIntent(message("Quà tặng", "Bạn có quà", "{\"typeCode\":\"QUATANG\",\"system\":\"CORE_APP\"}"));
        assertEquals("QUATANG", noData.getStringExtra("STEP_CODE"));
        assertNull(noData.getStringExtra("DATA_QR_PROMOTIONS"));

        // The same type from another system gets no gift flag; its body is passed in the message
        // extra instead.
        Intent other = tapIntent(message("Quà tặng", "Bạn có quà", "{\"typeCode\":\"QR_QUATANG\",\"system\":\"OTHER\",\"data\":\"{\\\"stepCode\\\":\\\"GIFT_9\\\"}\"}"));
        assertEquals(SplashActivity.class.getName(), screen(other));
        assertFalse(other.hasExtra("FROM_QR_PROMOTIONS"));
        assertEquals("Bạn có quà", other.getStringExtra("message"));

        // An unknown type posts nothing for a data-only push, but opens the splash screen when the
        // push has a notification part.
        assertNull(tapIntent(message(null, null, "{\"typeCode\":\"NEWS\",\"data\":\"{}\"}")));
        assertEquals(SplashActivity.class.getName(), screen(tapIntent(message("Tin", "Mới", "{\"typeCode\":\"NEWS\",\"data\":\"{}\"}"))));
    }

    @Test
    public void walletMessagesOpenTheScreenOfTheirStep() {
        // receive_money opens the home screen without clearing the task, and both the tap intent
        // and the broadcast ask for a balance refresh.
        Intent money = wallet("receive_money");
        assertEquals(ActivityHome.class.getName(), screen(money));
        assertTrue(money.getBooleanExtra("FROM_WALLET", false));
        assertTrue(money.getBooleanExtra("NEED_REFRESH_MONEY", false));
        // Masking checks only that CLEAR_TASK is off; other flags may still be set.
        assertEquals(0, money.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertTrue(broadcasts.get(0).getBooleanExtra("NEED_REFRESH_MONEY", false));

        assertEquals(ListIdentificationActivity.class.getName(), screen(wallet("change_prepaid_card_type")));
        assertEquals(CashInIntroduceFromNotificationActivity.class.getName(), screen(wallet("create_prepaid_card_success")));
        // An unknown step still posts a notification, since screen would throw on a null intent,
        // but its tap intent names no activity class.
        assertNull(screen(wallet("lucky_draw")));
    }

    @Test
    public void remindersOpenTheBillScreenOfTheirService() {
        // Service 32 with this provider opens EVNActivity and passes the parsed reminder as the
        // serializable REMIND_OBJECT extra.
        Intent evn = remind("{\"serviceId\":\"32\",\"serviceProviderId\":\"EVNHCM\"}");
        assertEquals(EVNActivity.class.getName(), screen(evn));
        assertEquals("EVNHCM", ((NotificationRemind) evn.getSerializableExtra("REMIND_OBJECT")).serviceProviderId);

        // Another provider or another service falls back to BillPaymentActivity, while provinceId
        // WATER picks WaterActivity; service 7 below posts no notification even with the first
        // provider.
        assertEquals(BillPaymentActivity.class.getName(), screen(remind("{\"serviceId\":\"32\",\"serviceProviderId\":\"MBP\"}")));
        assertEquals(BillPaymentActivity.class.getName(), screen(remind("{\"serviceId\":\"1\",\"serviceProviderId\":\"NCC01\"}")));
        assertEquals(WaterActivity.class.getName(), screen(remind("{\"serviceId\":\"32\",\"serviceProviderId\":\"SAWACO\",\"provinceId\":\"WATER\"}")));
        assertNull(remind("{\"serviceId\":\"7\",\"serviceProviderId\":\"EVNHCM\"}"));
    }
}

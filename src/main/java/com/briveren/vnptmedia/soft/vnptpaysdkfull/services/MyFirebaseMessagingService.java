/*
 * Receives Firebase push messages and turns each into a local broadcast, a notification sound and
 * a posted notification whose tap opens an activity chosen from the payload. onMessageReceived
 * reads the optional notification block, which supplies the title and body, and the optional
 * "rawData" data entry, which Gson parses and which is classified by typeCode and, for some types,
 * by system. It then calls one of the handle* helpers with a target intent. Every helper
 * broadcasts a "pushNotification" intent carrying the message, plays a sound and hands off to
 * showNotificationMessage, which sets task flags and asks NotificationUtils to post. Messages not
 * matched by any branch fall back to handleNotification, which opens SplashActivity.
 */
package com.briveren.vnptmedia.soft.vnptpaysdkfull.services;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.briveren.vnptmedia.soft.vnptpaysdkfull.model.notification.NotificationQrPromotion;
import com.briveren.vnptmedia.soft.vnptpaysdkfull.model.notification.NotificationRawData;
import com.briveren.vnptmedia.soft.vnptpaysdkfull.model.notification.NotificationRawDataBig;
import com.briveren.vnptmedia.soft.vnptpaysdkfull.model.notification.NotificationRemind;
import com.briveren.vnptmedia.soft.vnptpaysdkfull.model.notification.NotificationWallet;
import com.briveren.vnptmedia.soft.vnptpaysdkfull.ui.auth.SessionManager;
import com.briveren.vnptmedia.soft.vnptpaysdkfull.ui.SplashActivity;
import com.briveren.vnptmedia.soft.vnptpaysdkfull.ui.billpayment.BillPaymentActivity;
import com.briveren.vnptmedia.soft.vnptpaysdkfull.ui.cashin.CashInIntroduceFromNotificationActivity;
import com.briveren.vnptmedia.soft.vnptpaysdkfull.ui.evn.EVNActivity;
import com.briveren.vnptmedia.soft.vnptpaysdkfull.ui.identification.ListIdentificationActivity;
import com.briveren.vnptmedia.soft.vnptpaysdkfull.ui.water.WaterActivity;
import com.briveren.vnptmedia.soft.vnptpaysdkfull.uiv3.home.ActivityHome;
import com.briveren.vnptmedia.soft.vnptpaysdkfull.utils.NotificationUtils;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();

    /**
     * This is replaced with a new SessionManager on every received message.
     */
    SessionManager session;
    /**
     * This is reassigned from NotificationUtils.getInstance each time showNotificationMessage
     * runs.
     */
    private NotificationUtils notificationUtils;

    /**
     * This is the fallback path. The tap target is SplashActivity, and because false is passed,
     * the intent gets NEW_TASK|CLEAR_TASK flags.
     */
    private void handleNotification(String title, String message) {
        Intent pushNotification = new Intent("pushNotification");
        pushNotification.putExtra("message", message);
        LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
        // play notification sound
        NotificationUtils notificationUtils = NotificationUtils.getInstance(getApplicationContext());
        notificationUtils.playNotificationSound();
        String timeStamp = "";
        Intent resultIntent = new Intent(getApplicationContext(), SplashActivity.class);
        resultIntent.putExtra("message", message);
        showNotificationMessage(getApplicationContext(), title, message, timeStamp, resultIntent, false);
    }

    /**
     * The same flag both adds NEED_REFRESH_MONEY to the local broadcast and is passed on as
     * isNeedNotificationWindow. When it is true, the target intent keeps its own flags instead of
     * clearing the task.
     */
    private void handleNotificationForRawData(String title, String message, Intent intent, boolean isNeedUpdateMoney) {
        Intent pushNotification = new Intent("pushNotification");
        pushNotification.putExtra("message", message);
        if (isNeedUpdateMoney){
            pushNotification.putExtra("NEED_REFRESH_MONEY", true);
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
        // play notification sound

        NotificationUtils notificationUtils = NotificationUtils.getInstance(getApplicationContext());
        notificationUtils.playNotificationSound();
        String timeStamp = "";
        showNotificationMessage(getApplicationContext(), title, message, timeStamp, intent, isNeedUpdateMoney);
    }

    /**
     * This always passes true as isNeedNotificationWindow, so the target intent receives no
     * NEW_TASK|CLEAR_TASK flags here. Unlike handleNotificationForRawData, it adds no
     * NEED_REFRESH_MONEY extra to the broadcast.
     */
    private void handleNotificationForRawDataAnotherWithNeedUpdate(String title, String message, Intent intent) {
        Intent pushNotification = new Intent("pushNotification");
        pushNotification.putExtra("message", message);

        LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
        // play notification sound

        NotificationUtils notificationUtils = NotificationUtils.getInstance(getApplicationContext());
        notificationUtils.playNotificationSound();
        String timeStamp = "";
        showNotificationMessage(getApplicationContext(), title, message, timeStamp, intent, true);
    }

    private void handleNotificationWithOutClick(String title, String message) {
        Intent pushNotification = new Intent("pushNotification");
        pushNotification.putExtra("message", message);

        LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
        // play notification sound
        NotificationUtils notificationUtils = NotificationUtils.getInstance(getApplicationContext());
        notificationUtils.playNotificationSound();
        String timeStamp = "";
        // This intent names no component, so the posted notification carries only the message
        // extra and opens no particular activity.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("message", message);
        showNotificationMessage(getApplicationContext(), title, message, timeStamp, resultIntent, false);
    }

    /**
     * Showing notification with text only
     */
    private void showNotificationMessage(Context context, String title, String message, String timeStamp, Intent intent, boolean isNeedNotificationWindow) {
        notificationUtils = NotificationUtils.getInstance(getApplicationContext());

        // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK.
        // Together they make a tap discard the app's existing task and start the target fresh.
        if (!isNeedNotificationWindow){
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        notificationUtils.showNotificationMessage(title, message, timeStamp, intent, isNeedNotificationWindow);
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e(TAG, "From: " + remoteMessage.getFrom());
        session = new SessionManager(getApplicationContext());
        if (remoteMessage == null)
            return;

        //get information into remoteMessage
        String title = "";
        String message = "";
        // This is true only when the message has a notification block. Data-only messages keep the
        // empty title and message and are dropped on several paths below.
        boolean isHasNotificationBar = false;
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (notification != null) {
            title = remoteMessage.getNotification().getTitle();
            message = remoteMessage.getNotification().getBody();
            isHasNotificationBar = true;
        }

        // isNeedShow selects the promotion branch, and isPromotion separates POSTCARD, QR_QUATANG
        // and QUATANG from KM. The four nullable objects record which payload was parsed; at most
        // one of wallet, remind or KM data is set per message.
        boolean isPromotion = false;
        boolean isNeedShow = false;
        NotificationWallet notificationWallet = null;
        NotificationRawDataBig rawDataBig = null;
        NotificationRemind remind = null;
        NotificationRawData data = null;

        //get rawData from firebase
        if (remoteMessage.getData() != null && remoteMessage.getData().size() > 0){
            Map<String, String> mapData = remoteMessage.getData();
            if (mapData.containsKey("rawData")){
                String strRawData = mapData.get("rawData");

                //Parse raw data of notification
                try {
                    // Any Gson parse failure is caught by the empty catch below, so the flags keep
                    // whatever was set before the failure. For example, a KM payload whose inner
                    // data fails to parse leaves isNeedShow true with data still null.
                    rawDataBig = new Gson().fromJson(strRawData, NotificationRawDataBig.class);
                    if (rawDataBig!= null && rawDataBig.typeCode != null){
                        if (rawDataBig.typeCode.equalsIgnoreCase("KM")){
                            isNeedShow = true;
                            // KM sets isNeedShow but not isPromotion, so it later takes the
                            // step-code route rather than the QR promotion route.
                            data  = new Gson().fromJson(rawDataBig.data, NotificationRawData.class);

                        }else if (rawDataBig.typeCode.equalsIgnoreCase("CSKH")){
                            // CSKH is parsed whatever the system value is, unlike the types below,
                            // which require system CORE_APP.
                            notificationWallet = new Gson().fromJson(rawDataBig.data, NotificationWallet.class);

                        }else if (rawDataBig.typeCode.equalsIgnoreCase("REMIND")){
                            if (rawDataBig.system != null){
                                if (rawDataBig.system.equalsIgnoreCase("CORE_APP")){
                                    // A REMIND with any system other than CORE_APP leaves remind
                                    // null and falls through to the fallback handling.
                                    remind = new Gson().fromJson(rawDataBig.data, NotificationRemind.class);
                                }
                            }
                        }else if (rawDataBig.typeCode.equalsIgnoreCase("POSTCARD")){
                            // POSTCARD, QR_QUATANG and QUATANG are handled identically. Each needs
                            // system CORE_APP and marks the message as a promotion.
                            if (rawDataBig.system != null){
                                if (rawDataBig.system.equalsIgnoreCase("CORE_APP")){
                                    isNeedShow = true;
                                    isPromotion = true;
                                }
                            }
                        }else if (rawDataBig.typeCode.equalsIgnoreCase("QR_QUATANG")){
                            if (rawDataBig.system != null){
                                if (rawDataBig.system.equalsIgnoreCase("CORE_APP")){
                                    isNeedShow = true;
                                    isPromotion = true;
                                }
                            }
                        }
                        else if (rawDataBig.typeCode.equalsIgnoreCase("QUATANG")){
                            if (rawDataBig.system != null){
                                if (rawDataBig.system.equalsIgnoreCase("CORE_APP")){
                                    isNeedShow = true;
                                    isPromotion = true;
                                }
                            }
                        }
                    }
                }catch (Exception e){

                }


            }
        }

        if (isNeedShow){
            // Promotion and KM messages are shown only when a notification block supplied the
            // title and body; data-only ones are ignored.
            if (!isHasNotificationBar) return;

            if (isPromotion){
                //For promotion Notification
                Intent resultIntent = new Intent(getApplicationContext(), SplashActivity.class);
                // This applies to POSTCARD and QUATANG as well as QR_QUATANG. Here STEP_CODE
                // carries the typeCode, while DATA_QR_PROMOTIONS carries the stepCode from the
                // payload, or null when the payload has no data.
                NotificationQrPromotion notificationQrPromotion = new Gson().fromJson(rawDataBig.data, NotificationQrPromotion.class);

                resultIntent.putExtra("message", message);
                resultIntent.putExtra("FROM_PROMOTIONS", true);
                resultIntent.putExtra("FROM_QR_PROMOTIONS", true);
                resultIntent.putExtra("STEP_CODE", rawDataBig.typeCode);
                resultIntent.putExtra("DATA_QR_PROMOTIONS", notificationQrPromotion != null ? notificationQrPromotion.stepCode : null);
                // Passing false means no money refresh, and the tap clears the existing task
                // before opening SplashActivity.
                handleNotificationForRawData(title, message, resultIntent, false);
                return;
            }else {
                //Update for promotion notification
                if (data!= null && data.data != null && (!TextUtils.isEmpty(data.data.getStepCode()))){
                    Intent resultIntent = new Intent(getApplicationContext(), SplashActivity.class);
                    resultIntent.putExtra("message", message);
                    resultIntent.putExtra("FROM_PROMOTIONS", true);
                    resultIntent.putExtra("STEP_CODE", data.data.getStepCode());
                    handleNotificationForRawData(title, message, resultIntent, false);
                    return;
                }
            }
        }else {
            // The wallet branch does not check isHasNotificationBar, so a data-only CSKH message
            // is still posted, with an empty title and body.
            if (notificationWallet != null){
                //For Ewallet notification
                if (notificationWallet!= null && notificationWallet.stepCode != null && (notificationWallet.stepCode.equalsIgnoreCase("change_available_balance")
                        || notificationWallet.stepCode.equalsIgnoreCase("fund_transfer")
                        || notificationWallet.stepCode.equalsIgnoreCase("cash_in_prepaid_exceed_limit")
                        || notificationWallet.stepCode.equalsIgnoreCase("receive_money")
                        || notificationWallet.stepCode.equalsIgnoreCase("cash_in_prepaid_success")
                        || notificationWallet.stepCode.equalsIgnoreCase("auto_cash_in_from_vnpt"))
                ){
                    // These six step codes open the home screen with NEED_REFRESH_MONEY both on
                    // the tap intent and, through the true flag, on the local broadcast.
                    Intent resultIntent = new Intent(this, ActivityHome.class);
                    resultIntent.putExtra("FROM_WALLET", true);
                    resultIntent.putExtra("message", message);
                    resultIntent.putExtra("NEED_REFRESH_MONEY", true);
                    handleNotificationForRawData(title, message, resultIntent, true);
                    return;
                }else if (notificationWallet!= null && notificationWallet.stepCode != null && notificationWallet.stepCode.equalsIgnoreCase("change_prepaid_card_type")) {
                    Intent intent = new Intent(this, ListIdentificationActivity.class);
                    handleNotificationForRawDataAnotherWithNeedUpdate(title, message, intent);
                    return;
                }else if (notificationWallet!= null && notificationWallet.stepCode != null && notificationWallet.stepCode.equalsIgnoreCase("create_prepaid_card_success")) {
                    Intent intent = new Intent(this, CashInIntroduceFromNotificationActivity.class);
                    handleNotificationForRawDataAnotherWithNeedUpdate(title, message, intent);
                    return;
                }else {
                    // Any other wallet step code, including a null one, posts a notification whose
                    // tap targets no activity.
                    handleNotificationWithOutClick(title, message);
                    return;
                }
            }else {
                if (remind!=null){
                    Intent resultIntent = null;
                    Bundle bundle = null;
                    // The routing works as follows: serviceId "1" or "2" goes to bill payment.
                    // serviceId "32" goes to bill payment for provider MBP, to EVNActivity for
                    // providers starting with "EVN", and to WaterActivity when provinceId is
                    // "WATER". Any other combination returns without any notification.
                    if (remind.serviceId.equalsIgnoreCase("1") || remind.serviceId.equalsIgnoreCase("2")){
                        resultIntent = new Intent(this, BillPaymentActivity.class);
                        bundle = new Bundle();
                    }else if (remind.serviceId.equalsIgnoreCase("32")){
                        if (remind.serviceProviderId.equalsIgnoreCase("MBP")){
                            resultIntent = new Intent(this, BillPaymentActivity.class);
                            bundle = new Bundle();
                        }else if (remind.serviceProviderId.toUpperCase().startsWith("EVN")){
                            resultIntent = new Intent(this, EVNActivity.class);
                            bundle = new Bundle();
                        }else if (!TextUtils.isEmpty(remind.provinceId) && remind.provinceId.equalsIgnoreCase("WATER")){
                            resultIntent = new Intent(this, WaterActivity.class);
                            bundle = new Bundle();
                        }else {
                            return;
                        }
                    }else {
                        return;
                    }
                    //For remind payment

                    bundle.putSerializable("REMIND_OBJECT", remind);
                    resultIntent.putExtras(bundle);
                    handleNotificationForRawDataAnotherWithNeedUpdate(title, message, resultIntent);
                    return;
                }else {
                    // At this point no usable raw payload was found. Data-only messages stop here,
                    // and the rest fall through to the generic notification.
                    if (!isHasNotificationBar) return;
                }
            }
        }

        // This is reached for messages with a notification block that had no rawData, an
        // unrecognised type, a parse failure, or a KM payload without a step code.
        handleNotification(title, message);
    }


}

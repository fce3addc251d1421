/*
 * Robolectric tests of the callbacks of IdentificationFragmentInfo inside
 * ListIdentificationActivity: onActivityResult reloading the user, onComplete for the profile
 * answer, onError dialogs and onExpire. open signs in through IdentificationFormTest.signIn, so
 * the session starts with name OLD NAME and sex 1, read back as Nam. Each test then checks what
 * the callback changed in the session, the shown fragment or the latest dialog.
 */
package com.briveren.vnptmedia.soft.vnptpaysdkfull.ui.identification;

import static com.briveren.vnptmedia.soft.vnptpaysdkfull.ui.identification.IdentificationFormTest.shown;
import static com.briveren.vnptmedia.soft.vnptpaysdkfull.ui.identification.IdentificationFormTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.briveren.vnptmedia.soft.vnptpaysdkfull.controller.BaseController;
import com.briveren.vnptmedia.soft.vnptpaysdkfull.controller.request.Response;
import com.briveren.vnptmedia.soft.vnptpaysdkfull.ui.SplashActivity;
import com.briveren.vnptmedia.soft.vnptpaysdkfull.ui.auth.SessionManager;
import com.briveren.vnptmedia.soft.vnptpaysdkfull.utils.Constants;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import paygate.PaygateStub;

@RunWith(RobolectricTestRunner.class)
public class FormCallbacksTest {

    /**
     * Profile payload with sex 0, which the session reads back as Nữ once it is stored.
     */
    private static final String USER = "{\"walletUser\":{\"id\":\"U1001\",\"phoneNumber\":\"0912345678\",\"name\":\"NGUYEN VAN AN\",\"sex\":0,"
            + "\"verifyIdNumber\":1},\"wallet\":{\"id\":\"W2001\"}}";

    private ListIdentificationActivity activity;
    private IdentificationFragmentInfo form;

    private SessionManager open(String phone) {
        SessionManager session = signIn(phone);
        activity = Robolectric.buildActivity(ListIdentificationActivity.class).setup().get();
        form = (IdentificationFragmentInfo) shown(activity);
        return session;
    }

    /** The form gets RESULT_OK for request code 1 and reloads the user from the gateway stand-in. */
    private SessionManager reloadUserInfo(String phone) throws Exception {
        SessionManager session = open(phone);
        PaygateStub gateway = new PaygateStub("k-test");
        System.setProperty("paygate.url", gateway.getAddress());
        ExecutorService background = Executors.newSingleThreadExecutor();
        // AsyncTask work runs on this single-thread executor, so the test can wait for it to
        // finish before draining the main looper for the result callbacks.
        ShadowPausedAsyncTask.overrideExecutor(background);
        try {
            // Request code 1 with RESULT_OK starts the reload; a null data intent is enough for
            // it.
            form.onActivityResult(1, Activity.RESULT_OK, null);
            // shutdown lets the queued reload run to its end; the assertion fails if that takes
            // longer than ten seconds.
            background.shutdown();
            assertTrue(background.awaitTermination(10, TimeUnit.SECONDS));
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Runs even when a step above fails, so the next test never finds this stub or its
            // address left behind.
            gateway.stop();
            System.clearProperty("paygate.url");
        }
        return session;
    }

    private static Response response(String json) throws Exception {
        return new Response(new JSONObject(json));
    }

    private static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void returningToTheFormReloadsTheUserFromTheGateway() throws Exception {
        SessionManager session = reloadUserInfo("0912345678");
        assertEquals("NGUYEN VAN AN", session.getUsername());
        assertEquals("Nữ", session.getSex());
    }

    @Test
    public void anUnknownPhoneLeavesTheSessionAsItWas() throws Exception {
        SessionManager session = reloadUserInfo("0999999999");
        assertEquals("OLD NAME", session.getUsername());
        assertEquals("Nam", session.getSex());
    }

    @Test
    public void aProfileAnswerWithDataStoresTheUserAndGoesOn() throws Exception {
        SessionManager session = open("0912345678");
        // Error code 05 counts as failure even with data: the form stays and the session keeps OLD
        // NAME. Only 00 below stores the user and moves on to IdentificationFragmentCmnd.
        form.onComplete(1, null, response("{\"errorCode\":\"05\",\"data\":" + USER + "}"));
        assertTrue(shown(activity) instanceof IdentificationFragmentInfo);
        assertEquals("OLD NAME", session.getUsername());

        form.onComplete(1, null, response("{\"errorCode\":\"00\",\"tokenRefresh\":\"t2\",\"data\":" + USER + "}"));
        assertTrue(shown(activity) instanceof IdentificationFragmentCmnd);
        assertEquals("NGUYEN VAN AN", session.getUsername());
        assertEquals("Nữ", session.getSex());
    }

    @Test
    public void errorsShowTheTimeOutTheWalletOrTheBusyMessage() throws Exception {
        open("0912345678");
        // Code 111 yields a message that contains the code itself, a code listed in ERRORS_WALLET
        // shows its text, and any other code shows the busy message.
        form.onError(1, BaseController.Error.SERVER, response("{\"errorCode\":\"111\"}"));
        assertTrue(dialogMessage().contains("111"));
        form.onError(1, BaseController.Error.SERVER, response("{\"errorCode\":\"05\"}"));
        assertEquals(Constants.ERRORS_WALLET.get("05"), dialogMessage());
        form.onError(1, BaseController.Error.SERVER, response("{\"errorCode\":\"999\"}"));
        assertEquals("Hệ thống đang bận, vui lòng thử lại!", dialogMessage());
    }

    @Test
    public void anExpiredSessionSendsTheUserToSignInAgain() {
        open("0912345678");
        form.onExpire("Phiên đăng nhập hết hạn");
        assertEquals("Phiên đăng nhập hết hạn", dialogMessage());
        // Confirming the expiry dialog starts SplashActivity with FLAG_ACTIVITY_NEW_TASK; the
        // looper is drained so any posted start has run before it is read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}

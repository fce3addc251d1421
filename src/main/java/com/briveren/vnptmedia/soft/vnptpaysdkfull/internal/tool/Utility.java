/*
 * Helpers shared by the screens: reading a response stream into text, checking that an activity
 * can still show UI, hiding the keyboard, and two dialogs, one for an expired session and one for
 * a timed-out transaction. Both dialog helpers call isValid first and do nothing for an activity
 * that cannot show UI.
 */
package com.briveren.vnptmedia.soft.vnptpaysdkfull.internal.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeErrorDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeWarningDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;
import com.briveren.vnptmedia.soft.vnptpaysdkfull.ui.SplashActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import vnptpay.vnptmedia.vnpt.com.vnptpay.R;

public class Utility {

    public static String convertInputStreamToString(InputStream inputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        StringBuilder result = new StringBuilder();
        String line;
        // The stream is decoded as UTF-8 and its lines are joined without line breaks, so "a\nb"
        // comes back as "ab".
        while ((line = reader.readLine()) != null) {
            result.append(line);
        }
        reader.close();
        return result.toString();
    }

    /**
     * An activity can show dialogs while it is neither finishing nor destroyed.
     */
    public static boolean isValid(Activity activity) {
        // The null check lets callers pass an activity reference that was never set.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static void hideSoftInputFromWindow(Context context, IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A flags value of 0 adds no extra conditions to the hide request.
        imm.hideSoftInputFromWindow(windowToken, 0);
    }

    /**
     * The session has expired: shows msg, and the button opens SplashActivity as the root of a new
     * task so that the user signs in again.
     */
    public static void retryLogin(final Activity activity, String msg) {
        // Returns quietly for a finishing or destroyed activity, so no dialog is attached to a
        // window that is going away.
        if (!isValid(activity)) {
            return;
        }
        new AwesomeErrorDialog(activity)
                .setTitle(activity.getString(R.string.app_name))
                .setMessage(msg)
                .setButtonText(activity.getString(R.string.dialog_ok_button))
                .setErrorButtonClick(new Closure() {
                    @Override
                    public void exec() {
                        Intent intent = new Intent(activity, SplashActivity.class);
                        // NEW_TASK together with CLEAR_TASK removes every activity of the current
                        // task, so pressing Back from the splash screen cannot return to a screen
                        // of the expired session.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(intent);
                    }
                }).show();
    }

    /**
     * The request timed out or is still being processed on the server side: the user is asked to
     * try again later.
     */
    public static void retryTimeOut(Activity activity, String code) {
        if (!isValid(activity)) {
            return;
        }
        // The code is concatenated into the message as it is, so a null code shows up as the text
        // "null".
        new AwesomeWarningDialog(activity)
                .setTitle(activity.getString(R.string.app_name))
                .setMessage("Giao dịch đang được xử lý hoặc đã hết thời gian chờ (mã " + code + "). Vui lòng thử lại sau!")
                .setButtonText(activity.getString(R.string.dialog_ok_button))
                .setWarningButtonClick(new Closure() {
                    // The handler is empty, so tapping the button starts no follow-up action.
                    @Override
                    public void exec() {
                    }
                }).show();
    }
}

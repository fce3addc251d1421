package com.briveren.vnptmedia.soft.vnptpaysdkfull.ui.cashin;

import android.app.Activity;

/**
 * Introduces cash-in, opened from a notification.
 */
public class CashInIntroduceFromNotificationActivity extends Activity {
}

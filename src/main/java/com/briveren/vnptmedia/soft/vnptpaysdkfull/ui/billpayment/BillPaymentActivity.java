package com.briveren.vnptmedia.soft.vnptpaysdkfull.ui.billpayment;

import android.app.Activity;

/**
 * Pays a bill; a reminder arrives as the extra REMIND_OBJECT.
 */
public class BillPaymentActivity extends Activity {
}

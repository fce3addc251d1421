package com.briveren.vnptmedia.soft.vnptpaysdkfull.ui.evn;

import android.app.Activity;

/**
 * Pays an electric bill; a reminder arrives as the extra REMIND_OBJECT.
 */
public class EVNActivity extends Activity {
}

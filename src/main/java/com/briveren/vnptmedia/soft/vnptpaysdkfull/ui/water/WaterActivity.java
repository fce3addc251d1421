package com.briveren.vnptmedia.soft.vnptpaysdkfull.ui.water;

import android.app.Activity;

/**
 * Pays a water bill; a reminder arrives as the extra REMIND_OBJECT.
 */
public class WaterActivity extends Activity {
}

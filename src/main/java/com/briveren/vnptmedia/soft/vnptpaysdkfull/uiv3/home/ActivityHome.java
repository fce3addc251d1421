package com.briveren.vnptmedia.soft.vnptpaysdkfull.uiv3.home;

import android.app.Activity;

/**
 * The home screen.
 */
public class ActivityHome extends Activity {
}

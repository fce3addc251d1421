package com.briveren.vnptmedia.soft.vnptpaysdkfull.ui;

import android.app.Activity;

/**
 * The app's start screen, where the user signs in.
 */
public class SplashActivity extends Activity {
}

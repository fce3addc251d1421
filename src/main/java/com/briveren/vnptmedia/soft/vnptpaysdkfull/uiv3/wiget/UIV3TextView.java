/*
 * A TextView subclass that adds no behaviour. Both constructors pass straight to TextView, and the
 * two-argument one lets layouts inflate it.
 */
package com.briveren.vnptmedia.soft.vnptpaysdkfull.uiv3.wiget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The app's text view.
 */
public class UIV3TextView extends TextView {

    public UIV3TextView(Context context) {
        super(context);
    }

    public UIV3TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.briveren.vnptmedia.soft.vnptpaysdkfull.uiv3.wiget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The app's main button: blue while it can be used, grey while it can't.
 */
public class UIV3Button extends Button {

    public UIV3Button(Context context) {
        super(context);
    }

    public UIV3Button(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setButtonState(boolean enabled, boolean clickable) {
        setEnabled(enabled);
        setClickable(clickable);
        setBackgroundColor(enabled ? 0xFF0072BC : 0xFFE0E0E0);
        setTextColor(enabled ? 0xFFFFFFFF : 0xFF616161);
    }
}

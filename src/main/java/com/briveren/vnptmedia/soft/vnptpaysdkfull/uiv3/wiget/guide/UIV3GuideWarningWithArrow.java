/*
 * Builds a horizontal row on a fixed light background, with a text view followed by an arrow
 * image. Both children are created in code by init, which each constructor calls. Two setters
 * change the text and the arrow's visibility.
 */
package com.briveren.vnptmedia.soft.vnptpaysdkfull.uiv3.wiget.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.briveren.vnptmedia.soft.vnptpaysdkfull.uiv3.wiget.UIV3TextView;

import vnptpay.vnptmedia.vnpt.com.vnptpay.R;

/**
 * A warning text with an arrow beside it.
 */
public class UIV3GuideWarningWithArrow extends LinearLayout {

    private UIV3TextView tvContent;
    private ImageView ivArrow;

    public UIV3GuideWarningWithArrow(Context context) {
        super(context);
        init();
    }

    public UIV3GuideWarningWithArrow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setBackgroundColor(0xFFFFF3E0);
        tvContent = new UIV3TextView(getContext());
        tvContent.setTextColor(0xFF1A1A1A);
        // Zero width with weight 1 gives the text all the width left over after the arrow, so the
        // arrow keeps its own size at the end of the row.
        addView(tvContent, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        ivArrow = new ImageView(getContext());
        ivArrow.setImageResource(R.drawable.ic_arrow);
        addView(ivArrow);
    }

    public void setTextContent(String text) {
        tvContent.setText(text);
    }

    public void setVisibleArrow(int visibility) {
        ivArrow.setVisibility(visibility);
    }
}

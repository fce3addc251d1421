/*
 * Stacks a title text above a full-width EditText, both built in code by init, which each
 * constructor calls. The public methods hand values to one of these two views, so callers don't
 * have to reach the children themselves. getEditText still exposes the field for anything the
 * wrappers don't cover.
 */
package com.briveren.vnptmedia.soft.vnptpaysdkfull.uiv3.wiget.info;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.briveren.vnptmedia.soft.vnptpaysdkfull.uiv3.wiget.UIV3TextView;

/**
 * An input field with its title above it.
 */
public class UIV3EditTextBox extends LinearLayout {

    private UIV3TextView tvTitle;
    private EditText editText;

    public UIV3EditTextBox(Context context) {
        super(context);
        init();
    }

    public UIV3EditTextBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        tvTitle = new UIV3TextView(getContext());
        addView(tvTitle);
        editText = new EditText(getContext());
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTextTittle(String title) {
        tvTitle.setText(title);
    }

    public void setTittleColor(int colorRes) {
        // colorRes must be a color resource id, which Context.getColor resolves; passing a raw
        // ARGB value instead makes the resource lookup throw.
        tvTitle.setTextColor(getContext().getColor(colorRes));
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void setUpperCase() {
        // setFilters replaces the whole filter array, so any filter set on the field before this
        // call, such as a length limit, is dropped.
        editText.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
    }

    public void setInputType(int inputType) {
        editText.setInputType(inputType);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    public EditText getEditText() {
        return editText;
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setContent(String content) {
        editText.setText(content);
    }

    /**
     * The value stays on screen but can't be changed.
     */
    public void disableEditText() {
        editText.setEnabled(false);
        editText.setFocusable(false);
    }
}

package com.awesomedialog.blennersilva.awesomedialoglibrary;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Stand-in for the AwesomeDialog library (not served): a wait indicator built on
 * android.app.ProgressDialog.
 */
public class AwesomeProgressDialog {

    private final ProgressDialog dialog;

    public AwesomeProgressDialog(Context context) {
        dialog = new ProgressDialog(context);
        dialog.setMessage("Đang xử lý...");
        dialog.setCancelable(false);
    }

    public void show() {
        dialog.show();
    }

    public void hide() {
        dialog.dismiss();
    }
}

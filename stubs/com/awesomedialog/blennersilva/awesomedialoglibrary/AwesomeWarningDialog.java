package com.awesomedialog.blennersilva.awesomedialoglibrary;

import android.content.Context;

import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;

/**
 * Stand-in for the AwesomeDialog library (not served): a warning with one button.
 */
public class AwesomeWarningDialog extends AwesomeDialogBuilder<AwesomeWarningDialog> {

    public AwesomeWarningDialog(Context context) {
        super(context, android.R.drawable.ic_dialog_alert);
    }

    public AwesomeWarningDialog setWarningButtonClick(Closure closure) {
        return setButtonClick(closure);
    }
}

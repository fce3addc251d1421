package com.awesomedialog.blennersilva.awesomedialoglibrary;

import android.content.Context;

import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;

/**
 * Stand-in for the AwesomeDialog library (not served): an error message with one button.
 */
public class AwesomeErrorDialog extends AwesomeDialogBuilder<AwesomeErrorDialog> {

    public AwesomeErrorDialog(Context context) {
        super(context, android.R.drawable.ic_delete);
    }

    public AwesomeErrorDialog setErrorButtonClick(Closure closure) {
        return setButtonClick(closure);
    }
}

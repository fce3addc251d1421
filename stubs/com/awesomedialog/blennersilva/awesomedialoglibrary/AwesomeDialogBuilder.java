package com.awesomedialog.blennersilva.awesomedialoglibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;

/**
 * Stand-in for the AwesomeDialog library (not served): a message dialog with one button, built on
 * android.app.AlertDialog. The button runs its Closure and dismisses the dialog.
 */
abstract class AwesomeDialogBuilder<T extends AwesomeDialogBuilder<T>> {

    private final AlertDialog.Builder builder;
    private String buttonText = "OK";
    private Closure buttonClick;

    AwesomeDialogBuilder(Context context, int icon) {
        builder = new AlertDialog.Builder(context).setIcon(icon).setCancelable(false);
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T setTitle(String title) {
        builder.setTitle(title);
        return self();
    }

    public T setMessage(String message) {
        builder.setMessage(message);
        return self();
    }

    public T setButtonText(String text) {
        buttonText = text;
        return self();
    }

    T setButtonClick(Closure closure) {
        buttonClick = closure;
        return self();
    }

    public void show() {
        builder.setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (buttonClick != null) {
                    buttonClick.exec();
                }
            }
        }).show();
    }
}

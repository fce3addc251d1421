/*
 * Shows a list dialog of the three identity document types and routes the tapped item to the
 * matching listener method.
 */
package com.briveren.vnptmedia.soft.vnptpaysdkfull.uiv3.identifiandekyc;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Dialogs of the identification screens.
 */
public class IdentifiedBottomHelper {

    /**
     * Lets the user pick the identity document's type.
     */
    public static void showSelectTypeFullDialog(Context context, final ChoseTypeFullListenner listener) {
        String[] types = {"Chứng Minh Nhân Dân", "Căn Cước Công Dân", "Hộ Chiếu"};
        new AlertDialog.Builder(context)
                .setTitle("Chọn loại giấy tờ")
                .setItems(types, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The index follows the types array: 0 calls onCMT, 1 calls onCCCD, and
                        // any other index calls onHC. An item added to the array would therefore
                        // also end in onHC.
                        if (which == 0) {
                            listener.onCMT();
                        } else if (which == 1) {
                            listener.onCCCD();
                        } else {
                            listener.onHC();
                        }
                    }
                }).show();
    }

    /**
     * Only one method is called per tap, and dismissing the dialog without choosing calls none of
     * them.
     */
    public interface ChoseTypeFullListenner {
        void onCCCD();

        void onCMT();

        void onHC();
    }
}

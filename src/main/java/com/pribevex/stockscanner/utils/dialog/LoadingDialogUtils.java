package com.pribevex.stockscanner.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pribevex.stockscanner.R;

/**
 * A small spinner dialog shown while a request runs. createLoadingDialog shows it at once; the
 * caller keeps it and hands it to closeDialog when the answer arrives.
 */
public class LoadingDialogUtils {

    public static Dialog createLoadingDialog(Context context, String msg) {
        Dialog loadingDialog = new Dialog(context, R.style.MemberLoadingDialog);
        loadingDialog.setContentView(R.layout.dialog_loading);
        TextView msgText = loadingDialog.findViewById(R.id.loading_msg);
        if (TextUtils.isEmpty(msg)) {
            msgText.setVisibility(View.GONE);
        } else {
            msgText.setText(msg);
        }
        // Back closes it, so a request that never answers does not lock the screen.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        return loadingDialog;
    }

    /**
     * Accepts null and a dialog that is already closed.
     */
    public static void closeDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

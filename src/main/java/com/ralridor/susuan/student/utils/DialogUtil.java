package com.ralridor.susuan.student.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * The progress dialog of the question and result screens, apart from AndroidUtils' loading
 * dialog: one at a time, closed from anywhere.
 */
public class DialogUtil {

    private static Dialog progressDialog;

    public static void showProgressDialog(Context context) {
        cancelProgressDialog();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("正在加载...");
        dialog.setCancelable(false);
        dialog.show();
        progressDialog = dialog;
    }

    /**
     * Safe when nothing is showing.
     */
    public static void cancelProgressDialog() {
        Dialog dialog = progressDialog;
        progressDialog = null;
        AndroidUtils.dismiss(dialog);
    }
}

package com.ralridor.susuan.student.main.view.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

/**
 * Asks whether to leave an answering screen. Leaving calls the host's OnClickSure; staying only
 * closes the dialog.
 */
public class ExitAnswerFragment extends DialogFragment {

    /** What the host does when the user confirms leaving. */
    public interface OnClickSure {
        void onCancel();
    }

    private OnClickSure onClickSure;
    private boolean showing;

    public void setOnClickSure(OnClickSure onClickSure) {
        this.onClickSure = onClickSure;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("正在答题中，确定要退出吗？")
                .setNegativeButton("继续答题", null)
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onClickSure != null) {
                            onClickSure.onCancel();
                        }
                    }
                })
                .create();
    }

    /** The hosts show the same instance again on every Back press: show it only once at a time. */
    @Override
    public void show(FragmentManager manager, String tag) {
        if (!showing && !isAdded()) {
            showing = true;
            super.show(manager, tag);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        showing = false;
    }
}

/*
 * Builds an AlertDialog with the given title and message. The cancel button only closes it, and
 * the confirm button calls the callback's onAction; AlertDialog closes itself after either button.
 */
package com.pelralia.jinyu.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.pelralia.jinyu.callback.ActionCallback;

/**
 * 确认/取消对话框：确认时回调onAction()并关闭，取消只关闭
 */
public class ConfirmCancelDialog extends DialogFragment {
    private String title;
    private String message;
    private ActionCallback callback;
    /**
     * Protected and read only in onCreateDialog, so a subclass can set other button texts in its
     * constructor.
     */
    protected String confirmText = "确定";
    protected String cancelText = "取消";

    /**
     * Used by the fragment manager when it re-creates the dialog; texts and callback are then
     * empty.
     */
    public ConfirmCancelDialog() {
    }

    public ConfirmCancelDialog(String title, String message, ActionCallback callback) {
        this.title = title;
        this.message = message;
        this.callback = callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        // A null listener makes the button just close the dialog.
        builder.setNegativeButton(cancelText, null);
        builder.setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With no callback, for example after re-creation, confirming only closes the
                // dialog.
                if (callback != null) {
                    callback.onAction();
                }
            }
        });
        return builder.create();
    }
}

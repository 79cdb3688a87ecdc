/*
 * Reuses ConfirmCancelDialog with the buttons relabelled 查看 and 关闭. Both constructors set the
 * texts after the superclass constructor has run and before onCreateDialog reads them.
 */
package com.pelralia.jinyu.dialog;

import com.pelralia.jinyu.callback.ActionCallback;

/**
 * 故障报警对话框：查看按钮回调onAction()，关闭按钮只关闭
 */
public class ScanTroubleDialog extends ConfirmCancelDialog {

    public ScanTroubleDialog() {
        confirmText = "查看";
        cancelText = "关闭";
    }

    public ScanTroubleDialog(String title, String message, ActionCallback callback) {
        super(title, message, callback);
        confirmText = "查看";
        cancelText = "关闭";
    }
}

/*
 * RxJava observer that pairs a request with a progress dialog: the dialog is built in the
 * constructor, shown when the subscription starts and dismissed on completion or error. Each item
 * goes straight to the ResultCallback, and errors are logged and shown as a short network error
 * toast instead.
 */
package com.pelralia.jinyu.network.https;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.utils.LogUtil;
import com.pelralia.jinyu.utils.ToastHelper;

import io.reactivex.observers.DisposableObserver;

public class ProgressSubscriber<T> extends DisposableObserver<T> {

    private ResultCallback callback;
    private Context context;
    private ProgressDialog progressDialog;
    private boolean cancelable;
    private boolean showProgress = true;

    public ProgressSubscriber(ResultCallback callback, Context context) {
        this.context = context;
        this.callback = callback;
        createDialog();
    }

    private void createDialog() {
        Context context = this.context;
        // Needs a non-null context; without one no dialog exists, and every later show or dismiss
        // does nothing.
        if (progressDialog == null && context != null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(cancelable);
            if (cancelable) {
                progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        onDialogCancel();
                    }
                });
            }
        }
    }

    private void showDialog() {
        Context context = this.context;
        if (null != progressDialog && context != null && !progressDialog.isShowing() && showProgress) {
            progressDialog.show();
        }
    }

    private void dismissDialog() {
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    // 订阅开始时显示进度框
    @Override
    protected void onStart() {
        // super.onStart runs first, then the dialog is shown on the subscribing thread, so
        // subscription has to happen on the main thread for ProgressDialog to work.
        super.onStart();
        showDialog();
    }

    // 完成
    @Override
    public void onComplete() {
        // Only dismisses the dialog; completion sends nothing to the callback, so an Observable
        // with no items ends without any onResult call.
        dismissDialog();
    }

    // 出错
    @Override
    public void onError(Throwable e) {
        LogUtil.error("ProgressSubscriber", "e==" + e.toString());
        // 提示网络异常状况
        if (context != null) {
            ToastHelper.showShort(context, context.getString(R.string.net_error));
        }
        dismissDialog();
    }

    // 收到数据
    @Override
    public void onNext(T data) {
        // The callback is raw-typed, so the item is passed unchecked, and a null callback fails
        // here.
        callback.onResult(data);
    }

    public void onDialogCancel() {
    }

}

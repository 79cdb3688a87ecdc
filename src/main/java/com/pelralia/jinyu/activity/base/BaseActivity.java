/*
 * Base for screens that show a layout bound with ButterKnife and talk to NetworkService through a
 * pair of Messengers. onCreate sets the layout, binds views, calls the subclass's initViews,
 * records the activity in ActivityStack and starts listening for connectivity changes. onResume
 * binds the service. onDestroy drops the activity from the stack, unregisters from the service,
 * unbinds it and stops listening. Once connected, the activity sends a register message carrying
 * its own Messenger as replyTo, and replies reach handleServiceMessage through handler.
 */
package com.pelralia.jinyu.activity.base;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.pelralia.jinyu.activity.mine.listener.ConfirmCallback;
import com.pelralia.jinyu.protocol.NetworkService;
import com.pelralia.jinyu.protocol.engine.ConnectionChangeReceiver;
import com.pelralia.jinyu.utils.ToastHelper;
import com.gyf.barlibrary.ImmersionBar;

public abstract class BaseActivity extends AppCompatActivity {

    private ConnectionChangeReceiver connectionReceiver;
    //NetworkService的Messenger
    public Messenger serviceMessenger;
    //接收来自Service的消息的Handler
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            handleServiceMessage(msg);
        }
    };
    //用来接收来自Service的消息
    public final Messenger messenger = new Messenger(handler);
    //Service连接
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        //Service连接成功
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            serviceMessenger = new Messenger(service);
            try {
                //向Service注册客户端
                Message msg = Message.obtain(null,1);
                msg.replyTo = messenger;
                serviceMessenger.send(msg);
                onServiceMessage(msg);
            } catch (RemoteException e) {
            }
        }
        //Service断开连接
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Cleared so notifyNetworkChanged and unbindNetworkService skip sending to a service
            // that is gone.
            serviceMessenger = null;
        }
    };

    //页面布局文件
    protected abstract int getLayoutId();
    //页面组件和监听初始化
    protected abstract void initViews();

    /**
     * Hook called on each connection with the register message just sent; empty by default.
     */
    protected void onServiceMessage(Message msg){}
    /**
     * Hook for every message the service sends back to messenger; empty by default.
     */
    protected void handleServiceMessage(Message msg){}

    //注册广播接收者
    private void registerConnectionReceiver(){
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        connectionReceiver = new ConnectionChangeReceiver();
        registerReceiver(connectionReceiver,filter);
    }
    //取消广播接收者
    private void unregisterConnectionReceiver(){
        // Skips unregistering when registerConnectionReceiver never ran.
        if (connectionReceiver != null) {
            unregisterReceiver(connectionReceiver);
        }
    }

    //绑定服务
    private void bindNetworkService(){
        Intent serviceIntent = new Intent(this,NetworkService.class);
        // BIND_AUTO_CREATE starts NetworkService if it is not running; this runs from onResume, so
        // each return to the foreground binds again.
        bindService(serviceIntent,serviceConnection,Service.BIND_AUTO_CREATE);
    }

    public void notifyNetworkChanged() {
        // Does nothing until the service is connected, so a change before binding produces no
        // toast and no reconnect request.
        if (serviceMessenger != null) {
            ToastHelper.showShort(this, "网络改变，正在重连");
            //通知Service重新连接
            Message msg = Message.obtain(null, 8208);
            try {
                serviceMessenger.send(msg);
            } catch (RemoteException e) {
            }
        }
    }

    //提供一个确认对话框的方法
    public void showConfirmDialog(Context context, String title, String msg, String negativeBtnText, String positiveBtnText, final ConfirmCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setCancelable(false);
        builder.setMessage(msg);
        // A null listener on the negative button just dismisses the dialog. Only the positive
        // button calls callback.onConfirm, and setCancelable(false) stops back or outside taps
        // from closing the dialog another way.
        builder.setNegativeButton(negativeBtnText, null);
        builder.setPositiveButton(positiveBtnText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.onConfirm();
            }
        });
        builder.show();
    }

    public void unbindNetworkService(){
        //向Service注销客户端后解绑服务
        if (serviceMessenger != null) {
            // What code 2 unregisters this client with the same replyTo used at registration,
            // before the binding is released.
            Message msg = Message.obtain(null,2);
            msg.replyTo = messenger;
            try {
                serviceMessenger.send(msg);
            } catch (RemoteException ex) {
            }
        }
        unbindService(serviceConnection);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        //初始化ButterKnife
        ButterKnife.bind(this);
        //5.0以上版本设置状态栏
        if (Build.VERSION.SDK_INT > 20) {
            ImmersionBar.with(this).init();
        }
        //页面初始化
        initViews();
        // Every subclass instance enters ActivityStack here, after its views are set up; onDestroy
        // removes it through setCurrentActivity.
        ActivityStack.getInstance().pushActivity(this);
        //注册网络广播
        registerConnectionReceiver();
    }

    @Override
    protected void onDestroy() {
        //5.0以上版本销毁状态栏
        if (Build.VERSION.SDK_INT > 20) {
            ImmersionBar.with(this).destroy();
        }
        // setCurrentActivity removes this activity from the stack, so finishAll and
        // finishAllExcept no longer reach a destroyed screen.
        ActivityStack.getInstance().setCurrentActivity(this);
        //解绑服务
        unbindNetworkService();
        //取消广播接收者
        unregisterConnectionReceiver();
        // super.onDestroy runs last, after the stack entry, service and receiver are released.
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //绑定服务
        bindNetworkService();
    }
}

/*
 * A FragmentActivity base that only handles the NetworkService connection and the connectivity
 * receiver, with no layout or ActivityStack handling. The receiver is registered in onCreate, the
 * service is bound in onResume, and both are released in onDestroy. On connection it stores the
 * service Messenger, calls onServiceReady, and then registers with a message whose replyTo is
 * messenger. Every reply reaches onServiceMessage through handler.
 */
package com.pelralia.jinyu.activity.base;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v4.app.FragmentActivity;

import com.pelralia.jinyu.protocol.NetworkService;
import com.pelralia.jinyu.protocol.engine.ConnectionChangeReceiver;

/**
 * 服务连接的基类
 */
public class BaseAirActivity extends FragmentActivity {

    /**
     * Kept so unregisterConnectionReceiver can release the same instance it registered.
     */
    public ConnectionChangeReceiver connectionReceiver;

    //接收来自Service的消息的Handler
    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            onServiceMessage(msg);
        }
    };

    //NetworkService的Messenger
    public Messenger serviceMessenger;
    //用来接收来自Service的消息
    public final Messenger messenger = new Messenger(handler);
    //Service连接
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        //Service连接成功
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            serviceMessenger = new Messenger(service);
            // onServiceReady runs before the register message is sent, so anything a subclass
            // sends there reaches the service ahead of registration.
            onServiceReady();
            //向Service注册客户端
            Message msg = Message.obtain(null, 1);
            msg.replyTo = messenger;
            try {
                serviceMessenger.send(msg);
            } catch (RemoteException e) {
            }
        }

        //Service断开连接
        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceMessenger = null;
        }
    };

    //注册广播接收者
    private void registerConnectionReceiver(){
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        connectionReceiver = new ConnectionChangeReceiver();
        registerReceiver(connectionReceiver,filter);
    }
    //取消广播接收者
    private void unregisterConnectionReceiver(){
        if (connectionReceiver != null) {
            unregisterReceiver(connectionReceiver);
        }
    }

    /**
     * Receives every message from the service through handler; empty by default.
     */
    public void onServiceMessage(Message msg){}

    /**
     * Called on each connection once serviceMessenger is set; empty by default.
     */
    public void onServiceReady(){}

    public void bindNetworkService(){
        //绑定服务
        Intent serviceIntent = new Intent(this,NetworkService.class);
        bindService(serviceIntent,serviceConnection,Service.BIND_AUTO_CREATE);
    }

    public void unbindNetworkService(){
        //向Service注销客户端后解绑服务
        if (serviceMessenger != null) {
            // What code 2 unregisters this client before the binding is released; it is skipped if
            // the service has already disconnected.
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
        //注册网络广播
        registerConnectionReceiver();
    }

    @Override
    protected void onDestroy() {
        // Here super.onDestroy runs first and the service and receiver are released afterwards,
        // the reverse of BaseActivity.
        super.onDestroy();
        //解绑服务
        unbindNetworkService();
        //取消广播接收者
        unregisterConnectionReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //绑定服务
        bindNetworkService();
    }
}

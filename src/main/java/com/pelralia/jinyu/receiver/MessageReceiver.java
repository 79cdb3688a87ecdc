/*
 * Handles callbacks from the Tencent XGPush SDK. The register, unregister and tag callbacks only
 * log a success or failure text built from the error code. onTextMessage does the real work. When
 * receiving is enabled, it parses the custom JSON and stores the message through LitePal, unless a
 * message with the same create time and content is already stored. It then advances the
 * latest-message time in UserPrefs and posts a notification that opens MainActivity.
 */
package com.pelralia.jinyu.receiver;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.MainActivity;
import com.pelralia.jinyu.bean.Message;
import com.pelralia.jinyu.utils.LogUtil;
import com.pelralia.jinyu.utils.UserPrefs;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class MessageReceiver extends XGPushBaseReceiver {

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if(context == null){
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"删除成功";
        } else {
            text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
        }
        LogUtil.debug("MessageReceiver", text);
    }

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
        LogUtil.debug("MessageReceiver", "=========点击了=================");
    }

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult message) {
    }

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = message + "注册成功";
        } else {
            text = message + "注册失败，错误码：" + errorCode;
        }
        LogUtil.debug("MessageReceiver", text);
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if(context == null){
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"设置成功";
        } else {
            text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
        }
        LogUtil.debug("MessageReceiver", text);
    }

    @SuppressLint("NewApi")
    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        // With receiving turned off the message is dropped entirely: nothing is stored and no
        // notification is shown.
        if(!UserPrefs.isReceive()){
            return;
        }
        String content = message.getContent();
        String custom = message.getCustomContent();
        int messageType = 0;
        String title = null;
        long createTime = 0;
        // With no custom content the defaults stand: type 0, a null title, and a time filled in
        // below. Only the JSONObject constructor throws here, so malformed JSON keeps every
        // default. Valid JSON without a title gives an empty title from optString.
        if (custom != null) {
            try {
                JSONObject object = new JSONObject(custom);
                messageType = object.optInt("msgType");
                createTime = object.optLong("createTime");
                title = object.optString("title");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A missing or zero createTime becomes the arrival time. Two deliveries of the same text
        // without one are therefore stored twice, unless they arrive in the same millisecond.
        if (createTime == 0) {
            createTime = System.currentTimeMillis();
        }
        LogUtil.warn("MessageReceiver", "content:" + content);
        LogUtil.warn("MessageReceiver", "msgType:" + messageType);
        //已保存过相同的消息时不再重复保存
        List<Message> list = DataSupport.order("createTime desc").find(Message.class);
        // Every stored message is loaded and scanned. A duplicate needs both an equal createTime
        // and equal content, and the newest-first order lets recent duplicates end the scan early.
        boolean same = false;
        for (Message m : list) {
            if (m.getCreateTime() == createTime && m.getContent().equals(content)) {
                same = true;
                break;
            }
        }
        if (!same) {
            Message msg = new Message();
            // The id is a fresh random UUID each time, so duplicates are found by time plus
            // content, not by id.
            msg.setMessageId(UUID.randomUUID().toString());
            msg.setRead(false);
            msg.setTitle(title);
            msg.setContent(content);
            msg.setType(messageType);
            msg.setCreateTime(createTime);
            msg.setTimestamp(createTime);
            // The saved time only moves forward: a late message with createTime 100 leaves a
            // stored 200 unchanged, while 300 raises it to 300.
            UserPrefs.setTime(Math.max(UserPrefs.getTime(), createTime));
            msg.save();
        }
        // Tapping the notification opens the main screen on the news tab.
        Intent intent = new Intent(context, MainActivity.class).putExtra("msg", true);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8 on, a notification without a channel is not shown.
            manager.createNotificationChannel(new NotificationChannel("message", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder.setChannelId("message");
        }
        long now = System.currentTimeMillis();
        // The notification is posted even for a duplicate. It shows the raw content under the app
        // name, not the parsed title.
        Notification notification = builder 
				.setSmallIcon(R.mipmap.appicon_128) 
                .setContentTitle(context.getString(R.string.app_name)) 
                .setContentText(message.getContent())
                .setWhen(now) 
                .setContentIntent(pendingIntent)
                .build();  
        // Auto-cancel removes the notification once it is tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // The id is the current time in whole seconds, e.g. now = 12,345,678 ms gives id 12345.
        // Messages posted within the same second replace each other, while later ones stack.
        manager.notify((int)(now/1000), notification);
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "反注册成功";
        } else {
            text = "反注册失败" + errorCode;
        }
        LogUtil.debug("MessageReceiver", text);
    }
}

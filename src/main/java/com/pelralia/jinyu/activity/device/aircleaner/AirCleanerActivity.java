/*
 * Drives the control panel for one air purifier, found through DeviceManager by the "mac" extra.
 * Device changes arrive through a data-binding property callback that calls refreshAllStates. Its
 * per-field helpers redraw a widget only when the cached byte or int differs from the device's
 * current value, except on the first pass after creation or resume. Taps in onClick first update
 * the device object and the cached state and redraw the icons. They then pass a command byte array
 * through sendCommand to the inherited handler, which forwards it to the service messenger. Two
 * TimerTasks started from onServiceMessage keep querying the service by MAC until onDestroy or
 * Back cancels them, and the menu dialog captures a screenshot that the share dialog later sends
 * through ShareSDK.
 */
package com.pelralia.jinyu.activity.device.aircleaner;

import android.app.Dialog;
import android.content.Intent;
import android.databinding.Observable;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.pelralia.jinyu.BR;
import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.base.BaseActivity;
import com.pelralia.jinyu.activity.device.aircleaner.task.Pm25Task;
import com.pelralia.jinyu.activity.device.aircleaner.task.WeatherTask;
import com.pelralia.jinyu.activity.mine.activity.AirPurifierHelpActivity;
import com.pelralia.jinyu.activity.mine.camera.CameraController;
import com.pelralia.jinyu.manager.DeviceManager;
import com.pelralia.jinyu.bean.SecondaryDevice;
import com.pelralia.jinyu.utils.ByteUtils;
import com.pelralia.jinyu.utils.StreamUtils;
import com.pelralia.jinyu.utils.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * The activity is its own click listener, so every tappable panel widget, menu button and share
 * icon registers this instance and is told apart by view id in onClick.
 */
public class AirCleanerActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivSpeedRapid,ivSpeedHigh,ivSpeedMid,ivSpeedLow,ivModelAuto,ivModelManual,ivModelSleep,ivModelUser;//模式界面
    private CheckBox cbPower;//开关
    private ImageView ivFilter;//滤网
    private ImageView ivTimingState;//定时
    private TextView tvCleansed,tvHumidity,tvIndoorTemp,tvTvoc;//空气值界面
    private ImageView ivPmStyle,ivModelStyle,ivAirInner,ivAirOuter;//PM2.5
    private TextView tvTimingTimer;//定时
    private TextView tvCity,tvWeatherTemp,tvWeatherCond,tvAeration;//天气
    /**
     * Set in initViews and again in onRestoreInstanceState; nearly every refresh, toggle and
     * command method reads it without a null check, so those methods expect it to be present.
     */
    private SecondaryDevice device;//二级设备
    /**
     * Kept so onDestroy can pass the same callback instance to removeOnPropertyChangedCallback.
     */
    private Observable.OnPropertyChangedCallback propertyCallback;
    private String mac;//设备mac
    /**
     * File name inside CameraController's save directory, written by saveScreenshot one second
     * after the menu opens and read by both share methods to build the image path.
     */
    private String screenshotName;//保存的图片
    /**
     * Ten-second status query task, held so onDestroy and the Back key can cancel it.
     */
    private TimerTask statusTask;
    private ImageView ivLightOff;//灯光关
    private ImageView ivSoundOn;//声音开
    private RelativeLayout rlLight,rlSound;//灯光,声音
    private ImageView ivSoundOff;//声音关
    private ImageView ivMonitorOff;//灭会
    private ImageView ivSoundSwitch;//声音开关
    private ImageView ivLightOn;//灯光开
    private ImageView ivLightSwitch;//灯光开关
    private ImageView ivTimingNone;//定时关
    private ImageView ivTiming1h;//H1
    private ImageView ivTiming4h;//h4
    private ImageView ivTiming8h;//h8
    private Dialog menuDialog;
    private Animation outerAnimation;
    private Animation innerAnimation;
    /**
     * While true, the refresh helpers draw every value unconditionally; refreshAllStates clears it
     * after one pass and onResume sets it again.
     */
    private boolean firstRefresh=true;//第一次
    private boolean spareFlag=true;
    /**
     * These bytes cache the last value drawn for each device field, so later refreshes can skip
     * unchanged fields; onClick writes them before changing the device, so a refresh that follows
     * its own tap finds nothing new.
     */
    private byte timingState;//定时
    private byte modelState;//模式
    private byte soundState;//声音
    private byte lightState;//灯光
    private byte speedState;//风速
    /**
     * startupTime is the last minute count shown through setTimingText; newStartupTime holds the
     * fresh reading it is compared against.
     */
    private int startupTime;//开机时间
    private int  newStartupTime;//比较值
    private String airLevel;//空气好，不好
    private Dialog shareDialog;//分享对话框
    private Button bt_devicemenu_monitor;//监测设置
    private LinearLayout llAir;
    private ImageView ivMenuButton;
    private TextView tvTitle;
    private FrameLayout fl_content;
    private byte monitorState;//监测
    /**
     * Last drawn sensor readings, compared with the device's values in the non-first branches of
     * the refresh helpers.
     */
    private int cleansedValue,humidityValue,tempValue,pmValue,tvocValue;//清新剂，湿度，温度，PM，TVOC
    /**
     * Thirty-second query task, cancelled together with statusTask.
     */
    private TimerTask pollTask;//循环查询
    //分享回调
    private PlatformActionListener shareListener = new PlatformActionListener() {
        // ShareSDK results are not handled here; each callback only posts an empty message (6 for
        // success, 19 for error, 20 for cancel), and handleServiceMessage shows the matching
        // toast.
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            handler.sendEmptyMessage(6);

        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {

            handler.sendEmptyMessage(19);
        }

        @Override
        public void onCancel(Platform platform, int i) {
            handler.sendEmptyMessage(20);

        }
    };

    //选择人体感应的时候
    private void setManualModeIcons() {
        // Marks the auto model icon as selected and shows the shoudong badge. The auto button uses
        // this, and so does every speed button, because choosing a speed switches the model to
        // 0x04. Both end speed buttons are made clickable again in case sleep or fast mode turned
        // one of them off.
        ivModelUser.setImageResource(R.drawable.moshi_5);
        ivModelSleep.setImageResource(R.drawable.moshi_2);
        ivModelManual.setImageResource(R.drawable.moshi_2);
        ivModelAuto.setImageResource(R.drawable.moshi_6);
        ivSpeedRapid.setClickable(true);
        ivSpeedLow.setClickable(true);
        ivModelStyle.setVisibility(View.VISIBLE);
        ivModelStyle.setImageResource(R.drawable.shoudong);
    }

    //选择极速的时候
    private void setFastModeIcons() {
        // Fast mode pins the speed row to its top stage and makes the rapid button non-clickable,
        // so taps on it stop reaching onClick until another mode or speed stage resets it; low
        // stays tappable as a way back.
        ivModelUser.setImageResource(R.drawable.moshi_5);
        ivModelSleep.setImageResource(R.drawable.moshi_2);
        ivModelManual.setImageResource(R.drawable.moshi_4);
        ivModelAuto.setImageResource(R.drawable.moshi_3);
        ivSpeedRapid.setClickable(false);
        ivSpeedLow.setImageResource(R.drawable.moshi_5);
        ivSpeedMid.setImageResource(R.drawable.moshi_2);
        ivSpeedHigh.setImageResource(R.drawable.moshi_2);
        ivSpeedRapid.setImageResource(R.drawable.moshi_6);
        ivSpeedLow.setClickable(true);
        ivModelStyle.setVisibility(View.VISIBLE);
        ivModelStyle.setImageResource(R.drawable.jisu);

    }

    //选择睡眠模式时
    private void setSleepModeIcons() {
        // Sleep mode highlights the low speed and makes the low button non-clickable, leaving
        // rapid as the tappable way out.
        ivModelUser.setImageResource(R.drawable.moshi_5);
        ivModelSleep.setImageResource(R.drawable.moshi_4);
        ivModelManual.setImageResource(R.drawable.moshi_2);
        ivModelAuto.setImageResource(R.drawable.moshi_3);
        ivSpeedLow.setImageResource(R.drawable.moshi_1);
        ivSpeedMid.setImageResource(R.drawable.moshi_2);
        ivSpeedHigh.setImageResource(R.drawable.moshi_2);
        ivSpeedRapid.setImageResource(R.drawable.moshi_3);
        ivSpeedLow.setClickable(false);
        ivSpeedRapid.setClickable(true);
        ivModelStyle.setVisibility(View.VISIBLE);
        ivModelStyle.setImageResource(R.drawable.shuimian);

    }

    //风速二档
    private void showSpeedStage2() {
        // Drawn by applySpeedLevel for speed byte 0x00; unlike the other stages it restores
        // clickability only on the high button.
        ivSpeedLow.setImageResource(R.drawable.moshi_5);
        ivSpeedMid.setImageResource(R.drawable.moshi_2);
        ivSpeedHigh.setImageResource(R.drawable.moshi_2);
        ivSpeedRapid.setImageResource(R.drawable.moshi_3);
        ivSpeedHigh.setClickable(true);
    }

    //风速档一
    private void showSpeedStage1() {
        // Stage for speed 0x01, which the low button sets; it makes the rapid button clickable
        // again after fast mode has turned it off.
        ivSpeedLow.setImageResource(R.drawable.moshi_1);
        ivSpeedMid.setImageResource(R.drawable.moshi_2);
        ivSpeedHigh.setImageResource(R.drawable.moshi_2);
        ivSpeedRapid.setImageResource(R.drawable.moshi_3);
        ivSpeedRapid.setClickable(true);
    }

    //风一档
    private void showSpeedStage3() {
        // Stage for speed 0x02, which the mid button sets; both end buttons become clickable
        // again.
        ivSpeedLow.setImageResource(R.drawable.moshi_5);
        ivSpeedMid.setImageResource(R.drawable.moshi_4);
        ivSpeedHigh.setImageResource(R.drawable.moshi_2);
        ivSpeedRapid.setImageResource(R.drawable.moshi_3);
        ivSpeedLow.setClickable(true);
        ivSpeedRapid.setClickable(true);

    }

    //风四档
    private void showSpeedStage4() {
        // Stage for speed 0x03, which the high button sets; both end buttons become clickable
        // again.
        ivSpeedLow.setImageResource(R.drawable.moshi_5);
        ivSpeedMid.setImageResource(R.drawable.moshi_2);
        ivSpeedHigh.setImageResource(R.drawable.moshi_4);
        ivSpeedRapid.setImageResource(R.drawable.moshi_3);
        ivSpeedLow.setClickable(true);
        ivSpeedRapid.setClickable(true);

    }

    //风速五档
    private void showSpeedStage5() {
        // Stage for speed 0x04, which the rapid button sets; only low is made clickable again, so
        // a rapid button that fast mode made non-clickable stays that way.
        ivSpeedLow.setImageResource(R.drawable.moshi_5);
        ivSpeedMid.setImageResource(R.drawable.moshi_2);
        ivSpeedHigh.setImageResource(R.drawable.moshi_2);
        ivSpeedRapid.setImageResource(R.drawable.moshi_6);
        ivSpeedLow.setClickable(true);


    }



    //  PM2.5，任务一样 ，好
    private void showAirQualityGood() {
        // The three air-quality drawings share the two animations loaded in bindViews, so none of
        // them may run before those are loaded; each call swaps both images and restarts both
        // animations.
        ivAirInner.setImageResource(R.drawable.pm_well1_1);
        ivAirOuter.setImageResource(R.drawable.pm_well1_2);
        ivAirOuter.startAnimation(outerAnimation);
        ivAirInner.startAnimation(innerAnimation);
    }

    // 差
    private void showAirQualityBad() {
        // Chosen by refreshAirQuality when TVOC or PM is 2 or more.
        ivAirInner.setImageResource(R.drawable.cha_1);
        ivAirOuter.setImageResource(R.drawable.cha_2);
        ivAirOuter.startAnimation(outerAnimation);
        ivAirInner.startAnimation(innerAnimation);

    }

    //优
    private void showAirQualityFine() {
        // Chosen when TVOC and PM are both 0; showDefaultAir also uses it as the starting look.
        ivAirInner.setImageResource(R.drawable.you_2);
        ivAirOuter.setImageResource(R.drawable.you_1);
        ivAirOuter.startAnimation(outerAnimation);
        ivAirInner.startAnimation(innerAnimation);
    }


    @Override
    protected int getLayoutId() {
        // Returns the device-list frame layout; bindViews inflates the purifier panel separately
        // and adds it to that layout's fl_content container.
        return R.layout.activity_devicelist;

    }

    private void exitPage() {
        // Finishing leads to onDestroy, which cancels the query tasks and removes the property
        // callback.
        finish();
    }

    @Override
    public void initViews() {
        llAir = (LinearLayout) findViewById(R.id.ll_air);
        // 获取传递过来的设备
        Intent intent = getIntent();
        // Without an intent the device stays null, yet refreshAllStates below reads it, so this
        // screen must be started with a "mac" extra.
        if(intent!=null){
            mac = intent.getStringExtra("mac");
            device = DeviceManager.getInstance().getDevice(mac);
            // 注册可观察对象的属性修改回调
            registerPropertyCallback();
        }
        llAir.setBackgroundResource(R.drawable.bg_1);
        // bindViews must run before refreshAllStates, because every refresh helper writes to views
        // that bindViews looks up.
        bindViews();
        // firstRefresh is still true here, so this pass draws every field and then switches later
        // passes to change-only redraws.
        refreshAllStates();
    }

    /**
     * Splits a count of minutes into day, hour and minute parts and joins them with empty
     * separators. For example, 1500 gives hour 25 and day 1; hour then wraps to 1 and minute is 0,
     * so the label reads 110.
     */
    private void setTimingText(int startItem,final boolean type){
        if(TextUtils.isEmpty("" + startItem)){
            tvTimingTimer.setText("");
        }else{
            int hour = startItem / 60;
            String sHour = String.valueOf(hour);
            int day = hour / 24;
            String sDay = String.valueOf(day);
            // Hours wrap into 0 to 23 only after day has been derived from the full hour count.
            if(hour >= 24){
                hour = hour % 24;
                sHour = String.valueOf(hour);
            }
            int minute = startItem % 60;
            String sMinute = String.valueOf(minute);
            String text = sDay + "" + sHour + "" + sMinute + "";
            tvTimingTimer.setText(text);
        }
    }

    /**
     * 分享对话框
     */
    private void showShareDialog(View v){
        // Builds a new full-width dialog anchored to the bottom on every call. All six platform
        // icons are wired back to onClick, where each case starts a share and then calls
        // closeShareDialog.
        shareDialog = new Dialog(this, R.style.Translucent_NoTitle);
        shareDialog.setContentView(R.layout.shared_user);
        Window window = shareDialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.BOTTOM;// 设置重力
        window.setAttributes(wl);

        ImageView share_qq = (ImageView) shareDialog.findViewById(R.id.iv_shared_qq);
        ImageView share_weixinpy = (ImageView) shareDialog.findViewById(R.id.iv_shared_weixinpy);
        ImageView share_qqkj = (ImageView) shareDialog.findViewById(R.id.iv_shared_qqkj);
        ImageView share_tx = (ImageView) shareDialog.findViewById(R.id.iv_shared_tx);
        ImageView share_sina = (ImageView) shareDialog.findViewById(R.id.iv_shared_sina);
        ImageView share_weixin = (ImageView) shareDialog.findViewById(R.id.iv_shared_weixin);

        share_qq.setOnClickListener(this);
        share_qqkj.setOnClickListener(this);
        share_sina.setOnClickListener(this);
        share_tx.setOnClickListener(this);
        share_weixin.setOnClickListener(this);
        share_weixinpy.setOnClickListener(this);


        shareDialog.show();
    }
    // 关闭分享对话框
    public void closeShareDialog(){
        // Cancels only a dialog that is showing and then clears the field, so a second call does
        // nothing.
        if(shareDialog!=null && shareDialog.isShowing()){
            shareDialog.cancel();
            shareDialog = null;
        }
    }

    /**
     *  直接分享
     */
    private void shareToPlatform(Platform plat){

        // Shares straight to one platform, without the one-key interface, as a local image; the
        // path comes from screenshotName, so it depends on saveScreenshot having run after the
        // menu was opened.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(getString(R.string.ssdk_oks_share));
        sp.setTitleUrl("");// 标题的超链接
        sp.setText("");
        sp.setSite("");
        sp.setSiteUrl("");
        sp.setShareType(Platform.SHARE_IMAGE);//分享本地图片
        CameraController cc = new CameraController();
        File sd = cc.getSaveDirectory();
        File imgFile = new File(sd,screenshotName);
        sp.setImagePath(imgFile.getAbsolutePath());

        sp.setSite(getString(R.string.app_name));
        sp.setSiteUrl("");
        sp.setUrl("");
        // The listener is attached before share so the result reaches shareListener and ends as a
        // toast.
        plat.setPlatformActionListener(shareListener);
        plat.share(sp);

    }

    /**
     * 第三方一键分享
     */
    private void shareViaOneKey(boolean silent,String platform,boolean disableSSO){
        // Used by the two platforms shared through OnekeyShare's own interface; that interface
        // gets the same local screenshot path and the same listener as shareToPlatform.
        OnekeyShare oks = new OnekeyShare();
        oks.setAddress("12345678901");
        //标题
        oks.setTitle("");
        oks.setTitleUrl("");
        //分享文本
        oks.setText("");

        //分享本地图片
        CameraController cc = new CameraController();
        File sd = cc.getSaveDirectory();
        File imgFile = new File(sd,screenshotName);
        oks.setImagePath(imgFile.getAbsolutePath());
        oks.setSilent(false);

        oks.setSiteUrl("");

        // A null platform skips setPlatform; both callers here pass a name string.
        if(platform != null){
            oks.setPlatform(platform);
        }

        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setCallback(shareListener);
        //启动分享界面
        oks.show(this);

    }


    /**
     * Packs the command bytes and the device MAC into a Bundle and posts it to the inherited
     * handler as what 4 with no delay. handleServiceMessage case 4 then forwards the same Bundle
     * to serviceMessenger as what 4133.
     */
    private void sendCommand(byte[] data){
        Bundle bundle = new Bundle();
        bundle.putByteArray("data", data);
        bundle.putString("mac", device.getMacAddress());
        Message msg = Message.obtain(null,4,bundle);
        handler.sendMessageDelayed(msg,0);
    }

    //setting对话框
    private void showMenuDialog(View v){
        // Rebuilds the dialog on every open. bt_devicemenu_monitor is kept in a field, while the
        // other buttons are locals that only need a listener, and the monitoring icon is redrawn
        // with isFirst true so it reflects the device value unconditionally.
        menuDialog = new Dialog(this,R.style.Translucent_NoTitle);
        menuDialog.setContentView(R.layout.menu_list);
        bt_devicemenu_monitor = (Button) menuDialog.findViewById(R.id.bt_devicemenu_monitor);
        Button bt_devicemenu_share = (Button) menuDialog.findViewById(R.id.bt_devicemenu_share);
        Button bt_devicemenu_list = (Button) menuDialog.findViewById(R.id.bt_devicemenu_list);
        Button bt_devicemenu_deviceset = (Button) menuDialog.findViewById(R.id.bt_devicemenu_deviceset);
        Button bt_devicemenu_modelsetting = (Button) menuDialog.findViewById(R.id.bt_devicemenu_modelsetting);
        Button bt_devicemenu_air = (Button) menuDialog.findViewById(R.id.bt_devicemenu_air);
        Button bt_devicemenu_help = (Button) menuDialog.findViewById(R.id.bt_devicemenu_help);
        //刷新监测状态
        refreshMonitoring(true);
        bt_devicemenu_monitor.setOnClickListener(this);
        bt_devicemenu_deviceset.setOnClickListener(this);
        bt_devicemenu_modelsetting.setOnClickListener(this);
        bt_devicemenu_share.setOnClickListener(this);
        bt_devicemenu_air.setOnClickListener(this);
        bt_devicemenu_list.setOnClickListener(this);
        bt_devicemenu_help.setOnClickListener(this);
        //一秒后截屏保存
        Message msg = handler.obtainMessage(7,v);
        // Passes the tapped view as msg.obj to case 7, which runs one second later, after the
        // dialog is on screen. Sharing depends on this capture, since the share dialog can only be
        // opened from this menu.
        handler.sendMessageDelayed(msg, 1000);
        menuDialog.show();

    }
    /**
     * 保存图片到本地，分享键使用
     * @param v
     * @return
     */
    private String saveScreenshot(View v){
        // Takes the decor view's drawing cache and crops out the status bar and the bottom twelfth
        // of the remaining height. It writes the result as a PNG at quality 100 in the camera save
        // directory and returns only the file name.
        CameraController cc = new CameraController();
        //Camera目录
        File sd = cc.getSaveDirectory();
        // A random UUID name makes each capture a new file, so the exists check below normally
        // passes and earlier captures are left in place.
        String name = UUID.randomUUID().toString()+".png";//保存图片的名称
        File f = new File(sd,name);
        Bitmap bitmap;
        Window window = getWindow();
        View decorView = window.getDecorView();
        //启动获取图像缓存
        decorView.setDrawingCacheEnabled(true);
        //启用绘图缓存
        decorView.buildDrawingCache();
        //获取屏幕快照
        bitmap = decorView.getDrawingCache();
        //测量状态栏高度
        Rect outRect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        // Worked example: a 1920-pixel-high display with a 72-pixel status bar keeps rows from 72
        // onward and (1920 - 72) * 11 / 12 = 1694 rows of height.
        int statusBarHeight = outRect.top;
        Log.i("TAG", statusBarHeight+"");
        //屏幕宽
        int width = getWindowManager().getDefaultDisplay().getWidth();
        //屏幕高
        int height = getWindowManager().getDefaultDisplay().getHeight();
        //去除状态栏后截取
        Bitmap destBitmap = Bitmap.createBitmap(bitmap, 0, statusBarHeight, width, (height-statusBarHeight)*11/12);
        //销毁缓存信息
        decorView.destroyDrawingCache();
        if(destBitmap!=null){
            System.out.println("bitmap got!");
        }
        // If the name already existed the bitmap is not written, but the name is still returned.
        if(!f.exists()){
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(f);
                destBitmap.compress(Bitmap.CompressFormat.PNG,100,fos);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }finally{
                // StreamUtils.close runs whether or not the stream opened, so fos can still be
                // null when it is called.
                StreamUtils.close(fos);
            }
        }

        return name;
    }

    /**
     * 显示室内温度
     * @param temp 温度值
     */
    private void showTemperature(int temp){
        // The decimal text of temp is passed to ByteUtils.hexToByte, and the sign branch is chosen
        // by whether ByteUtils.getBit reports bit 7 of that result. In the signed branch the label
        // shows a minus sign before temp minus 128, so a temp of 130 there displays -2.
        if(TextUtils.isEmpty(""+temp)){
            tvIndoorTemp.setText("");
        }else{
            String s = "" + temp;
            byte asc = ByteUtils.hexToByte(s);
            //最高位为符号位
            if(ByteUtils.getBit(asc,7)){
                if(("" + temp).equals("00")){
                    tvIndoorTemp.setText(temp+ "");
                }else{
                    tvIndoorTemp.setText("-" + (temp-128)+ "");
                }
            }else{
                // Unsigned readings above 70 are shown as 0, so 75 displays 0.
                if(temp > 70){
                    temp = 0;
                }
                tvIndoorTemp.setText(temp + "");
            }


        }
    }

   // 设置声音显示的情况
    private void setSoundIcon(byte sound){
        // Only 0x00 and 0x01 are handled; any other byte leaves the sound icons as they were.
        switch(sound){
            case 0x00:
                ivSoundOn.setVisibility(View.INVISIBLE);
                ivSoundOff.setVisibility(View.VISIBLE);
                ivSoundSwitch.setImageResource(R.drawable.guan);
                break;
            case 0x01:
                ivSoundOn.setVisibility(View.VISIBLE);
                ivSoundOff.setVisibility(View.INVISIBLE);
                ivSoundSwitch.setImageResource(R.drawable.kai);
                break;
        }
    }

    private void setMonitorIcon(byte monitoring){
        // Only 0x00 shows the off marker; any non-zero monitoring byte hides it.
        if(monitoring == 0x00){
            ivMonitorOff.setVisibility(View.VISIBLE);
        }else{
            ivMonitorOff.setVisibility(View.INVISIBLE);
        }
    }


    /**
     *  风速
     * @param speed
     */
    private void applySpeedLevel(byte speed){
        // Maps the speed byte to one of the five stage drawings. 0x00 draws stage 2 and 0x01 stage
        // 1, so the stage numbers do not follow byte order; bytes above 0x04 change nothing.
        switch (speed) {
            case 0x00:
                showSpeedStage2();
                break;
            case 0x01:
                showSpeedStage1();
                break;
            case 0x02:
                showSpeedStage3();
                break;
            case 0x03:
                showSpeedStage4();
                break;
            case 0x04:
                showSpeedStage5();
                break;
        }
    }

    /**
     *  设置控件是否可用
     * @param enable
     */
    private void setControlsEnabled(boolean enable){
        // Turns the sound, light, model, speed and timer controls on or off together. The power
        // checkbox, filter button and title-bar buttons are left out, so they still respond while
        // the purifier is off.
        rlSound.setEnabled(enable);
        rlLight.setEnabled(enable);
        ivModelSleep.setEnabled(enable);
        ivModelUser.setEnabled(enable);
        ivModelManual.setEnabled(enable);
        ivModelAuto.setEnabled(enable);
        ivSpeedLow.setEnabled(enable);
        ivSpeedMid.setEnabled(enable);
        ivSpeedHigh.setEnabled(enable);
        ivSpeedRapid.setEnabled(enable);
        //改变定时的状态
        ivTimingNone.setEnabled(enable);
        ivTiming1h.setEnabled(enable);
        ivTiming4h.setEnabled(enable);
        ivTiming8h.setEnabled(enable);
    }


    /**
     * 刷新监测
     */
    private void refreshMonitoring(boolean isFirst){
        // Both branches read the device and redraw the icon; unlike the other refresh helpers, the
        // non-first branch redraws even when the value has not changed.
        if(isFirst){
            monitorState = device.getMonitoring();
            setMonitorIcon(monitorState);
        }else{
            byte monitor = device.getMonitoring();
            setMonitorIcon(monitor);
            monitorState = monitor;
        }
    }

    /**
     * 清新剂
     */
    private void refreshCleansed(boolean isFirst){
        // The first pass writes the cleansed count unconditionally; later passes rewrite the label
        // only when the device value differs from cleansedValue.
        if(isFirst){
            cleansedValue = device.getCleansed();
            if(TextUtils.isEmpty(""+cleansedValue)){
                tvCleansed.setText("");
            }else{
                tvCleansed.setText(cleansedValue + "");
            }
        }else{
            int cleansed = device.getCleansed();
            if(cleansed != cleansedValue){
                tvCleansed.setText(cleansed + "");
                cleansedValue = cleansed;
            }
        }
    }

    /**
     * 刷新湿度
     */
    private void refreshHumidity(boolean isFirst){
        if(isFirst){
            // Masking with 0xff reads the humidity byte as 0 to 255, and only readings above 110
            // are replaced by 0; for example 0xC8 reads as 200 and displays 0.
            humidityValue = (device.getHumidity()) & 0xff;
            if(humidityValue > 110 || humidityValue < 0){
                humidityValue = 0;
            }
            tvHumidity.setText(humidityValue + "");
        }else{
            int humidity = (device.getHumidity()) & 0xff;
            // The change test uses the masked raw reading, so an out-of-range value is compared
            // before it is turned into 0 and stored.
            if(humidity != humidityValue){
                if(humidity > 110 || humidity < 0){
                    humidity = 0;
                }
                tvHumidity.setText(humidity + "");
                humidityValue = humidity;
            }
        }
    }

    /**
     * 刷新温度
     * @param isFirst
     */
    private void refreshTemp(boolean isFirst){
        // Leaves formatting and sign handling to showTemperature and stores the raw reading in
        // tempValue for the next comparison.
        if(isFirst){
            tempValue = device.getTemp();
            showTemperature(tempValue);
        }else{
            int temp = device.getTemp();
            if(temp != tempValue){
                showTemperature(temp);
                tempValue = temp;
            }
        }
    }

    /**
     * 刷新PM2.5
     * @param isFirst
     */
    private void refreshPm(boolean isFirst){
        if(isFirst){
            // PM byte 0x00 shows the you drawable and 0x01 the liang drawable; any other value,
            // negative bytes included, shows the cha drawable.
            pmValue = device.getPm();
            if(pmValue == 0x00){
                ivPmStyle.setImageResource(R.drawable.you);
            }else if(pmValue == 0x01){
                ivPmStyle.setImageResource(R.drawable.liang);
            }else{
                ivPmStyle.setImageResource(R.drawable.cha);
            }
        }else{
            byte pm = device.getPm();
            // pm is a byte compared with the int cache; a negative byte widens to the same
            // negative int it was stored as, so an unchanged reading still compares equal.
            if(pm != pmValue){
                if(pm == 0x00){
                    ivPmStyle.setImageResource(R.drawable.you);
                }else if(pm == 0x01){
                    ivPmStyle.setImageResource(R.drawable.liang);
                }else{
                    ivPmStyle.setImageResource(R.drawable.cha);
                }
                pmValue = pm;
            }
        }
    }

    /**
     * 刷新TVOC
     * @param isFirst
     */
    private void refreshTvoc(boolean isFirst){
        // Keeps tvocValue in step with the device, using the same first-pass and change-only
        // pattern as the other helpers.
        if(isFirst){
            tvocValue = device.getTvoc();
            if(tvocValue == 0){
                tvTvoc.setText("");
            }else if(tvocValue == 1){
                tvTvoc.setText("");
            }else{
                tvTvoc.setText("");
            }
        }else{
            byte tvoc = device.getTvoc();
            if(tvoc != tvocValue){
                if(tvoc == 0){
                    tvTvoc.setText("");
                }else if(tvoc == 1){
                    tvTvoc.setText("");
                }else{
                    tvTvoc.setText("");
                }
                tvocValue = tvoc;
            }
        }

    }
    /**
     * 刷新PM2.5——空气质量
     * @param isFirst
     */
    private void refreshAirQuality(boolean isFirst){
        if(isFirst){
            // Masking with 0xffff turns a negative byte into a large positive value; for example
            // -1 becomes 65535 and lands in the bad band. Both values 0 give the fine drawing and
            // both below 2 the good drawing; anything else gives the bad drawing, so TVOC 1 with
            // PM 0 is good and TVOC 2 is bad.
            int tvoc = (device.getTvoc())& 0xffff;
            int pm = (device.getPm())& 0xffff;
            if(!TextUtils.isEmpty(tvoc+"")){
                //优PM
                if(tvoc==0 && pm==0){
                    airLevel = "";
                    showAirQualityFine();
                }//良
                else if(tvoc<2 && pm<2){
                    airLevel = "";
                    showAirQualityGood();
                } //差
                else{
                    airLevel = "";
                    showAirQualityBad();
                }

            }

        }else{
            int tvoc = (device.getTvoc())& 0xffff;
            int pm = (device.getPm())& 0xffff;
            if(!TextUtils.isEmpty(tvoc+"")){
                //优PM
                if(tvoc==0 && pm==0){
                    if(!"".equals(airLevel)){
                        showAirQualityFine();
                        airLevel = "";
                    }
                }//良
                else if(tvoc<2 && pm<2){
                    if(!"".equals(airLevel)){
                        showAirQualityGood();
                        airLevel = "";
                    }
                } //差
                else{
                    if(!"".equals(airLevel)){
                        showAirQualityBad();
                        airLevel = "";
                    }
                }
            }

        }
    }

    /**
     * 初始化 设置开机的时间
     */
    private void refreshStartupTime(boolean isFirst){
        // Shows the startup minute count through setTimingText; later passes redraw only when
        // newStartupTime differs from startupTime.
        if(isFirst){
            startupTime = device.getStartuptime();
            setTimingText(startupTime, true);
        }else{
            newStartupTime = device.getStartuptime();
            if(newStartupTime != startupTime){
                setTimingText(newStartupTime, true);
                startupTime = newStartupTime;
            }
        }
    }

    //初始化界面控件
    private void bindViews(){
        // The title-bar views come from the activity layout. The panel views are looked up on the
        // inflated view v, which is added to fl_content afterwards.
        ivMenuButton = (ImageView) findViewById(R.id.iv_devicelist_add);
        ImageView iv_devicelist_menu = (ImageView) findViewById(R.id.iv_devicelist_menu);
        tvTitle = (TextView) findViewById(R.id.tv_base_title);
        fl_content = (FrameLayout) findViewById(R.id.fl_content) ;
        ivMenuButton.setImageResource(R.drawable.btn_menu_right);
        LayoutInflater inflater = getLayoutInflater();
        // Inflated with a null parent, so the root's XML layout attributes are not applied and
        // addView gives it FrameLayout's default parameters.
        final View v = inflater.inflate(R.layout.activity_devicemain, null);
        tvCity = (TextView) v.findViewById(R.id.tv_weather_local);//城市
        tvWeatherTemp = (TextView) v.findViewById(R.id.tv_weather_temp);//温度
        tvWeatherCond = (TextView) v.findViewById(R.id.tv_weather_cond);
        tvAeration = (TextView) v.findViewById(R.id.tv_weather_aeration);
        ivMonitorOff = (ImageView) v.findViewById(R.id.iv_devicemain_mehui);//灭会
        ivFilter = (ImageView) v.findViewById(R.id.iv_devicemain_lvwang);//滤网
        ivTimingState = (ImageView) v.findViewById(R.id.iv_devicemain_dingshi);//定时
        ivAirInner = (ImageView) v.findViewById(R.id.iv_device_red);//内
        ivAirOuter = (ImageView) v.findViewById(R.id.iv_device_redtwo);
        ivModelStyle = (ImageView) v.findViewById(R.id.iv_model_style);//模式
        tvTimingTimer = (TextView) v.findViewById(R.id.tv_timing_timer);//定时
        ivPmStyle = (ImageView) v.findViewById(R.id.iv_weather_pmstyles);//PM状态
        tvTvoc = (TextView) v.findViewById(R.id.tv_weather_votc);
        tvIndoorTemp = (TextView) v.findViewById(R.id.tv_weather_temp_average);
        tvHumidity = (TextView) v.findViewById(R.id.tv_weather_hum);
        tvCleansed = (TextView) v.findViewById(R.id.tv_space);//清新皿
        cbPower = (CheckBox) v.findViewById(R.id.iv_devicemain_kaiguang);//开关
        rlSound = (RelativeLayout) v.findViewById(R.id.rl_devicemain_sound);//声音
        rlLight = (RelativeLayout) v.findViewById(R.id.rl_devicemain_light);//灯光
        ivSoundOn = (ImageView) v.findViewById(R.id.iv_devicemain_soundon);//声音开
        ivLightOff = (ImageView) v.findViewById(R.id.iv_devicemain_lightoff);//灯光关
        ivSoundOff = (ImageView) v.findViewById(R.id.iv_devicemain_sound);//声音
        ivSoundSwitch = (ImageView) v.findViewById(R.id.iv_devicemain_soundoff);//声音开关
        ivLightOn = (ImageView) v.findViewById(R.id.iv_devicemain_light);//开灯
        ivLightSwitch = (ImageView) v.findViewById(R.id.iv_devicemain_lighton);//灯光开关
        ivModelUser = (ImageView) v.findViewById(R.id.iv_devicemodel_user);//模式（用户）
        ivModelSleep = (ImageView) v.findViewById(R.id.iv_devicemodel_sleep);//睡眠
        ivModelManual = (ImageView) v.findViewById(R.id.iv_devicemodel_manual);//极速
        ivModelAuto = (ImageView) v.findViewById(R.id.iv_devicemodel_auto);//人体
        ivSpeedLow = (ImageView) v.findViewById(R.id.iv_devicespeed_low);//风一档
        ivSpeedMid = (ImageView) v.findViewById(R.id.iv_devicespeed_mid);
        ivSpeedHigh = (ImageView) v.findViewById(R.id.iv_devicespeed_high);
        ivSpeedRapid = (ImageView) v.findViewById(R.id.iv_devicespeed_rapid);
        ivTimingNone = (ImageView) v.findViewById(R.id.iv_devicetiming_h);//定时关
        ivTiming1h = (ImageView) v.findViewById(R.id.iv_devicetiming_h1);
        ivTiming4h = (ImageView) v.findViewById(R.id.iv_devicetiming_h4);
        ivTiming8h = (ImageView) v.findViewById(R.id.iv_devicetiming_h8);
        fl_content.addView(v);
        // Both animations must be loaded before showDefaultAir, which starts them.
        outerAnimation = AnimationUtils.loadAnimation(this, R.anim.air_cha);
        innerAnimation = AnimationUtils.loadAnimation(this, R.anim.air_liang);
        showDefaultAir();
        //开关
        cbPower.setOnClickListener(this);
        rlLight.setOnClickListener(this);//灯光View
        rlSound.setOnClickListener(this);//声音开关
        cbPower.setOnClickListener(this);//开关
        ivModelSleep.setOnClickListener(this);//睡眠
        ivModelUser.setOnClickListener(this);//模式
        ivModelManual.setOnClickListener(this);//极速
        ivModelAuto.setOnClickListener(this);//自动
        ivSpeedLow.setOnClickListener(this);//风速
        ivSpeedMid.setOnClickListener(this);
        ivSpeedHigh.setOnClickListener(this);
        ivSpeedRapid.setOnClickListener(this);
        ivTimingNone.setOnClickListener(this);//定时关
        ivTiming1h.setOnClickListener(this);//H1
        ivTiming4h.setOnClickListener(this);
        ivTiming8h.setOnClickListener(this);
        ivFilter.setOnClickListener(this);//滤网
        // iv_devicelist_add now carries the menu icon and opens the menu dialog, while
        // iv_devicelist_menu leaves the screen; onClick tells them apart by id.
        ivMenuButton.setOnClickListener(this);
        iv_devicelist_menu.setOnClickListener(this);

   }

    /**
     * 设置默认状态
     */
    private void showDefaultAir(){
        showAirQualityFine();

    }

    private void toggleLight() {
        // Flips the light byte between 0x00 and 0x01, updates the device and lightState, and
        // redraws the icon. It then sends a seven-byte frame: 0xAA, then speed, sound, the new
        // light value, time, filter and monitoring. Any other light byte does nothing.
        switch (device.getLight()){
            case 0x00:
                lightState = 0x01;
                device.setLight(lightState);
                setLightIcon(lightState);
               sendCommand(new byte[]{(byte)0xAA, device.getSpeed(),device.getSound(),
                        0x01, device.getTime(), device.getFilter(), device.getMonitoring()});//开关光
                break;
            case 0x01:
                lightState = 0x00;
                device.setLight(lightState);
                setLightIcon(lightState);
                sendCommand(new byte[]{(byte)0xAA, device.getSpeed(),device.getSound(),
                        0x00, device.getTime(), device.getFilter(), device.getMonitoring()});//开关光
                break;
        }
    }

    private void toggleSound() {
        // Flips sound the same way toggleLight flips light; turning sound on sends the 0xAA frame
        // with 0x01 in the sound position.
        switch (device.getSound()){
            case 0x00:
                soundState = 0x01;
                device.setSound(soundState);
                setSoundIcon(soundState);
                sendCommand(new byte[]{(byte)0xAA, device.getSpeed(), 0x01,
                        device.getLight(), device.getTime(), device.getFilter(), device.getMonitoring()});//开关声
                break;
            case 0x01:
                soundState = 0x00;
                device.setSound(soundState);
                setSoundIcon(soundState);
                sendCommand(new byte[]{});//开关声
                break;

        }
    }

    //循环查询
    private void startTimers() {
        // Each call creates two new Timer threads and replaces statusTask and pollTask. The status
        // query starts after 500 ms and repeats every 10 s; the poll starts after 1 s and repeats
        // every 30 s. Only the tasks held in the fields can be cancelled later.
        Timer timer = new Timer();
        statusTask = new TimerTask() {
            @Override
            public void run() {
                sendStatusRequest();
            }
        };
    timer.schedule(statusTask,500,10000);

        Timer timer2 = new Timer();
        pollTask=new TimerTask() {
            @Override
            public void run() {
                sendPollRequest();
            }
        };
        timer2.schedule(pollTask, 1000, 30000);
    }
    //10秒循环查询
    private void sendStatusRequest() {
        // Runs on a timer thread and sends the MAC as msg.obj with what 4134; until
        // serviceMessenger is available the query is skipped.
        if (serviceMessenger != null && device.getMacAddress() != null) {
            try {
                serviceMessenger.send(Message.obtain(null,4134,device.getMacAddress()));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void sendPollRequest() {
        // Works like sendStatusRequest with what 4136. onServiceMessage also calls it once
        // directly, and so does handler case 12312.
        if (serviceMessenger != null && device.getMacAddress() != null) {
            try {
                serviceMessenger.send(Message.obtain(null,4136,device.getMacAddress()));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 加载天气
     */
    private void loadWeather(){
        //子线程中加载
        if(!TextUtils.isEmpty(device.getCity())){
            // Runs only when the device has a city; the PM2.5 task and the weather task each get
            // the handler and their own thread, and onResume starts a new pair on every resume.
            Pm25Task task = new Pm25Task(this, handler,device.getCity());
            Thread t = new Thread(task);
            t.start();
            WeatherTask task1 = new WeatherTask(this,handler,device.getCity());
            Thread t2 = new Thread(task1);
            t2.start();
        }
    }

    private void registerPropertyCallback(){
        // The callback is stored in propertyCallback as it is registered, so onDestroy can remove
        // the same instance.
        device.addOnPropertyChangedCallback(propertyCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, final int propertyId) {
                // Property changes can be raised away from the main thread, so the refresh is
                // posted to the UI thread and views are touched only there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        switch (propertyId) {
                            case BR.cleansed:
                            case BR.light:
                            case BR.localConnect:
                            case BR.model:
                            case BR.monitoring:
                            case BR.online:
                            case BR.pm:
                            case BR.speed:
                            case BR.temp:
                            case BR.time:
                            case BR.tvoc:
                                // Any listed property triggers a full refreshAllStates, which
                                // relies on the cached values to redraw only what changed.
                                // Properties not in the list fall to default and cause no redraw,
                                // and no work is done while the activity is finishing.
                                if (!isFinishing()) {
                                    refreshAllStates();
                                    //模式为关时取消开关勾选
                                    if (device.getModel() == 0x00) {
                                        // The power checkbox follows the model byte: 0x00 unchecks
                                        // it and any other model checks it, matching setModeState.
                                        cbPower.setChecked(false);

                                    } else {
                                        cbPower.setChecked(true);

                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        });
    }

    //初始化界面
    private void setIdleModeIcons() {
        // Used for model 0x00: hides the model badge and resets the model row icons, leaving speed
        // clickability as it was.
        ivModelStyle.setVisibility(View.INVISIBLE);
        ivModelUser.setImageResource(R.drawable.moshi_5);
        ivModelSleep.setImageResource(R.drawable.moshi_2);
        ivModelManual.setImageResource(R.drawable.moshi_2);
        ivModelAuto.setImageResource(R.drawable.moshi_3);
    }

    //选择用户时候
    private void setUserModeIcons() {
        // Used for models 0x01 and 0x05 and by the user button; shows the zidong badge and makes
        // both end speed buttons clickable.
        ivModelUser.setImageResource(R.drawable.moshi_1);
        ivModelSleep.setImageResource(R.drawable.moshi_2);
        ivModelManual.setImageResource(R.drawable.moshi_2);
        ivModelAuto.setImageResource(R.drawable.moshi_3);
        ivSpeedRapid.setClickable(true);
        ivSpeedLow.setClickable(true);
        ivModelStyle.setVisibility(View.VISIBLE);
        ivModelStyle.setImageResource(R.drawable.zidong);

    }


    /**
     * 设置定时灯
     * @param time
     */
    public void setTimingIcons(byte time) {
        // Bytes 0x00 to 0x03 select the none, 1h, 4h and 8h icons, and the panel's timing
        // indicator is visible for any of the last three. Other bytes leave every icon unchanged.
        switch (time) {
            case 0x00:
                ivTimingNone.setImageResource(R.drawable.moshi_1);
                ivTiming1h.setImageResource(R.drawable.moshi_2);
                ivTiming4h.setImageResource(R.drawable.moshi_2);
                ivTiming8h.setImageResource(R.drawable.moshi_3);
                ivTimingState.setVisibility(View.INVISIBLE);
                break;
            case 0x01:
                ivTimingNone.setImageResource(R.drawable.moshi_5);
                ivTiming1h.setImageResource(R.drawable.moshi_4);
                ivTiming4h.setImageResource(R.drawable.moshi_2);
                ivTiming8h.setImageResource(R.drawable.moshi_3);
                ivTimingState.setVisibility(View.VISIBLE);
                break;
            case 0x02:
                ivTimingNone.setImageResource(R.drawable.moshi_5);
                ivTiming1h.setImageResource(R.drawable.moshi_2);
                ivTiming4h.setImageResource(R.drawable.moshi_4);
                ivTiming8h.setImageResource(R.drawable.moshi_3);
                ivTimingState.setVisibility(View.VISIBLE);
                break;
            case 0x03:
                ivTimingNone.setImageResource(R.drawable.moshi_5);
                ivTiming1h.setImageResource(R.drawable.moshi_2);
                ivTiming4h.setImageResource(R.drawable.moshi_2);
                ivTiming8h.setImageResource(R.drawable.moshi_6);
                ivTimingState.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * 查询一次并开始循环查询
     * @param msg
     */
    @Override
    protected void onServiceMessage(Message msg) {
        // Each service message triggers an immediate poll and then startTimers, so every further
        // message adds another pair of timer threads.
        super.onServiceMessage(msg);
        sendPollRequest();
        startTimers();
    }

    /**
     * 根据模式设置界面
     * @param model
     */
    public void setModeState(byte model) {
        // Mode 0x00 disables the controls, unchecks power and draws the light as off whatever the
        // device's light byte is. 0x02 draws sleep, 0x03 fast and 0x04 manual; unlisted bytes
        // change nothing.
        switch (model){
            case 0x00:
                setControlsEnabled(false);
                cbPower.setChecked(false);
                setLightIcon((byte)0x00);

                //初始化界面
                setIdleModeIcons();
                break;
            // 0x01 falls through to 0x05, so both share the user-mode layout.
            case 0x01:
                //用户设置模式
            case 0x05:
                setControlsEnabled(true);
                cbPower.setChecked(true);
                setUserModeIcons();
                break;
            case 0x02:
                setControlsEnabled(true);
                cbPower.setChecked(true);
                setSleepModeIcons();
                break;
            case 0x03:
                setControlsEnabled(true);
                cbPower.setChecked(true);
                setFastModeIcons();
                break;
            case 0x04:
                setControlsEnabled(true);
                cbPower.setChecked(true);
                setManualModeIcons();
                break;

        }
    }

    @Override
    protected void handleServiceMessage(Message msg) {
        // Dispatches handler messages by what. Several cases cast msg.obj without checks, so each
        // sender must attach the type its case expects: a Bundle for 4, 17 and 18, a View for 7,
        // and a HashMap for 1 and 22.
        switch (msg.what){
            case 4:
                Bundle b = (Bundle) msg.obj;
                try {
                    serviceMessenger.send(Message.obtain(null,4133,b));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;

            // Cases 21 and 23 both reload the PM2.5 and weather data.
            case 21:
                loadWeather();
                break;
            // Fills the city, weather and temperature labels from string keys; a missing weather
            // or temperature key shows the text null because of the string concatenation.
            case 1:
                HashMap<String,String> pmData = (HashMap<String,String>)msg.obj;
                tvCity.setText(pmData.get("city"));
                tvWeatherCond.setText(pmData.get("weather")+"");
                tvWeatherTemp.setText(pmData.get("temperature")+"");
                break;
            case 22:
                HashMap<String,Object> aqiData = (HashMap<String,Object>)msg.obj;
                String aqi;
                String aqiText;
                aqi=(String)aqiData.get("");
                aqiText=tvAeration.getText().toString().trim();
                // The AQI label is filled only while it is empty, so the first value received
                // stays until the text is cleared. The bands are below 50, 50 to 99, and 100 or
                // more, and a value that is not an integer makes parseInt throw.
                if(TextUtils.isEmpty(aqiText) && !TextUtils.isEmpty((String)aqiData.get(""))){
                    int a  = Integer.parseInt(aqi);
                    if(a<50){
                        tvAeration.setText("");
                    }else if(a>=50 && a<100){
                        tvAeration.setText("");
                    }else{
                        tvAeration.setText("");
                    }
                }
                break;
            case 12312:
                //查询
                sendPollRequest();
                break;
            case 23:
                loadWeather();
                break;
            // Forwards a Bundle to the service with what 4135, the same way case 4 forwards with
            // 4133.
            case 18:
                Bundle bundle = (Bundle) msg.obj;
                try {
                    serviceMessenger.send(Message.obtain(null,4135,bundle));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

                break;
            // Posted by showMenuDialog one second after the menu opens; keeps the returned file
            // name for the share methods.
            case 7:
                //保存图片
                View  b2 = (View) msg.obj;
                screenshotName = saveScreenshot(b2);
                break;
            // Reads the minute count under startItem, which defaults to 0 when absent, and the
            // boolean flag key, then redraws the timer label.
            case 17:
                //显示定时时间
                Bundle timingData = (Bundle) msg.obj;
                boolean flag = timingData.getBoolean("falg", false);
                setTimingText(timingData.getInt("startItem", 0), flag);
                break;
            case 6:
                //分享成功
                ToastUtils.showToast(this,getResources().getString(R.string.ssdk_oks_share_completed));
                break;
            case 19:
                //分享失败
                ToastUtils.showToast(this,getResources().getString(R.string.ssdk_oks_share_failed));
                break;
            case 20:
                //分享取消
                ToastUtils.showToast(this,getResources().getString(R.string.ssdk_oks_share_canceled));
                break;
           default:
               break;
        }
    }

    // 刷新全部状态
    public void refreshAllStates() {
        // Runs every helper with the same firstRefresh value and then clears it. refreshModel
        // comes after refreshLight, so for model 0x00 its forced light-off icon wins over the
        // device's light byte.
        refreshAirQuality(firstRefresh);
        refreshCleansed(firstRefresh);
        refreshPm(firstRefresh);
        refreshHumidity(firstRefresh);
        refreshTemp(firstRefresh);
        refreshTvoc(firstRefresh);
        refreshStartupTime(firstRefresh);
        refreshSound(firstRefresh);
        refreshLight(firstRefresh);
        refreshModel(firstRefresh);
        refreshSpeed(firstRefresh);
        refreshTime(firstRefresh);
        refreshMonitoring(firstRefresh);
        firstRefresh = false;
    }

//风速
    public void refreshSpeed(boolean isFirst) {
        // Cache-and-compare pattern for speed, drawn through applySpeedLevel.
        if(isFirst){
            speedState = device.getSpeed();
            applySpeedLevel(speedState);
        }else{
            byte speed = device.getSpeed();
            if(speed != speedState){
                applySpeedLevel(speed);
                speedState = speed;
            }
        }
    }
    //设置定时
    public void refreshTime(boolean isFirst) {
        // Cache-and-compare pattern for the timer byte, drawn through setTimingIcons.
        if(isFirst){
            timingState = device.getTime();
            setTimingIcons(timingState);
        }else{
            byte time = device.getTime();
            if(time != timingState){
                setTimingIcons(time);
                timingState = time;
            }
        }

    }
    //设置灯光
    public void refreshLight(boolean isFirst) {
        // Cache-and-compare pattern for light, drawn through setLightIcon.
        if(isFirst){
            lightState = device.getLight();
            setLightIcon(lightState);
        }else{
            byte light = device.getLight();
            if(light != lightState){
                setLightIcon(light);
                lightState = light;
            }
        }
    }
    //设置灯光
    public void setLightIcon(byte light) {
        // Only 0x00 and 0x01 change the light icons; setModeState and the power checkbox also call
        // this with 0x00 to show the light as off.
        switch (light){
            case 0x00:
                ivLightOn.setVisibility(View.INVISIBLE);
                ivLightOff.setVisibility(View.VISIBLE);
                ivLightSwitch.setImageResource(R.drawable.guan);
                break;
            case 0x01:
                ivLightOn.setVisibility(View.VISIBLE);
                ivLightOff.setVisibility(View.INVISIBLE);
                ivLightSwitch.setImageResource(R.drawable.kai);
                break;
        }

    }
    //设置声音
    public void refreshSound(boolean isFirst) {
        // Cache-and-compare pattern for sound, drawn through setSoundIcon.
        if(isFirst){
            soundState = device.getSound();
            setSoundIcon(soundState);
        }else{
            byte sound = device.getSound();
            if(sound != soundState){
                setSoundIcon(sound);
                soundState = sound;
            }
        }

    }
    //设置模式
    public void refreshModel(boolean isFirst) {
        // Drives setModeState. Because onClick writes modelState before device.setModel, a refresh
        // after a model tap finds no difference and does not redraw again.
        if(isFirst){
            modelState = device.getModel();
            setModeState(modelState);
        }else{
            byte model = device.getModel();
            if(model != modelState){
               setModeState(model);
                modelState=model;
            }
        }

    }

    @Override
    public void onClick( View v) {
        // Single click dispatcher for the panel, the menu dialog and the share dialog; menu and
        // share buttons only have listeners after their dialog has been built.
        switch(v.getId()){
            case R.id.iv_devicelist_add:
                showMenuDialog(v);
                break;
            case R.id.iv_devicelist_menu:
                exitPage();
                break;
                //模式

            case R.id.iv_devicemodel_auto://自动
                // The auto button sets model 0x04 and draws the manual-mode icons, the same model
                // the speed buttons select.
                modelState = 0x04;
                device.setModel(modelState);
                setManualModeIcons();
                cbPower.setChecked(true);
                sendCommand(new byte[]{});
                break;
            case R.id.iv_devicemodel_sleep:
                modelState= 0x02;
                device.setModel(modelState);
                cbPower.setChecked(true);
                sendCommand(new byte[]{});
                setSleepModeIcons();
                ivSpeedLow.setClickable(false);
                break;
            case R.id.iv_devicemodel_user:
                //点击后的模式状态
                modelState = 0x01;
                device.setModel(modelState);
                cbPower.setChecked(true);
                sendCommand(new byte[]{});
                setUserModeIcons();
                break;
            case R.id.iv_devicemodel_manual:
                modelState = 0x03;
                device.setModel(modelState);
                cbPower.setChecked(true);
                sendCommand(new byte[]{});
                setFastModeIcons();
               break;
               //风速，风速的状态
            case R.id.iv_devicespeed_low:
                // Each speed button stores its speed byte (low 0x01, mid 0x02, high 0x03, rapid
                // 0x04) and forces model 0x04, redrawing both the speed stage and the model row.
                speedState = 0x01;
                modelState = 0x04;
                device.setModel(modelState);
                device.setSpeed(speedState);
                showSpeedStage1();
                setManualModeIcons();
                sendCommand(new byte[]{});//风速命令
               break;
            case R.id.iv_devicespeed_mid:
                speedState = 0x02;
                modelState = 0x04;
                device.setModel(modelState);
                device.setSpeed(speedState);
                showSpeedStage3();
                setManualModeIcons();
                sendCommand(new byte[]{});//风速命令

                break;
            case R.id.iv_devicespeed_high:
                speedState = 0x03;
                modelState = 0x04;
                device.setModel(modelState);
                device.setSpeed(speedState);
                 showSpeedStage4();
                setManualModeIcons();
                sendCommand(new byte[]{});//风速命令
                break;
            case R.id.iv_devicespeed_rapid:
                speedState = 0x04;
                modelState = 0x04;
                device.setModel(modelState);
                device.setSpeed(speedState);
                showSpeedStage5();
                setManualModeIcons();
                sendCommand(new byte[]{});//风速命令

                break;

            case R.id.iv_devicemain_lvwang://滤网
                if(device!=null){
                    Intent intent = new Intent(this,LvwangActivity.class);
                    intent.putExtra("mac",device.getMacAddress());
                    startActivity(intent);
                }
                break;
            case R.id.iv_devicemain_kaiguang:
                // A CheckBox toggles its checked state before click listeners run, so isChecked
                // here is the new state. Unchecked turns the controls off and shows the light as
                // off.
                if(!cbPower.isChecked()){
                    setControlsEnabled(false);
                    setLightIcon((byte)0x00);
                    sendCommand(new byte[]{});
                }else{
                    setControlsEnabled(true);
                    setLightIcon(device.getLight());
                    // Power-on frame: 0x01, then speed, sound, light, time, filter and monitoring,
                    // the same field order as the 0xAA frames in toggleLight and toggleSound.
                    sendCommand(new byte[]{(byte)0x01, device.getSpeed(),device.getSound(),
                            device.getLight(), device.getTime(), device.getFilter(), device.getMonitoring()});//开关
                }
                break;
            case R.id.rl_devicemain_sound://声音键
                toggleSound();
                break;
            //灯光
            case R.id.rl_devicemain_light:
                toggleLight();
                break;
                //定时
            case R.id.iv_devicetiming_h://关闭定时
                // Timer buttons store 0x00, 0x01, 0x02 or 0x03 in timingState and on the device,
                // then redraw the row through setTimingIcons.
                timingState=0x00;
                device.setTime(timingState);
                setTimingIcons(timingState);
                sendCommand(new byte[]{});
                break;
            case R.id.iv_devicetiming_h1:
                timingState =0x01;
                device.setTime(timingState);
                setTimingIcons(timingState);
                //开定时灯
                ivTimingNone.setImageResource(R.drawable.moshi_5);
                ivTiming1h.setImageResource(R.drawable.moshi_4);
                ivTiming4h.setImageResource(R.drawable.moshi_2);
                ivTiming8h.setImageResource(R.drawable.moshi_3);
                sendCommand(new byte[]{});
                break;
            case R.id.iv_devicetiming_h4:
                timingState =0x02;
                device.setTime(timingState);
                setTimingIcons(timingState);
                ivTimingNone.setImageResource(R.drawable.moshi_5);
                ivTiming1h.setImageResource(R.drawable.moshi_2);
                ivTiming4h.setImageResource(R.drawable.moshi_4);
                ivTiming8h.setImageResource(R.drawable.moshi_3);
                sendCommand(new byte[]{});
                break;
            case R.id.iv_devicetiming_h8:
                timingState =0x03;
                device.setTime(timingState);
                setTimingIcons(timingState);
                ivTimingNone.setImageResource(R.drawable.moshi_5);
                ivTiming1h.setImageResource(R.drawable.moshi_2);
                ivTiming4h.setImageResource(R.drawable.moshi_2);
                ivTiming8h.setImageResource(R.drawable.moshi_6);
                sendCommand(new byte[]{});
                break;
//----------------------分享--------------------------------------
            //QQ
            case R.id.iv_shared_qq:
                // Direct shares get their platform from ShareSDK by NAME. The dialog closes right
                // after the share starts, and the result arrives later through shareListener.
                shareToPlatform(ShareSDK.getPlatform(QQ.NAME));
                closeShareDialog();
                break;
            case R.id.iv_shared_qqkj:
                shareToPlatform(ShareSDK.getPlatform(QZone.NAME));
                closeShareDialog();
                break;
            case R.id.iv_shared_sina:
                // These two cases initialise ShareSDK and then go through shareViaOneKey with a
                // platform name string.
                ShareSDK.initSDK(this);
                shareViaOneKey(true, "SinaWeibo", false);
                closeShareDialog();
                break;
            case R.id.iv_shared_tx:
                ShareSDK.initSDK(this);
               shareViaOneKey(true, "WechatFavorite", false);
                closeShareDialog();
                break;
            case R.id.iv_shared_weixin:
                shareToPlatform(ShareSDK.getPlatform(Wechat.NAME));
                closeShareDialog();
                break;
            case R.id.iv_shared_weixinpy:
                shareToPlatform(ShareSDK.getPlatform(WechatMoments.NAME));
                closeShareDialog();
                break;
//-----------------设置对话框-----------------------------------------
            //监测设置
            case R.id.bt_devicemenu_monitor:
                // Menu entries that open another screen pass the MAC as the "mac" extra and then
                // dismiss the menu dialog.
                Intent intent2 = new Intent(this,MonitorSetActivity.class);
                intent2.putExtra("mac",device.getMacAddress());
                startActivity(intent2);
                menuDialog.dismiss();
                break;
            //设置
            case R.id.bt_devicemenu_deviceset:
                //设备在线或设备连接上，才能进入，否则toast提醒
                if(!device.isOnline() && !device.isLocalConnect()){
                    ToastUtils.showToast(this,"");
                }else{
                   Intent intent3 = new Intent(this,DeviceSetting.class);
                    intent3.putExtra("mac",device.getMacAddress());
                    startActivity(intent3);
                    menuDialog.dismiss();
                }
                break;
            // 模式设置
            case R.id.bt_devicemenu_modelsetting:
                Intent intent5 = new Intent(this,SmartActivity.class);
                intent5.putExtra("mac",device.getMacAddress());
                startActivity(intent5);
                menuDialog.dismiss();
                break;
            //空气报告
            case R.id.bt_devicemenu_air:
                Intent intent6 = new Intent(this,AirReportActivity.class);
                intent6.putExtra("mac",device.getMacAddress());
                startActivity(intent6);
                menuDialog.dismiss();
                break;
            // 列表
            case R.id.bt_devicemenu_list:
                exitPage();
                menuDialog.dismiss();
                break;
            //分享
            case R.id.bt_devicemenu_share:
                // The menu is dismissed before the share dialog opens. The shared image is the
                // capture saved one second after the menu opened, so choosing share within that
                // second uses the earlier capture, or none.
                menuDialog.dismiss();
                showShareDialog(v);

                break;
            //使用帮助
            case R.id.bt_devicemenu_help:
                Intent intent7 = new Intent(this,AirPurifierHelpActivity.class);
                startActivity(intent7);
                menuDialog.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the callback only if it was registered and cancels both timer tasks; cancelling
        // a TimerTask stops its future runs but does not stop the Timer thread it was scheduled
        // on.
        if(device!=null && propertyCallback!=null){
            device.removeOnPropertyChangedCallback(propertyCallback);
        }
        if(statusTask!=null){
            statusTask.cancel();
        }
        if(pollTask!=null){
            pollTask.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back cancels both tasks and finishes. The method returns true for every key, so no key
        // event reaches the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(statusTask!=null){
                statusTask.cancel();
            }
            if(pollTask !=null){
                pollTask.cancel();
            }
            exitPage();
        }
        return true;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Looks the device up again using the MAC written in onSaveInstanceState.
        device = DeviceManager.getInstance().getDevice(savedInstanceState.getString("mac"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting firstRefresh makes the next refreshAllStates redraw every field, since the
        // device may have changed while the screen was paused. The title and the weather are
        // reloaded on each resume.
        firstRefresh = true;
        tvTitle.setText(device.getDeviceName());
     loadWeather();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the MAC so onRestoreInstanceState can look the device up again.
        outState.putString("mac",mac);
        super.onSaveInstanceState(outState);
    }

}

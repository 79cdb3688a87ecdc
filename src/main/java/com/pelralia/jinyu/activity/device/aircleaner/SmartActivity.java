/*
 * Shows a device's timed switchers in a pull-to-refresh list and sends on/off changes to the
 * service messenger. The device is looked up by the mac extra. A property callback on it refreshes
 * the adapter when connection state or the switcher list changes. While the screen is resumed, and
 * on each pull-down, status is requested by posting what 51 to the handler, which forwards the
 * bundle to the service as 4115. Toggling a row sends what 4 back here, and sendSwitcher converts
 * that switcher to UTC and sends it as 4114.
 */
package com.pelralia.jinyu.activity.device.aircleaner;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.databinding.Observable;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelralia.jinyu.BR;
import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.base.BaseActivity;
import com.pelralia.jinyu.activity.device.aircleaner.adapter.SwitcherAdapter;
import com.pelralia.jinyu.manager.DeviceManager;
import com.pelralia.jinyu.bean.SecondaryDevice;
import com.pelralia.jinyu.bean.TimeSwitcher;
import com.pelralia.jinyu.utils.LocationPrefs;
import com.pelralia.jinyu.utils.TimeSwitchUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时
 */
@SuppressLint("HandlerLeak")
public class SmartActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener{
    private ListView listView ;
    //定义返回按钮和标题
    private ImageView backButton;
    private TextView titleView;
    private LocationPrefs locationPrefs;
    private SwipeRefreshLayout refreshLayout;
    private String mac ;
    private Timer timer;
    private SwitcherAdapter adapter;
    private SecondaryDevice device;
    /**
     * Starts empty; each non-empty refresh replaces it with the device's own list reference, so
     * this field and the adapter then hold the same list.
     */
    private List<TimeSwitcher> switcherList = new ArrayList<TimeSwitcher>();
    /**
     * Kept so onDestroy can unregister exactly the callback that observeDevice added.
     */
    private Observable.OnPropertyChangedCallback propertyCallback;

    /**
     * Converts a switcher's local begin and end times to UTC and rebuilds its weekday flag with
     * the new on state. Only the start time's distance picks the encoding: zero passes the decoded
     * weekday bits to encodeWeekBits, and any other value passes them with that distance to
     * encodeRepeatDays. The UTC hours and minutes are narrowed to bytes, and the switcher keeps
     * its original number.
     */
    private TimeSwitcher buildSwitcher(TimeSwitcher switcher, int isValid) {
        Map<String, Integer> map = TimeSwitchUtils.localToUtc(switcher.getBegin_hour(), switcher.getBegin_minute());
        int startUtcHour = map.get("targetHour");
        int startUtcMin = map.get("targetMinute");
        int distance = map.get("distance");
        map = TimeSwitchUtils.localToUtc(switcher.getOver_hour(), switcher.getOver_minute());
        int endUtcHour = map.get("targetHour");
        int endUtcMin = map.get("targetMinute");
        // Seven entries, one per weekday bit, filled by decodeWeekBits from the stored flag.
        boolean[] resultArr = {false, false, false, false, false, false, false};
        boolean[] arr = TimeSwitchUtils.decodeWeekBits(switcher.getFlag(), resultArr);
        // Any value other than 1 counts as off.
        boolean isOpen = isValid == 1;
        byte flag;
        if (distance == 0) {
            flag = TimeSwitchUtils.encodeWeekBits(arr, isOpen);
        } else {
            flag = TimeSwitchUtils.encodeRepeatDays(arr, distance, isOpen);
        }
        return new TimeSwitcher(switcher.getNum(), flag, isValid, (byte)startUtcHour, (byte)startUtcMin, (byte)endUtcHour, (byte)endUtcMin);
    }

    private void observeDevice() {

        // This registers a property-change listener on the device. It refreshes
        // the list whenever one of the watched properties changes.
        device.addOnPropertyChangedCallback(propertyCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // The list update is posted to the UI thread because it touches the adapter; the
                // isFinishing guard skips it once the activity is closing.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        switch (i){
                            case BR.localConnect:
                            case BR.online:
                            case BR.timeSwitcherList:
                                if (!isFinishing()){
                                    refreshSwitchers();
                                }
                                break;
                        }
                    }
                });
            }
        });
    }


    private void refreshSwitchers(){
        List<TimeSwitcher> list = device.getTimeSwitcherList();
        // A null or empty list is ignored, so the rows shown last stay on screen.
        if (list != null && list.size() > 0) {
            switcherList = list;
            adapter.setSwitchers(switcherList);
        }
    }

    private void bindViews(){
        locationPrefs = new LocationPrefs(this);
        backButton = (ImageView)findViewById(R.id.iv_msglist_back);
        titleView = (TextView)findViewById(R.id.tv_msglist_title);
        refreshLayout = (SwipeRefreshLayout)this.findViewById(R.id.sr);
        listView = (ListView)this.findViewById(R.id.sm_rl);
    }

    /**
     * 返回
     */
    private void exitActivity() {
        SmartActivity.this.finish();
    }

    @Override
    protected void onServiceMessage(Message msg) {
        super.onServiceMessage(msg);
    }

    /**
     * Called from handleServiceMessage when a row is toggled; hands the UTC version, with this
     * screen's mac, to the service as message 4114. On RemoteException nothing is sent and nothing
     * is retried.
     */
    public void sendSwitcher(TimeSwitcher switcher, int isValid) {
        TimeSwitcher target = buildSwitcher(switcher, isValid);
        Bundle data = new Bundle();
        data.putParcelable("time_switcher", target);
        data.putString("mac", mac);
        try {
            serviceMessenger.send(Message.obtain(null, 4114, data));
        } catch (RemoteException e) {
        }
    }

    @Override
    protected void handleServiceMessage(Message msg) {
        super.handleServiceMessage(msg);
        switch (msg.what){
            // Posted by requestStatus; the bundle of mac and byte is passed on unchanged to the
            // service as 4115.
            case 51:
                Bundle data = (Bundle) msg.obj;
                try {
                    serviceMessenger.send(Message.obtain(null, 4115, data));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            // Sent by SwitcherAdapter after a checkbox change, carrying the switcher number.
            // Numbers are taken as 1-based, so number 3 reads switcherList index 2; the adapter
            // has already written the new isValid into that item.
            case 4:
                byte num = (byte) msg.obj;
                TimeSwitcher switcher = switcherList.get(num - 1);
                sendSwitcher(switcher, switcher.getIsValid());
                break;
            // Posted by onRefresh three seconds later to stop the spinner, whether or not a reply
            // came.
            case 5:
                refreshLayout.setRefreshing(false);
                break;
        }
    }

    @Override
    public void onRefresh() {
        requestStatus();
        handler.sendEmptyMessageDelayed(5, 3000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_smart;
    }

    @Override
    protected void initViews() {
        // Without an intent, device stays null: no callback is registered and requestStatus does
        // nothing.
        Intent it = getIntent();
        if (it != null) {
            mac = it.getStringExtra("mac");
            device = DeviceManager.getInstance().getDevice(mac);
            observeDevice();
        }
        bindViews();
        titleView.setText(getResources().getString(R.string.smart_model));
        backButton.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        // The adapter gets this activity's handler, so its checkbox messages go to the same
        // handler that requestStatus posts to.
        adapter = new SwitcherAdapter(this, handler, mac);
        listView.setAdapter(adapter);
    }

    /**
     * 请求定时状态
     */
    public void requestStatus() {
        // Runs on the Timer thread from onResume as well as on pull-down; it only posts to the
        // handler and leaves the send to the service to the handler side.
        if (device!=null) {
            Bundle data = new Bundle();
            data.putString("mac", device.getMacAddress());
            data.putByte("bata", (byte) 0xff);
            Message message = handler.obtainMessage(51);
            message.obj = data;
            handler.sendMessage(message);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_msglist_back:
                exitActivity();
                break ;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the callback so the device held by DeviceManager no longer refers to this
        // activity.
        if (device != null && propertyCallback != null) {
            device.removeOnPropertyChangedCallback(propertyCallback);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Finishes the screen and still passes the key on to the superclass.
            case KeyEvent.KEYCODE_BACK:
                exitActivity();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads back the mac stored by onSaveInstanceState, falling back to an empty string, and
        // looks the device up again.
        mac = savedInstanceState.getString("mac", "");
        device = DeviceManager.getInstance().getDevice(mac);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cancels any earlier timer first, so resuming twice never leaves two polling tasks
        // running.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                requestStatus();
            }
        };
        // The first status request comes after 500 ms, then one every 10000 ms until onStop
        // cancels the timer.
        timer.schedule(timerTask, 500, 10000);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mac", mac);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A cancelled Timer cannot be rescheduled, which is why onResume always creates a new one.
        if (timer != null) {
            timer.cancel();
        }
    }
}

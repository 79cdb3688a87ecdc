/*
 * Shows one water purifier's live state and lets the user drive it. The screen finds the device by
 * the "mac" intent extra and listens to its bindable properties. It polls the device by sending a
 * fixed status packet through the bound service messenger, once after each service message and
 * every 10 s while visible. Each property update redraws the TDS readings, flow, production
 * countdown, wash state, fault dialog and four filter rings. Taps open related screens, show web
 * links fetched from the API, or send a clock-and-wash packet that starts cleaning.
 */
package com.pelralia.jinyu.activity.device.watercleaner;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.databinding.Observable;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelralia.jinyu.BR;
import com.pelralia.jinyu.R;
import com.pelralia.jinyu.callback.ActionCallback;
import com.pelralia.jinyu.callback.SelectCallback;
import com.pelralia.jinyu.activity.base.BaseActivity;
import com.pelralia.jinyu.activity.device.TroubleListActivity;
import com.pelralia.jinyu.activity.news.TroubleDetailActivity;
import com.pelralia.jinyu.activity.webview.VisitWebsiteActivity;
import com.pelralia.jinyu.manager.DeviceManager;
import com.pelralia.jinyu.bean.SecondaryDevice;
import com.pelralia.jinyu.bean.WaterPurifierLinks;
import com.pelralia.jinyu.dialog.BottomPopupDialog;
import com.pelralia.jinyu.dialog.ScanTroubleDialog;
import com.pelralia.jinyu.network.https.ApiClient;
import com.pelralia.jinyu.network.https.HttpResult;
import com.pelralia.jinyu.network.https.ProgressSubscriber;
import com.pelralia.jinyu.network.https.ResultCallback;
import com.pelralia.jinyu.utils.LogUtil;
import com.pelralia.jinyu.utils.SignUtil;
import com.pelralia.jinyu.utils.ToastHelper;
import com.pelralia.jinyu.utils.UserPrefs;
import com.pelralia.jinyu.widget.ColorfulRingView;
import com.pelralia.jinyu.widget.GradientWaveView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class WaterCleanerActivity extends BaseActivity {

    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.gradient_wave_view)
    GradientWaveView gradientWaveView;
    @BindView(R.id.iv_statistics)
    ImageView ivStatistics;
    @BindView(R.id.purify_speed_number)
    TextView purifySpeedNumber;
    @BindView(R.id.purify_speed_unit)
    TextView purifySpeedUnit;
    @BindView(R.id.tv_yuan_water_tds)
    TextView rawWaterTds;
    @BindView(R.id.tv_chun_water_tds)
    TextView purifiedWaterTds;
    @BindView(R.id.wash_label)
    TextView washLabel;
    @BindView(R.id.intelligent_wash)
    ImageView intelligentWash;
    @BindView(R.id.pp_filter_value)
    ColorfulRingView ppFilterValue;
    @BindView(R.id.c1_filter_value)
    ColorfulRingView c1FilterValue;
    @BindView(R.id.c2_filter_value)
    ColorfulRingView c2FilterValue;
    @BindView(R.id.ro_filter_value)
    ColorfulRingView roFilterValue;
    @BindView(R.id.iv_trouble_tips)
    ImageView problemTips;
    @BindView(R.id.ll_water_clear)
    LinearLayout topContainer;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.water_icon)
    ImageView waterIcon;
    @BindView(R.id.countdown)
    TextView countdown;
    @BindView(R.id.purify_speed_label)
    TextView purifySpeedLabel;
    @BindView(R.id.tv_pp)
    TextView tvPp;
    @BindView(R.id.tv_c1)
    TextView tvC1;
    @BindView(R.id.tv_c2)
    TextView tvC2;
    @BindView(R.id.tv_ro)
    TextView tvRo;

    /**
     * Null until loadPurifierLinks succeeds. While null, the filter dialogs open the web screen
     * without a "url" extra.
     */
    private WaterPurifierLinks purifierLinks;
    private SecondaryDevice device;
    private Animation rotateAnimation;
    /**
     * Toggles the icon between full and near-zero alpha each second by reposting itself. It runs
     * until refreshUi removes it once the device is purifying again.
     */
    private Runnable waterIconBlinker = new Runnable() {
        @Override
        public void run() {
            float alpha = waterIcon.getAlpha();
            if (alpha < 1) {
                alpha = 1;
            } else {
                alpha = 0.01f;
            }
            waterIcon.setAlpha(alpha);
            waterIcon.postDelayed(this, 1000);
        }
    };

    /**
     * Status request packet. It is sent from onServiceMessage and from the polling timer in
     * onResume.
     */
    private static final byte[] STATUS_COMMAND = new byte[]{0x49, 0x07, 0x01, 0x00, 0x01, 0x00, 0x52};
    private Timer timer;
    private Observable.OnPropertyChangedCallback propertyCallback;
    /**
     * Mirrors the device's wash flag on every refreshUi. A tap also sets it early, so repeated
     * taps send only one wash packet.
     */
    private boolean washing = false;
    /**
     * Kept so the fault dialog can be dismissed when the fault code returns to zero.
     */
    private ScanTroubleDialog troubleDialog;

    /**
     * The same array resource supplies the dialog rows and the chosen title. Item 0 maps to the
     * filter link and item 1 to the shop link. Any other index, or missing links, starts the web
     * screen with only a title.
     */
    private void showFilterProgramDialog(final int id, String tag) {
        BottomPopupDialog dialog = new BottomPopupDialog(id);
        dialog.setCallback(new SelectCallback<Integer>() {
            @Override
            public void onSelect(Integer item) {
                String[] programs = getResources().getStringArray(id);
                String title = programs[item];
                Intent intent = new Intent(WaterCleanerActivity.this, VisitWebsiteActivity.class);
                intent.putExtra("title", title);
                if (purifierLinks != null) {
                    switch (item) {
                        case 0:
                            intent.putExtra("url", purifierLinks.getFilterLink());
                            break;
                        case 1:
                            intent.putExtra("url", purifierLinks.getShopLink());
                            break;
                    }
                }
                startActivity(intent);
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show(getSupportFragmentManager(), tag);
    }

    /**
     * Target screens receive the device's MAC under "mac".
     */
    private void startDeviceActivity(Class cls) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("mac", device.getMacAddress());
        startActivity(intent);
    }

    /**
     * Silently does nothing when the service messenger is not yet bound. A RemoteException is only
     * logged, so a lost command is not retried until the next poll. This is also called from the
     * Timer's background thread.
     */
    private void sendCommand(byte[] command) {
        if (serviceMessenger != null) {
            Bundle data = new Bundle();
            data.putByteArray("data", command);
            data.putString("mac", device.getMacAddress());
            try {
                Message message = Message.obtain(null, 4138, data);
                serviceMessenger.send(message);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Registers a property listener on the device. It runs on the UI thread
     * because the callback can fire from the thread that updates the device. Property ids 20, 28
     * and 38 are matched as the code uses them.
     */
    private void observeDevice() {
        // The callback is stored so onDestroy can unregister it.
        device.addOnPropertyChangedCallback(propertyCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, final int i) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        switch (i) {
                            // instant flow changed
                            case BR.instantFlow:
                                LogUtil.debug("WaterCleanerActivity", "device.instantFlow: " + device.getInstantFlow());
                                refreshUi();
                                break;
                            // connection state changed
                            case BR.localConnect:
                            case BR.online:
                                // The dark background and the offline toast appear only when both
                                // local and cloud connections are down.
                                topContainer.setBackgroundResource(device.isLocalConnect() || device.isOnline() ? R.drawable.wash_machine_bg : R.drawable.wash_machine_bg_close);
                                if (!device.isLocalConnect() && !device.isOnline()) {
                                    Toast.makeText(WaterCleanerActivity.this, "很抱歉，此设备已离线", Toast.LENGTH_SHORT).show();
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

    /**
     * Sends the stored token plus a signature computed over the params. A failure only toasts the
     * server message and leaves purifierLinks null, which lets onRestart try again.
     */
    private void loadPurifierLinks() {
        Map<String, String> params = new HashMap<>();
        String token = UserPrefs.getToken();
        params.put("token", token);
        SignUtil.addSignature(params);
        ApiClient.getInstance().apiService.getPurifierLinks(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new ResultCallback<HttpResult<WaterPurifierLinks>>() {
                    @Override
                    public void onResult(HttpResult<WaterPurifierLinks> httpResult) {
                        if (httpResult.isSuccess()) {
                            purifierLinks = httpResult.getData();
                        } else {
                            ToastHelper.showShort(WaterCleanerActivity.this, httpResult.getMsg());
                        }
                    }
                }, this));
    }

    /**
     * Rebuilds every device-driven widget from the current device fields. It is called on each
     * instant-flow change.
     */
    private void refreshUi() {
        // 检查原水TDS
        RelativeSizeSpan smallSize = new RelativeSizeSpan(0.5f);
        ForegroundColorSpan alphaWhite = new ForegroundColorSpan(0x47ffffff);
        // Reads the byte as unsigned, 0 to 255, and zero-pads it to three digits. For example, 7
        // becomes "007 ppm" and the last four characters, " ppm", are drawn at half size.
        String rawWater = String.format("%03d", device.getYuanTds() & 0xff);
        SpannableString shortRawWater = new SpannableString(rawWater + " ppm");
        shortRawWater.setSpan(smallSize, shortRawWater.length() - 4, shortRawWater.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        int count = 0;

        // Counts leading zeros but checks only the first two digits, so the last digit always
        // stays bright. "007" dims two characters, "050" dims one, and "000" dims two.
        for (int i = 0; i < 2; i++) {
            if (shortRawWater.charAt(i) != '0') {
                break;
            }
            count = i + 1;
        }
        if (count > 0) {
            shortRawWater.setSpan(alphaWhite, 0, count, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        rawWaterTds.setText(shortRawWater);

        // 检查净水TDS
        String purifiedWater = String.format("%03d", device.getChunTds() & 0xff);
        SpannableString shortPurifiedWater = new SpannableString(purifiedWater + " ppm");
        shortPurifiedWater.setSpan(smallSize, shortPurifiedWater.length() - 4, shortPurifiedWater.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        count = 0;

        for (int i = 0; i < 2; i++) {
            if (shortPurifiedWater.charAt(i) != '0') {
                break;
            }
            count = i + 1;
        }
        if (count > 0) {
            shortPurifiedWater.setSpan(alphaWhite, 0, count, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        purifiedWaterTds.setText(shortPurifiedWater);

        // 即时流量检测
        int flow = device.getInstantFlow() & 0xff;
        boolean purifying;
        // Devices that report a production flag decide purifying from it. Others fall back to
        // treating any non-zero flow as purifying.
        boolean producingWaterAvailable = device.isProducingWaterAvailable();
        if (producingWaterAvailable) {
            purifying = device.isProducingWater();
        } else {
            purifying = flow > 0;
        }

        if (producingWaterAvailable && !device.isProducingWater()) {
            int presetMinutes = 60;
            // Countdown assumes a 60-minute pause and clamps at zero. For example, 45 minutes
            // stopped shows 15, and 70 minutes shows 0.
            int leftMinutes = presetMinutes - device.getStopProduceTimeMinutes();
            String status = getString(R.string.producing_water_in_some_minutes, Math.max(leftMinutes, 0));
            countdown.setText(status);
        } else {
            countdown.setText("");
        }
        gradientWaveView.setWaving(purifying);
        purifySpeedLabel.setVisibility(purifying ? View.VISIBLE : View.INVISIBLE);
        purifySpeedNumber.setVisibility(purifying ? View.VISIBLE : View.INVISIBLE);
        String flowText;
        if (producingWaterAvailable) {
            // With the production flag the flow byte is in tenths, so 25 shows "2.5". Otherwise
            // the raw integer is shown.
            flowText = String.format("%.1f", 0.1f * flow);
        } else {
            flowText = String.valueOf(flow);
        }
        purifySpeedNumber.setText(flowText);

        purifySpeedUnit.setVisibility(purifying ? View.VISIBLE : View.INVISIBLE);

        // 故障检测
        problemTips.setVisibility(device.getFaultCode() != 0 ? View.VISIBLE : View.INVISIBLE);
        // Opens or closes the fault popup to match the current fault code on every refresh.
        updateFaultDialog();

        // 清洗状态检测
        washing = device.getWash() != 0;
        // Starts or stops the rotation only on a change of state. Restarting it on each refresh
        // would reset the spin visibly.
        if (washing && intelligentWash.getAnimation() == null) {
            intelligentWash.startAnimation(rotateAnimation);
            washLabel.setText(R.string.washing);
        } else if (!washing && intelligentWash.getAnimation() != null) {
            intelligentWash.clearAnimation();
            washLabel.setText(R.string.wash);
        }

        // 设备是否正在制水
        if (!purifying) {
            // The icon's activated state marks that the blinker is already posted, so it is
            // scheduled only once on entering the idle state. onViewClicked reads the same flag.
            if (!waterIcon.isActivated()) {
                waterIcon.postDelayed(waterIconBlinker, 1000L);
            }
        } else {
            waterIcon.removeCallbacks(waterIconBlinker);
            waterIcon.setAlpha(1f);
        }
        waterIcon.setActivated(!purifying);

        // pp滤芯
        int pp = device.getPp() & 0xff;
        // Ring progress is the byte divided by 100. For example, 80 gives 0.8, and values above
        // 100 give more than 1.
        ppFilterValue.setProgress(pp / 100f);
        // c1滤芯
        int c1 = device.getC1() & 0xff;
        c1FilterValue.setProgress(c1 / 100f);
        // c2滤芯
        int c2 = device.getC2() & 0xff;
        c2FilterValue.setProgress(c2 / 100f);
        // ro滤芯
        int roValue = device.getRo() & 0xff;
        roFilterValue.setProgress(roValue / 100f);
    }

    /**
     * The "problem" fragment tag stops a second dialog from stacking while one is already shown.
     */
    private void updateFaultDialog() {
        if (device.getFaultCode() != 0) {
            if (getSupportFragmentManager().findFragmentByTag("problem") == null) {
                troubleDialog = new ScanTroubleDialog("故障报警", "发现故障", new ActionCallback() {
                    @Override
                    public void onAction() {
                        Intent intent = new Intent(WaterCleanerActivity.this, TroubleDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("mac", device.getMacAddress());
                        // The fault code is read again at tap time, not when the dialog was built.
                        bundle.putInt("troubleCode", device.getFaultCode() & 0xff);
                        intent.putExtras(bundle);
                        startActivity(intent);

                    }
                });
                // Showing a dialog fragment after the activity state is saved throws
                // IllegalStateException. It is logged and the popup is skipped for this refresh.
                try {
                    troubleDialog.show(getSupportFragmentManager(), "problem");
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Only a dialog created by this activity instance is dismissed, because one restored
            // by the fragment manager is not referenced here.
            if (troubleDialog != null) {
                troubleDialog.dismiss();
                troubleDialog = null;
            }
        }
    }

    @Override
    protected void onServiceMessage(Message msg) {
        super.onServiceMessage(msg);
        sendCommand(STATUS_COMMAND);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_water_cleaner;
    }

    @Override
    protected void initViews() {
        // The rings start full until the first refresh supplies real values.
        ppFilterValue.setProgress(1f);
        c1FilterValue.setProgress(1f);
        c2FilterValue.setProgress(1f);
        roFilterValue.setProgress(1f);

        AssetManager assetManager = getAssets();
        Typeface typeface = Typeface.createFromAsset(assetManager, "din-regular.ttf");
        rawWaterTds.setTypeface(typeface);
        purifiedWaterTds.setTypeface(typeface);

        RelativeSizeSpan smallSize = new RelativeSizeSpan(0.5f);
        ForegroundColorSpan alphaWhite = new ForegroundColorSpan(0x47ffffff);
        // Placeholders dim all three digits, unlike refreshUi, which always leaves the last digit
        // bright.
        SpannableString rawTdsPlaceholder = new SpannableString("000 ppm");
        rawTdsPlaceholder.setSpan(smallSize, rawTdsPlaceholder.length() - 4, rawTdsPlaceholder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        rawTdsPlaceholder.setSpan(alphaWhite, 0, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        rawWaterTds.setText(rawTdsPlaceholder);
        SpannableString purifiedTdsPlaceholder = new SpannableString("000 ppm");
        purifiedTdsPlaceholder.setSpan(smallSize, purifiedTdsPlaceholder.length() - 4, purifiedTdsPlaceholder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        purifiedTdsPlaceholder.setSpan(alphaWhite, 0, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        purifiedWaterTds.setText(purifiedTdsPlaceholder);

        String mac = getIntent().getStringExtra("mac");
        // The device is looked up once by the "mac" extra. Later calls assume it is non-null.
        // observeDevice must run after this assignment.
        device = DeviceManager.getInstance().getDevice(mac);
        observeDevice();
        loadPurifierLinks();

        // Spins around the view's own centre, one turn per 2 s, looping forever at constant speed.
        rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(2000L);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setInterpolator(new LinearInterpolator());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Retries the link request on return to the screen only if an earlier attempt left it
        // unset.
        if (purifierLinks == null) {
            loadPurifierLinks();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        tvTitle.setText(device.getDeviceName());
        // Cancels any old timer so two polling schedules never run at once.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // The first poll comes 3 s after resuming, then one every 10 s, all on the Timer's own
        // thread.
        timer.scheduleAtFixedRate(new TimerTask() {

            @Override
            public void run() {
                sendCommand(STATUS_COMMAND);
            }
        }, 3000L, 10000L);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops polling while the screen is hidden. onResume creates a new timer.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the listener so the shared device no longer holds this activity or calls
        // refreshUi on destroyed views.
        if (device != null && propertyCallback != null) {
            device.removeOnPropertyChangedCallback(propertyCallback);
            propertyCallback = null;
        }
        super.onDestroy();
    }

    @OnClick({R.id.rl_pp, R.id.rl_ro, R.id.rl_c1, R.id.iv_more, R.id.water_icon, R.id.iv_statistics, R.id.intelligent_wash, R.id.iv_trouble_tips, R.id.iv_back, R.id.rl_c2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_more:
                startDeviceActivity(WaterMoreActivity.class);
                break;
            case R.id.water_icon:
                // The icon is activated only while the device is not purifying, so the
                // production-pause explanation appears only then.
                if (view.isActivated()) {
                    new AlertDialog.Builder(WaterCleanerActivity.this).setMessage("净水器制水连续运作1小时，会停止运行1小时").setPositiveButton("知道了", null).show();
                }
                break;
            case R.id.rl_ro:
                showFilterProgramDialog(R.array.filter_program, "ro");
                break;
            case R.id.iv_statistics:
                startDeviceActivity(WaterChartActivity.class);
                break;
            case R.id.intelligent_wash:
                // washing is set to true before building the packet, so its wash byte is 0x01. The
                // spinner starts at once. The next refreshUi resets both from the device's
                // reported wash value.
                if (!washing) {
                    washing = true;
                    byte[] timeSync = buildTimeSyncPacket();
                    sendCommand(timeSync);
                    if (intelligentWash.getAnimation() == null) {
                        intelligentWash.startAnimation(rotateAnimation);
                        washLabel.setText(R.string.washing);
                    }
                }
                break;
            case R.id.iv_trouble_tips:
                Intent intent = new Intent(this, TroubleListActivity.class);
                intent.putExtra("mac", device.getMacAddress());
                startActivity(intent);
                break;
            case R.id.rl_c1:
                showFilterProgramDialog(R.array.filter_program, "c1");
                break;
            case R.id.rl_c2:
                showFilterProgramDialog(R.array.filter_program, "c2");
                break;
            case R.id.rl_pp:
                showFilterProgramDialog(R.array.filter_program, "pp");
                break;
        }
    }

    /**
     * Builds a 9-byte packet carrying the phone's local hour, minute and second and the wash flag.
     * The last byte is the low 8 bits of the sum of the first eight bytes. For example, at
     * 14:30:05 with washing set, the sum is 0x49 + 0x09 + 0x02 + 14 + 30 + 5 + 0 + 1 = 134, which
     * gives 0x86.
     */
    private byte[] buildTimeSyncPacket() {
        byte[] packet = new byte[9];
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int minute = now.get(Calendar.MINUTE);
        int second = now.get(Calendar.SECOND);

        packet[0] = 0x49;
        packet[1] = 0x09;
        packet[2] = 0x02;
        packet[3] = (byte) hour;
        packet[4] = (byte) minute;
        packet[5] = (byte) second;
        packet[6] = 0x00;
        packet[7] = (byte) (washing ? 0x01 : 0x00);
        int checkSum = 0;
        for (int i = 0; i < 8; ++i) {
            // Bytes are added as signed values. Every field here is below 128, so the low byte
            // matches an unsigned sum.
            checkSum += packet[i];
        }
        packet[8] = (byte) checkSum;
        return packet;
    }

}

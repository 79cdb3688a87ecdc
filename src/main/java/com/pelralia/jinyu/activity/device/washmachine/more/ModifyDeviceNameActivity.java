/*
 * Lets the user rename a device. initViews reads the mac extra, prefills the field with the cached
 * device name and adds a LimitTextWatcher. The ButterKnife text callback shows the clear icon only
 * while the field holds non-blank text. Saving checks the length and posts the signed request. On
 * success it stores the new name on the device held by DeviceManager and closes.
 */
package com.pelralia.jinyu.activity.device.washmachine.more;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.base.BaseActivity;
import com.pelralia.jinyu.bean.SecondaryDevice;
import com.pelralia.jinyu.manager.DeviceManager;
import com.pelralia.jinyu.network.https.ApiClient;
import com.pelralia.jinyu.network.https.HttpResult;
import com.pelralia.jinyu.network.https.ProgressSubscriber;
import com.pelralia.jinyu.network.https.ResultCallback;
import com.pelralia.jinyu.utils.SignUtil;
import com.pelralia.jinyu.utils.ToastHelper;
import com.pelralia.jinyu.utils.UserPrefs;
import com.pelralia.jinyu.widget.LimitTextWatcher;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改设备名称
 */

public class ModifyDeviceNameActivity extends BaseActivity {

    @BindView(R.id.back_btn)
    ImageButton mBackBtn;
    @BindView(R.id.save_tv)
    TextView mSaveTv;
    @BindView(R.id.device_name_et)
    EditText mDeviceNameEt;
    @BindView(R.id.clear_iv)
    ImageView mClearIv;

    private String macAddress;
    /**
     * Set to this activity in initViews and used for toasts inside the asynchronous result
     * callback.
     */
    private Context context;

    private void submitName() {
        final String name = mDeviceNameEt.getText().toString();
        // Bounds are checked with String.length, which counts UTF-16 units. For example, "洗衣机" is
        // 3 and passes, "a" is 1 and fails, and nine characters fail. Spaces are not trimmed, so
        // they count toward the total.
        if (!TextUtils.isEmpty(name)) {     //判断设备名称是否在2~8个字以内
            if (name.length() < 2 || name.length() > 8) {
                ToastHelper.showShort(ModifyDeviceNameActivity.this, "请输入2~8个字符");
            } else {
                Map<String, String> map = new HashMap<>();
                map.put("accessKey", "YOUR_ACCESS_KEY");
                map.put("macAddress", macAddress);
                map.put("deviceName", name);
                map.put("token", UserPrefs.getToken());
                SignUtil.addSignature(map);

                // Subscribed on io and observed on the main thread so onResult may toast and
                // finish.
                ApiClient.getInstance().apiService.saveDeviceName(map)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new ProgressSubscriber(new ResultCallback<HttpResult<SecondaryDevice>>() {
                            @Override
                            public void onResult(HttpResult<SecondaryDevice> result) {
                                if (result.isSuccess()) {
                                    ToastHelper.showShort(context, "修改成功");
                                    // Expects DeviceManager to still hold a device for this mac.
                                    // The cached name is updated so MoreActivity shows it when it
                                    // resumes.
                                    DeviceManager.getInstance().getDevice(macAddress).setDeviceName(name);
                                    finish();
                                } else {
                                    ToastHelper.showShort(context, result.getMsg());
                                }
                            }
                        }, this));
            }
        } else {
            // Empty input gets the same length message as out-of-range input.
            ToastHelper.showShort(ModifyDeviceNameActivity.this, "请输入2~8个字符");
        }
    }

    @OnClick({R.id.back_btn, R.id.save_tv, R.id.clear_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.save_tv:
                submitName();
                break;
            case R.id.clear_iv:   //清空文本内容
                // Clearing fires onTextChanged, which then hides the clear icon.
                mDeviceNameEt.setText("");
                break;
            default:
                break;
        }
    }

    @OnTextChanged(R.id.device_name_et)
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The text is trimmed first, so text made only of whitespace keeps the clear icon hidden.
        String content = s.toString().trim();
        if (TextUtils.isEmpty(content)) {
            mClearIv.setVisibility(View.INVISIBLE);
        } else {
            mClearIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_device_name;
    }

    @Override
    protected void initViews() {
        context = ModifyDeviceNameActivity.this;
        macAddress = getIntent().getStringExtra("mac");
        // Precondition: the device and its name must be non-null for the prefill and cursor
        // placement below.
        SecondaryDevice device = DeviceManager.getInstance().getDevice(macAddress);
        mDeviceNameEt.setText(device.getDeviceName());
        mDeviceNameEt.setSelection(device.getDeviceName().length());
        // Added after setText, so the prefilled name does not pass through this watcher.
        mDeviceNameEt.addTextChangedListener(new LimitTextWatcher(mDeviceNameEt));
    }
}

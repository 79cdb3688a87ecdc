/*
 * Shows a fault's details for a device and offers a repair request. On start it takes "mac" and
 * "troubleCode" from the intent extras and looks the device up in DeviceManager. It then sends a
 * signed request for the fault description on an IO thread. On the main thread it renders the
 * name, reason and solution as HTML in the web view, or toasts the server message on failure. The
 * repair button forwards the same extras to OneKeyAddFaultRepairActivity, and the back icon closes
 * the screen.
 */
package com.pelralia.jinyu.activity.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.base.BaseActivity;
import com.pelralia.jinyu.activity.device.washmachine.OneKeyAddFaultRepairActivity;
import com.pelralia.jinyu.bean.FaultBean;
import com.pelralia.jinyu.bean.SecondaryDevice;
import com.pelralia.jinyu.manager.DeviceManager;
import com.pelralia.jinyu.network.https.ApiClient;
import com.pelralia.jinyu.network.https.HttpResult;
import com.pelralia.jinyu.network.https.ProgressSubscriber;
import com.pelralia.jinyu.network.https.ResultCallback;
import com.pelralia.jinyu.utils.SignUtil;
import com.pelralia.jinyu.utils.ToastHelper;
import com.pelralia.jinyu.utils.UserPrefs;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 故障详情
 */
public class TroubleDetailActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.web_trouble)
    WebView webTrouble;
    @BindView(R.id.btn_one_key_repair)
    Button btnOneKeyRepair;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_trouble_detail;
    }

    @Override
    protected void initViews() {
        tvTitle.setText("问题详情");
        loadDescription();
    }

    /**
     * Extras (a Bundle): "mac" and "troubleCode". The fault's reason and solution are shown in the
     * web view.
     */
    private void loadDescription() {
        Bundle bundle = getIntent().getExtras();
        // Without extras no request is made and the web view stays empty.
        if (bundle == null) {
            return;
        }
        // A mac unknown to DeviceManager yields null, and the request is then sent without
        // deviceType.
        SecondaryDevice device = DeviceManager.getInstance().getDevice(bundle.getString("mac"));
        Map<String, String> map = new HashMap<>();
        map.put("accessKey", "YOUR_ACCESS_KEY");
        // Bundle.getInt returns 0 when "troubleCode" is absent, so code "0" is sent; concatenation
        // turns the int into a string.
        map.put("code", bundle.getInt("troubleCode") + "");
        if (device != null) {
            map.put("deviceType", device.getDeviceType());
        }
        map.put("token", UserPrefs.getToken());
        // Signing comes after every parameter, token included, has been put in the map.
        SignUtil.addSignature(map);
        ApiClient.getInstance().apiService.getFaultDescription(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new ResultCallback<HttpResult<FaultBean>>() {
                    @Override
                    public void onResult(HttpResult<FaultBean> result) {
                        // A success flag with null data falls to the else branch and shows the
                        // message instead.
                        if (result.isSuccess() && result.getData() != null) {
                            FaultBean fault = result.getData();
                            String html = "<h3>" + fault.getFaultName() + "</h3><p>故障原因：" + fault.getReason()
                                    + "</p><p>解决方法：" + fault.getSolution() + "</p>";
                            // With a null base URL the HTML string itself is loaded as text/html
                            // in UTF-8.
                            webTrouble.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                        } else {
                            ToastHelper.showShort(TroubleDetailActivity.this, result.getMsg());
                        }
                    }
                }, this));
    }

    @OnClick({R.id.iv_back, R.id.btn_one_key_repair})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_one_key_repair:
                // The repair form reads the same "mac" and "troubleCode" extras.
                Intent intent = new Intent(this, OneKeyAddFaultRepairActivity.class);
                // Extras are copied only when present; otherwise the repair form starts with none.
                if (getIntent().getExtras() != null) {
                    intent.putExtras(getIntent().getExtras());
                }
                startActivity(intent);
                break;
        }
    }
}

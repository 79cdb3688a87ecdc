/*
 * Shows an instruction web page for the device type given by the "index" extra, then moves on to
 * WifiActivity with the same index. Back, whether by key or by the back icon, starts
 * AddDeviceActivity again with a slide animation and closes this screen.
 */
package com.pelralia.jinyu.activity.device;

import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.base.BaseActivity;
import com.pelralia.jinyu.activity.device.adddevice.WifiActivity;
import com.pelralia.jinyu.utils.CommonUtils;
import com.pelralia.jinyu.widget.MyWebViewClient;

/**
 * 添加设备说明页面
 */
public class AddOneDeviceActivity extends BaseActivity {
    /**
     * Paths appended to the base host in initViews: index 1 uses the first and index 2 the second.
     */
    private static final String[] urls = new String[]{
            "/api/account/instruction?accessKey=YOUR_ACCESS_KEY",
            "/api/product/instruction/waterNet?accessKey=YOUR_ACCESS_KEY"
    };

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.wash_information)
    WebView washInformation;

    private int deviceIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_one_device;
    }

    @Override
    protected void initViews() {

        // Defaults to 0 when the extra is missing; 0, or any index other than 1 or 2, leaves url
        // null.
        deviceIndex = getIntent().getIntExtra("index", 0);

        String deviceTitle = CommonUtils.getDeviceTypeName(deviceIndex);
        tvTitleName.setText(deviceTitle);
        tvSave.setText("下一步");
        String url = null;
        switch (deviceIndex) {
            case 1:
                url = "https://app.example" + urls[0];
                break;
            case 2:
                url = "https://app.example" + urls[1];
                break;
            default:
                break;
        }

        // With no url, the WebView stays blank and JavaScript is not turned on.
        if (url != null) {
            WebSettings settings = washInformation.getSettings();
            settings.setJavaScriptEnabled(true);
            washInformation.loadUrl(url);
            washInformation.setWebViewClient(new MyWebViewClient(url));
        }
    }

    // 重写系统返回键
    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity, and backToAddDevice then starts
        // AddDeviceActivity, since that screen finished itself when it opened this one.
        super.onBackPressed();
        backToAddDevice();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (washInformation.canGoBack()) {
            washInformation.goBack();
        }
    }

    //返回添加设备界面
    private void backToAddDevice() {
        startActivity(new Intent(this, AddDeviceActivity.class));
        // overridePendingTransition follows startActivity so the slide animations apply to that
        // transition.
        overridePendingTransition(R.anim.in_right, R.anim.out_left);
        finish();
    }

    @OnClick({R.id.iv_back, R.id.tv_save})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_back:
                backToAddDevice();
                break;
            case R.id.tv_save:
                intent = new Intent(AddOneDeviceActivity.this, WifiActivity.class);
                // deviceIndex is passed on unchanged so WifiActivity sees the same type; for
                // example, 2 stays 2.
                intent.putExtra("index", deviceIndex);
                startActivity(intent);
                finish();
                break;
        }
    }
}

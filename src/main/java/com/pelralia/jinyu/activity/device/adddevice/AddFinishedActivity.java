/*
 * Shown after a configuration attempt times out. It titles the page with the device type name for
 * the index extra, and sends the user back to WifiActivity with that same index on back press or
 * on the back icon.
 */
package com.pelralia.jinyu.activity.device.adddevice;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.base.BaseActivity;
import com.pelralia.jinyu.utils.CommonUtils;

public class AddFinishedActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    private int index = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_finish;
    }

    @Override
    protected void initViews() {
        // Defaults to 0 when no index extra is present, and is kept so goToWifi can pass it on.
        index = getIntent().getIntExtra("index", 0);
        String title = CommonUtils.getDeviceTypeName(index);
        tvTitleName.setText(title);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        goToWifi();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        goToWifi();
    }

    private void goToWifi() {
        Intent intent = new Intent(this, WifiActivity.class);
        intent.putExtra("index", index);
        startActivity(intent);
        finish();
    }
}

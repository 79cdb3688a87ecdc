/*
 * Shows how much life remains on two filters of the device named by the "mac" intent extra.
 * initViews looks up the device, binds the views and computes both percentages once, so later
 * changes on the device are not reflected while the page is open. The back button closes the page.
 */
package com.pelralia.jinyu.activity.device.aircleaner;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.base.BaseActivity;
import com.pelralia.jinyu.bean.SecondaryDevice;
import com.pelralia.jinyu.manager.DeviceManager;
import com.pelralia.jinyu.utils.ToastUtils;

public class LvwangActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private String mac;
    private TextView firstTitleView, firstPercentTextView, er_filterTextView, er_percentTextView;//第一第二个滤网的标题和百分比
    private ImageView firstIcon, firstWorryIcon, secondIcon, secondWorryIcon;//各个滤网的图标,忧虑的图标
    private RelativeLayout firstLayout, secondLayout;
    private SecondaryDevice device;

    /**
     * Binds views only. It must run before showFilterLife writes to them.
     */
    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.iv_lvwang_back);
        firstLayout = (RelativeLayout) findViewById(R.id.rl_lvwang_yi);
        firstIcon = (ImageView) findViewById(R.id.iv_lvwang_yi);
        firstWorryIcon = (ImageView) findViewById(R.id.iv_lvwang_worry);
        firstTitleView = (TextView) findViewById(R.id.tv_lvwang_yi);
        firstPercentTextView = (TextView) findViewById(R.id.tv_lvwangyi_yu);
        secondLayout = (RelativeLayout) findViewById(R.id.rl_lvwang_er);
        secondIcon = (ImageView) findViewById(R.id.iv_lvwang_er);
        secondWorryIcon = (ImageView) findViewById(R.id.iv_lvwanger_worry);
        er_filterTextView = (TextView) findViewById(R.id.tv_lvwang_er);
        er_percentTextView = (TextView) findViewById(R.id.tv_lvwanger_yu);

    }

    //计算并显示两个滤网的剩余百分比
    private void showFilterLife() {
        // Raw filter values read from the device. Each one maps to a displayed percentage below.
        int yi = device.getFiltertime();
        int er = device.getFiltertimer();
        int firstBy = yi, secondBy = er;
        // Values above 100 show "100%", keep their raw number in firstBy and leave the text colour
        // unchanged. Values from 51 to 100 map to yi*2-100, so 75 gives 50% and 90 gives 80%. 50
        // or less shows 0% in red.
        if (yi > 100) {
            firstPercentTextView.setText("100" + "%");
        } else if (yi > 50) {
            firstBy = yi * 2 - 100;
            firstPercentTextView.setTextColor(Color.parseColor("#0a67a0"));
            firstPercentTextView.setText(firstBy + "%");
        } else {
            firstBy = 0;
            firstPercentTextView.setTextColor(Color.RED);
            firstPercentTextView.setText(firstBy + "%");
        }
        // Same mapping as the first filter. For example, er = 60 gives 20% in the parsed colour.
        if (er > 100) {
            er_percentTextView.setText("100" + "%");
        } else if (er > 50) {
            secondBy = er * 2 - 100;
            er_percentTextView.setTextColor(Color.parseColor("#0a67a0"));
            er_percentTextView.setText(secondBy + "%");
        } else {
            secondBy = 0;
            er_percentTextView.setTextColor(Color.RED);
            er_percentTextView.setText(secondBy + "%");
        }
        // A warning icon shows when the mapped value is 50 or less. Raw 75 gives 50, so the icon
        // shows; raw 76 gives 52, so it is hidden.
        firstWorryIcon.setVisibility(firstBy > 50 ? View.INVISIBLE : View.VISIBLE);
        secondWorryIcon.setVisibility(secondBy > 50 ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lvwang;
    }

    @Override
    protected void initViews() {
        // The device must be found before showFilterLife reads its filter values.
        Intent intent = getIntent();
        if (null != intent) {
            mac = intent.getStringExtra("mac");
            device = DeviceManager.getInstance().getDevice(mac);
        }
        bindViews();
        showFilterLife();
        backButton.setOnClickListener(this);
        firstLayout.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_lvwang_back:
                finish();
                break;
            case R.id.rl_lvwang_yi:
                ToastUtils.showToast(LvwangActivity.this, "跳转到购买滤芯界面");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

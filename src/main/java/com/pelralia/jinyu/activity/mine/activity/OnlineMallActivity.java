/*
 * Shows a screen with four mall entries and a back icon. Tapping an entry opens
 * TianMaoQuanActivity with that entry's position, while tapping back finishes the screen. The
 * views and the click handler are wired by the matching binding class, and the title is set once
 * in initViews.
 */
package com.pelralia.jinyu.activity.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.base.BaseActivity;
import com.pelralia.jinyu.activity.webview.TianMaoQuanActivity;

public class OnlineMallActivity extends BaseActivity {

    @BindView(R.id.mall_one_rl)
    RelativeLayout mMallOneRl;
    @BindView(R.id.mall_tow_rl)
    RelativeLayout mMallTowRl;
    @BindView(R.id.mall_three_rl)
    RelativeLayout mMallThreeRl;
    @BindView(R.id.mall_four_rl)
    RelativeLayout mMallFourRl;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_online_mall;
    }

    @Override
    protected void initViews() {
        tvTitleName.setText("在线商城");
    }

    /**
     * The four cards map in order to indices 0 through 3, so the third card sends 2. Ids outside
     * the annotation never reach this method, which is why the switch has no default case.
     */
    @OnClick({R.id.iv_back, R.id.mall_one_rl, R.id.mall_tow_rl, R.id.mall_three_rl, R.id.mall_four_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.mall_one_rl:
                startMallActivity(0);
                break;
            case R.id.mall_tow_rl:
                startMallActivity(1);
                break;
            case R.id.mall_three_rl:
                startMallActivity(2);
                break;
            case R.id.mall_four_rl:
                startMallActivity(3);
                break;
        }
    }

    /**
     * The index travels as an int extra under the key "index"; how it is read is up to the
     * receiving activity.
     */
    private void startMallActivity(int i) {
        Intent intent = new Intent(this, TianMaoQuanActivity.class);
        intent.putExtra("index", i);
        startActivity(intent);
    }
}

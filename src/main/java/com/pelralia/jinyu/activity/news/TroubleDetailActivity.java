package com.pelralia.jinyu.activity.news;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.base.BaseActivity;
import com.pelralia.jinyu.utils.ToastHelper;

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
    }

    @OnClick({R.id.iv_back, R.id.btn_one_key_repair})
    public void onViewClicked(View view) {
        // One handler serves both bound buttons and tells them apart by view id.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_one_key_repair:
                // The repair button only shows a toast at the moment.
                ToastHelper.showShort(this,"一键报修");
                break;
        }
    }
}

/*
 * Shows the user agreement in a WebView with JavaScript enabled. initViews sets the title, loads
 * one fixed address, and installs a MyWebViewClient built with that same address. The back icon
 * finishes the screen.
 */
package com.pelralia.jinyu.activity.accountlogic;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.base.BaseActivity;
import com.pelralia.jinyu.widget.MyWebViewClient;

public class UserProtocolActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.wv_user_protocol)
    WebView wvUserProtocol;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_protocol;
    }

    @Override
    protected void initViews() {
        tvTitleName.setText("用户协议");
        String url = "https://app-service.example/api/account/protocol?accessKey=ACCESS_KEY_PLACEHOLDER";
        wvUserProtocol.getSettings().setJavaScriptEnabled(true); // 支持js
        wvUserProtocol.loadUrl(url);
        // MyWebViewClient receives the same address that was loaded.
        wvUserProtocol.setWebViewClient(new MyWebViewClient(url));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If the page history allows it, the WebView steps back once when the activity is
        // destroyed.
        if (wvUserProtocol.canGoBack()) {
            wvUserProtocol.goBack();
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}

package com.pelralia.jinyu.activity.webview;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.base.BaseActivity;
import com.pelralia.jinyu.widget.MyWebViewClient;

/**
 * 在线商城页面：打开第index个（extra "index"，0~3）商城页面。
 * 地址来自系统属性 jinyu.mall.&lt;index&gt;，没有设置时为空白页。
 */
public class TianMaoQuanActivity extends BaseActivity {
    private static final String MALL_URL_PROPERTY = "jinyu.mall.";
    private static final String DEFAULT_URL = "about:blank";

    private WebView webView;
    private int index;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tian_mao_quan;
    }

    @Override
    protected void initViews() {
        TextView tvTitleName = (TextView) findViewById(R.id.tv_title_name);
        webView = (WebView) findViewById(R.id.wv_tian_mao_quan);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitleName.setText("在线商城");
        index = getIntent().getIntExtra("index", 0);
        String url = System.getProperty(MALL_URL_PROPERTY + index, DEFAULT_URL);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new MyWebViewClient(url));
        webView.loadUrl(url);
    }

    /**
     * Which of the four mall entries this screen shows.
     */
    public int getIndex() {
        return index;
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}

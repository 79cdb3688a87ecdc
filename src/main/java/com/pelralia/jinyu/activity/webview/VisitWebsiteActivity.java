/*
 * Shows a web page in a WebView under a title bar. initViews reads the "title" and "url" extras
 * and, when the url is empty, shows a toast and closes the screen. Otherwise it enables
 * JavaScript, installs a MyWebViewClient built with that url and loads it. The back key walks the
 * WebView history before leaving the screen.
 */
package com.pelralia.jinyu.activity.webview;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.base.BaseActivity;
import com.pelralia.jinyu.utils.ToastHelper;
import com.pelralia.jinyu.widget.MyWebViewClient;

/**
 * 网页界面：标题取extra "title"，加载extra "url"（网址或file:///android_asset/页面）
 */
public class VisitWebsiteActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visit_website;
    }

    @Override
    protected void initViews() {
        TextView tvTitleName = (TextView) findViewById(R.id.tv_title_name);
        webView = (WebView) findViewById(R.id.wv_visit_website);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitleName.setText(getIntent().getStringExtra("title"));
        String url = getIntent().getStringExtra("url");
        // Some callers have no address yet (links not loaded).
        if (TextUtils.isEmpty(url)) {
            ToastHelper.showShort(this, "暂无链接");
            finish();
            return;
        }
        // JavaScript is switched on before the first loadUrl, so the first page already runs with
        // it.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new MyWebViewClient(url));
        webView.loadUrl(url);
    }

    /**
     * Back steps back through the pages first.
     */
    @Override
    public void onBackPressed() {
        // The null check covers a back press that arrives before initViews has assigned the view.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}

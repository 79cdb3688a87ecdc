/*
 * Keeps navigation in the same WebView: each link request loads into the asking view and is
 * reported as handled. A null URL falls back to the page given at construction.
 */
package com.pelralia.jinyu.widget;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 页面内的链接在当前WebView中打开，不跳转到浏览器
 */
public class MyWebViewClient extends WebViewClient {
    // The page this client was set up for.
    private final String url;

    public MyWebViewClient(String url) {
        this.url = url;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url == null ? this.url : url);
        return true;
    }
}

package com.pelralia.jinyu.activity.webview;

/**
 * 在线商城页面：打开第index个（extra "index"，0~3）商城页面。
 * 地址来自系统属性 jinyu.mall.&lt;index&gt;，没有设置时为空白页。
 */
public class TianMaoQuanActivity extends VisitWebsiteActivity {
    private int index;

    @Override
    protected void initViews() {
        index = getIntent().getIntExtra("index", 0);
        getIntent().putExtra("title", "在线商城")
                .putExtra("url", System.getProperty("jinyu.mall." + index, "about:blank"));
        super.initViews();
    }

    /**
     * Which of the four mall entries this screen shows.
     */
    public int getIndex() {
        return index;
    }
}

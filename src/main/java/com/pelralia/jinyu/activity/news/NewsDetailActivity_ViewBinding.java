/*
 * Connects NewsDetailActivity's view fields and click handler to views found under a source view,
 * and undoes that on unbind. The constructor looks up each required view by id, casts it into the
 * activity's field and wires the back icon to onViewClicked. unbind nulls those fields, removes
 * the listener and works only once per binding.
 */
package com.pelralia.jinyu.activity.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralia.jinyu.R;

public class NewsDetailActivity_ViewBinding implements Unbinder {
    private NewsDetailActivity target;

    private View ivBackView;

    public NewsDetailActivity_ViewBinding(NewsDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description when the id is missing, so the layout
        // must contain iv_back.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // The debouncing listener drops clicks that arrive before the previous one has been
        // handled, which keeps a double tap from calling onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
        target.tvNewsTime = Utils.findRequiredViewAsType(source, R.id.tv_news_time, "field 'tvNewsTime'", TextView.class);
        target.tvNewsContent = Utils.findRequiredViewAsType(source, R.id.tv_news_content, "field 'tvNewsContent'", TextView.class);
        target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    }

    @Override
    public void unbind() {
        NewsDetailActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvNewsTime = null;
        target.tvNewsContent = null;
        target.tvTitleName = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}

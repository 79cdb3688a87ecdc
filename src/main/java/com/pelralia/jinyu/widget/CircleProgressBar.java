/*
 * Adds no behaviour to ProgressBar: each constructor passes its arguments unchanged to the
 * matching ProgressBar constructor, so look and range come from XML attributes and style.
 */
package com.pelralia.jinyu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 圆形进度条（洗衣倒计时时显示）
 */
public class CircleProgressBar extends ProgressBar {

    public CircleProgressBar(Context context) {
        super(context);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

/*
 * A screen that only shows the fragment_introduce layout; initViews adds no setup of its own.
 */
package com.pelralia.jinyu.activity.device.adddevice;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.base.BaseActivity;

public class IntroduceActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_introduce;
    }

    @Override
    protected void initViews() {

    }
}

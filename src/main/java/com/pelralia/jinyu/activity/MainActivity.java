/*
 * The main screen holds a four-page pager of device, mall, news and mine fragments, and a radio
 * tab bar switches between the pages. initViews builds the fragment list in tab order and passes
 * it to the pager adapter. onCheckedChanged maps each radio id to a page index, so both orders
 * must match. Each service message the base class passes in makes this screen send a fixed message
 * back to the service. Pressing back twice within 3 seconds stops NetworkService and closes the
 * screen.
 */
package com.pelralia.jinyu.activity;

import android.content.Intent;
import android.os.Message;
import android.os.RemoteException;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.base.ActivityStack;
import com.pelralia.jinyu.activity.base.BaseActivity;
import com.pelralia.jinyu.adapter.SubFragmentPagerAdapter;
import com.pelralia.jinyu.fragment.base.BaseFragment;
import com.pelralia.jinyu.fragment.main.DeviceFragment;
import com.pelralia.jinyu.fragment.main.MallFragment2;
import com.pelralia.jinyu.fragment.main.MineFragment;
import com.pelralia.jinyu.fragment.main.NewsFragment;
import com.pelralia.jinyu.protocol.NetworkService;
import com.pelralia.jinyu.utils.ToastHelper;
import com.pelralia.jinyu.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.vp_main)
    NoScrollViewPager vpMain;
    @BindView(R.id.rg_tab_bar)
    RadioGroup rgTabBar;

    private List<BaseFragment> fragments;
    private BaseFragment deviceFragment, mallFragment, newsFragment, mineFragment;
    /**
     * Holds the time of the last back press that showed the hint. Because it starts at 0, the
     * first press always shows the hint.
     */
    private long lastBackPressTime = 0;

    public MainActivity() {
        fragments = new ArrayList<>();
    }

    @Override
    protected void onServiceMessage(Message msg) {
        super.onServiceMessage(msg);
        // Each service message delivered here sends the fixed message again.
        onDevicesUpdated();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        rgTabBar.setOnCheckedChangeListener(this);
        deviceFragment = new DeviceFragment();
        fragments.add(deviceFragment);
        mallFragment = new MallFragment2();
        fragments.add(mallFragment);
        newsFragment = new NewsFragment();
        fragments.add(newsFragment);
        mineFragment = new MineFragment();
        fragments.add(mineFragment);
        // The adapter receives the list in insertion order, so page indexes 0 to 3 in
        // onCheckedChanged and the msg extra depend on this order.
        vpMain.setAdapter(new SubFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        // Keeps two pages on each side of the current page, so with four pages at most one can be
        // released, for example page 3 while page 0 is shown.
        vpMain.setOffscreenPageLimit(2);
        ActivityStack.getInstance().finishAllExcept(MainActivity.class);
        // When the boolean extra "msg" is true, the screen opens on page 2 (news) instead of page
        // 0; checking the news tab moves the pager through onCheckedChanged.
        if (getIntent().getBooleanExtra("msg", false)) {
            rgTabBar.check(R.id.rb_news);
        }
    }

    /**
     * Sends a Message with what 8195 and obj Boolean false to the service. It does nothing while
     * serviceMessenger is null, and if sending fails it only prints the stack trace.
     */
    public void onDevicesUpdated() {
        if (serviceMessenger != null) {
            try {
                serviceMessenger.send(Message.obtain(null, 8195, Boolean.valueOf(false)));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The first press, or any press more than 3000 ms after the last hint, shows the hint and
        // restarts the window. For example, presses at 10000 and 12000 ms exit, while presses at
        // 10000 and 14000 ms only show the hint again.
        if ((System.currentTimeMillis() - lastBackPressTime) > 3000) {
            ToastHelper.showShort(this, getString(R.string.press_one_more_time_exit));
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // NetworkService is stopped explicitly before this screen finishes.
            stopService(new Intent(this, NetworkService.class));
            finish();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The cases follow the order the fragments were added; any other id leaves the page
        // unchanged.
        switch (checkedId) {
            case R.id.rb_device:
                vpMain.setCurrentItem(0);
                break;
            case R.id.rb_mall:
                vpMain.setCurrentItem(1);
                break;
            case R.id.rb_news:
                vpMain.setCurrentItem(2);
                break;
            case R.id.rb_mine:
                vpMain.setCurrentItem(3);
                break;
        }
    }

}

/*
 * Shows the online mall screen, hiding the back arrow and setting the title to "在线商城" (Online
 * Mall). Each of the four tiles opens TianMaoQuanActivity with an index extra from 0 to 3, in tile
 * order. The activity reference captured in onAttach is the context for that launch, so clicks
 * must arrive while the fragment is attached.
 */
package com.pelralia.jinyu.fragment.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.MainActivity;
import com.pelralia.jinyu.activity.webview.TianMaoQuanActivity;
import com.pelralia.jinyu.fragment.base.BaseFragment;

public class MallFragment extends BaseFragment {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.mall_one_rl)
    RelativeLayout mallOneRl;
    @BindView(R.id.mall_tow_rl)
    RelativeLayout mallTowRl;
    @BindView(R.id.mall_three_rl)
    RelativeLayout mallThreeRl;
    @BindView(R.id.mall_four_rl)
    RelativeLayout mallFourRl;

    /**
     * The host must be MainActivity; the cast in onAttach throws for any other host.
     */
    private MainActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (MainActivity) context;
    }

    @Override
    protected void initView() {
        ivBack.setVisibility(View.GONE);
        tvTitleName.setText("在线商城");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_online_mall;
    }

    @OnClick({R.id.mall_one_rl, R.id.mall_tow_rl, R.id.mall_three_rl, R.id.mall_four_rl})
    public void onViewClicked(View view) {
        // Each tile sets its own index: the first tile gives 0 and the fourth gives 3. A click
        // from any other view opens nothing.
        int index = 0;
        switch (view.getId()) {
            case R.id.mall_one_rl:
                index = 0;
                openMallPage(index);
                break;
            case R.id.mall_tow_rl:
                index = 1;
                openMallPage(index);
                break;
            case R.id.mall_three_rl:
                index = 2;
                openMallPage(index);
                break;
            case R.id.mall_four_rl:
                index = 3;
                openMallPage(index);
                break;
        }

    }

    private void openMallPage(int index) {
        // Only the index is passed, so TianMaoQuanActivity picks which page to show from that
        // number alone.
        Intent intent = new Intent(activity, TianMaoQuanActivity.class);
        intent.putExtra("index", index);
        startActivity(intent);
    }
}

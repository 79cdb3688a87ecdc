/*
 * Shows a help screen whose back button closes it and whose three rows each open
 * VisitWebsiteActivity with a "title" and a "url" extra. Views are bound by field annotations, and
 * clicks arrive through onViewClicked, which switches on the clicked view's id. The two purifier
 * rows point at remote pages that carry an accessKey query parameter. The washing-machine row
 * points at an HTML file bundled in the app's assets.
 */
package com.pelralia.jinyu.activity.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.base.BaseActivity;
import com.pelralia.jinyu.activity.webview.VisitWebsiteActivity;

/**
 * 使用帮助
 */
public class HelpActivity extends BaseActivity{
    @BindView(R.id.back_btn)
    ImageView mBackBtn;
    @BindView(R.id.washing_machine_rl)
    RelativeLayout mWashingMachineRl;
    @BindView(R.id.air_purifier_rl)
    RelativeLayout mAirPurifierRl;
    @BindView(R.id.water_purifier_rl)
    RelativeLayout mWaterPurifierRl;
    /**
     * Holds this activity once initViews has run; onViewClicked builds its Intents from it.
     */
    private Context context;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    protected void initViews() {
        context=this;
    }

    /**
     * One handler serves all four bound ids, and an id outside the switch does nothing. Each row
     * builds a fresh Intent, so extras never carry over from an earlier click.
     */
    @OnClick({R.id.back_btn, R.id.air_purifier_rl, R.id.water_purifier_rl, R.id.washing_machine_rl})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.air_purifier_rl:
                intent = new Intent(context, VisitWebsiteActivity.class);
                intent.putExtra("title","使用帮助");
                intent.putExtra("url","https://service.example/api/product/instruction/air?accessKey=YOUR_ACCESS_KEY");
                startActivity(intent);
                break;
            case R.id.water_purifier_rl:
                intent = new Intent(context, VisitWebsiteActivity.class);
                intent.putExtra("title","使用帮助");
                intent.putExtra("url","https://service.example/api/product/instruction/water?accessKey=YOUR_ACCESS_KEY");
                startActivity(intent);
                break;
            case R.id.washing_machine_rl:
                intent = new Intent(context, VisitWebsiteActivity.class);
                intent.putExtra("title","使用帮助");
                intent.putExtra("url","file:///android_asset/wash_machine_instruction.html");
                startActivity(intent);
                break;
        }
    }

}

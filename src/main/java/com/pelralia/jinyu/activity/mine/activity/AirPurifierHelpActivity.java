/*
 * Shows an air-purifier help menu of six rows plus a back button. Back finishes the activity, and
 * each row only shows a long toast with its topic title, opening nothing else.
 */
package com.pelralia.jinyu.activity.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.base.BaseActivity;
import com.pelralia.jinyu.utils.ToastHelper;

public class AirPurifierHelpActivity extends BaseActivity {
    /**
     * @BindView 添加控件
     * */
    @BindView(R.id.back_btn)
    ImageButton mBackBtn;
    @BindView(R.id.use_tutorials_rl)
    RelativeLayout mUseTutorialsRl;
    @BindView(R.id.filter_replacement_tutorial_rl)
    RelativeLayout mFilterReplacementTutorialRl;
    @BindView(R.id.safety_knowledge_rl)
    RelativeLayout mSafetyKnowledgeRl;
    @BindView(R.id.maintenance_knowledge_rl)
    RelativeLayout mMaintenanceKnowledgeRl;
    @BindView(R.id.common_problem_rl)
    RelativeLayout mCommonProblemRl;
    @BindView(R.id.contact_information_rl)
    RelativeLayout mContactInformationRl;
    /**
     * Set in initViews; the toasts in onViewClicked pass it, so they depend on initViews having
     * run.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_air_purifier_help;
    }

    @Override
    protected void initViews() {
        context = this;
    }

    /**
     * Each id listed here must also have a case below, or its click is silently ignored.
     */
    @OnClick({R.id.back_btn, R.id.use_tutorials_rl, R.id.filter_replacement_tutorial_rl, R.id.safety_knowledge_rl, R.id.maintenance_knowledge_rl, R.id.common_problem_rl, R.id.contact_information_rl})
    public void onViewClicked(View view) {
        // An id with no case falls through the switch and nothing happens.
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.use_tutorials_rl:
                // showLong keeps the topic title on screen longer than showShort would; the six
                // row cases differ only in their text.
                ToastHelper.showLong(context,"使用教程");
                break;
            case R.id.filter_replacement_tutorial_rl:
                ToastHelper.showLong(context,"滤网更换教程");
                break;
            case R.id.safety_knowledge_rl:
                ToastHelper.showLong(context,"安全常识");
                break;
            case R.id.maintenance_knowledge_rl:
                ToastHelper.showLong(context,"保养常识");
                break;
            case R.id.common_problem_rl: //常见问题解答
                ToastHelper.showLong(context,"常见问题解答");
                break;
            case R.id.contact_information_rl:
                ToastHelper.showLong(context,"联系方式");
                break;
        }
    }
}

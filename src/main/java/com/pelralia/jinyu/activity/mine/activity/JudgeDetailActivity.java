/*
 * Shows a review read-only. initViews reads an AfterSaleServiceBean from the "bean" Parcelable
 * extra and fills the rating bar, a formatted time and the text from it. The back button closes
 * the screen.
 */
package com.pelralia.jinyu.activity.mine.activity;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.base.BaseActivity;
import com.pelralia.jinyu.bean.AfterSaleServiceBean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class JudgeDetailActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.rb_rating)
    RatingBar rbRating;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    /**
     * Set once in initViews just before showAppraisal reads it. If the extra is absent it is null,
     * and showAppraisal then throws NullPointerException.
     */
    private AfterSaleServiceBean serviceBean;

    private void showAppraisal() {
        rbRating.setRating(serviceBean.getRating());
        // Date treats getTime as epoch milliseconds. The pattern prints year.month.day followed by
        // 24-hour hour:minute:second in the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        tvTime.setText(format.format(new Date(serviceBean.getTime())));
        tvContent.setText(serviceBean.getContent());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_judge_detail;
    }

    @Override
    protected void initViews() {
        tvTitleName.setText("评价详情");
        serviceBean = getIntent().getParcelableExtra("bean");
        showAppraisal();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}

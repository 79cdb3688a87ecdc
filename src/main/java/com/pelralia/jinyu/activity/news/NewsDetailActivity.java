/*
 * Shows one stored message. It looks up the Message whose messageId equals the "id" extra through
 * LitePal, marks it read and saves it, then shows its timestamp and content; the back icon closes
 * the screen.
 */
package com.pelralia.jinyu.activity.news;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.base.BaseActivity;
import com.pelralia.jinyu.bean.Message;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.litepal.crud.DataSupport;

/**
 * 消息详情
 */
public class NewsDetailActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_news_time)
    TextView tvNewsTime;
    @BindView(R.id.tv_news_content)
    TextView tvNewsContent;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    private Message message;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_detail;
    }

    @Override
    protected void initViews() {
        tvTitleName.setText("消息详情");
        String messageId = getIntent().getStringExtra("id");
        // Takes the first match, and get(0) throws IndexOutOfBoundsException when no row has this
        // messageId.
        message = (Message) DataSupport.where("messageId = ?",messageId).find(Message.class).get(0);
        message.setRead(true);
        message.save();
        // The timestamp goes to Date as milliseconds since the epoch and is printed as
        // year.month.day hour:minute:second on a 24-hour clock.
        String dateText = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss")
                .format(new Date(message.getTimestamp())
                );
        tvNewsTime.setText(dateText);
        String content = message.getContent();
        tvNewsContent.setText(content);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}

package com.pelralia.jinyu.activity.mine.listener;

public interface ExpertSelectListener {
    void onPageSelected(int position);

    void onPageChanged(int position);
}

package com.pelralia.jinyu.activity.mine.listener;

public interface OnItemClickListener {
    void onValueChanged(int value);
}

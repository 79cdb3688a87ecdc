/*
 * Lists the model name of each WashExpertBean in the bottom popup, so position i in the callback
 * refers to experts.get(i).
 */
package com.pelralia.jinyu.dialog;

import com.pelralia.jinyu.bean.WashExpertBean;

import java.util.List;

/**
 * 底部弹出的洗护宝专家模式列表，显示每个模式的名称，回调给出所选位置
 */
public class BottomPopupListDialog extends BottomPopupDialog {
    private List<WashExpertBean> experts;

    public BottomPopupListDialog() {
    }

    public BottomPopupListDialog(List<WashExpertBean> experts) {
        this.experts = experts;
    }

    @Override
    protected String[] getItems() {
        // experts is null after re-creation through the no-argument constructor, and the list is
        // then empty.
        if (experts == null) {
            return new String[0];
        }
        String[] names = new String[experts.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = experts.get(i).getModelName();
        }
        return names;
    }
}

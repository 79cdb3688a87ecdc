/*
 * Shows a list of strings in a PopupWindow below an anchor view. The items list backs the
 * ArrayAdapter, so addItems appends to it and notifies the list. Clicks go to whatever listener
 * was set, and the popup stays up until dismiss is called or a touch lands outside it.
 */
package com.pelralia.jinyu.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉菜单：在锚点View下方弹出一个列表
 */
public class PopMenu {
    private final List<String> items = new ArrayList<>();
    private final ArrayAdapter<String> adapter;
    private final ListView listView;
    private final PopupWindow popupWindow;

    public PopMenu(Context context) {
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items);
        listView = new ListView(context);
        listView.setBackgroundColor(0xFFFFFFFF);
        listView.setAdapter(adapter);
        // The last argument makes the popup focusable, so it takes key events such as back while
        // shown.
        popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background lets a tap outside the menu or the back key close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        popupWindow.setOutsideTouchable(true);
    }

    public void addItems(List<String> newItems) {
        items.addAll(newItems);
        adapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    /**
     * As wide as the anchor once it has been laid out.
     */
    public void showAsDropDown(View anchor) {
        // Before the anchor has been measured its width is 0, and the popup then sizes itself to
        // its content.
        popupWindow.setWidth(anchor.getWidth() > 0 ? anchor.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}

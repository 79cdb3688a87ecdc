// Stand-in for Android-PickerView's OptionsPickerView: a bottom dialog with a single-choice list that reports the chosen index.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bigkoo.pickerview.listener.CustomListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The library's picker shows scrolling wheels for up to three linked columns; this stub has one
 * plain list, so only options1 ever varies and options2 and options3 are always reported as 0.
 */
public class OptionsPickerView {
    private final Dialog dialog;
    private final ListView list;
    private final OnOptionsSelectListener selectListener;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int layoutRes;
        private CustomListener customListener;
        private int dividerColor = 0xFFD5D5D5;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setLayoutRes(int res, CustomListener customListener) {
            this.layoutRes = res;
            this.customListener = customListener;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.outSideCancelable = cancelable;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private OptionsPickerView(Builder b) {
        selectListener = b.listener;
        Context context = b.context;
        list = new ListView(context);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setDivider(new ColorDrawable(b.dividerColor));
        list.setDividerHeight(1);
        int listHeight = (int) (200 * context.getResources().getDisplayMetrics().density);

        View root;
        if (b.layoutRes != 0) {
            root = LayoutInflater.from(context).inflate(b.layoutRes, null);
            if (b.customListener != null) {
                b.customListener.customLayout(root);
            }
        } else {
            LinearLayout plain = new LinearLayout(context);
            plain.setOrientation(LinearLayout.VERTICAL);
            root = plain;
        }
        // The list goes into the layout's "optionspicker" container when it has one, else at the end of the layout.
        int containerId = context.getResources().getIdentifier("optionspicker", "id", context.getPackageName());
        View container = containerId != 0 ? root.findViewById(containerId) : null;
        ViewGroup parent = container instanceof ViewGroup ? (ViewGroup) container : (ViewGroup) root;
        parent.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, listHeight));

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(b.outSideCancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** Fills the list with the items' text; the first item starts selected. */
    public void setPicker(List<?> items) {
        list.setAdapter(new ArrayAdapter<Object>(list.getContext(),
                android.R.layout.simple_list_item_single_choice, new ArrayList<Object>(items)));
        setSelectOptions(0);
    }

    public void setSelectOptions(int option1) {
        if (list.getAdapter() != null && option1 >= 0 && option1 < list.getAdapter().getCount()) {
            list.setItemChecked(option1, true);
            list.setSelection(option1);
        }
    }

    /** Reports the checked index to the select listener. */
    public void returnData(View v) {
        int checked = list.getCheckedItemPosition();
        if (selectListener != null && checked != ListView.INVALID_POSITION) {
            selectListener.onOptionsSelect(checked, 0, 0, v);
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}

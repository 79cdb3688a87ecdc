/*
 * Shows a full-width dialog anchored to the bottom that lists the strings from getItems. Tapping
 * row i reports onSelect(i) and dismisses. The cancel text, the back key or a tap outside report
 * onCancel. Subclasses change the rows by overriding getItems.
 */
package com.pelralia.jinyu.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.callback.SelectCallback;

/**
 * 底部弹出的选择列表：点击一项回调onSelect(位置)并关闭，未选择就关闭时回调onCancel()
 */
public class BottomPopupDialog extends DialogFragment {
    /**
     * 0 means no array resource, and the list is then empty.
     */
    private int arrayRes;
    private SelectCallback<Integer> callback;

    /**
     * No-argument form used when the fragment manager re-creates the dialog; arrayRes is then 0
     * and no callback is set.
     */
    public BottomPopupDialog() {
    }

    public BottomPopupDialog(int arrayRes) {
        this.arrayRes = arrayRes;
    }

    public void setCallback(SelectCallback<Integer> callback) {
        this.callback = callback;
    }

    /**
     * The rows to list; position i of the callback is row i.
     */
    protected String[] getItems() {
        return arrayRes == 0 ? new String[0] : getResources().getStringArray(arrayRes);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated without a parent; setContentView attaches the view to the dialog's window.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.bottom_popup_dialog, null);
        ListView listView = (ListView) view.findViewById(R.id.lv_popup);
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, getItems()));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (callback != null) {
                    callback.onSelect(position);
                }
                // dismiss() does not pass through onCancel, so a selection reports only onSelect.
                dismiss();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel button ends with dismiss(), not cancel, so it has to report onCancel
                // itself; onCancel below is reached only by the back key or a tap outside.
                if (callback != null) {
                    callback.onCancel();
                }
                dismiss();
            }
        });
        dialog.setContentView(view);
        // Gravity and size are set on the window after setContentView. MATCH_PARENT makes the
        // sheet span the screen width, and WRAP_CONTENT fits its height to the list.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    /**
     * Back key or a tap outside: closed without a choice.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (callback != null) {
            callback.onCancel();
        }
    }
}

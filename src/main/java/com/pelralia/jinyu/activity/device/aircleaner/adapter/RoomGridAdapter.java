/*
 * Drives a grid of nine room labels in which one label at a time is highlighted, and reports the
 * chosen name to a handler. buttonImages doubles as the selection state: the chosen index holds
 * bt_image1_3 and the rest hold bt_image1_1. On the first getView the device's current label is
 * matched and preselected; a tap on any cell moves the highlight and redraws the grid. Both paths
 * send message what 2 with the label text as obj.
 */
package com.pelralia.jinyu.activity.device.aircleaner.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.bean.SecondaryDevice;

public class RoomGridAdapter extends BaseAdapter {
    private Handler handler;
    private Context context;
    private SecondaryDevice device;
    /**
     * Stays true while the device label is empty, so every getView retries the match until a label
     * appears.
     */
    private boolean needsLabelCheck = true;
    // 列表图标
    public Integer[] buttonImages = { R.drawable.bt_image1_1, R.drawable.bt_image1_1,
            R.drawable.bt_image1_1, R.drawable.bt_image1_1, R.drawable.bt_image1_1,
            R.drawable.bt_image1_1, R.drawable.bt_image1_1, R.drawable.bt_image1_1,
            R.drawable.bt_image1_1};

    // 文字标识
    public String[] buttonLabels = {"主卧", "次卧", "客卧", "客房", "客厅", "书房", "餐厅",  "洗手间", "其他"};

    public RoomGridAdapter(Context context, Handler handler, SecondaryDevice device){
        this.context = context;
        this.handler = handler;
        this.device = device;
    }
    /**
     * Marks the entry equal to the device label and reports it as a what 2 message. When nothing
     * matches, nothing is selected, but the check is still switched off.
     */
    private void selectLabel(){
        String label = device.getLabel();
        if (!TextUtils.isEmpty(label)) {
            for (int i = 0; i < buttonLabels.length; i++) {
                if (label.equals(buttonLabels[i])) {
                    buttonImages[i] = R.drawable.bt_image1_3;
                    Message message = handler.obtainMessage(2);
                    message.obj = buttonLabels[i];
                    handler.sendMessage(message);
                }
            }
            needsLabelCheck = false;
        }
    }
    @Override
    public int getCount() {
        // Always nine, the length of both arrays; they must stay the same size because getView
        // indexes both by position.
        return buttonImages.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call, so a cell's look comes only from the arrays and
        // never from a recycled view.
        View view = LayoutInflater.from(context).inflate(R.layout.gird_button, null);
        if (needsLabelCheck) {
            selectLabel();
        }
        TextView btn_name = (TextView) view.findViewById(R.id.bt_setting_name);
        btn_name.setBackgroundResource(buttonImages[position]);
        // Only the selected cell gets white text; the others keep the layout's color.
        if (buttonImages[position] == R.drawable.bt_image1_3) {
            btn_name.setTextColor(Color.parseColor("#ffffff"));
        }
        btn_name.setText(buttonLabels[position]);
        btn_name.setOnClickListener(new RoomClickListener(position, btn_name));
        return view;
    }

    class RoomClickListener implements View.OnClickListener{
        private int position;
        private TextView nameView = null;

        /**
         * 设定点击位置
         * @param position
         */
        public RoomClickListener(int position, TextView nameView){
            this.position = position;
            this.nameView = nameView;
        }
        @Override
        public void onClick(View arg0) {
            // Rewrites every background so exactly one cell is selected, then redraws, which
            // re-inflates all cells from the arrays.
            for(int i = 0; i < buttonImages.length; i++) {
                if (i == position) {
                    buttonImages[position] = R.drawable.bt_image1_3;
                    nameView.setTextColor(Color.parseColor("#ffffff"));
                    RoomGridAdapter.this.notifyDataSetChanged();
                } else {
                    buttonImages[i] = R.drawable.bt_image1_1;
                    nameView.setTextColor(Color.parseColor("#0a67a0"));
                    RoomGridAdapter.this.notifyDataSetChanged();
                }
            }
            Message message = handler.obtainMessage(2);
            message.obj = buttonLabels[position];
            handler.sendMessage(message);
        }
    }
}

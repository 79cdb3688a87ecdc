/*
 * Lists timed switchers, at most six, each as a row with a name and an on/off checkbox. Toggling a
 * checkbox writes the new isValid into the list item and sends what 4 with the switcher number to
 * the handler. Tapping the row opens AddSmartActivity for that number and mac. setSwitchers swaps
 * in a new list from the activity and redraws.
 */
package com.pelralia.jinyu.activity.device.aircleaner.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.device.aircleaner.AddSmartActivity;
import com.pelralia.jinyu.bean.TimeSwitcher;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description: [ listview的适配器 ]</p>
 */
public class SwitcherAdapter extends BaseAdapter {
    private Context context;
    private Handler handler;
    private String mac;
    private List<TimeSwitcher> switchers = new ArrayList<>();
    private List<Integer> selectedIds = new ArrayList<>();
    private boolean enabled = true;
    private List<Boolean> checkStates = new ArrayList<>();
    private TimeSwitcher current;
    public SwitcherAdapter(Context context, Handler handler, String mac) {
        this.handler = handler;
        this.context = context;
        this.mac = mac;
    }
    /**
     * If a different, non-empty list was held, that old list is emptied before the new reference
     * is stored; passing the same list only redraws.
     */
    public synchronized void setSwitchers(List<TimeSwitcher> switchers) {
        if (this.switchers.size() > 0 && this.switchers != switchers) {
            this.switchers.clear();
        }
        this.switchers = switchers;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // Caps the visible rows at six; a list of eight shows only indices 0 to 5.
        return switchers.size() <= 6 ? switchers.size() : 6;
    }
    @Override
    public Object getItem(int position) {
        return switchers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        current = switchers.get(position);
        ViewHolder holder;
        // Holder pattern: the child views are looked up once per inflated row and reused through
        // the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.smart_item, null);
            holder.rowLayout = (RelativeLayout) convertView.findViewById(R.id.rl_dingshi);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_smart_name);
            holder.checkBox = (CheckBox)convertView.findViewById(R.id.cb_samrt_zt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameText.setText("智能模式" + current.getNum());
        // Detaches the old listener first, so the setChecked calls below, made on a possibly
        // recycled row, do not fire it and send a toggle message.
        holder.checkBox.setOnCheckedChangeListener(null);
        // Only 0 and 1 are handled; any other value leaves the checkbox as the recycled row had
        // it.
        if (current.getIsValid() == 1) {
            holder.checkBox.setChecked(true);
            holder.checkBox.setButtonDrawable(R.drawable.kai);
        } else if (current.getIsValid() == 0) {
            holder.checkBox.setChecked(false);
            holder.checkBox.setButtonDrawable(R.drawable.cb_smrt1_1);
        }

        holder.rowLayout.setOnClickListener(new ItemClickListener(position,holder.rowLayout));
        holder.checkBox.setOnCheckedChangeListener(new CheckChangeListener(position,holder.checkBox));
        return convertView;
    }
    class CheckChangeListener implements CompoundButton.OnCheckedChangeListener{
        private int position;
        private CheckBox checkBox;

        public CheckChangeListener(int position, CheckBox checkBox) {
            this.position = position;
            this.checkBox = checkBox;
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // Stores the new state on the item before messaging, so the receiver reads the updated
            // isValid when it looks the switcher up by number.
            if (isChecked) {
                checkBox.setChecked(true);
                checkBox.setButtonDrawable(R.drawable.kai);
                switchers.get(position).setIsValid(1);
            } else {
                checkBox.setChecked(false);
                checkBox.setButtonDrawable(R.drawable.cb_smrt1_1);
                switchers.get(position).setIsValid(0);
            }
            Message message = handler.obtainMessage(4);
            message.obj  = switchers.get(position).getNum();
            handler.sendMessage(message);
        }
    }

    class ItemClickListener implements View.OnClickListener {
        private int position;
        private RelativeLayout rowLayout;
        public ItemClickListener(int position, RelativeLayout rowLayout) {
            this.position = position;
            this.rowLayout = rowLayout;
        }
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(context, AddSmartActivity.class);
            // The number is passed as a string under the key time.
            intent.putExtra("time", "" + switchers.get(position).getNum());
            intent.putExtra("mac", mac);
            context.startActivity(intent);
        }
    }
    private class ViewHolder {
        RelativeLayout rowLayout;
        TextView nameText;
        CheckBox checkBox;
    }
}

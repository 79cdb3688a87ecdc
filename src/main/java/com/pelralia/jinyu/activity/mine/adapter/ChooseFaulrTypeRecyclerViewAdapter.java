/*
 * Turns an array of fault names into rows, each showing one name, and reports which row was
 * tapped. onCreateViewHolder inflates the row layout and builds a holder whose views Butter Knife
 * binds; onBindViewHolder casts the holder, then sets its text and click handler. Binding never
 * changes the icon's visibility, so the icon stays as the row layout defines it.
 */
package com.pelralia.jinyu.activity.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.mine.listener.OnItemClickListener;

/**
 * List of fault names with no selection state.
 */
public class ChooseFaulrTypeRecyclerViewAdapter extends RecyclerView.Adapter {
    private Context context;
    private String[] faults;
    private OnItemClickListener listener;

    public ChooseFaulrTypeRecyclerViewAdapter(Context context, String[] faults, OnItemClickListener listener) {
        this.context = context;
        this.faults = faults;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The array must not be null; an empty array gives a list with no rows.
        return faults.length;
    }

    public MyViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.choose_fault_type_recyclerview_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MyViewHolder) holder, position);
    }

    /**
     * The tap reports the position captured at this bind, and with a null listener a tap does
     * nothing.
     */
    public void bindHolder(MyViewHolder holder, final int position) {
        holder.tvFault.setText(faults[position]);
        holder.mItemRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_rl)
        RelativeLayout mItemRl;
        @BindView(R.id.icon)
        ImageView mIcon;
        @BindView(R.id.tv_fault)
        TextView tvFault;

        public MyViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }
    }

}

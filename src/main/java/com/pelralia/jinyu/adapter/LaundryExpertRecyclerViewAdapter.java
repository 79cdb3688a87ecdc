/*
 * Shows wash experts as a RecyclerView list of model names and reports taps and long presses, by
 * position, to an ExpertSelectListener. onCreateViewHolder and onBindViewHolder only delegate to
 * createHolder and bindHolder, which inflate and fill each row. setExperts swaps in a whole new
 * list and redraws every row.
 */
package com.pelralia.jinyu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.mine.listener.ExpertSelectListener;
import com.pelralia.jinyu.bean.WashExpertBean;

import java.util.List;

public class LaundryExpertRecyclerViewAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Held by reference with no null check; getItemCount calls size() on it directly.
     */
    private List<WashExpertBean> experts;
    private ExpertSelectListener listener;

    public LaundryExpertRecyclerViewAdapter(Context context,
                                            List<WashExpertBean> experts, ExpertSelectListener listener) {
        this.context = context;
        this.experts = experts;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return experts.size();
    }

    public MyViewHolder createHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row take its XML layout params from
        // the RecyclerView, while leaving attachment to the RecyclerView itself.
        View view = LayoutInflater.from(context).inflate(
                R.layout.laundry_expert_item, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindHolder((MyViewHolder) holder, position);

    }

    /**
     * Both listeners are replaced on every bind, so a recycled row reports the position of its
     * latest binding, not an earlier one.
     */
    public void bindHolder(final MyViewHolder holder, final int position) {
        holder.tvModel.setText(experts.get(position).getModelName());

        holder.mItemRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, taps do nothing.
                if (listener != null) listener.onExpertSelected(position);
            }
        });
        holder.mItemRl.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (listener != null) listener.onExpertLongSelected(position);
                // Consumes the long press, so no click (opening the editor) follows it.
                return true;
            }
        });


    }

    public void setExperts(List<WashExpertBean> experts) {
        this.experts = experts;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor, which uses the matching
     * _ViewBinding class.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_rl)
        RelativeLayout mItemRl;
        @BindView(R.id.tv_model)
        TextView tvModel;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

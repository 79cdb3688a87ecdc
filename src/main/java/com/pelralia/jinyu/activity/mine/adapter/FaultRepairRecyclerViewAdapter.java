/*
 * Shows a list of after-sale repair orders, one row per AfterSaleServiceBean, with an icon chosen
 * by device type, the device name, the apply time and the status text. The order's state decides
 * which of the two row buttons show and what they do: open the progress screen, cancel or confirm
 * the order through the API, or add or view a review. After a successful cancel or confirm call
 * the bean's state is set. The property callback that bindHolder registers on each bound bean then
 * posts a full list refresh to the main thread when the state property changes. Each holder
 * remembers its bean and callback, so a rebind can unregister the old callback first.
 */
package com.pelralia.jinyu.activity.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.databinding.Observable;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelralia.jinyu.BR;
import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.mine.activity.JudgeActivity;
import com.pelralia.jinyu.activity.mine.activity.JudgeDetailActivity;
import com.pelralia.jinyu.activity.mine.activity.RepairDetailActivity;
import com.pelralia.jinyu.activity.mine.activity.RepairProgressActivity;
import com.pelralia.jinyu.bean.AfterSaleServiceBean;
import com.pelralia.jinyu.network.https.HttpResult;
import com.pelralia.jinyu.network.https.ApiClient;
import com.pelralia.jinyu.network.https.ProgressSubscriber;
import com.pelralia.jinyu.network.https.ResultCallback;
import com.pelralia.jinyu.utils.ToastHelper;
import com.pelralia.jinyu.utils.UserPrefs;
import com.pelralia.jinyu.utils.SignUtil;
import com.pelralia.jinyu.utils.CommonUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaultRepairRecyclerViewAdapter extends RecyclerView.Adapter {
    /**
     * Inflates rows, shows toasts and starts every screen that the row buttons open.
     */
    private Context context;
    /**
     * Held by reference, not copied, and may be null, which getItemCount reports as an empty list.
     */
    private List<AfterSaleServiceBean> items;
    /**
     * Tied to the main looper, so state callbacks refresh the list on the UI thread whatever
     * thread they arrive on.
     */
    private Handler mainHandler;

    public FaultRepairRecyclerViewAdapter(Context context, List<AfterSaleServiceBean> items) {
        this.context = context;
        this.items = items;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Sends the order id with a fixed access key and the saved user token. SignUtil.addSignature
     * works over that map, so every field must be in the map before signing. The request runs on
     * the io scheduler and its result arrives on the main thread, wrapped in a ProgressSubscriber.
     */
    private void confirmRepair(final AfterSaleServiceBean bean) {
        Map<String, String> map = new HashMap<>();
        map.put("accessKey", "YOUR_ACCESS_KEY");
        map.put("id", bean.getId());
        map.put("token", UserPrefs.getToken());
        SignUtil.addSignature(map);
        ApiClient.getInstance().apiService.completeAfterSale(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new ResultCallback<HttpResult<String>>() {
                    @Override
                    public void onResult(HttpResult<String> result) {
                        if (result.isSuccess()) {
                            // State 4 makes the row show the add-review button; bindHolder's
                            // callback redraws the list on a BR.state change.
                            bean.setState(4);
                        } else {
                            // On failure the server message is shown and the bean keeps its old
                            // state.
                            ToastHelper.showShort(context, result.getMsg());
                        }
                    }
                }, context));
    }

    /**
     * Every progress button in bindHolder opens this screen, passing only the order id.
     */
    private void startProgressActivity(String id) {
        Intent intent = new Intent(context, RepairProgressActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * Built and signed the same way as confirmRepair, but sent to the back-off endpoint.
     */
    private void cancelRepair(final AfterSaleServiceBean bean) {
        Map<String, String> map = new HashMap<>();
        map.put("accessKey", "YOUR_ACCESS_KEY");
        map.put("id", bean.getId());
        map.put("token", UserPrefs.getToken());
        SignUtil.addSignature(map);
        ApiClient.getInstance().apiService.backOffAfterSale(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new ResultCallback<HttpResult<String>>() {
                    @Override
                    public void onResult(HttpResult<String> result) {
                        if (result.isSuccess()) {
                            // State 0 leaves only the progress button on the row.
                            bean.setState(0);
                        } else {
                            ToastHelper.showShort(context, result.getMsg());
                        }
                    }
                }, context));
    }

    @Override
    public int getItemCount() {
        // The list screen passes the server's list as is, which is null when there are no orders.
        return items == null ? 0 : items.size();
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself.
     */
    public MyViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.fault_repair_recyclerview_item, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MyViewHolder) holder, position);
    }

    /**
     * Runs each time a row comes into view or the list is redrawn, so the text, buttons and
     * listeners are set again here for the holder's current bean. The position must be below
     * getItemCount.
     */
    public void bindHolder(final MyViewHolder holder, int position) {
        final AfterSaleServiceBean bean = items.get(position);
        String text = CommonUtils.getOrderStatusText(bean.getState());
        holder.mRepairStatusTv.setText(text);
        // Only device types F1, F2 and F3 set an icon; any other type leaves the image the holder
        // already had.
        switch (bean.getDeviceType()){
            case "F1":
                holder.ivIcon.setImageResource(R.drawable.air_cleaner_device);
                break;
            case "F2":
                holder.ivIcon.setImageResource(R.drawable.wash_machine_device);
                break;
            case "F3":
                holder.ivIcon.setImageResource(R.drawable.water_clean_device);
                break;
        }
        holder.tvDeviceName.setText(bean.getDevicename());
        // getTime is read as milliseconds since the epoch and shown after a fixed label as
        // year.month.day hour:minute:second in the device's time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        holder.tvApplyTime.setText("申请时间：" + format.format(new Date(bean.getTime())));
        // States 0 and 2 show one progress button; 1 adds cancel, 3 adds confirm, 4 opens the
        // review form and 5 opens the saved review. Any other state leaves both buttons'
        // visibility, text and listeners as the previous bind set them.
        switch (bean.getState()) {
            case 0:
                holder.mScheduleBtn.setVisibility(View.GONE);
                holder.mCancelRepairBtn.setVisibility(View.VISIBLE);
                holder.mCancelRepairBtn.setText("查询进度");
                holder.mCancelRepairBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startProgressActivity(bean.getId());
                    }
                });
                break;
            case 1:
                holder.mScheduleBtn.setVisibility(View.VISIBLE);
                holder.mCancelRepairBtn.setVisibility(View.VISIBLE);
                holder.mScheduleBtn.setText("查看进度");
                holder.mCancelRepairBtn.setText("撤销报修");
                holder.mScheduleBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startProgressActivity(bean.getId());
                    }
                });
                holder.mCancelRepairBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelRepair(bean);
                    }
                });
                break;
            case 2:
                holder.mScheduleBtn.setVisibility(View.GONE);
                holder.mCancelRepairBtn.setVisibility(View.VISIBLE);
                holder.mCancelRepairBtn.setText("查询进度");
                holder.mCancelRepairBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startProgressActivity(bean.getId());
                    }
                });
                break;
            case 3:
                holder.mScheduleBtn.setVisibility(View.VISIBLE);
                holder.mScheduleBtn.setText("查询进度");
                holder.mCancelRepairBtn.setVisibility(View.VISIBLE);
                holder.mCancelRepairBtn.setText("确认");
                holder.mScheduleBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startProgressActivity(bean.getId());
                    }
                });
                holder.mCancelRepairBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmRepair(bean);
                    }
                });
                break;
            case 4:
                holder.mScheduleBtn.setVisibility(View.VISIBLE);
                holder.mScheduleBtn.setText("查询进度");
                holder.mCancelRepairBtn.setVisibility(View.VISIBLE);
                holder.mCancelRepairBtn.setText("添加评价");
                holder.mScheduleBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startProgressActivity(bean.getId());
                    }
                });
                holder.mCancelRepairBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, JudgeActivity.class);
                        intent.putExtra("id", bean.getId());
                        context.startActivity(intent);
                    }
                });
                break;
            case 5:
                holder.mScheduleBtn.setVisibility(View.VISIBLE);
                holder.mScheduleBtn.setText("查询进度");
                holder.mCancelRepairBtn.setVisibility(View.VISIBLE);
                holder.mCancelRepairBtn.setText("查看评价");
                holder.mScheduleBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startProgressActivity(bean.getId());
                    }
                });
                holder.mCancelRepairBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, JudgeDetailActivity.class);
                        // The whole bean is passed, so AfterSaleServiceBean must be Serializable
                        // or Parcelable for this putExtra call to compile.
                        intent.putExtra("bean", bean);
                        context.startActivity(intent);
                    }
                });
                break;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id and state are read at click time, so the detail screen gets the state as
                // it is then, not as it was at bind.
                Intent intent = new Intent(context, RepairDetailActivity.class);
                intent.putExtra("id", bean.getId());
                intent.putExtra("state", bean.getState());
                context.startActivity(intent);
            }
        });
        // The callback from this holder's previous bind is removed first, so a bean keeps at most
        // one callback per holder and one change refreshes the list once.
        if (holder.boundBean != null) {
            holder.boundBean.removeOnPropertyChangedCallback(holder.propertyCallback);
        }
        holder.boundBean = bean;
        holder.propertyCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, final int propertyId) {
                // The change may be reported off the main thread, and posting moves
                // notifyDataSetChanged onto it; propertyId is final so the Runnable can read it.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        switch (propertyId) {
                            // The case below is the property this adapter reacts to; any other property
                            // change is ignored. A match redraws the whole list rather than just
                            // this row.
                            case BR.state:
                                notifyDataSetChanged();
                                break;
                        }
                    }
                });
            }
        };
        // The callback stays registered until this holder is bound to another bean; setItems does
        // not remove it.
        bean.addOnPropertyChangedCallback(holder.propertyCallback);
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.repair_status_tv)
        TextView mRepairStatusTv;
        @BindView(R.id.cancel_repair_btn)
        Button mCancelRepairBtn;
        @BindView(R.id.schedule_btn)
        Button mScheduleBtn;
        @BindView(R.id.item_ll)
        LinearLayout mItemLl;
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_device_name)
        TextView tvDeviceName;
        @BindView(R.id.tv_apply_time)
        TextView tvApplyTime;
        /**
         * Holds the bean and callback from the last bind together, so the next bind can remove
         * exactly that callback.
         */
        AfterSaleServiceBean boundBean;
        Observable.OnPropertyChangedCallback propertyCallback;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Keeps the given list by reference and redraws every row; null is allowed and shows nothing.
     */
    public void setItems(List<AfterSaleServiceBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Delegates to inflateViewHolder, so every view type gets the same row layout.
        return inflateViewHolder(parent, viewType);
    }
}

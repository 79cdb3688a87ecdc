/*
 * Shows the after-sale service records for the stored token in a vertical RecyclerView, and lets
 * the user leave or open the add-record screen. initViews attaches an adapter backed by
 * repairList. onResume requests the list from the server every time the screen comes to the front.
 * A successful reply replaces repairList, pushes it to the adapter, and then switches between the
 * list and the no_repair_tv message. A failed reply only shows the server's message and leaves the
 * previous list and visibility as they were.
 */
package com.pelralia.jinyu.activity.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.base.BaseActivity;
import com.pelralia.jinyu.activity.mine.adapter.FaultRepairRecyclerViewAdapter;
import com.pelralia.jinyu.bean.AfterSaleServiceBean;
import com.pelralia.jinyu.network.https.ApiClient;
import com.pelralia.jinyu.network.https.HttpResult;
import com.pelralia.jinyu.network.https.ProgressSubscriber;
import com.pelralia.jinyu.network.https.ResultCallback;
import com.pelralia.jinyu.utils.SignUtil;
import com.pelralia.jinyu.utils.ToastHelper;
import com.pelralia.jinyu.utils.UserPrefs;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaultRepairActivity extends BaseActivity {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.iv_add_repair)
    ImageView ivAddRepair;
    @BindView(R.id.no_repair_tv)
    TextView noRepairTv;
    private FaultRepairRecyclerViewAdapter adapter;
    private Context context;
    /**
     * Starts empty so the adapter has a non-null list before the first reply. It is reassigned,
     * not filled in place, when data arrives, so the adapter only sees new data through setItems.
     */
    private List<AfterSaleServiceBean> repairList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fault_repair;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        // context is this activity; it is kept for the adapter and for the Intent built in
        // onViewClicked.
        context = this;
        mRecyclerview.setLayoutManager(new LinearLayoutManager(context));
        adapter = new FaultRepairRecyclerViewAdapter(context,repairList);
        mRecyclerview.setItemAnimator(new DefaultItemAnimator());
        mRecyclerview.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        // Fetching here instead of in initViews means the list reloads after the user returns from
        // AddFaultRepairActivity.
        super.onResume();
        //获取售后服务列表
        loadAfterSaleList();
    }

    @OnClick({R.id.ivBack,R.id.iv_add_repair})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.iv_add_repair:
                startActivity(new Intent(context,AddFaultRepairActivity.class));
                break;
        }
    }

    /**
     * 获取售后服务列表
     */
    private void loadAfterSaleList() {
        // The map holds the access key and the stored token. SignUtil.addSignature receives it
        // only after both entries are in, so any new parameter belongs above that call.
        final Map<String, String> params = new HashMap<>();
        params.put("accessKey", "YOUR_ACCESS_KEY");
        params.put("token",UserPrefs.getToken());
        SignUtil.addSignature(params);
        // The network call runs on the io scheduler and the callback runs on the main thread. The
        // callback must run on the main thread because onResult touches views.
        ApiClient.getInstance().apiService.getAfterSaleList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new ResultCallback<HttpResult<List<AfterSaleServiceBean>>>() {
                    @Override
                    public void onResult(HttpResult<List<AfterSaleServiceBean>> result) {
                        if (result.isSuccess()) {
                            // result.getList() may be null or empty; the visibility check below
                            // treats both cases by showing the empty message.
                            repairList = result.getList();
                            adapter.setItems(repairList);
                            updateEmptyView();
                        } else {
                            ToastHelper.showShort(FaultRepairActivity.this, result.getMsg());
                        }
                    }
                },this));
    }


    /**
     * 根据列表是否为空切换显示列表或空提示
     */
    private void updateEmptyView() {
        // Example: a reply with zero records shows noRepairTv and hides the list; a reply with
        // three records shows the list and hides the message.
        if (repairList == null || repairList.size() == 0) {
            noRepairTv.setVisibility(View.VISIBLE);
            mRecyclerview.setVisibility(View.GONE);
        } else {
            noRepairTv.setVisibility(View.GONE);
            mRecyclerview.setVisibility(View.VISIBLE);
        }
    }

}

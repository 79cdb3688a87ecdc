/*
 * Shows the list of wash experts for one device, identified by the mac extra, and lets the user
 * open, add or delete entries. initViews builds the RecyclerView around the washers list. onResume
 * then fetches that list from the server every time the screen becomes visible, so changes made in
 * AddModeActivity appear on return. Adapter callbacks lead either to AddModeActivity with the
 * chosen entry, or to a confirm dialog followed by a signed delete request. After each successful
 * load or delete, the empty hint and the list swap visibility.
 */
package com.pelralia.jinyu.activity.device.washmachine.more;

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
import com.pelralia.jinyu.activity.mine.listener.ConfirmCallback;
import com.pelralia.jinyu.activity.mine.listener.ExpertSelectListener;
import com.pelralia.jinyu.adapter.LaundryExpertRecyclerViewAdapter;
import com.pelralia.jinyu.bean.WashExpertBean;
import com.pelralia.jinyu.network.https.ApiClient;
import com.pelralia.jinyu.network.https.HttpResult;
import com.pelralia.jinyu.network.https.ProgressSubscriber;
import com.pelralia.jinyu.network.https.ResultCallback;
import com.pelralia.jinyu.utils.SignUtil;
import com.pelralia.jinyu.utils.ToastHelper;
import com.pelralia.jinyu.utils.UserPrefs;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LaundryExpertActivity extends BaseActivity {

    @BindView(R.id.back_btn)
    ImageView mBackBtn;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.add_iv)
    ImageView mAddIv;
    @BindView(R.id.tv_not_config)
    TextView tvNotConfig;

    private LaundryExpertRecyclerViewAdapter adapter;
    /**
     * Starts as an empty list so the adapter has data before the first load; the load result
     * replaces it entirely.
     */
    private List<WashExpertBean> washers = new ArrayList<>();
    private String macAddress;
    private Context context;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_laundry_expert;
    }

    @Override
    protected void initViews() {
        context = this;
        mRecyclerview.setLayoutManager(new LinearLayoutManager(context));
        // The adapter receives a listener that maps item actions: onExpertSelected opens the editor
        // and onExpertLongSelected asks before deleting.
        adapter=new LaundryExpertRecyclerViewAdapter(context,washers,new WasherActionListener());
        mRecyclerview.setItemAnimator(new DefaultItemAnimator());
        mRecyclerview.setAdapter(adapter);
        // macAddress is read here, before onResume runs, because the load request started from
        // onResume sends it as a parameter.
        macAddress  = getIntent().getStringExtra("mac");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the wash experts, so the list is refreshed on every resume, including the first.
        loadWashExperts();
    }

    private class WasherActionListener implements ExpertSelectListener {

        @Override
        public void onExpertSelected(int pos) {
            startEditActivity(pos);
        }

        @Override
        public void onExpertLongSelected(int pos) {
            confirmDelete(pos);
        }
    }

    /**
     * pos indexes washers directly, so it must match the current adapter data. The entry is sent
     * as the washer extra for editing, while the add button opens the same screen without one.
     */
    private void startEditActivity(int pos) {
        Intent intent =new Intent(this,AddModeActivity.class);
        intent.putExtra("washer",washers.get(pos));
        intent.putExtra("mac",macAddress);
        startActivity(intent);
    }

    private void confirmDelete(final int pos) {
        showConfirmDialog(this, "", "确定要删除洗衣专家么", "取消", "确定", new ConfirmCallback() {
            @Override
            public void onConfirm() {
                deleteWasher(pos);
            }
        });
    }

    private void deleteWasher(int pos) {
        // The entry is captured before the request, so the callback removes that exact object
        // rather than whatever sits at pos when the response arrives.
        final WashExpertBean washer = washers.get(pos);
        Map<String, String> param = new HashMap<>();
        param.put("accessKey", "YOUR_ACCESS_KEY");
        param.put("modelId",washer.getId());
        param.put("token",UserPrefs.getToken());
        // The signature is added last, after all parameters are in the map, so it is computed over
        // accessKey, modelId and token.
        SignUtil.addSignature(param);
        ApiClient.getInstance().apiService.removeWashModel(param)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new ResultCallback<HttpResult<String>>() {
                    @Override
                    public void onResult(HttpResult<String> result) {
                        if (result.isSuccess()) {
                            ToastHelper.showShort(LaundryExpertActivity.this, "删除成功");
                            // On success the entry is removed locally without reloading, then the
                            // adapter is refreshed and the empty-hint check runs, in that order.
                            washers.remove(washer);
                            adapter.notifyDataSetChanged();
                            updateEmptyHint();
                        } else {
                            ToastHelper.showShort(LaundryExpertActivity.this, result.getMsg());
                        }
                    }
                }, this));
    }

    // Loads the wash experts configured for this device
    private void loadWashExperts() {
        Map<String, String> getMap = new HashMap<>();
        getMap.put("accessKey", "YOUR_ACCESS_KEY");
        getMap.put("token", UserPrefs.getToken());
        getMap.put("macAddress", macAddress);
        SignUtil.addSignature(getMap);
        ApiClient.getInstance().apiService.getWashExperts(getMap)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new ResultCallback<HttpResult<List<WashExpertBean>>>() {
                    @Override
                    public void onResult(HttpResult<List<WashExpertBean>> result) {
                        if (result.isSuccess()) {
                            // The server's list replaces the field and is handed to the adapter
                            // before the visibility check reads it.
                            washers = result.getData();
                            adapter.setExperts(washers);
                            updateEmptyHint();
                        } else {
                            ToastHelper.showShort(LaundryExpertActivity.this, result.getMsg());
                        }
                    }
                }, this));
    }

    // Shows the empty hint when there are no wash experts
    private void updateEmptyHint() {
        // A null list and a list of size zero both count as empty.
        if (washers == null || washers.size() == 0) {
            tvNotConfig.setVisibility(View.VISIBLE);
            mRecyclerview.setVisibility(View.GONE);
        } else {
            tvNotConfig.setVisibility(View.GONE);
            mRecyclerview.setVisibility(View.VISIBLE);
        }

    }

    @OnClick({R.id.back_btn, R.id.add_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.add_iv:
                Intent intent=new Intent(this,AddModeActivity.class);
                intent.putExtra("mac",macAddress);
                startActivity(intent);
                break;
        }
    }
}

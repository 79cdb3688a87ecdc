/*
 * Shows the fault list for the device whose mac arrives in the intent. Each onResume sends a
 * signed request with the mac and the saved token. A successful reply replaces troubleList and
 * rebuilds the adapter, while a failed one shows the server message as a toast. Tapping a row
 * opens TroubleDetailActivity with the mac and that row's fault code.
 */
package com.pelralia.jinyu.activity.device;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.callback.ItemClickListener;
import com.pelralia.jinyu.activity.base.BaseActivity;
import com.pelralia.jinyu.activity.news.TroubleDetailActivity;
import com.pelralia.jinyu.adapter.TroubleAdapter;
import com.pelralia.jinyu.bean.DeviceTroubleBean;
import com.pelralia.jinyu.network.https.ApiClient;
import com.pelralia.jinyu.network.https.HttpResult;
import com.pelralia.jinyu.network.https.ProgressSubscriber;
import com.pelralia.jinyu.network.https.ResultCallback;
import com.pelralia.jinyu.utils.SignUtil;
import com.pelralia.jinyu.utils.ToastHelper;
import com.pelralia.jinyu.utils.UserPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 设备故障列表
 */

public class TroubleListActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.rv_trouble_list)
    RecyclerView rvTroubleList;

    private TroubleAdapter adapter;
    private String deviceMac;
    /**
     * Starts empty and is replaced wholesale by each successful reply; it becomes null if the
     * reply carries no data.
     */
    private List<DeviceTroubleBean> troubleList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trouble_list;
    }

    @Override
    protected void initViews() {
        tvTitleName.setText("故障列表");
        rvTroubleList.setLayoutManager(new LinearLayoutManager(this));
        rvTroubleList.setItemAnimator(new DefaultItemAnimator());

        // May be null when the extra is missing; it then goes into the request map as null.
        deviceMac = getIntent().getStringExtra("mac");
    }

    //请求设备故障列表
    private void loadTroubles() {
        Map<String, String> map = new HashMap<>();
        map.put("mac", deviceMac);
        map.put("token", UserPrefs.getToken());
        // Signing comes after every parameter is put, so the map is complete when
        // SignUtil.addSignature sees it.
        SignUtil.addSignature(map);
        // The request runs on the io scheduler and the result is delivered on the main thread,
        // where showTroubles can touch the views. ProgressSubscriber receives this activity along
        // with the callback.
        ApiClient.getInstance().apiService.getFaultList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new ResultCallback<HttpResult<List<DeviceTroubleBean>>>() {
                    @Override
                    public void onResult(HttpResult<List<DeviceTroubleBean>> result) {
                        // Only a successful result replaces the list; otherwise the current list
                        // and adapter stay as they are.
                        if (result.isSuccess()) {
                            troubleList = result.getData();
                            showTroubles();
                        } else {
                            ToastHelper.showShort(TroubleListActivity.this, result.getMsg());
                        }
                    }
                }, this));
    }

    //显示故障列表
    private void showTroubles() {
        // An empty or null result removes the old adapter, so no stale faults stay visible.
        if (troubleList != null && troubleList.size() != 0) {
            // A new adapter is built on every load, so the refresh in onResume shows the latest
            // list.
            adapter = new TroubleAdapter(this, troubleList);
            rvTroubleList.setAdapter(adapter);
            adapter.setCallback(new ItemClickListener<Integer>() {
                @Override
                public void onResult(Integer position) {
                    // position indexes the troubleList field, which a later load replaces together
                    // with the adapter, so the two stay in step.
                    DeviceTroubleBean bean = troubleList.get(position);

                    Intent intent = new Intent(TroubleListActivity.this, TroubleDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("mac", deviceMac);
                    // Only the mac and the fault code travel to the detail screen, not the whole
                    // bean.
                    bundle.putInt("troubleCode", bean.getCode());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        } else {
            rvTroubleList.setAdapter(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here means that returning from the detail screen fetches the list again.
        loadTroubles();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}

/*
 * Lists the progress records of one repair request in a vertical RecyclerView. initViews reads the
 * "id" extra, attaches the adapter to an empty list and starts a single load. On success the list
 * from the response replaces the field and is handed to the adapter; otherwise the server message
 * is toasted. The back button only closes the screen.
 */
package com.pelralia.jinyu.activity.mine.activity;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.base.BaseActivity;
import com.pelralia.jinyu.adapter.ProgressAdapter;
import com.pelralia.jinyu.bean.RepairProgressBean;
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

public class RepairProgressActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.rl_repair_progress)
    RecyclerView rlRepairProgress;
    private ProgressAdapter progressAdapter;
    /**
     * Starts empty so the adapter has a list before the first response arrives; a successful
     * response replaces it as a whole.
     */
    private List<RepairProgressBean> progressList = new ArrayList<>();
    private String repairId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_repair_progress;
    }

    @Override
    protected void initViews() {
        tvTitleName.setText("维修进度");
        repairId = getIntent().getStringExtra("id");
        // The adapter is attached before the request goes out, so the list shows empty until the
        // response arrives.
        progressAdapter = new ProgressAdapter(this,progressList);
        rlRepairProgress.setLayoutManager(new LinearLayoutManager(this));
        rlRepairProgress.setItemAnimator(new DefaultItemAnimator());
        rlRepairProgress.setAdapter(progressAdapter);
        // Called only here, so records load once per creation of the screen and not on resume.
        loadRepairProgress();
    }

    private void loadRepairProgress() {
        // The accessKey, id and token entries are put in place before SignUtil.addSignature
        // receives the map.
        final Map<String, String> map = new HashMap<>();
        map.put("accessKey", "YOUR_ACCESS_KEY");
        map.put("id",repairId);
        map.put("token", UserPrefs.getToken());
        SignUtil.addSignature(map);
        // The request runs on the IO scheduler, and the callback runs on the main thread where the
        // adapter can be updated.
        ApiClient.getInstance().apiService.getRepairRecords(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe
                        (new ProgressSubscriber<HttpResult<List<RepairProgressBean>>>(new ResultCallback<HttpResult<List<RepairProgressBean>>>() {
                            @Override
                            public void onResult(HttpResult<List<RepairProgressBean>> listHttpResult) {
                                if (listHttpResult.isSuccess()) {
                                    // The response's list is read with getList, not getData, and
                                    // it replaces the items instead of adding to them.
                                    progressList = listHttpResult.getList();
                                    progressAdapter.setItems(progressList);
                                } else {
                                    // A failed response only shows the server message, so whatever
                                    // items were shown before stay.
                                    ToastHelper.showShort(RepairProgressActivity.this,listHttpResult.getMsg());
                                }
                            }
                        }, RepairProgressActivity.this));
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}

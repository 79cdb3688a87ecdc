/*
 * Shows the career list from the jobs string-array resource in a RecyclerView and saves the chosen
 * career to the server. loadJobs highlights the entry matching the "career" extra, or position 9
 * when the extra names something outside the list. A tap on position 9 opens ModifyCareerActivity
 * and closes this screen. Any other tap sends that job with the user's token through ApiClient and
 * closes the screen on success, without setting a result.
 */
package com.pelralia.jinyu.activity.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.base.BaseActivity;
import com.pelralia.jinyu.activity.mine.adapter.ChooseCareerRecyclerViewAdapter;
import com.pelralia.jinyu.activity.mine.listener.OnItemClickListener;
import com.pelralia.jinyu.network.https.ApiClient;
import com.pelralia.jinyu.network.https.HttpResult;
import com.pelralia.jinyu.utils.SignUtil;
import com.pelralia.jinyu.utils.ToastHelper;
import com.pelralia.jinyu.utils.UserPrefs;

import java.util.HashMap;
import java.util.Map;

/**
 * 职业选择
 * */
public class ChooseCareerActivity extends BaseActivity {
    /**
     * @BindView 添加控件
     * */
    @BindView(R.id.back_btn)
    ImageView mBackBtn;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;

    private Context context;
    private ChooseCareerRecyclerViewAdapter adapter;
    private String[] jobs;
    /**
     * Index of the highlighted row; -1 means none.
     */
    private int selectedIndex=-1;
    /**
     * Filled only when a row other than 9 is tapped, just before submitJob.
     */
    private String selectedJob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_career;
    }

    @Override
    protected void initViews() {
        context = this;
        mRecyclerview.setLayoutManager(new LinearLayoutManager(context));
        loadJobs();
    }

    private void loadJobs(){
        jobs = getResources().getStringArray(R.array.jobs);
        String job = getIntent().getStringExtra("career");
        if(!TextUtils.isEmpty(job)){
            // Defaults to the custom row, and a match in the loop replaces it. For example, a
            // career not found in the array stays at 9, and one equal to jobs[2] becomes 2.
            selectedIndex = 9;
            // There is no break, so if the same text appears twice the last index wins.
            for(int i=0,length=jobs.length;i<length;i++){
                if(TextUtils.equals(job,jobs[i])){
                    selectedIndex = i;
                }
            }
        }else{
            selectedIndex = -1;
        }
        adapter =  new ChooseCareerRecyclerViewAdapter(context, jobs, new JobSelectHandler());
        // Set before setAdapter so the first layout already shows the highlight.
        adapter.setSelectedPosition(selectedIndex);
        mRecyclerview.setItemAnimator(new DefaultItemAnimator());
        mRecyclerview.setAdapter(adapter);
    }

    private class JobSelectHandler implements OnItemClickListener{
        @Override
        public void onItemClick(int position) {
            adapter.setSelectedPosition(position);
            selectedIndex = position;
            // Row 9 is the custom entry: it opens the free-text editor and finishes, submitting
            // nothing here.
            if(position==9){
                //自定义
                Intent intent = new Intent(ChooseCareerActivity.this,ModifyCareerActivity.class);
                startActivity(intent);
                finish();
            }else{
                // jobs[position] is the text sent to the server.
                selectedJob = jobs[selectedIndex];
                submitJob();
            }
        }
    }


    //提交
    private void submitJob(){
        if(this.jobs!=null){
            // From the click handler selectedIndex equals the tapped position, so this toast shows
            // only if submitJob runs with nothing chosen.
            if(this.selectedIndex<0){
                ToastHelper.showShort(this,"尚未选择职业");
            }else{
                // 提交数据
                Map<String, String> map = new HashMap<>();
                map.put("accessKey", "YOUR_ACCESS_KEY");
                map.put("job", selectedJob);
                map.put("token", UserPrefs.getToken());
                // addSignature is called only after all three parameters are in the map.
                SignUtil.addSignature(map);
                // The request runs on an IO thread and results come back on the main thread, where
                // the toasts and finish calls are made.
                ApiClient.getInstance().apiService.modifyJob(map).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).
                        subscribe(new io.reactivex.observers.DisposableObserver<HttpResult<String>>() {
                            @Override
                            public void onNext(HttpResult<String> result) {
                                // On a failed result the server's message is shown and the screen
                                // stays open for another choice.
                                if(result.isSuccess()){
                                    ToastHelper.showShort(ChooseCareerActivity.this, "修改成功");
                                    ChooseCareerActivity.this.finish();
                                }else{
                                    ToastHelper.showShort(ChooseCareerActivity.this, result.getMsg());
                                }
                            }

                            @Override
                            public void onError(Throwable error) {
                                // Any error in the request gets a generic retry toast, and the
                                // screen stays open.
                                ToastHelper.showShort(ChooseCareerActivity.this, "修改失败，请稍后重试");
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            }
        }
    }

    @OnClick({R.id.back_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }
}

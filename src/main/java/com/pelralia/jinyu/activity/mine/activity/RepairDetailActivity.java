/*
 * Shows one after-sale repair request. The request's id and a status number come from the
 * launching intent. initViews shows the modify button only for status 1. Each onResume calls
 * loadRepairDetail, which sends a signed request on an IO thread and, back on the main thread,
 * hands a successful payload to bindDetail. bindDetail fills the text views and the image grid and
 * keeps the bean, which the modify button later passes to EditFaultRepairActivity. Tapping an
 * image opens a preview dialog over all the request's images, starting at the tapped one.
 */
package com.pelralia.jinyu.activity.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.base.BaseActivity;
import com.pelralia.jinyu.adapter.UploadedImageAdapter;
import com.pelralia.jinyu.bean.AfterSaleServiceBean;
import com.pelralia.jinyu.bean.ImageSource;
import com.pelralia.jinyu.callback.ItemClickListener;
import com.pelralia.jinyu.network.https.ApiClient;
import com.pelralia.jinyu.network.https.HttpResult;
import com.pelralia.jinyu.network.https.ProgressSubscriber;
import com.pelralia.jinyu.network.https.ResultCallback;
import com.pelralia.jinyu.utils.SignUtil;
import com.pelralia.jinyu.utils.ToastHelper;
import com.pelralia.jinyu.utils.UserPrefs;
import com.pelralia.jinyu.utils.skim.ImagePreviewDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RepairDetailActivity extends BaseActivity {
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.modify_tv)
    TextView modifyTv;
    @BindView(R.id.tv_repair_man_info)
    TextView tvRepairManInfo;
    @BindView(R.id.gv_repair_image)
    GridView gvRepairImage;
    @BindView(R.id.tv_trouble_device)
    TextView tvTroubleDevice;
    @BindView(R.id.tv_trouble_type)
    TextView tvTroubleType;
    @BindView(R.id.tv_description)
    TextView tvDescription;

    /**
     * Read once from the "id" extra and sent as the "id" request parameter on every load.
     */
    private String repairId;
    private UploadedImageAdapter imageAdapter;
    private ImagePreviewDialog imagePreview;
    /**
     * Kept as a field so the image click callback builds its preview list from the array bound
     * most recently.
     */
    private String[] imageUrls;
    /**
     * Stays null until a load succeeds with a non-null payload, and is replaced on each later
     * successful bind.
     */
    private AfterSaleServiceBean afterSaleService;

    @Override
    protected void initViews() {
        repairId = getIntent().getStringExtra("id");
        // A missing "state" extra reads as 0, so the button stays hidden unless the caller passes
        // exactly 1.
        int repairStatus = getIntent().getIntExtra("state", 0);
        if (repairStatus == 1) {
            modifyTv.setVisibility(View.VISIBLE);
        } else {
            modifyTv.setVisibility(View.GONE);
        }
        if (repairId == null) {
            return;
        }
    }

    private void bindDetail(AfterSaleServiceBean afterSaleService) {
        // A null payload changes nothing, so the previous text, images and stored bean remain.
        if (afterSaleService != null) {
            this.afterSaleService = afterSaleService;
            tvTroubleDevice.setText("故障设备：" + afterSaleService.getDevicename());
            tvTroubleType.setText("故障类型：" + afterSaleService.getFault());
            // Four labelled lines joined by newlines; province and city are concatenated with no
            // separator between them.
            tvRepairManInfo.setText("联系人：" + afterSaleService.getName() + "\n"
                    + "联系电话：" + afterSaleService.getPhone() + "\n"
                    + "所在区域：" + afterSaleService.getProvince() + afterSaleService.getCity() + "\n"
                    + "详细地址：" + afterSaleService.getAddress());
            tvDescription.setText(afterSaleService.getDescription());
            imageUrls = afterSaleService.getImageName();
            // A new adapter replaces the old one on every bind, because the details reload each
            // time the screen resumes.
            imageAdapter = new UploadedImageAdapter(this,imageUrls);
            imageAdapter.setCallback(new ItemClickListener<Integer>() {
                @Override
                public void onResult(Integer position) {
                    // The preview list is rebuilt on each tap, wrapping every current URL with
                    // ImageSource.create(1, url).
                    List<ImageSource> imageSources = new ArrayList<ImageSource>();
                    for (int i = 0; i < imageUrls.length;i++){
                        imageSources.add(ImageSource.create(1,imageUrls[i]));
                    }
                    // The tapped position is passed through, so tapping the third cell opens the
                    // preview at index 2; a fresh dialog is made on each tap.
                    imagePreview = new ImagePreviewDialog(RepairDetailActivity.this,imageSources,position,true);
                    imagePreview.show();
                }
            });
            gvRepairImage.setAdapter(imageAdapter);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_repair_detail;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in initViews means the details refresh when the user comes back
        // from the edit screen.
        loadRepairDetail();
    }

    private void loadRepairDetail() {
        // The accessKey, token and id entries all go into the map before SignUtil.addSignature
        // receives it.
        final Map<String, String> map = new HashMap<>();
        map.put("accessKey", "YOUR_ACCESS_KEY");
        map.put("token", UserPrefs.getToken());
        map.put("id",repairId);
        SignUtil.addSignature(map);
        // The request runs on the IO scheduler and results are delivered on the main thread, so
        // onResult may touch views; ProgressSubscriber also receives this activity.
        ApiClient.getInstance().apiService.getAfterSaleDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe
                        (new ProgressSubscriber<HttpResult<AfterSaleServiceBean>>(new ResultCallback<HttpResult<AfterSaleServiceBean>>() {
                            @Override
                            public void onResult(HttpResult<AfterSaleServiceBean> afterSaleServiceBeanHttpResult) {
                                // On failure the server message is shown as a short toast and the
                                // current views are left as they are.
                                if (afterSaleServiceBeanHttpResult.isSuccess()) {
                                    AfterSaleServiceBean serviceDetail = afterSaleServiceBeanHttpResult.getData();
                                    bindDetail(serviceDetail);
                                } else {
                                    ToastHelper.showShort(RepairDetailActivity.this, afterSaleServiceBeanHttpResult.getMsg());
                                }
                            }
                        },RepairDetailActivity.this));
    }

    @OnClick({R.id.back_btn, R.id.modify_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.modify_tv:
                openEditRepair();
                break;
        }
    }

    private void openEditRepair() {
        Intent editIntent = new Intent(RepairDetailActivity.this, EditFaultRepairActivity.class);
        // Passes the bean stored by the last successful bindDetail.
        editIntent.putExtra("afterSaleServiceBean", afterSaleService);
        startActivity(editIntent);
    }
}

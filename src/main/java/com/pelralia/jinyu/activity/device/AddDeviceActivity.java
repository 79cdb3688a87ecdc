/*
 * Lists device types in a RecyclerView and, when one is picked, opens the next step of adding that
 * device and closes itself. The adapter reports the picked position back through onResult.
 */
package com.pelralia.jinyu.activity.device;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.callback.ItemClickListener;
import com.pelralia.jinyu.activity.base.BaseActivity;
import com.pelralia.jinyu.activity.device.adddevice.WifiActivity;
import com.pelralia.jinyu.adapter.AddDeviceAdapter;

/**
 * 添加设备界面
 */
public class AddDeviceActivity extends BaseActivity implements ItemClickListener<Integer> {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rv_device_type)
    RecyclerView rvDeviceType;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;

    private AddDeviceAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_device;
    }

    @Override
    protected void initViews() {
        tvTitleName.setText("添加设备");
        rvDeviceType.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created without a listener; setListener below connects item clicks to
        // onResult.
        adapter = new AddDeviceAdapter(this);
        rvDeviceType.setAdapter(adapter);
        adapter.setListener(this);
    }

    @Override
    public void onResult(Integer position) {
        Intent intent;
        switch (position) {
            case 1:
            case 2:
                intent = new Intent(AddDeviceActivity.this, AddOneDeviceActivity.class);
                intent.putExtra("index", position);
                startActivity(intent);
                finish();
                break;
            default:
                intent = new Intent(AddDeviceActivity.this, WifiActivity.class);
                intent.putExtra("index", position);
                startActivity(intent);
                finish();
                break;
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // Closes only this screen; nothing is passed back.
        finish();
    }
}

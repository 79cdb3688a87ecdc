/*
 * Shows one of three fault-name string arrays in a list, chosen by the caller's "type" extra, and
 * returns the tapped row to the caller through setResult before closing.
 */
package com.pelralia.jinyu.activity.mine.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.base.BaseActivity;
import com.pelralia.jinyu.activity.mine.adapter.ChooseFaulrTypeRecyclerViewAdapter;
import com.pelralia.jinyu.activity.mine.listener.OnItemClickListener;

/**
 * 故障类型选择：列出 "type" 设备类型（F1/F2/F3）的故障，点选后以 "faultPosition" 返回其序号
 */
public class ChooseFaultTypeActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.rv_fault_type)
    RecyclerView rvFaultType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_fault_type;
    }

    @Override
    protected void initViews() {
        tvTitleName.setText("故障类型");
        String type = getIntent().getStringExtra("type");
        // Any type other than F2 or F3, including a missing extra (TextUtils.equals accepts null),
        // falls back to this array.
        int faultsId = R.array.first_trouble_type;
        if (TextUtils.equals(type, "F2")) {
            faultsId = R.array.trouble_type;
        } else if (TextUtils.equals(type, "F3")) {
            faultsId = R.array.water_purifier_trouble_type;
        }
        rvFaultType.setLayoutManager(new LinearLayoutManager(this));
        rvFaultType.setAdapter(new ChooseFaulrTypeRecyclerViewAdapter(this, getResources().getStringArray(faultsId),
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent();
                        // The position is the row index in the chosen array, so the caller must
                        // read it against the same array it selected with "type". For example,
                        // tapping the third F3 row returns 2.
                        intent.putExtra("faultPosition", position);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }));
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // Back returns RESULT_CANCELED with no data, so a caller must check the result code before
        // reading faultPosition.
        setResult(RESULT_CANCELED, null);
        finish();
    }
}

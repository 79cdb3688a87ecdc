/*
 * Edits one address string and hands it back to the activity that started this one. initViews
 * fills the EditText from the "address" extra. Save returns the text as the "detailAddress" extra
 * with RESULT_OK, back returns RESULT_CANCELED, and clear empties the field. A result is returned
 * only for a non-empty entry; otherwise a toast is shown and the screen stays open.
 */
package com.pelralia.jinyu.activity.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.base.BaseActivity;
import com.pelralia.jinyu.utils.ToastHelper;
import com.pelralia.jinyu.widget.LimitTextWatcher;

public class AddressActivity extends BaseActivity {
    /**
     * @BindView 添加控件
     * */
    @BindView(R.id.back_btn)
    ImageView mBackBtn;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.save_tv)
    TextView mSaveTv;
    @BindView(R.id.clear_btn)
    ImageView mClearBtn;
    @BindView(R.id.content_et)
    EditText mContentEt;

    private Context context;
    private String address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        // Uses the activity_modify_personal_data layout, which must contain the five ids bound
        // above.
        return R.layout.activity_modify_personal_data;
    }

    @Override
    protected void initViews() {
        // The watcher is added before the prefill, so the setText below also passes through it.
        mContentEt.addTextChangedListener(new LimitTextWatcher(mContentEt));
        context = this;
        address = getIntent().getStringExtra("address");
        if(!TextUtils.isEmpty(address)){
            mContentEt.setText(address);
            // Puts the cursor after the last character, e.g. index 7 for a 7-character address.
            mContentEt.setSelection(address.length());
        }
    }

    @OnClick({R.id.back_btn, R.id.save_tv, R.id.clear_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                // Cancel sends no intent, so the caller gets no data extras.
                setResult(RESULT_CANCELED,null);
                finish();
                break;
            case R.id.save_tv:
                saveAddress();
                break;
            case R.id.clear_btn:
                mContentEt.setText("");
                break;
        }
    }

    private void saveAddress(){
        String content = mContentEt.getText().toString();
        // Only an empty string is rejected; text made only of spaces is not empty and is returned
        // as is.
        if(TextUtils.isEmpty(content)){
            ToastHelper.showShort(this,"地址不能为空");
        }else{
            Intent intent = new Intent();
            intent.putExtra("detailAddress",content);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}

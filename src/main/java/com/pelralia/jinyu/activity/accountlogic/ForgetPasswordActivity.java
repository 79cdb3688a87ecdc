/*
 * The forgot-password screen puts VerifyCodeFragment into a single container, with this activity
 * as that fragment's callback. When the callback returns an account string, a
 * ConfirmPasswordFragment set up with that account is placed in the same container. The back icon
 * just finishes the screen.
 */
package com.pelralia.jinyu.activity.accountlogic;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.base.BaseActivity;
import com.pelralia.jinyu.callback.ItemClickListener;
import com.pelralia.jinyu.fragment.forgetpassword.ConfirmPasswordFragment;
import com.pelralia.jinyu.fragment.forgetpassword.VerifyCodeFragment;

public class ForgetPasswordActivity extends BaseActivity implements ItemClickListener<String> {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onResult(String s) {
        // The string passed to onResult becomes the account for the confirm step, and nothing here
        // checks it for null or empty.
        ConfirmPasswordFragment passwordFragment = new ConfirmPasswordFragment();
        passwordFragment.setAccount(s);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, passwordFragment).commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initViews() {
        tvTitleName.setText("忘记密码");
        // The callback is set before the fragment is placed, so the verify step's result always
        // reaches onResult.
        VerifyCodeFragment verifyCodeFragment = new VerifyCodeFragment();
        verifyCodeFragment.setCallback(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, verifyCodeFragment).commit();
    }
}

/*
 * Second step of a password reset: the user types a new password twice, and the confirm button
 * turns active only while both fields have text. Tapping it checks the pair with InputValidator
 * and sends the account plus an MD5 hash of the confirmation, closing the hosting activity on
 * success. setAccount has to be called before a submit, since account is sent as it stands. Eye
 * boxes show or mask each field, clear icons empty them, and focus changes swap which underline is
 * highlighted.
 */
package com.pelralia.jinyu.fragment.forgetpassword;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.fragment.base.BaseFragment;
import com.pelralia.jinyu.network.https.ApiClient;
import com.pelralia.jinyu.network.https.HttpResult;
import com.pelralia.jinyu.network.https.ProgressSubscriber;
import com.pelralia.jinyu.network.https.ResultCallback;
import com.pelralia.jinyu.utils.CommonUtils;
import com.pelralia.jinyu.utils.InputValidator;
import com.pelralia.jinyu.utils.ToastHelper;

public class ConfirmPasswordFragment extends BaseFragment {
    /**
     * Set through setAccount and passed unchanged to submitNewPassword, so it stays null if never
     * set.
     */
    private String account;
    @BindView(R.id.et_reset_password)
    EditText etResetPassword;
    @BindView(R.id.cb_reset_eye)
    CheckBox cbResetEye;
    @BindView(R.id.iv_reset_password_clean)
    ImageView ivResetPasswordClean;
    @BindView(R.id.line_one)
    View lineOne;
    @BindView(R.id.et_confirm_password)
    EditText etConfirmPassword;
    @BindView(R.id.cb_eye)
    CheckBox cbEye;
    @BindView(R.id.iv_password_clean)
    ImageView ivPasswordClean;
    @BindView(R.id.line_two)
    View lineTwo;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * No setup, so the confirm button keeps the state it had after binding until the first text
     * change.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_confirm_password;
    }

    public void setAccount(String account) {
        this.account = account;
    }


    /**
     * Nothing is sent if InputValidator rejects the pair. Only the confirmation's MD5 goes out, so
     * the request relies on the validator having accepted both values. The call runs on an IO
     * thread, and the reply is handled on the main thread through ProgressSubscriber.
     */
    private void submitPasswordReset() {
        String resetPassword = etResetPassword.getText().toString();
        String confirmPassword = etConfirmPassword.getText().toString();
        if (InputValidator.validateNewPassword(getContext(), resetPassword, confirmPassword)) {
            ApiClient.getInstance().apiService.submitNewPassword("YOUR_API_TOKEN",account,CommonUtils.md5(confirmPassword))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ProgressSubscriber(new ResultCallback<HttpResult<String>>() {
                        @Override
                        public void onResult(HttpResult<String> result) {
                            // The reply can arrive after the fragment has left its activity; with
                            // no activity there is nothing to toast into or finish, so the result
                            // is dropped.
                            if (getActivity() == null) {
                                return;
                            }
                            if (result.isSuccess()){
                                ToastHelper.showShort(getContext(),"密码修改成功");
                                // Finishing the activity ends the whole reset flow, not just this
                                // fragment.
                                getActivity().finish();
                            }else {
                                ToastHelper.showShort(getContext(),result.getMsg());
                            }
                        }
                    },getContext()));
        }
    }
    @OnCheckedChanged({R.id.cb_eye, R.id.cb_reset_eye})
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (compoundButton.getId()) {
            //密码框是否可见切换
            case R.id.cb_eye:
                if (isChecked) {
                    etConfirmPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etConfirmPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Swapping the transformation moves the cursor, so it is put back at the end and
                // typing continues after the last character.
                etConfirmPassword.setSelection(etConfirmPassword.length());
                break;
            case R.id.cb_reset_eye:
                if(isChecked){
                    etResetPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else {
                    etResetPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                etResetPassword.setSelection(etResetPassword.length());
                break;
        }
    }

    /**
     * Only a gain of focus matters: the focused field's underline gets the highlight colour and
     * the other gets the plain line colour. A loss changes nothing, because the other field's gain
     * already repaints both.
     */
    @OnFocusChange({R.id.et_reset_password, R.id.et_confirm_password})
    public void onFocusChange(View view, boolean b) {
        switch (view.getId()) {
            case R.id.et_reset_password:
                if (b) {
                    lineOne.setBackgroundResource(R.color.login_bg_normal_color);
                    lineTwo.setBackgroundResource(R.color.line_color);
                }
                break;
            case R.id.et_confirm_password:
                if (b) {
                    lineOne.setBackgroundResource(R.color.line_color);
                    lineTwo.setBackgroundResource(R.color.login_bg_normal_color);
                }
                break;
        }
    }
    /**
     * One watcher serves both fields, so it re-reads both instead of using s. Each clear icon
     * shows only while its field has text, and the button is activated and clickable only when
     * both fields are non-empty. For example, new password "abc" with an empty confirmation leaves
     * the button inactive.
     */
    @OnTextChanged({R.id.et_reset_password,R.id.et_confirm_password})
    public void onTextChanged(CharSequence s, int start, int before, int count) {
            String resetPassword = etResetPassword.getText().toString();
            String confirmPassword = etConfirmPassword.getText().toString();
            boolean isResetPwEmpty = TextUtils.isEmpty(resetPassword);
            boolean isConfirmPwEmpty = TextUtils.isEmpty(confirmPassword);
            // isFocusable tests a view property, not current focus, so both icons are updated on
            // every change.
            if (etResetPassword.isFocusable()) {
                ivResetPasswordClean.setVisibility(isResetPwEmpty ? View.GONE : View.VISIBLE);
            }
            if (etConfirmPassword.isFocusable()) {
                ivPasswordClean.setVisibility(isConfirmPwEmpty ? View.GONE : View.VISIBLE);
            }
            if (!isResetPwEmpty && !isConfirmPwEmpty) {
                btnConfirm.setActivated(true);
                btnConfirm.setClickable(true);
            } else {
                btnConfirm.setActivated(false);
                btnConfirm.setClickable(false);
            }
    }

    /**
     * setText("") on a clear icon fires onTextChanged, which hides that icon again and deactivates
     * the confirm button.
     */
    @OnClick({R.id.btn_confirm, R.id.iv_password_clean, R.id.iv_reset_password_clean})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                submitPasswordReset();
                break;
            case R.id.iv_password_clean:
                etConfirmPassword.setText("");
                break;
            case R.id.iv_reset_password_clean:
                etResetPassword.setText("");
                break;
        }
    }
}

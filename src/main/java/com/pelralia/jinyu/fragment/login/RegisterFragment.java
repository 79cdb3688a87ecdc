/*
 * Shows a sign-up form with phone, SMS code, password and confirmation fields, asks the server to
 * send a code, and submits the registration. Butterknife binds the fields and routes clicks, focus
 * and text changes into onViewClicked, onFocusChange and onTextChanged; initView runs after
 * binding because it uses the bound views. Every text change re-checks all four fields so the
 * register button is enabled only when none is empty. After a code is sent, a 60-second countdown
 * locks the code button. A successful sign-up resets the form and tells the optional
 * RegisterListener.
 */
package com.pelralia.jinyu.fragment.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.accountlogic.UserProtocolActivity;
import com.pelralia.jinyu.bean.User;
import com.pelralia.jinyu.fragment.base.BaseFragment;
import com.pelralia.jinyu.network.https.ApiClient;
import com.pelralia.jinyu.network.https.HttpResult;
import com.pelralia.jinyu.network.https.ProgressSubscriber;
import com.pelralia.jinyu.network.https.ResultCallback;
import com.pelralia.jinyu.utils.CommonUtils;
import com.pelralia.jinyu.utils.InputValidator;
import com.pelralia.jinyu.utils.SelectionHighlighter;
import com.pelralia.jinyu.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment implements both listener interfaces itself so initView can register it directly on
 * the four fields and the two eye checkboxes.
 */
public class RegisterFragment extends BaseFragment implements View.OnFocusChangeListener, CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.iv_clean_phone)
    ImageView ivCleanPhone;
    @BindView(R.id.line_one)
    View lineOne;
    @BindView(R.id.pre_phone)
    TextView prePhone;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.iv_clean_verify_code)
    ImageView ivCleanVerifyCode;
    @BindView(R.id.line_two)
    View lineTwo;
    @BindView(R.id.tv_pre_verify_code)
    TextView tvPreVerifyCode;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.tv_count_down)
    TextView tvCountDown;
    @BindView(R.id.iv_password_clean)
    ImageView ivPasswordClean;
    @BindView(R.id.line_three)
    View lineThree;
    @BindView(R.id.pre_set_password)
    TextView preSetPassword;
    @BindView(R.id.et_set_password)
    EditText etSetPassword;
    @BindView(R.id.cb_eye)
    CheckBox cbEye;
    @BindView(R.id.line_four)
    View lineFour;
    @BindView(R.id.pre_confirm_password)
    TextView preConfirmPassword;
    @BindView(R.id.et_confirm_password)
    EditText etConfirmPassword;
    @BindView(R.id.cb_confirm_eye)
    CheckBox cbConfirmEye;
    @BindView(R.id.iv_confirm_password_clean)
    ImageView ivConfirmPasswordClean;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.tv_user_agreement)
    TextView tvUserAgreement;
    /**
     * Underlines in the order phone, code, password, confirm; onFocusChange picks one by position,
     * so this order must match the indexes used there.
     */
    private List<View> lines = new ArrayList<>();
    /**
     * Null until the first code is sent; each new countdown replaces it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Optional; when null, a successful sign-up is simply not reported.
     */
    private RegisterListener registerListener;

    public void setRegisterListener(RegisterListener registerListener) {
        this.registerListener = registerListener;
    }

    @Override
    protected void initView() {
        etPhone.setOnFocusChangeListener(this);
        etVerifyCode.setOnFocusChangeListener(this);
        etSetPassword.setOnFocusChangeListener(this);
        etConfirmPassword.setOnFocusChangeListener(this);
        // Puts each cursor at the end of any text already in the field.
        etPhone.setSelection(etPhone.getText().length());
        etVerifyCode.setSelection(etVerifyCode.getText().length());
        etSetPassword.setSelection(etSetPassword.getText().length());
        etConfirmPassword.setSelection(etConfirmPassword.getText().length());
        cbEye.setOnCheckedChangeListener(this);
        cbConfirmEye.setOnCheckedChangeListener(this);
        lines.add(lineOne);
        lines.add(lineTwo);
        lines.add(lineThree);
        lines.add(lineFour);
        SpannableString spannableString = new SpannableString(tvUserAgreement.getText().toString());
        // Colours from index 10 to the end of the agreement text; e.g. a 16-character text gets
        // characters 10 to 15 coloured. The text must be at least 10 characters long or setSpan
        // throws.
        spannableString.setSpan(new ForegroundColorSpan(Color.rgb(35, 136, 224)), 10, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvUserAgreement.setText(spannableString);
        // Starts disabled because onTextChanged has not run yet; it enables the button only once
        // all four fields hold text.
        btnRegister.setActivated(false);
        btnRegister.setClickable(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so its ticks no longer update this fragment's views after
        // destruction.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @OnClick({R.id.iv_clean_phone, R.id.iv_clean_verify_code, R.id.iv_password_clean, R.id.iv_confirm_password_clean, R.id.tv_count_down, R.id.btn_register, R.id.tv_user_agreement})
    public void onViewClicked(View view) {
        // Each clean icon empties only its own field; the text change that follows hides that icon
        // and disables the register button.
        switch (view.getId()) {
            case R.id.iv_clean_phone:
                etPhone.setText("");
                break;
            case R.id.iv_clean_verify_code:
                etVerifyCode.setText("");
                break;
            case R.id.iv_password_clean:
                etSetPassword.setText("");
                break;
            case R.id.iv_confirm_password_clean:
                etConfirmPassword.setText("");
                break;
            case R.id.tv_count_down:
                requestVerifyCode();
                break;
            case R.id.btn_register:
                register();
                break;
            case R.id.tv_user_agreement:
                startActivity(new Intent(getActivity(), UserProtocolActivity.class));
                break;
        }
    }

    @Override
    @OnFocusChange({R.id.et_phone, R.id.et_verify_code, R.id.et_set_password, R.id.et_confirm_password})
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus does nothing; only gaining focus moves the highlight, passing the index of
        // the field's underline within lines.
        switch (v.getId()) {
            case R.id.et_phone:
                if (hasFocus) {
                    SelectionHighlighter.highlightSelected(lines, 0);
                }
                break;
            case R.id.et_verify_code:
                if (hasFocus) {
                    SelectionHighlighter.highlightSelected(lines, 1);
                }
                break;
            case R.id.et_set_password:
                if (hasFocus) {
                    SelectionHighlighter.highlightSelected(lines, 2);
                }
                break;
            case R.id.et_confirm_password:
                if (hasFocus) {
                    SelectionHighlighter.highlightSelected(lines, 3);
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        switch (view.getId()) {
            case R.id.cb_eye:
                // Checked shows the password as plain text; unchecked masks it.
                if (isChecked) {
                    etSetPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etSetPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Switching the masking puts the cursor back at the end, so further typing
                // appends.
                etSetPassword.setSelection(etSetPassword.getText().length());
                break;
            case R.id.cb_confirm_eye:
                if (isChecked) {
                    etConfirmPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etConfirmPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                etConfirmPassword.setSelection(etConfirmPassword.getText().length());
                break;
        }
    }

    @OnTextChanged({R.id.et_phone, R.id.et_verify_code, R.id.et_set_password, R.id.et_confirm_password})
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads all four fields on any change, whichever field fired, so the button state always
        // reflects the whole form.
        String phone = etPhone.getText().toString();
        String verifyCode = etVerifyCode.getText().toString();
        String setPassword = etSetPassword.getText().toString();
        String confirmPassword = etConfirmPassword.getText().toString();
        // A clean icon is updated only for a focusable field: shown while the field has text,
        // hidden when it is empty; a non-focusable field keeps its icon as it was.
        if (etPhone.isFocusable()) {
            ivCleanPhone.setVisibility(TextUtils.isEmpty(phone) ? View.GONE : View.VISIBLE);
        }
        if (etVerifyCode.isFocusable()) {
            ivCleanVerifyCode.setVisibility(TextUtils.isEmpty(verifyCode) ? View.GONE : View.VISIBLE);
        }
        if (etSetPassword.isFocusable()) {
            ivPasswordClean.setVisibility(TextUtils.isEmpty(setPassword) ? View.GONE : View.VISIBLE);
        }
        if (etConfirmPassword.isFocusable()) {
            ivConfirmPasswordClean.setVisibility(TextUtils.isEmpty(confirmPassword) ? View.GONE : View.VISIBLE);
        }
        // Only emptiness is checked here, not content: e.g. phone, code and password filled but
        // confirm empty leaves the button inactive and unclickable.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(verifyCode) || TextUtils.isEmpty(setPassword) || TextUtils.isEmpty(confirmPassword)) {
            btnRegister.setActivated(false);
            btnRegister.setClickable(false);
        } else {
            btnRegister.setActivated(true);
            btnRegister.setClickable(true);
        }
    }

    //请求验证码
    private void requestVerifyCode() {
        String phone = etPhone.getText().toString();
        // Checks length only: any 11-character entry passes, while a 10-character one is rejected
        // before any request is made.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            ToastHelper.showShort(getContext(), "请输入有效手机号");
            return;
        }
        // The request runs on an IO thread and the result comes back on the main thread, so the
        // callback can update views directly.
        ApiClient.getInstance().apiService
                .sendSmsCode("APP_KEY_PLACEHOLDER", phone)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new ResultCallback<HttpResult<User>>() {
                    @Override
                    public void onResult(HttpResult<User> result) {
                        // Only a successful send starts the countdown; a failure shows the
                        // server's message and leaves the code button usable.
                        if (result.isSuccess()) {
                            startCountDown();
                            ToastHelper.showShort(getContext(), "已发送");
                        } else {
                            ToastHelper.showShort(getContext(), result.getMsg());
                        }
                    }
                }, getContext()));
    }

    private void startCountDown() {
        // Greys out and disables the code button while the countdown runs.
        tvCountDown.setTextColor(Color.rgb(153, 153, 153));
        tvCountDown.setClickable(false);
        // Counts down 60,000 ms in steps of 1,000 ms.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                // Integer division drops the fraction: with 59,987 ms left, the label shows 59
                // followed by the resend text.
                tvCountDown.setText((l / 1000) + getString(R.string.reget_verfify_code));
            }

            @Override
            public void onFinish() {
                // Restores the original label, colour and clickability.
                tvCountDown.setText(getString(R.string.get_verify_code));
                tvCountDown.setTextColor(Color.rgb(51, 51, 51));
                tvCountDown.setClickable(true);
            }
        };
        countDownTimer.start();
    }

    //注册
    private void register() {
        String phone = etPhone.getText().toString();
        String verifyCode = etVerifyCode.getText().toString();
        String setPassword = etSetPassword.getText().toString();
        String confirmPassword = etConfirmPassword.getText().toString();
        // Stops without sending any request when validation returns false.
        if (!InputValidator.validateRegistration(getContext(), phone, verifyCode, setPassword, confirmPassword)) {
            return;
        }
        // The password is not sent as typed; it passes through CommonUtils.md5 first.
        ApiClient.getInstance().apiService
                .signUpNew("APP_KEY_PLACEHOLDER", phone, verifyCode, CommonUtils.md5(setPassword))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new ResultCallback<HttpResult<User>>() {
                    @Override
                    public void onResult(HttpResult<User> result) {
                        if (result.isSuccess()) {
                            // Clearing the fields fires onTextChanged, which hides the clean icons
                            // and disables the register button again.
                            etPhone.setText("");
                            etVerifyCode.setText("");
                            etSetPassword.setText("");
                            etConfirmPassword.setText("");
                            // Null if no code was ever requested in this fragment.
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                            // Repeats the timer's onFinish reset, because a cancelled
                            // CountDownTimer never calls onFinish.
                            tvCountDown.setText(getString(R.string.get_verify_code));
                            tvCountDown.setTextColor(Color.rgb(51, 51, 51));
                            tvCountDown.setClickable(true);
                            if (registerListener != null) {
                                registerListener.onRegisterSuccess();
                            }
                        } else {
                            ToastHelper.showShort(getContext(), result.getMsg());
                        }
                    }
                }, getContext()));
    }

    /**
     * Lets the host react to a completed sign-up; it is set through setRegisterListener.
     */
    public interface RegisterListener {
        void onRegisterSuccess();
    }
}

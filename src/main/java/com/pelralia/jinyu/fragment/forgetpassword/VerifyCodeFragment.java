/*
 * First step of a password reset: the user enters a phone number, requests an SMS code and submits
 * it. Tapping the countdown label requests a code for an 11-character number, and on success a
 * 60-second timer locks the label. The next button sends the number and code, and on success hands
 * the phone number to the callback from setCallback. Text changes drive the clear icons and the
 * button state, focus drives the underline colours, and onDestroyView cancels any running timer.
 */
package com.pelralia.jinyu.fragment.forgetpassword;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.callback.ItemClickListener;
import com.pelralia.jinyu.bean.User;
import com.pelralia.jinyu.fragment.base.BaseFragment;
import com.pelralia.jinyu.network.https.ApiClient;
import com.pelralia.jinyu.network.https.HttpResult;
import com.pelralia.jinyu.network.https.ProgressSubscriber;
import com.pelralia.jinyu.network.https.ResultCallback;
import com.pelralia.jinyu.utils.ToastHelper;

/**
 * Its onFocusChange serves both as the interface method and as the ButterKnife focus handler.
 */
public class VerifyCodeFragment extends BaseFragment implements View.OnFocusChangeListener {

    @BindView(R.id.tv_count_down)
    TextView tvCountDown;
    @BindView(R.id.et_phone_num)
    EditText etPhoneNum;
    @BindView(R.id.iv_phone_num_clean)
    ImageView ivPhoneNumClean;
    @BindView(R.id.line_one)
    View lineOne;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.iv_clean_verify_code)
    ImageView ivCleanVerifyCode;
    @BindView(R.id.line_two)
    View lineTwo;
    @BindView(R.id.btn_next)
    Button btnNext;
    /**
     * Holds the timer from the latest startCountDown; it stays null until a code request has
     * succeeded.
     */
    private CountDownTimer countDownTimer;
    /**
     * Receives the phone number once the code is accepted; with none set, a successful submit does
     * nothing visible.
     */
    private ItemClickListener<String> callback;

    /**
     * 找回密码请求验证码接口
     */
    private void requestVerifyCode() {
        String phoneNum = etPhoneNum.getText().toString();
        // Only the length is checked, so any 11-character text such as "12345678901" is sent.
        // "1234567" shows the invalid-number toast and sends nothing.
        if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() == 11) {
            ApiClient.getInstance().apiService.forgetPassword("YOUR_API_TOKEN", phoneNum)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ProgressSubscriber(new ResultCallback<HttpResult<User>>() {
                        @Override
                        public void onResult(HttpResult<User> result) {
                                // Any unsuccessful reply shows the same "user does not exist"
                                // toast, not the server's message.
                                if (result.isSuccess()) {
                                    startCountDown();
                                    ToastHelper.showShort(getContext(),"已发送");
                                } else {
                                    ToastHelper.showShort(getContext(), "用户名不存在");
                                }

                        }
                    }, getContext()));
        } else {
            ToastHelper.showShort(getContext(), "请输入有效手机号");
        }
    }

    private void startCountDown() {
        // Grey text and disabled clicks stop another code request while the timer runs.
        tvCountDown.setTextColor(Color.rgb(153, 153, 153));
        tvCountDown.setClickable(false);
        // 60,000 ms in 1,000 ms ticks. onTick shows the remaining whole seconds: 59,400 ms left
        // gives "59S重获取". onFinish restores the label text, the click and the dark colour.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvCountDown.setText(millisUntilFinished / 1000 + "S重获取");
            }

            @Override
            public void onFinish() {
                tvCountDown.setText(getContext().getString(R.string.get_verify_code));
                tvCountDown.setClickable(true);
                tvCountDown.setTextColor(Color.rgb(51, 51, 51));
            }
        };
        countDownTimer.start();
    }

    /**
     * No local check is made here; the next button becomes clickable only once both fields have
     * text. The request sends the number, the code and the fixed value "1".
     */
    private void submitVerifyCode(){
        String phoneNum = etPhoneNum.getText().toString();
        String verifyCode = etVerifyCode.getText().toString();
            ApiClient.getInstance().apiService.resetPasswordBySms("YOUR_API_TOKEN",
                    phoneNum, verifyCode, "1")
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ProgressSubscriber(new ResultCallback<HttpResult<String>>() {
                        @Override
                        public void onResult(HttpResult<String> result) {
                            if (result.isSuccess()){
                                if (callback != null) {
                                    // phoneNum was read when the request was made, so edits after
                                    // tapping next do not change what the callback receives.
                                    callback.onResult(phoneNum);
                                }
                            }else {
                                ToastHelper.showShort(getContext(),result.getMsg());
                            }
                        }
                    },getContext()));
    }


    public void setCallback(ItemClickListener<String> callback) {
        this.callback = callback;
    }

    @Override
    protected void initView() {
        // Runs after binding. It starts with the phone underline highlighted and the next button
        // inactive and unclickable until both fields have text.
        lineOne.setBackgroundResource(R.color.login_bg_normal_color);
        lineTwo.setBackgroundResource(R.color.line_color);
        btnNext.setActivated(false);
        btnNext.setClickable(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_verify_code;
    }



    // 销毁时取消倒计时
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer is null if no code was ever sent. Cancelling stops ticks from updating
        // tvCountDown after the view is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @OnFocusChange({R.id.et_phone_num, R.id.et_verify_code})
    public void onFocusChange(View view, boolean hasFocus) {
        // Same scheme as the password screen: a field that gains focus gets the highlighted
        // underline, and a loss of focus changes nothing.
        switch (view.getId()) {
            case R.id.et_phone_num:
                if (hasFocus) {
                    lineOne.setBackgroundResource(R.color.login_bg_normal_color);
                    lineTwo.setBackgroundResource(R.color.line_color);
                }
                break;
            case R.id.et_verify_code:
                if (hasFocus) {
                    lineTwo.setBackgroundResource(R.color.login_bg_normal_color);
                    lineOne.setBackgroundResource(R.color.line_color);
                }
                break;
        }
    }
    @OnTextChanged({R.id.et_phone_num,R.id.et_verify_code})
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String phoneNum = etPhoneNum.getText().toString();
        String verifyCode = etVerifyCode.getText().toString();
        // One watcher serves both fields, so both are re-read. isFocusable is a view property, so
        // each clear icon simply follows whether its field has text.
        if (etPhoneNum.isFocusable()) {
            ivPhoneNumClean.setVisibility(TextUtils.isEmpty(phoneNum) ? View.GONE : View.VISIBLE);
        }
        if (etVerifyCode.isFocusable()) {
            ivCleanVerifyCode.setVisibility(TextUtils.isEmpty(verifyCode) ? View.GONE : View.VISIBLE);
        }
        // Next turns active only when both fields are non-empty; the phone length is not checked
        // here.
        if (!TextUtils.isEmpty(phoneNum) && !TextUtils.isEmpty(verifyCode)) {
            btnNext.setActivated(true);
            btnNext.setClickable(true);
        } else {
            btnNext.setActivated(false);
            btnNext.setClickable(false);
        }
    }

    @OnClick({R.id.tv_count_down, R.id.btn_next, R.id.iv_phone_num_clean, R.id.iv_clean_verify_code})
    public void onViewClicked(View view) {
        // The clear icons empty their field, which re-runs onTextChanged and deactivates the next
        // button.
        switch (view.getId()) {
            case R.id.tv_count_down:
                requestVerifyCode();
                break;
            case R.id.btn_next:
                submitVerifyCode();
                break;
            case R.id.iv_phone_num_clean:
                etPhoneNum.setText("");
                break;
            case R.id.iv_clean_verify_code:
                etVerifyCode.setText("");
                break;
        }
    }
}

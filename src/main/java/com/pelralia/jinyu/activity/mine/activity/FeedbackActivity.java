/*
 * Collects a feedback text and one category choice and submits them to the server. Six radio
 * buttons are kept mutually exclusive in code: onCheckedChanged unchecks the others and then
 * records the chosen button as a deviceType and model pair. The submit button stays inactive until
 * the text field holds at least one character. Submitting posts the text, the pair and the token,
 * and closes the screen on success.
 */
package com.pelralia.jinyu.activity.mine.activity;

import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.base.BaseActivity;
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

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.wash_machine_rb)
    RadioButton washMachineRb;
    @BindView(R.id.water_clean_rb)
    RadioButton waterCleanRb;
    @BindView(R.id.air_clean_machine)
    RadioButton airCleanMachine;
    @BindView(R.id.feedback_bug_rb)
    RadioButton feedbackBugRb;
    @BindView(R.id.function_device_rb)
    RadioButton functionDeviceRb;
    @BindView(R.id.other_rb)
    RadioButton otherRb;
    /**
     * Filled once from initViews. checkRadioButton walks this list, so a button left out of it
     * would not be unchecked when another one is picked.
     */
    private List<RadioButton> radioButtons = new ArrayList<>();
    /**
     * These defaults match what the wash_machine_rb case sets, so submitting without touching any
     * button sends that pair.
     */
    private String deviceType = "F2";
    private String model = "";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        tvTitleName.setText("意见反馈");
        collectRadioButtons();
        // The button starts inactive and unclickable. onTextChanged turns both on once mIdEt is
        // non-empty, and off again when the field is cleared.
        mSubmitBtn.setActivated(false);
        mSubmitBtn.setClickable(false);
    }

    @BindView(R.id.id_et)
    TextInputEditText mIdEt;
    @BindView(R.id.layout_textinput)
    TextInputLayout mLayoutTextinput;
    @BindView(R.id.submit_btn)
    Button mSubmitBtn;

    //只能同时进行一个单选
    private void checkRadioButton(int checkedId) {
        // Calling setChecked(false) on the previously checked button fires onCheckedChanged for it
        // with isChecked false. That call re-enters the switch with that button's id.
        for (RadioButton radioButton : radioButtons) {
            radioButton.setChecked(radioButton.getId() == checkedId);
        }
    }

    /**
     * 收集所有单选按钮
     */
    private void collectRadioButtons() {
        radioButtons.add(washMachineRb);
        radioButtons.add(waterCleanRb);
        radioButtons.add(airCleanMachine);

        radioButtons.add(feedbackBugRb);
        radioButtons.add(functionDeviceRb);
        radioButtons.add(otherRb);
    }

    /**
     * 提交反馈
     */
    private void submitFeedback() {
        // The content is sent as typed; the only gate is the non-empty check in onTextChanged.
        String content = mIdEt.getText().toString();
        final Map<String, String> params = new HashMap<>();
        params.put("accessKey", "YOUR_ACCESS_KEY");
        params.put("deviceType", deviceType);
        params.put("model", model);
        params.put("content",content);
        params.put("token",UserPrefs.getToken());
        // The signature step gets the map only after all five entries are set.
        SignUtil.addSignature(params);
        ApiClient.getInstance().apiService.addFeedback(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new ResultCallback<HttpResult<String>>() {
                    @Override
                    public void onResult(HttpResult<String> result) {
                        // On success the screen closes. On failure a fixed message is shown and
                        // the entered text stays in the field for another try.
                        if (result.isSuccess()) {
                            ToastHelper.showShort(FeedbackActivity.this, "提交成功");
                            FeedbackActivity.this.finish();
                        } else {
                            ToastHelper.showShort(FeedbackActivity.this, "提交失败");
                        }
                    }
                },this));
    }


    @OnCheckedChanged({R.id.wash_machine_rb, R.id.water_clean_rb, R.id.air_clean_machine, R.id.feedback_bug_rb, R.id.function_device_rb, R.id.other_rb})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a check event starts the loop, so the unchecks that the loop causes do not start
        // further loops.
        if (isChecked) {
            checkRadioButton(buttonView.getId());
        }
        // The switch runs for uncheck events too, but for the checked button it runs after
        // checkRadioButton returns, so that button's values are written last. The first three
        // buttons set deviceType and clear model; the last three clear deviceType and set model.
        // Example: with air_clean_machine checked, tapping other_rb first writes F1 and an empty
        // model while air_clean_machine is unchecked. It then writes an empty deviceType and model
        // 3 for other_rb.
        switch (buttonView.getId()) {
            case R.id.wash_machine_rb:
                deviceType = "F2";
                model = "";
                break;
            case R.id.water_clean_rb:
                deviceType = "F3";
                model = "";
                break;
            case R.id.air_clean_machine:
                deviceType = "F1";
                model = "";
                break;
            case R.id.feedback_bug_rb:
                deviceType = "";
                model = "1";
                break;
            case R.id.function_device_rb:
                deviceType = "";
                model = "2";
                break;
            case R.id.other_rb:
                deviceType = "";
                model = "3";
                break;
        }
    }

    @OnClick({R.id.iv_back, R.id.submit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.submit_btn:
                submitFeedback();
                break;
        }
    }


    @OnTextChanged(value = R.id.id_et, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Example: typing one character activates the button; deleting back to an empty field
        // deactivates it.
        boolean isEnabled = !TextUtils.isEmpty(text);
        mSubmitBtn.setActivated(isEnabled);
        mSubmitBtn.setClickable(isEnabled);
    }
}

/*
 * Collects the old password and the new one twice, and keeps the confirm button disabled until all
 * three fields hold text. On confirm it validates the fields and sends MD5 hashes of the old and
 * new passwords to changePassword with the stored username. The text, focus and eye-toggle
 * callbacks only adjust the views. The password typed as new is written to UserPrefs only after
 * the server replies with success.
 */
package com.pelralia.jinyu.activity.mine.activity;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.base.BaseActivity;
import com.pelralia.jinyu.bean.User;
import com.pelralia.jinyu.network.https.ApiClient;
import com.pelralia.jinyu.network.https.HttpResult;
import com.pelralia.jinyu.network.https.ProgressSubscriber;
import com.pelralia.jinyu.network.https.ResultCallback;
import com.pelralia.jinyu.utils.CommonUtils;
import com.pelralia.jinyu.utils.InputValidator;
import com.pelralia.jinyu.utils.ToastHelper;
import com.pelralia.jinyu.utils.UserPrefs;

/**
 * Changes the password of the signed-in account: old, new and confirm fields, each with an eye
 * toggle and a clean icon. The stored password is replaced once the server accepts the change.
 */
public class ModifyPwdActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.et_old_password)
    EditText etOldPassword;
    @BindView(R.id.cb_old_eye)
    CheckBox cbOldEye;
    @BindView(R.id.iv_old_password_clean)
    ImageView ivOldPasswordClean;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.cb_new_eye)
    CheckBox cbNewEye;
    @BindView(R.id.iv_new_password_clean)
    ImageView ivNewPasswordClean;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.pre_confirm_password)
    TextView preConfirmPassword;
    @BindView(R.id.et_confirm_password)
    EditText etConfirmPassword;
    @BindView(R.id.cb_confirm_eye)
    CheckBox cbConfirmEye;
    @BindView(R.id.iv_confirm_password_clean)
    ImageView ivConfirmPasswordClean;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    protected void initViews() {
        tvTitleName.setText("修改密码");
        // The button starts inactive and unclickable; onTextChanged is the only place that enables
        // it, once every field is non-empty.
        btnConfirm.setActivated(false);
        btnConfirm.setClickable(false);
    }

    /**
     * Reads the three fields at click time; newPassword is final because the success callback
     * stores it.
     */
    private void submitPasswordChange() {
        String oldPassword = etOldPassword.getText().toString();
        final String newPassword = etNewPassword.getText().toString();
        String confirmPassword = etConfirmPassword.getText().toString();
        // When the validator returns false, no request is sent.
        if (InputValidator.validatePasswordChange(this, oldPassword, newPassword, confirmPassword)) {
            // The username comes from UserPrefs, not from the screen, and both passwords are
            // hashed with CommonUtils.md5 before they are sent.
            ApiClient.getInstance().apiService.changePassword("YOUR_ACCESS_KEY", UserPrefs.getUsername(),
                    CommonUtils.md5(oldPassword), CommonUtils.md5(newPassword))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ProgressSubscriber(new ResultCallback<HttpResult<User>>() {
                        @Override
                        public void onResult(HttpResult<User> result) {
                            // onResult runs for any reply, and isSuccess decides between saving
                            // and showing the server's message.
                            if (result.isSuccess()) {
                                // The typed new password is stored as entered, not as its hash,
                                // and only after the server confirms.
                                UserPrefs.setPassword(newPassword);
                                ToastHelper.showShort(ModifyPwdActivity.this, "密码修改成功");
                                finish();
                            } else {
                                // A refused change keeps the screen open with all three fields as
                                // typed.
                                ToastHelper.showShort(ModifyPwdActivity.this, result.getMsg());
                            }
                        }
                    }, this));
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_old_password_clean, R.id.iv_new_password_clean, R.id.iv_confirm_password_clean, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_old_password_clean:
                etOldPassword.setText("");
                break;
            case R.id.iv_new_password_clean:
                etNewPassword.setText("");
                break;
            case R.id.iv_confirm_password_clean:
                etConfirmPassword.setText("");
                break;
            case R.id.btn_confirm:
                submitPasswordChange();
                break;
        }
    }

    @OnFocusChange({R.id.et_old_password, R.id.et_new_password, R.id.et_confirm_password})
    public void onFocusChange(View view, boolean hasFocus) {
        // Losing focus is ignored; the field that gains focus sets both lines, so only one event
        // per move matters.
        if (!hasFocus) {
            return;
        }
        switch (view.getId()) {
            case R.id.et_old_password:
                line1.setBackgroundResource(R.color.login_bg_normal_color);
                line2.setBackgroundResource(R.color.line_color);
                break;
            case R.id.et_new_password:
                line1.setBackgroundResource(R.color.line_color);
                line2.setBackgroundResource(R.color.login_bg_normal_color);
                break;
            // With focus on the confirm field both lines go back to line_color, since only two
            // lines are bound.
            case R.id.et_confirm_password:
                line1.setBackgroundResource(R.color.line_color);
                line2.setBackgroundResource(R.color.line_color);
                break;
        }
    }

    @OnTextChanged({R.id.et_old_password, R.id.et_new_password, R.id.et_confirm_password})
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        boolean oldEmpty = TextUtils.isEmpty(etOldPassword.getText());
        boolean newEmpty = TextUtils.isEmpty(etNewPassword.getText());
        boolean confirmEmpty = TextUtils.isEmpty(etConfirmPassword.getText());
        // Each clean icon shows only while its own field holds text.
        ivOldPasswordClean.setVisibility(oldEmpty ? View.GONE : View.VISIBLE);
        ivNewPasswordClean.setVisibility(newEmpty ? View.GONE : View.VISIBLE);
        ivConfirmPasswordClean.setVisibility(confirmEmpty ? View.GONE : View.VISIBLE);
        // Example: old "a", new "b" and confirm empty give filled false, so the button stays
        // disabled while the old and new clean icons show.
        boolean filled = !oldEmpty && !newEmpty && !confirmEmpty;
        btnConfirm.setActivated(filled);
        btnConfirm.setClickable(filled);
    }

    @OnCheckedChanged({R.id.cb_old_eye, R.id.cb_new_eye, R.id.cb_confirm_eye})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        EditText field;
        // Each eye checkbox maps to its own field; an unknown id changes nothing.
        switch (buttonView.getId()) {
            case R.id.cb_old_eye:
                field = etOldPassword;
                break;
            case R.id.cb_new_eye:
                field = etNewPassword;
                break;
            case R.id.cb_confirm_eye:
                field = etConfirmPassword;
                break;
            default:
                return;
        }
        // Checked shows the characters; unchecked masks them again.
        field.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        // Moves the cursor to the end of the text after the transformation is swapped.
        field.setSelection(field.length());
    }
}

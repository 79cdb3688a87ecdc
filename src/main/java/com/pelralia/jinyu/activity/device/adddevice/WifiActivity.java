/*
 * Lets the user confirm the current Wi‑Fi network and enter its password before a device is added,
 * then passes the password to a process screen chosen by the integer mode from the "index" extra.
 * initViews sets the title from the mode, shows the current SSID and prefills any saved password.
 * Join stays inactive and unclickable while the password field is empty. Join saves the password
 * to UserPrefs and opens AddAirProcessActivity for mode 0 or AddProcessActivity for modes 1 and 2.
 * Back navigation reopens a list screen chosen by the same mode.
 */
package com.pelralia.jinyu.activity.device.adddevice;

import android.content.Intent;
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
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.base.BaseActivity;
import com.pelralia.jinyu.activity.device.AddDeviceActivity;
import com.pelralia.jinyu.activity.device.AddOneDeviceActivity;
import com.pelralia.jinyu.utils.DeviceInfo;
import com.pelralia.jinyu.utils.CommonUtils;
import com.pelralia.jinyu.utils.UserPrefs;

public class WifiActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;

    @BindView(R.id.tv_wifi)
    TextView tvWifi;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.cb_eye)
    CheckBox cbEye;
    @BindView(R.id.iv_password_clean)
    ImageView ivPasswordClean;
    @BindView(R.id.btn_join)
    Button btnJoin;
    /**
     * Read once in initViews; 0 selects startAirProcess, 1 and 2 select startProcess, and any
     * other value makes Join do nothing.
     */
    private int mode;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wifi;
    }

    @Override
    protected void initViews() {
        // A missing "index" extra defaults to 0, which routes Join to startAirProcess and Back
        // to AddDeviceActivity.
        mode = getIntent().getIntExtra("index", 0);
        String title = CommonUtils.getDeviceTypeName(mode);
        tvTitleName.setText(title);
        cbEye.setOnCheckedChangeListener(this);
        String wifiName = DeviceInfo.getCurrentSsid(this);
        tvWifi.setText(wifiName);
        // The net state after these three calls is inactive and not clickable, so an empty field
        // cannot start joining.
        btnJoin.setActivated(true);
        btnJoin.setClickable(false);
        btnJoin.setActivated(false);
        String password = UserPrefs.getWifiPassword();
        // A password saved by an earlier Join is prefilled with the cursor at its end, and it
        // enables the button right away.
        if (!TextUtils.isEmpty(password)) {
            etPassword.setText(password);
            etPassword.setSelection(password.length());
            btnJoin.setClickable(true);
            btnJoin.setActivated(true);
        }
    }

    /**
     * The binding calls this from onTextChanged with the text after the change, so the button
     * tracks whether the field is empty: typing "a" enables it, and clearing to "" disables it.
     */
    @OnTextChanged(R.id.et_password)
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (TextUtils.isEmpty(s)) {
            btnJoin.setActivated(false);
            btnJoin.setClickable(false);
        } else {
            btnJoin.setActivated(true);
            btnJoin.setClickable(true);
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the mode-specific list screen is also started and this
        // one finished.
        super.onBackPressed();
        returnToDeviceList();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked shows the password as plain text; unchecked masks it.
        if (isChecked) {
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Puts the cursor back at the end of the text after the display changes.
        int length = etPassword.getText().length();
        etPassword.setSelection(length);
    }

    @OnClick({R.id.btn_join, R.id.iv_back, R.id.iv_password_clean})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_join:
                // 设备连接进程
                startJoin();
                break;
            case R.id.iv_back:
                returnToDeviceList();
                break;
            case R.id.iv_password_clean:
                // Clearing the text goes through the text watcher, which disables Join.
                etPassword.setText("");
                break;
        }
    }

    private void returnToDeviceList() {
        Intent intent = null;
        // Example: mode 2 opens AddOneDeviceActivity with index 2, while mode 0 or 7 opens
        // AddDeviceActivity with no extra.
        switch (mode) {
            case 1:
            case 2:
                intent = new Intent(this, AddOneDeviceActivity.class);
                intent.putExtra("index", mode);
                break;
            case 0:
            default:
                intent = new Intent(this, AddDeviceActivity.class);
                break;
        }
        startActivity(intent);
        overridePendingTransition(R.anim.in_right, R.anim.out_left);
        // finish removes this screen, so back from the list does not return here.
        finish();
    }

    private void startJoin() {
        // Modes outside 0 to 2 fall to default and leave the screen unchanged.
        switch (mode) {
            case 0:
                startAirProcess();
                break;
            case 1:
            case 2:
                startProcess();
                break;
            default:
                break;
        }
    }

    private void startAirProcess() {
        String password = etPassword.getText().toString();
        // Saving here is what lets initViews prefill the field on the next visit.
        UserPrefs.setWifiPassword(password);
        Intent intent = new Intent(this, AddAirProcessActivity.class);
        // The title passed on is the device type name set in initViews.
        intent.putExtra("title", tvTitleName.getText().toString());
        intent.putExtra("password", password);
        startActivity(intent);
        finish();
    }

    /**
     * Same as startAirProcess for modes 1 and 2, but passes the mode instead of the title to
     * AddProcessActivity.
     */
    private void startProcess() {
        UserPrefs.setWifiPassword(etPassword.getText().toString());
        Intent intent = new Intent(this, AddProcessActivity.class);
        intent.putExtra("index", mode);
        intent.putExtra("password", etPassword.getText().toString());
        startActivity(intent);
        finish();
    }
}

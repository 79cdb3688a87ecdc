/*
 * Drives a login screen that accepts either a phone number and password or a third-party sign-in
 * through ShareSDK (WeChat, QQ or Weibo). Both paths end in the same sequence: credentials and
 * token are saved in UserPrefs, push registration starts, the device list is loaded into
 * DeviceManager, and once that request completes NetworkService is started and notified and
 * MainActivity opens. The fragment binds to NetworkService on each resume, unbinds in
 * onDestroyView, and talks to it through Messengers. Third-party profile data passes from
 * onComplete to doOtherLogin through instance fields, so those two must run in that order.
 */
package com.pelralia.jinyu.fragment.login;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.databinding.ObservableArrayList;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.pelralia.jinyu.MyApplication;
import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.MainActivity;
import com.pelralia.jinyu.activity.accountlogic.ForgetPasswordActivity;
import com.pelralia.jinyu.manager.DeviceManager;
import com.pelralia.jinyu.manager.UserManager;
import com.pelralia.jinyu.bean.HttpLogin;
import com.pelralia.jinyu.bean.OtherLoginBean;
import com.pelralia.jinyu.bean.SecondaryDevice;
import com.pelralia.jinyu.fragment.base.BaseFragment;
import com.pelralia.jinyu.network.https.ApiClient;
import com.pelralia.jinyu.network.https.HttpResult;
import com.pelralia.jinyu.network.https.ProgressSubscriber;
import com.pelralia.jinyu.network.https.ResultCallback;
import com.pelralia.jinyu.protocol.NetworkService;
import com.pelralia.jinyu.utils.DeviceInfo;
import com.pelralia.jinyu.utils.InputValidator;
import com.pelralia.jinyu.utils.CommonUtils;
import com.pelralia.jinyu.utils.LogUtil;
import com.pelralia.jinyu.utils.SignUtil;
import com.pelralia.jinyu.utils.ToastHelper;
import com.pelralia.jinyu.utils.UserPrefs;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushServiceV3;

import java.util.HashMap;
import java.util.Map;

public class LoginFragment extends BaseFragment implements View.OnFocusChangeListener, CompoundButton.OnCheckedChangeListener, PlatformActionListener {

    /**
     * Set in onAttach; used for the app version lookup and as the context for ProgressSubscriber
     * and the failure toasts inside the login callbacks.
     */
    private Context context;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.cb_eye)
    CheckBox cbEye;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    @BindView(R.id.iv_phone_clean)
    ImageView ivPhoneClean;
    @BindView(R.id.iv_password_clean)
    ImageView ivPasswordClean;
    @BindView(R.id.pre_password)
    TextView prePassword;
    @BindView(R.id.line_one)
    View lineOne;
    @BindView(R.id.line_two)
    View lineTwo;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.btn_wechat)
    Button btnWechat;
    @BindView(R.id.btn_qq)
    Button btnQq;
    @BindView(R.id.btn_weibo)
    Button btnWeibo;
    /**
     * Profile fields filled by onComplete from the third-party platform and read by doOtherLogin;
     * each new onComplete overwrites the values left by an earlier attempt.
     */
    private String avatarUrl;
    private String gender;
    private String nickname;
    private String loginType;
    private String userId;
    /**
     * Passed as replyTo in messages to NetworkService; its Handler has no handleMessage override,
     * so any reply is received but not acted on.
     */
    private final Messenger replyMessenger = new Messenger(new Handler());
    private Messenger serviceMessenger;
    /**
     * Accumulates bindService results across resumes; unbindNetworkService unbinds only while it
     * is true and then resets it.
     */
    private boolean serviceBound;
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // On connect, a message with what 1 carrying the reply messenger is sent; a
            // RemoteException is swallowed and serviceMessenger stays set.
            serviceMessenger = new Messenger(iBinder);
            try {
                Message message = Message.obtain(null, 1);
                message.replyTo = replyMessenger;
                serviceMessenger.send(message);
            } catch (RemoteException e) {
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            serviceMessenger = null;
        }
    };

    // Keeps the attached context for later requests.
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    protected void initView() {
        // The cursor goes to the end of any prefilled text, and the login button starts inactive
        // and unclickable until both fields hold text.
        etPhone.setSelection(etPhone.getText().length());
        etPassword.setSelection(etPassword.getText().length());
        btnLogin.setActivated(false);
        btnLogin.setClickable(false);

        // The password field has no @OnTextChanged binding, so this watcher gives it the same
        // clear-icon and button updates that the phone field gets.
        etPassword.addTextChangedListener(new PasswordTextWatcher());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    // Releases the network service binding.
    @Override
    public void onDestroyView() {
        unbindNetworkService();
        super.onDestroyView();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        LogUtil.debug("LoginFragment", "cancel i: " + i);
        // Only action code 8 is handled here: the platform account is removed and a short toast
        // shown; any other code is just logged.
        if (i == 8) {
            platform.removeAccount(true);
            ToastHelper.showShort(getContext(), "登录取消");
        }
    }

    @Override
    @OnCheckedChanged(R.id.cb_eye)
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked shows the password as plain text, unchecked masks it again; the cursor is then
        // put back at the end of the text.
        if (isChecked) {
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        etPassword.setSelection(etPassword.getText().length());
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Runs only for action code 8. The profile is copied into fields first, then doOtherLogin
        // is posted to the UI thread with runOnUiThread, where it reads those fields.
        if (i == 8) {
            userId = platform.getDb().getUserId();
            loginType = platform.getName();
            PlatformDb platformDb = platform.getDb();
            gender = platformDb.getUserGender();
            // Gender is reduced to a code: "m" becomes "1", while "f", null or any other value
            // becomes "2".
            if ("m".equals(gender)) {
                gender = "1";
            } else {
                gender = "2";
            }

            // The QQ avatar is read from the figureurl_qq_2 key of the result map; every other
            // platform uses the icon stored in its platform database.
            if (platform.getName().equals("QQ")) {
                avatarUrl = (String) hashMap.get("figureurl_qq_2");
            } else {
                avatarUrl = platformDb.getUserIcon();
            }

            userId = platformDb.getUserId();
            nickname = platformDb.getUserName();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    doOtherLogin();
                }
            });
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        LogUtil.debug("LoginFragment", "onError i: " + i + "  " + throwable.toString());
        if (i == 8) {
            platform.removeAccount(true);
        }
        throwable.printStackTrace();
    }

    @Override
    @OnFocusChange({R.id.et_password, R.id.et_phone})
    public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus recolors: the focused field's underline is highlighted and the other
        // is reset, so losing focus needs no handling.
        switch (v.getId()) {
            case R.id.et_phone:
                if (hasFocus) {
                    lineOne.setBackgroundResource(R.color.login_bg_normal_color);
                    lineTwo.setBackgroundResource(R.color.line_color);
                }
                break;

            case R.id.et_password:
                if (hasFocus) {
                    lineTwo.setBackgroundResource(R.color.login_bg_normal_color);
                    lineOne.setBackgroundResource(R.color.line_color);
                }
                break;
        }
    }

    @OnTextChanged(R.id.et_phone)
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear icon is shown only while the phone field holds text.
        if (TextUtils.isEmpty(s)) {
            ivPhoneClean.setVisibility(View.GONE);
        } else {
            ivPhoneClean.setVisibility(View.VISIBLE);
        }
        updateLoginButton();
    }

    @OnClick({R.id.iv_phone_clean, R.id.iv_password_clean, R.id.tv_forget_password, R.id.btn_login, R.id.btn_wechat, R.id.btn_qq, R.id.btn_weibo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_phone_clean:
                etPhone.setText("");
                break;

            case R.id.iv_password_clean:
                etPassword.setText("");
                break;

            case R.id.tv_forget_password:
                startActivity(new Intent(getContext(), ForgetPasswordActivity.class));
                break;

            case R.id.btn_login:
                doLogin();
                break;

            case R.id.btn_wechat:
                loginWithWechat();
                break;

            case R.id.btn_qq:
                loginWithQq();
                break;

            case R.id.btn_weibo:
                loginWithWeibo();
                break;
        }
    }

    // Binds the network service and restores saved credentials.
    @Override
    public void onResume() {
        super.onResume();
        // Using |= keeps serviceBound true if any earlier resume bound successfully; bindService
        // is called again on every resume with the same connection.
        serviceBound |= getActivity().bindService(new Intent(getActivity(), NetworkService.class), serviceConnection, Context.BIND_AUTO_CREATE);

        String username = UserPrefs.getUsername();
        String pwd = UserPrefs.getPassword();
        // Saved credentials are restored only when both username and password are non-empty, and
        // in that case the login button is enabled.
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(pwd)) {
            etPhone.setText(username);
            etPassword.setText(pwd);
            etPhone.setSelection(username.length());

            btnLogin.setActivated(true);
            btnLogin.setClickable(true);
        }
    }

    private void updateLoginButton() {
        String username = etPhone.getText().toString();
        String pwd = etPassword.getText().toString();

        // Both fields must hold text: for example phone "abc" with an empty password leaves the
        // button inactive and unclickable.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(pwd)) {
            btnLogin.setActivated(false);
            btnLogin.setClickable(false);
        } else {
            btnLogin.setActivated(true);
            btnLogin.setClickable(true);
        }
    }


    /**
     * A null platform is ignored. SSO is turned off and showUser(null) starts authorization plus a
     * profile request, whose result comes back through this fragment's onComplete, onError or
     * onCancel.
     */
    private void authorize(Platform plat) {
        if (plat == null) {
            return;
        }
        plat.setPlatformActionListener(this);
        plat.SSOSetting(false);
        plat.showUser(null);
    }

    private void loginWithWechat() {
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        // Any still-valid authorization is removed first, so each press goes through authorization
        // again; the listener is set here and again inside authorize.
        if (wechat.isAuthValid()) {
            wechat.removeAccount(false);
        }
        wechat.setPlatformActionListener(this);
        authorize(wechat);
    }

    private void loginWithQq() {
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        if (qq.isAuthValid()) {
            qq.removeAccount(false);
        }
        qq.setPlatformActionListener(this);
        authorize(qq);
    }

    private void loginWithWeibo() {
        Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
        if (sina.isAuthValid()) {
            sina.removeAccount(false);
        }
        sina.setPlatformActionListener(this);
        authorize(sina);
    }

    /**
     * Validation happens in InputValidator; only when it passes is the request sent, with the
     * password MD5-hashed, app type "1" and the app version.
     */
    private void doLogin() {
        String username = etPhone.getText().toString();
        final String pwd = etPassword.getText().toString();

        final String version = DeviceInfo.getAppVersion(context);
        if (InputValidator.validateLogin(getContext(), username, pwd)) {
            ApiClient.getInstance().apiService
                    .login("YOUR_ACCESS_KEY", username, CommonUtils.md5(pwd), "1", version, null)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ProgressSubscriber<HttpLogin>(new ResultCallback<HttpLogin>() {
                        @Override
                        public void onResult(HttpLogin httpLogin) {
                            // On success the username, plain password and token go into UserPrefs
                            // (onResume restores the first two next time), the login info goes to
                            // UserManager, then push registration and the device list load follow;
                            // a failed result only shows the server message.
                            if (httpLogin.isSuccess()) {
                                UserPrefs.setUsername(username);
                                UserPrefs.setPassword(pwd);
                                UserPrefs.setToken(httpLogin.getUserToken());

                                UserManager userManager = UserManager.getInstance();
                                userManager.setLoginInfo(httpLogin);

                                registerPush();
                                loadUserDevices();
                            } else {
                                ToastHelper.showShort(context, httpLogin.getMsg());
                            }
                        }
                    }, context));
        }
    }

    /**
     * Starts the push service with the application context, then registers under the username
     * stored in UserPrefs, so the caller must save it first; both callbacks only log.
     */
    private void registerPush() {
        Context context = MyApplication.getInstance();
        Context appContext = context.getApplicationContext();
        Intent service = new Intent(appContext, XGPushServiceV3.class);
        appContext.startService(service);

        XGPushManager.registerPush(MyApplication.getInstance(), UserPrefs.getUsername(), new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                LogUtil.debug("LoginFragment", UserPrefs.getUsername() + "========message success======token==" + data.toString());
            }

            @Override
            public void onFail(Object data, int i, String s) {
                LogUtil.debug("LoginFragment", " i " + i + " s: " + s);
            }
        });
    }

    private void loadUserDevices() {
        // Parameters are the access key and the token saved just before this call; the signature
        // is added last, after all other entries are in the map.
        Map<String, String> params = new HashMap<String, String>();
        params.put("accessKey", "YOUR_ACCESS_KEY");
        params.put("token", UserPrefs.getToken());
        SignUtil.addSignature(params);

        ApiClient.getInstance().apiService
                .getDeviceList(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.observers.DisposableObserver() {
                    // Called from onNext through an unchecked cast. On success DeviceManager is
                    // cleared and refilled with the returned devices, each marked not new, and a
                    // null or empty list leaves it empty; a failed result leaves the existing
                    // devices untouched.
                    public void handleResult(HttpResult<ObservableArrayList<SecondaryDevice>> deviceResult) {
                        if (deviceResult.isSuccess()) {
                            DeviceManager.getInstance().clearDevices();
                            ObservableArrayList<SecondaryDevice> deviceList = deviceResult.getData();
                            if (deviceList != null && !deviceList.isEmpty()) {
                                for (SecondaryDevice device : deviceList) {
                                    device.setNewAdd(false);
                                    DeviceManager.getInstance().addDevice(device);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.error("LoginFragment", e.toString());
                        ToastHelper.showShort(LoginFragment.this.getContext(), "网络错误");
                    }

                    // Each emitted item is a device list result.
                    @Override
                    public void onNext(Object o) {
                        handleResult((HttpResult) o);
                    }

                    // Runs once the device list request has finished.
                    @Override
                    public void onComplete() {
                        // Navigation happens here whether or not the device result was successful,
                        // as long as the request raised no error.
                        onLoginSuccess();
                    }
                });
    }

    private void onLoginSuccess() {
        // Starting the service as well as binding it keeps it running after unbind; it is then
        // notified through the bound messenger before MainActivity opens and this activity
        // finishes.
        getActivity().startService(new Intent(getActivity(), NetworkService.class));
        notifyServiceStart();
        ToastHelper.showShort(getContext(), "登录成功");
        startActivity(new Intent(getActivity(), MainActivity.class));
        getActivity().finish();
    }

    private void unbindNetworkService() {
        // If connected, a message with what 2 carrying the reply messenger is sent; the unbind
        // happens only if a bind succeeded, and any RemoteException is ignored.
        if (serviceMessenger != null) {
            try {
                Message message = Message.obtain(null, 2);
                message.replyTo = replyMessenger;
                serviceMessenger.send(message);
            } catch (RemoteException e) {
            }
        }
        if (serviceBound) {
            getActivity().unbindService(serviceConnection);
            serviceBound = false;
        }
    }

    private void notifyServiceStart() {
        // Sends what 8193 with no reply target; nothing is sent if the service has not connected
        // yet, for example while the bind is still pending.
        if (serviceMessenger != null) {
            try {
                serviceMessenger.send(Message.obtain(null, 8193));
            } catch (RemoteException e) {
            }
        }
    }

    private void doOtherLogin() {
        String passWord = "123456";
        // Platform names become short type codes: "QQ" becomes "qq", "Wechat" becomes "wx",
        // "SinaWeibo" becomes "xl"; any other name is sent unchanged.
        if (loginType.equals("QQ")) {
            loginType = "qq";
        }
        if (loginType.equals("Wechat")) {
            loginType = "wx";
        }
        if (loginType.equals("SinaWeibo")) {
            loginType = "xl";
        }
        String version = DeviceInfo.getAppVersion(context);

        Map<String, String> params = new HashMap<String, String>();
        params.put("accessKey", "YOUR_ACCESS_KEY");
        // uid is sent lowercased, or as an empty string when userId is empty or null.
        params.put("uid", TextUtils.isEmpty(userId) ? "" : userId.toLowerCase());
        params.put("type", loginType);
        params.put("password", CommonUtils.md5(passWord));
        params.put("appType", "1");
        params.put("appVersion", version);
        params.put("nickname", nickname);
        params.put("sex", gender);
        params.put("job", "");
        params.put("address", "");
        params.put("imageName", avatarUrl);
        params.put("token", "");
        // The signature is added only after every parameter above is in the map.
        SignUtil.addSignature(params);

        ApiClient.getInstance().apiService
                .otherLogin(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<OtherLoginBean>(new ResultCallback<OtherLoginBean>() {
                    @Override
                    public void onResult(OtherLoginBean otherLoginBean) {
                        if (otherLoginBean.isSuccess()) {
                            // The stored username joins the type code with the lowercased uid, for
                            // example type "wx" and uid "AbC" give "wxabc"; the fixed password is
                            // stored with it.
                            UserPrefs.setUsername(loginType + userId.toLowerCase());
                            UserPrefs.setPassword(passWord);
                            UserPrefs.setToken(otherLoginBean.getUserToken());

                            // Nickname and avatar from the platform are written onto UserManager's
                            // current user rather than taken from the server response.
                            UserManager.getInstance().getUser().setNickname(nickname);
                            UserManager.getInstance().getUser().setImageName(avatarUrl);

                            registerPush();
                            loadUserDevices();
                        } else {
                            ToastHelper.showShort(context, otherLoginBean.getMsg());
                        }
                    }
                }, context));
    }

    /**
     * Mirrors the phone field's onTextChanged for the password field: the clear icon shows only
     * while there is text, and the login button state is rechecked on every change.
     */
    private class PasswordTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            if (TextUtils.isEmpty(s)) {
                ivPasswordClean.setVisibility(View.GONE);
            } else {
                ivPasswordClean.setVisibility(View.VISIBLE);
            }
            updateLoginButton();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

}

/*
 * Settings screen that mirrors the push-receive preference in a checkbox and opens the
 * password-change and about screens. It also logs the user out after a confirmation dialog.
 * Logging out clears stored preferences and login info, stops NetworkService, starts LoginActivity
 * and then finishes every activity tracked by ActivityStack. The password row is hidden when the
 * stored username is longer than 11 characters.
 */
package com.pelralia.jinyu.activity.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.accountlogic.LoginActivity;
import com.pelralia.jinyu.activity.base.ActivityStack;
import com.pelralia.jinyu.activity.base.BaseActivity;
import com.pelralia.jinyu.callback.ActionCallback;
import com.pelralia.jinyu.dialog.ConfirmCancelDialog;
import com.pelralia.jinyu.manager.UserManager;
import com.pelralia.jinyu.protocol.NetworkService;
import com.pelralia.jinyu.utils.UserPrefs;

public class SetActivity extends BaseActivity {
    @BindView(R.id.modify_pwd_rl)
    RelativeLayout mModifyPwdRl;

    @BindView(R.id.mall_tow_rl)
    RelativeLayout mMallTowRl;

    @BindView(R.id.about_rl)
    RelativeLayout mAboutRl;

    @BindView(R.id.logout_btn)
    Button mLogoutBtn;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.cb_push)
    CheckBox cbPush;

    /**
     * This activity itself, set in initViews and used as the context for the screen intents.
     */
    private Context context;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    protected void initViews() {
        tvTitleName.setText("设置");
        context = this;
        // A 12-character username hides the password row, while an 11-character one leaves it
        // visible.
        if (UserPrefs.getUsername().length() > 11){
            mModifyPwdRl.setVisibility(View.GONE);
        }
        // The checkbox starts from the stored preference.
        cbPush.setChecked(UserPrefs.isReceive());
    }

    @OnCheckedChanged(R.id.cb_push)
    public void onCheckedChanged(CompoundButton cb, boolean checked) {
        // Each toggle writes the new state at once, with no separate save step.
        UserPrefs.setReceive(checked);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @OnClick({R.id.iv_back, R.id.modify_pwd_rl, R.id.about_rl, R.id.logout_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.modify_pwd_rl:
                startActivity(new Intent(context, ModifyPwdActivity.class));
                break;
            case R.id.about_rl:
                startActivity(new Intent(context, AboutActivity.class));
                break;
            case R.id.logout_btn:
                confirmLogout();
                break;
        }
    }

    private void confirmLogout() {
        // The logout steps run only inside onAction, the callback given to the confirmation
        // dialog.
        ConfirmCancelDialog dialog = new ConfirmCancelDialog("提示", "确定要退出吗?", new ActionCallback() {
            @Override
            public void onAction() {
                // Stored preferences and in-memory login info are cleared before the service stops
                // and the login screen starts.
                UserPrefs.clear();

                UserManager.setLoginInfo(null);
                Intent stopServiceIntent = new Intent(SetActivity.this, NetworkService.class);
                stopService(stopServiceIntent);
                Intent loginIntent = new Intent(SetActivity.this, LoginActivity.class);
                startActivity(loginIntent);
                // LoginActivity is started before finishAll is called on the activity stack.
                ActivityStack.getInstance().finishAll();
            }
        });
        // The dialog is shown through the support fragment manager under the tag "exit".
        dialog.show(getSupportFragmentManager(), "exit");
    }
}

/*
 * Shows the About screen: the installed version label, links to the website and user-agreement
 * pages, and an update check that runs only when the version row is tapped. The check builds a
 * JSON address from the "jinyu.update.base" system property, or a default base, and runs a
 * VersionCheckTask. On a worker thread the task reads versionCode and versionName into fields and
 * compares the code with currentVersionCode. On the main thread it then shows a toast or the
 * update dialog. Confirming the dialog hands an APK address, built from the same base, to
 * UpdateService. initViews must set currentVersionCode before the check; left at 0, any positive
 * server code counts as newer.
 */
package com.pelralia.jinyu.activity.mine.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.accountlogic.UserProtocolActivity;
import com.pelralia.jinyu.activity.base.BaseActivity;
import com.pelralia.jinyu.activity.webview.VisitWebsiteActivity;
import com.pelralia.jinyu.callback.ActionCallback;
import com.pelralia.jinyu.dialog.ConfirmCancelDialog;
import com.pelralia.jinyu.network.update.HttpFetcher;
import com.pelralia.jinyu.network.update.UpdateService;
import com.pelralia.jinyu.utils.DeviceInfo;
import com.pelralia.jinyu.utils.ToastHelper;

import org.json.JSONObject;

/**
 * 关于——页面
 */

public class AboutActivity extends BaseActivity {

    /**
     * Filled by AboutActivity_ViewBinding from the layout; the four clickable views send taps to
     * onViewClicked.
     */
    @BindView(R.id.back_btn)
    ImageView mBackBtn;
    @BindView(R.id.icon)
    ImageView mIcon;
    @BindView(R.id.version_tv)
    TextView mVersionTv;
    @BindView(R.id.official_website_rl)
    RelativeLayout mOfficialWebsiteRl;
    @BindView(R.id.user_agreement_rl)
    RelativeLayout mUserAgreementRl;
    @BindView(R.id.version_rl)
    RelativeLayout mVersionRl;

    /**
     * Set in initViews and compared with the server code in the background check.
     */
    private int currentVersionCode = 0;//当前版本
    /**
     * Written on the worker thread from the JSON "versionCode" and read by the comparison right
     * after.
     */
    private int latestVersionCode = 0;
    /**
     * Taken from the JSON "versionName" and passed to showUpdateDialog to form the APK file name.
     */
    private String latestVersionName = "";

    /**
     * 更新 有新版本
     */
    private void showUpdateDialog(final String versionName) {
        ConfirmCancelDialog cancelDialog = new ConfirmCancelDialog("升级提醒", "发现新版本，是否立即更新", new ActionCallback() {
            @Override
            public void onAction() {
                // With a null or empty name no address can be built, so confirming does nothing.
                if (!TextUtils.isEmpty(versionName)) {
                    // Example: with the property unset and name "2.1.0", the address is the
                    // default base followed by "files/app-2.1.0.apk".
                    String url = System.getProperty("jinyu.update.base", "http://updates.example/") + "files/app-" + versionName + ".apk";
                    Intent intent = new Intent(AboutActivity.this, UpdateService.class);
                    intent.putExtra("apk_down_url", url);
                    startService(intent);
                }
            }
        });
        // The check may end after the screen was stopped; the prompt is then still added, to be seen on return.
        getSupportFragmentManager().beginTransaction().add(cancelDialog, "update").commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutId() {
        // The layout must hold every id that AboutActivity_ViewBinding looks up, because each
        // lookup there is required.
        return R.layout.activity_about;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initViews() {
        //版本
        String verName = DeviceInfo.getVersionName(this);
        // Example: version name "2.1.0" is shown as "v 2.1.0".
        mVersionTv.setText("v " + verName);

        currentVersionCode = DeviceInfo.getVersionCode(this);
    }

    /**
     * 检测是否是最新版本
     */
    private void checkLatestVersion() {
        AboutActivity.VersionCheckTask task = new AboutActivity.VersionCheckTask();
        // Same base as the APK address, so both files sit under one root; the JSON must carry int
        // "versionCode" and string "versionName".
        String versionServerUrl = System.getProperty("jinyu.update.base", "http://updates.example/") + "files/app-version.json";
        task.execute(versionServerUrl);

    }

    /**
     * Result has three values: true for newer, false for not newer, and null when the fetch or
     * parse failed.
     */
    class VersionCheckTask extends AsyncTask<String, Integer, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            return checkVersionInBackground(params);
        }

        @Override
        protected void onPostExecute(Boolean isNew) {
            onVersionResult(isNew);
        }

        /**
         * Runs on the AsyncTask worker thread, so network access happens here and not on the UI
         * thread.
         */
        private Boolean checkVersionInBackground(String[] params) {
            boolean isNew = false;
            String versionServerUrl = params[0];
            try {
                HttpFetcher fetcher = new HttpFetcher();
                String s = fetcher.fetch(versionServerUrl);
                JSONObject object = new JSONObject(s);
                // getInt and getString throw when a key is missing or has the wrong type, and that
                // lands in the catch below.
                latestVersionCode = object.getInt("versionCode");
                latestVersionName = object.getString("versionName");
            } catch (Exception e) {
                Log.e("AboutActivity", e.getMessage(), e);
                // Returning null rather than false lets onVersionResult tell a failure from an
                // up-to-date install.
                return null;
            }
            // Example: installed 5 and server 6 gives true; a server value of 5 or 4 gives false.
            if (currentVersionCode < latestVersionCode) {
                isNew = true;
            }
            return isNew;
        }

        /**
         * Called from onPostExecute on the main thread, so toasts and the dialog can be shown
         * here.
         */
        private void onVersionResult(final Boolean isNew) {
            if (isNew == null) {
                ToastHelper.showShort(getApplicationContext(), "网络错误");
            } else if (isNew) {
                showUpdateDialog(latestVersionName);
            } else {
                ToastHelper.showShort(getApplicationContext(), "已是最新版本");
            }
        }
    }//VersionCheckTask


    /**
     * One handler for the four bound views; it switches on the tapped view's id.
     */
    @OnClick({R.id.back_btn, R.id.official_website_rl, R.id.user_agreement_rl, R.id.version_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.official_website_rl:
                //官网
                Intent intent = new Intent(this, VisitWebsiteActivity.class);
                // VisitWebsiteActivity reads the page title and address from the "title" and "url"
                // extras.
                intent.putExtra("title", "官网");
                intent.putExtra("url", "http://www.company.example/");
                startActivity(intent);
                break;
            //用户条款
            case R.id.user_agreement_rl:
                startActivity(new Intent(this, UserProtocolActivity.class));
                break;
            case R.id.version_rl:
                //检查版本更新
                checkLatestVersion();
                break;
        }
    }
}

/*
 * The launch screen runs only when it is the root of its task. It starts location updates that
 * save province, city and coordinates to LocationPrefs. It shows a three-image guide when the
 * stored guide version is below the installed versionCode. On API 23 and later, onResume first
 * sends the user to PermissionsActivity if any permission in AppConstants.allPermissions is
 * denied. Otherwise, and after that screen returns, navigateToLoginDelayed moves on to
 * LoginActivity, but only when no guide is shown. The guide pager is given LoginActivity.class
 * instead.
 */
package com.pelralia.jinyu.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.accountlogic.LoginActivity;
import com.pelralia.jinyu.activity.mine.camera.PermissionChecker;
import com.pelralia.jinyu.activity.mine.camera.PermissionsActivity;
import com.pelralia.jinyu.adapter.GuidePagerAdapter;
import com.pelralia.jinyu.protocol.constants.AppConstants;
import com.pelralia.jinyu.utils.LocationPrefs;
import com.pelralia.jinyu.utils.LogUtil;
import com.pelralia.jinyu.utils.ToastHelper;
import com.gyf.barlibrary.ImmersionBar;
import com.viewpagerindicator.CirclePageIndicator;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends AppCompatActivity implements AMapLocationListener {

    /**
     * Set to true only in checkFirstLaunch; once true, navigateToLoginDelayed does nothing.
     */
    private boolean showGuide = false;
    /**
     * Used for both the guide-version check and storing each successful location. It stays null
     * when the activity finished because it was not the task root.
     */
    private LocationPrefs prefs;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /** Set when the timer to login starts, so a second caller (onResume after onActivityResult) starts none. */
    private boolean loginScheduled;
    private Disposable loginTimer;

    /**
     * Called from onResume and from the permission result, so it can run more than once; only one
     * timer runs at a time, and onPause cancels it so that onResume starts it again.
     */
    private void navigateToLoginDelayed() {
        if (!showGuide && !loginScheduled) {
            loginScheduled = true;
            Observable.timer(3L, TimeUnit.SECONDS).observeOn(Schedulers.newThread()).subscribe(new Observer<Long>() {
                @Override
                public void onSubscribe(Disposable d) {
                    loginTimer = d;
                }

                @Override
                public void onNext(Long aLong) {

                }

                @Override
                public void onComplete() {
                    // Completion starts LoginActivity and finishes the splash screen, so back from
                    // login does not return here. onNext and onError are empty, so an error ends
                    // the stream without moving on.
                    Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onError(Throwable e) {

                }
            });
        }
    }

    private void startLocation() {
        // The client is kept in a field so onDestroy can reach it; the listener and options are
        // set on it before its last call here.
        locationClient = new AMapLocationClient(this);
        locationOption = new AMapLocationClientOption();
        //设置定位回调监听
        locationClient.setLocationListener(this);
        //设置为高精度定位模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setInterval(2000L);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        //启动定位
        locationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // A null location is ignored.
        if (location != null) {
            // Values are stored only when getErrorCode() returns 0; any other value is logged with getErrorInfo().
            // Coordinates are saved as text by concatenating with an empty string, so a latitude
            // of 31.2 becomes "31.2".
            if (location.getErrorCode() == 0) {
                prefs.setProvince(location.getProvince());
                prefs.setCity(location.getCity());
                prefs.setLatitude(location.getLatitude() + "");
                prefs.setLongitude(location.getLongitude() + "");
            } else {
                //定位失败
                LogUtil.error("SplashActivity", "location Error, ErrCode:"
                        + location.getErrorCode() + ", errInfo:"
                        + location.getErrorInfo());
            }
        }
    }

    protected void checkFirstLaunch() {
        if (!isTaskRoot()) {
            // Not the root of its task: close this instance
            finish();
        } else {
            // prefs is created before startLocation, so onLocationChanged can write to it from the
            // first callback.
            prefs = new LocationPrefs(this);
            startLocation();
            PackageManager pm = getPackageManager();
            PackageInfo pi;
            try {
                pi = pm.getPackageInfo(getPackageName(), 0);
                // The guide is shown when the stored version is lower than the installed one, for
                // example stored 3 and installed 4. If the package info can't be read, the guide
                // stays off.
                if (prefs.getLastInitialPageLaunchedVersion() < pi.versionCode) {
                    showGuide = true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            if (showGuide) {
                // Guide mode hides the loading view and shows the pager with its circle indicator,
                // which snaps between the three guide images.
                findViewById(R.id.loading).setVisibility(View.GONE);
                ViewPager pager = (ViewPager) findViewById(R.id.pager);
                pager.setVisibility(View.VISIBLE);
                pager.setAdapter(new GuidePagerAdapter(getSupportFragmentManager(), new int[]{R.mipmap.guide1, R.mipmap.guide2, R.mipmap.guide3}, LoginActivity.class));
                CirclePageIndicator mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
                mIndicator.setVisibility(View.VISIBLE);
                mIndicator.setViewPager(pager);
                mIndicator.setSnap(true);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1001, the code onResume passes to PermissionsActivity, is handled; any
        // result code other than 1 moves on to login.
        switch (requestCode) {
            case 1001:
                // result 1: permissions were not granted
                if (resultCode == 1) {
                    ToastHelper.showLong(this, "请授予应用相关权限");
                } else {
                    navigateToLoginDelayed();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // ImmersionBar is used only above API 20, the same check onDestroy uses.
        if (Build.VERSION.SDK_INT > 20) {
            ImmersionBar.with(this)
                    .init();
        }
        checkFirstLaunch();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (Build.VERSION.SDK_INT > 20) {
            ImmersionBar.with(this).destroy();
        }
        // locationClient is null when the activity finished early as a non-root task, because
        // startLocation never ran.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (loginTimer != null && !loginTimer.isDisposed()) {
            loginTimer.dispose();
            loginScheduled = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Permissions are checked only on API 23 and later; older versions go straight to
        // navigateToLoginDelayed.
        if (Build.VERSION.SDK_INT >= 23) {
            PermissionChecker checker = new PermissionChecker(this);
            // If even one permission is denied, the whole list goes to PermissionsActivity with
            // request 1001, and the answer comes back in onActivityResult.
            if (checker.anyDenied(AppConstants.allPermissions)) {
                PermissionsActivity.startForResult(this, 1001, AppConstants.allPermissions);
            } else {
                navigateToLoginDelayed();
            }
        } else {
            navigateToLoginDelayed();
        }
    }
}

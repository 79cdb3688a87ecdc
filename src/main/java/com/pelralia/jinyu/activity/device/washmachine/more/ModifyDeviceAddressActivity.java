/*
 * Shows where a device, chosen by the mac extra, is located: the area line comes from the phone's
 * AMap location and the detail line from the device record. initViews starts a location client
 * that reports to onLocationChanged. That method stores province, city and coordinates in
 * LocationPrefs and updates the area text. onResume fills both lines from the saved prefs and
 * DeviceManager, so values saved earlier show before a new fix arrives. Tapping the area restarts
 * location, and the detail row opens the detail-address editor for the same mac.
 */
package com.pelralia.jinyu.activity.device.washmachine.more;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.base.BaseActivity;
import com.pelralia.jinyu.bean.SecondaryDevice;
import com.pelralia.jinyu.manager.DeviceManager;
import com.pelralia.jinyu.utils.LocationPrefs;

public class ModifyDeviceAddressActivity extends BaseActivity implements AMapLocationListener {

    @BindView(R.id.back_btn)
    ImageButton mBackBtn;

    @BindView(R.id.area_tv)
    TextView mAreaTv;
    @BindView(R.id.detail_address_tv)
    TextView mDetailAddressTv;

    @BindView(R.id.detail_address_rl)
    RelativeLayout mDetailAddressRl;

   private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private LocationPrefs locationPrefs;
    /**
     * Starts empty but is overwritten from the intent in initViews.
     */
    private String macAddress="";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_device_address;
    }

    @Override
    protected void initViews() {
        macAddress=getIntent().getStringExtra("mac");
        locationPrefs=new LocationPrefs(this);
        // Location starts as soon as the views exist; locationPrefs must be created first because
        // every fix writes into it.
        startLocationUpdates();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initViews has created the client.
        if (null != locationClient) {
            locationClient.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SecondaryDevice device=DeviceManager.getInstance().getDevice(macAddress);
        // Province and city are joined with no separator, the same way onLocationChanged builds
        // its text.
        mAreaTv.setText(locationPrefs.getProvince() +locationPrefs.getCity());
        String address=device.getAddress();
        // An empty or null address is shown as a single space.
        mDetailAddressTv.setText(TextUtils.isEmpty(address)?" ":address);
    }
    private void startLocationUpdates() {
        // A tap on the area starts location again; the client of the earlier start is released first.
        if (null != locationClient) {
            locationClient.onDestroy();
        }
        //初始化定位
        locationClient = new AMapLocationClient(this);
        //初始化定位参数
        locationOption = new AMapLocationClientOption();
        //设置定位监听
        locationClient.setLocationListener(this);
        //设置定位模式为高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        locationOption.setInterval(2000L);
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        //开始定位
        locationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A null fix, or one with an error code, is ignored, leaving the prefs and the area text unchanged.
        if (amapLocation != null && amapLocation.getErrorCode() == 0) {

            locationPrefs.setProvince(amapLocation.getProvince());
            locationPrefs.setCity(amapLocation.getCity());
            locationPrefs.setLatitude(amapLocation.getLatitude() + "");//得到纬度
            locationPrefs.setLongitude(amapLocation.getLongitude() +"");//得到经度
            String area=amapLocation.getProvince()+amapLocation.getCity();
            mAreaTv.setText(area);
        }
    }

    @OnClick({R.id.back_btn, R.id.area_tv, R.id.detail_address_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.area_tv:
                // Tapping the area reruns initViews, which reads the mac again and starts a new
                // location client.
                initViews();
                break;
            case R.id.back_btn:
                finish();
                break;

            case R.id.detail_address_rl:
                openPage(ModifyDeviceDetailAdressActivity.class);
                break;
        }
    }

    /**
     * Passes the same mac on, so the next screen works on this device.
     */
    private void openPage(Class targetClass){
        Intent intent =new Intent(this,targetClass);
        intent.putExtra("mac",macAddress);
        startActivity(intent);
    }
}

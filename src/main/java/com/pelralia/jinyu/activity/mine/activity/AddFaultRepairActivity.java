/*
 * Drives a fault-repair request form: the user picks a faulty device and fault type, checks
 * contact name, phone and address, optionally adds a description and cropped photos, then submits
 * everything as one signed request. Pickers are separate screens started with
 * startActivityForResult, and onActivityResult routes each result by request code back into the
 * fields. Photos go camera (2) or gallery (1), then crop (3), then into the grid adapter and an
 * immediate upload. Uploaded names pile up in imageNames, and the submit call later reads them.
 * Location comes from the cached LocationPrefs or from a live AMap fix.
 */
package com.pelralia.jinyu.activity.mine.activity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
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
import com.pelralia.jinyu.activity.mine.camera.CameraController;
import com.pelralia.jinyu.activity.mine.camera.PermissionChecker;
import com.pelralia.jinyu.activity.mine.camera.PermissionsActivity;
import com.pelralia.jinyu.adapter.ImageSourceAdapter;
import com.pelralia.jinyu.bean.HttpLogin;
import com.pelralia.jinyu.bean.ImageSource;
import com.pelralia.jinyu.bean.SecondaryDevice;
import com.pelralia.jinyu.bean.User;
import com.pelralia.jinyu.manager.DeviceManager;
import com.pelralia.jinyu.manager.UserManager;
import com.pelralia.jinyu.network.https.ApiClient;
import com.pelralia.jinyu.network.https.HttpResult;
import com.pelralia.jinyu.network.https.ProgressSubscriber;
import com.pelralia.jinyu.network.https.ResultCallback;
import com.pelralia.jinyu.protocol.constants.AppConstants;
import com.pelralia.jinyu.utils.ByteUtils;
import com.pelralia.jinyu.utils.CommonUtils;
import com.pelralia.jinyu.utils.LocationPrefs;
import com.pelralia.jinyu.utils.LogUtil;
import com.pelralia.jinyu.utils.SignUtil;
import com.pelralia.jinyu.utils.ToastHelper;
import com.pelralia.jinyu.utils.UserPrefs;
import com.pelralia.jinyu.utils.skim.ImagePreviewDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 功能：添加故障报修
 */
public class AddFaultRepairActivity extends BaseActivity implements AdapterView.OnItemClickListener, AMapLocationListener {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.fault_device_rl)
    RelativeLayout faultDeviceRl;
    @BindView(R.id.tv_trouble_device)
    TextView tvTroubleDevice;
    @BindView(R.id.fault_type_rl)
    RelativeLayout faultTypeRl;
    @BindView(R.id.tv_trouble_type)
    TextView tvTroubleType;
    @BindView(R.id.et_linked_man)
    EditText etLinkedMan;
    @BindView(R.id.et_linked_phone)
    EditText etLinkedPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.rl_detail_address)
    RelativeLayout rlDetailAddress;
    @BindView(R.id.tv_detail_address)
    TextView tvDetailAddress;
    @BindView(R.id.gv_image)
    GridView gvImage;
    @BindView(R.id.layout_textinput)
    TextInputLayout layoutTextinput;
    @BindView(R.id.id_et)
    TextInputEditText idEt;
    @BindView(R.id.btn_appointment)
    Button btnAppointment;

    /**
     * Set to this activity in initViews so anonymous and inner listeners can show toasts and build
     * the permission checker.
     */
    private Context activityContext;
    /**
     * Created in initRepairForm before startLocation can run, because onLocationChanged writes the
     * province, city and coordinates into it.
     */
    private LocationPrefs locationHelper;
    /**
     * Rebuilt on every photo-dialog button press, so each check reads the current permission
     * state.
     */
    private PermissionChecker permissionChecker;
    private ImageSourceAdapter imageAdapter;
    private ImagePreviewDialog imageSkimmer;

    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;

    /**
     * Replaced by a new Dialog on each showPhotoDialog call; onActivityResult dismisses whichever
     * one was shown last.
     */
    private Dialog photoDialog;
    private Button firstLabelBtn;
    private Button secondLabelBtn;

    /**
     * Shared with ImageSourceAdapter when the adapter is built.
     */
    private List<ImageSource> imageSources = new ArrayList<>();
    /**
     * Image the crop step reads. takePhoto sets it before the camera launches, and the gallery
     * handlers set it to the picked item.
     */
    private Uri sourceUri;
    private Uri cropOutputUri;
    /**
     * Comma-terminated list of image names, for example "a.png,b.png,". The trailing comma is cut
     * off only when submitting.
     */
    private String imageNames = "";
    /**
     * Index returned by the fault-type screen. It picks both the display string and the faultCode
     * sent on submit.
     */
    private int faultPosition;
    /**
     * Null until request 4097 returns. The fault-type click and submit read its device type.
     */
    private SecondaryDevice selectedDevice;

    /**
     * Records which dialog button asked for permission, so the request-code-4 result resumes the
     * camera or the gallery.
     */
    private boolean pickFromCamera = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_fault_repair;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Stops updates and releases the AMap client if locating was started. Nulling it means a
        // second pass skips this block.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initViews() {

        // Must be assigned before initRepairForm, because listeners created there use it.
        activityContext = this;

        initRepairForm();
    }

    @OnClick({R.id.back_btn, R.id.fault_device_rl, R.id.fault_type_rl, R.id.rl_detail_address, R.id.btn_appointment})
    public void onViewClicked(View view) {
        // Each picker opens its own screen; its result comes back through onActivityResult.
        switch (view.getId()) {

            case R.id.back_btn:                                             //返回
                finish();
                break;
            case R.id.fault_device_rl:                                      //选择故障设备
                chooseFaultDevice();
                break;
            case R.id.fault_type_rl:                                        //故障类型
                // Fault-type lists differ by device type, so the fault-type screen cannot open
                // until a device is chosen.
                if(selectedDevice == null){
                    ToastHelper.showShort(this, "请先选择故障设备");
                    return;
                }
                chooseFaultType();
                break;
            case R.id.rl_detail_address:                                    //详细地址
                chooseAddress();
                break;
            case R.id.btn_appointment:                                      //预约故障报修
                submitFaultRepair();
                break;
        }
    }

    /**
     * 初始化联系人、地址和图片列表
     */
    private void initRepairForm() {
        // Prefills the contact fields from the logged-in user.
        HttpLogin login = UserManager.getInstance().getUser();
        String nickname = login.getNickname();
        if (!TextUtils.isEmpty(nickname)) {
            etLinkedMan.setText(nickname);
            etLinkedMan.setSelection(nickname.length());
        } else {
            // With no nickname, the cursor is hidden instead of placed after prefilled text.
            etLinkedMan.setCursorVisible(false);
        }
        String phonenum = login.getPhonenum();        //获取注册的手机号码
        if(!TextUtils.isEmpty(phonenum)){
            // Only numbers shorter than 12 characters are prefilled. Submit still needs exactly 11
            // digits starting with 1.
            if(phonenum.length() < 12){
                etLinkedPhone.setText(phonenum);
                etLinkedPhone.setSelection(phonenum.length());
            }
        }
        String address = login.getAddress();        //获取用户详细地址
        if(!TextUtils.isEmpty(address)){
            tvDetailAddress.setText(address);
        }
        locationHelper = new LocationPrefs(this);
        // If a province is already cached, province plus city is shown without locating. Otherwise
        // an AMap fix fills tvAddress later in onLocationChanged.
        if (TextUtils.isEmpty(locationHelper.getProvince())) {
            startLocation();
        } else {
            tvAddress.setText(locationHelper.getProvince() + locationHelper.getCity());
        }
        btnAppointment.setActivated(true);
        btnAppointment.setClickable(true);
        // The adapter gets the same imageSources list this activity holds.
        imageAdapter = new ImageSourceAdapter(this, imageSources);
        gvImage.setAdapter(imageAdapter);
        gvImage.setOnItemClickListener(this);
    }

    /**
     * 校验输入并提交故障报修
     */
    private void submitFaultRepair() {
        // Checks run in on-screen order, and each failure shows one toast and stops submission.
        CharSequence troubleDevice = tvTroubleDevice.getText().toString();
        if(TextUtils.isEmpty(troubleDevice)){
            ToastHelper.showShort(this, "请选择设备类型");
            return;
        }
        String troubleType = tvTroubleType.getText().toString();
        // A fault type is required unless the chosen device's type is F1.
        if(selectedDevice != null && !TextUtils.equals(selectedDevice.getDeviceType(), "F1") && TextUtils.isEmpty(troubleType)){
            ToastHelper.showShort(this, "请选故障类型");
            return;
        }
        String linkedMan = etLinkedMan.getText().toString();
        if(TextUtils.isEmpty(linkedMan)){
            ToastHelper.showShort(this, "请填写联系人");
            return;
        }
        String phone = etLinkedPhone.getText().toString();
        // Accepts only an 11-character number beginning with 1. For example, "13800000000" passes,
        // while "+8613800000000" and "1380000000" fail. The empty branch just lets valid input
        // continue.
        if(!TextUtils.isEmpty(phone) && phone.startsWith("1") && phone.length() == 11){

        } else {
            ToastHelper.showShort(this, "请输入正确的联系电话");
            return;
        }
        String detailAddress = tvDetailAddress.getText().toString();
        if(TextUtils.isEmpty(detailAddress)){
            ToastHelper.showShort(this, "地址不能为空");
            return;
        }
        // Province and city are read from prefs, which onLocationChanged may have updated since
        // the form opened.
        LocationPrefs locationPrefs = new LocationPrefs(this);

        Map<String, String> params = new HashMap();
        params.put("accessKey", "YOUR_ACCESS_KEY");
        params.put("mac", selectedDevice.getMacAddress());
        params.put("devicename", selectedDevice.getDeviceName());
        params.put("deviceType", selectedDevice.getDeviceType());
        // faultCode depends on device type. F1 sends "". F2 looks faultPosition up in the
        // ByteUtils table. F3 sends position plus one, so position 0 becomes "1". Any other type
        // sends no faultCode key.
        int [] codes = ByteUtils.getAllowedCodes();
        if (selectedDevice != null && TextUtils.equals(selectedDevice.getDeviceType(), "F1")) {
            params.put("faultCode", "");
        } else if (selectedDevice != null && TextUtils.equals(selectedDevice.getDeviceType(), "F2")) {
            params.put("faultCode", "" + codes[faultPosition]);
        } else if (selectedDevice != null && TextUtils.equals(selectedDevice.getDeviceType(), "F3")) {
            params.put("faultCode", "" + (faultPosition + 1));
        }
        // Sends an empty fault string when no type was chosen, which only F1 devices can reach.
        params.put("fault", TextUtils.isEmpty(troubleType) ? "" : troubleType);
        params.put("name", "" + linkedMan);
        params.put("phone", "" + phone);
        params.put("province", locationPrefs.getProvince());
        params.put("city", "" + locationPrefs.getCity());
        params.put("address", "" + detailAddress);
        // Request time in epoch milliseconds.
        params.put("time", "" + System.currentTimeMillis());
        String description = idEt.getText().toString();
        if(!TextUtils.isEmpty(description)){
            params.put("description", description);
        } else {
            params.put("description", "");
        }
        // Sends the names without the trailing comma, so "a.png,b.png," becomes "a.png,b.png". The
        // key is left out when no image was added.
        if(!TextUtils.isEmpty(imageNames)) {
            if(imageNames.endsWith(",")){
                params.put("imageNames", imageNames.substring(0, imageNames.length() - 1));      //去除最后的逗号
            }
        }
        params.put("token", UserPrefs.getToken());
        // Called after every other entry is in the map, so any key added later would not be seen
        // by the signing call.
        SignUtil.addSignature(params);
        // The request runs on the io scheduler and its result is handled on the main thread.
        // ProgressSubscriber is given the callback and this activity.
        ApiClient.getInstance().apiService.addAfterSaleService(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new ResultCallback<HttpResult<String>>() {
                    @Override
                    public void onResult(HttpResult<String> result) {
                        // On success the form closes; otherwise the server's message is shown and
                        // the form stays open.
                        if(result.isSuccess()){
                            ToastHelper.showShort(activityContext, "提交成功");
                            finish();
                        } else {
                            ToastHelper.showShort(activityContext, result.getMsg());
                        }
                    }
                }, this));
    }

    /**
     * 选择报修设备
     */
    private void chooseFaultDevice() {
        Intent intent = new Intent(this, TroubleDeviceListActivity.class);
        // Result comes back under request code 4097 with a "mac" extra.
        startActivityForResult(intent, 4097);
    }

    /**
     * 选择故障类型
     */
    private void chooseFaultType() {
        Intent intent = new Intent(this, ChooseFaultTypeActivity.class);
        // Passes the device type so the list shown matches it. The chosen index returns as
        // "faultPosition" under 4098.
        intent.putExtra("type", selectedDevice.getDeviceType());
        startActivityForResult(intent, 4098);
    }

    /**
     * 选择地址
     */
    private void chooseAddress() {
        Intent intent = new Intent(this, AddressActivity.class);
        // Passes the current address so editing starts from it. Request 4099 returns
        // "detailAddress".
        intent.putExtra("address", tvDetailAddress.getText().toString());        //传递上一次的地址
        startActivityForResult(intent, 4099);
    }

    /**
     * 通过相机启动照相
     */
    private void takePhoto() {
        //保存路径文件
        CameraController controller = new CameraController();
        // New target file for the camera app to write the full photo into.
        File photoFile = controller.newImageFile();
        //拍照
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            sourceUri = FileProvider.getUriForFile(this, "com.pelralia.jinyu.fileprovider", photoFile);
        } else {
            sourceUri = Uri.fromFile(photoFile);
        }
        Intent intentCamera = new Intent();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            // Lets the camera app access the content URI granted above.
            intentCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intentCamera.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, sourceUri);
        // Request code 2. The photo lands at sourceUri, and cropImage reads it from there.
        startActivityForResult(intentCamera, 2);
    }

    /**
     * 通过相册选择照片
     */
    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Request code 1, which is handled in handlePickedImage or handlePickedUri depending on
        // API level.
        startActivityForResult(intent, 1);
    }

    /**
     * 裁剪图片
     */
    private void cropImage() {
        // A random UUID name keeps each crop in its own file. That name is the one uploaded and
        // listed in imageNames.
        String selectFile = UUID.randomUUID().toString() + ".png";
        CameraController controller = new CameraController();
        File dir = controller.getImageDir();
        File selectImageFile = new File(dir, selectFile);
        cropOutputUri = Uri.fromFile(selectImageFile);
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        cropIntent.setDataAndType(sourceUri, "image/*");
        cropIntent.putExtra("crop", "true");
        // Square 1:1 crop, scaled to 500 by 500 pixels.
        cropIntent.putExtra("aspectX", 1);
        cropIntent.putExtra("aspectY", 1);
        cropIntent.putExtra("outputX", 500);
        cropIntent.putExtra("outputY", 500);
        cropIntent.putExtra("scale", true);
        // With return-data false, the cropped image is written to EXTRA_OUTPUT instead of coming
        // back inside the result intent.
        cropIntent.putExtra("return-data", false);
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
        cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        cropIntent.putExtra("noFaceDetection", true);
        // Request code 3, where the cropped file is added to the grid and uploaded.
        startActivityForResult(cropIntent, 3);
    }

    /**
     * 上传故障报修图片
     */
    private void uploadImage(final String imageName) {
        // An empty name sends nothing.
        if(!TextUtils.isEmpty(imageName)) {
            // Multipart text parts; the password is sent as the MD5 of the stored password.
            RequestBody accessKey = RequestBody.create(MediaType.parse("text/plain"), "YOUR_ACCESS_KEY");
            RequestBody userName = RequestBody.create(MediaType.parse("text/plain"), UserPrefs.getUsername());
            RequestBody pwd = RequestBody.create(MediaType.parse("text/plain"), CommonUtils.md5(UserPrefs.getPassword()));
            RequestBody name = RequestBody.create(MediaType.parse("text/plain"), imageName);
            File faultImageFile = null;
            try {
                // Reads the current cropOutputUri, so this must run before another crop replaces
                // it.
                faultImageFile = new File(new URI(cropOutputUri.toString()));
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            RequestBody image = RequestBody.create(MediaType.parse("image/*"), faultImageFile);
            ApiClient.getInstance().apiService.uploadImage(accessKey, userName, pwd, name, image)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.observers.DisposableObserver<HttpResult<User>>() {
                        @Override
                        public void onNext(HttpResult<User> result) {
                            // On a null or failed result, "name," is removed so submit does not
                            // list an image the server lacks. For example, "a.png,b.png," with b
                            // failing becomes "a.png,".
                            if (result == null || !result.isSuccess()) {
                                imageNames = imageNames.replace(imageName + ",", "");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtil.error("AddFaultRepairActivity", e.toString());
                            // A transport error removes the name the same way a failed result
                            // does.
                            imageNames = imageNames.replace(imageName + ",", "");
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    /**
     * 启动定位
     */
    private void startLocation() {
        locationClient = new AMapLocationClient(this);
        locationOption = new AMapLocationClientOption();
        locationClient.setLocationListener(this);
        // High-accuracy mode, repeating every 2000 ms. Updates keep coming until onDestroy stops
        // the client.
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setInterval(2000L);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();

    }

    /**
     * 定位结果回调，保存省份、城市和经纬度
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // Error code 0 means a valid fix. Each fix overwrites the stored province, city and
            // coordinates and refreshes tvAddress.
            if (amapLocation.getErrorCode() == 0) {
                locationHelper.setProvince(amapLocation.getProvince());
                locationHelper.setCity(amapLocation.getCity());
                locationHelper.setLatitude("" + amapLocation.getLatitude());
                locationHelper.setLongitude("" + amapLocation.getLongitude());
                tvAddress.setText(locationHelper.getProvince()+locationHelper.getCity());
            } else {
                // Failed fixes are only logged; the address text keeps its previous value.
                LogUtil.error("AddFaultRepairActivity","location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    /**
     * 显示拍照对话框
     */
    public void showPhotoDialog(Context context, String firstLableStr, String secondLableStr) {
        // The dialog sits at the bottom of the window. All three buttons share one click-listener
        // class that switches on the view id.
        photoDialog = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(
                R.layout.layout_presonal_data_dialog, null);
        Window window = photoDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        photoDialog.setContentView(view);
        firstLabelBtn = (Button) view.findViewById(R.id.first_lable_btn);
        secondLabelBtn = (Button) view.findViewById(R.id.senond_lable_btn);
        Button cancelBtn = (Button) view.findViewById(R.id.cancel_btn);
        firstLabelBtn.setText(firstLableStr);
        secondLabelBtn.setText(secondLableStr);
        firstLabelBtn.setOnClickListener(new DialogClickListener());
        secondLabelBtn.setOnClickListener(new DialogClickListener());
        cancelBtn.setOnClickListener(new DialogClickListener());
        photoDialog.show();
    }

    private class DialogClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.first_lable_btn:                          //相机
                    // From Android M, runtime permission is checked first. If any storage
                    // permission is denied, PermissionsActivity opens, and request code 4 resumes
                    // the chosen action.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                        permissionChecker = new PermissionChecker(activityContext);
                        if (permissionChecker.isDenied(AppConstants.storagePermissions)) {
                            requestCameraPermission();
                        } else {
                            takePhoto();
                        }
                    } else {
                        takePhoto();
                    }
                    // Set after the call returns; the permission result arrives later, so it still
                    // reads the right value. The dialog stays open until onActivityResult
                    // dismisses it.
                    pickFromCamera = true;
                    break;
                case R.id.senond_lable_btn:                           //相册
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                        permissionChecker = new PermissionChecker(activityContext);
                        if (permissionChecker.isDenied(AppConstants.storagePermissions)) {
                            requestCameraPermission();
                        } else {
                            pickImage();
                        }
                    } else {
                        pickImage();
                    }
                    pickFromCamera = false;
                    break;
                case R.id.cancel_btn:
                    photoDialog.dismiss();
                    break;
            }

        }
    }

    /**
     * 申请拍照权限
     */
    private void requestCameraPermission() {
        // Request code 4. A result code of 1 is treated as a refusal.
        PermissionsActivity.startForResult(this, 4, AppConstants.storagePermissions);
    }

    /**
     * 添加或者选择照片
     * @param adapterView
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        int count = imageAdapter.getSourceCount();
        // Tapping the last grid cell while the adapter holds other than three images opens the
        // camera/gallery choice. Any other tap previews images starting at that position.
        if(position == gvImage.getCount() - 1 && count != 3){
            showPhotoDialog(activityContext, "相机", "从相册");
        } else {
            List<ImageSource> sources = imageAdapter.getSources();
            imageSkimmer = new ImagePreviewDialog(this, sources, position, false);
            imageSkimmer.setListener(new ImagePreviewDialog.OnImagesChangedListener() {
                @Override
                public void onImagesChanged(List<ImageSource> newSources) {
                    // Rebuilds imageNames from the images left after the preview changed them.
                    // Each name is taken from its URL and followed by a comma.
                    imageNames = "";
                    if(newSources != null && newSources.size() != 0) {
                        for (ImageSource source : newSources) {
                            imageNames += ImageSource.getImageName(source.getUrl()) + ",";
                        }
                    }
                    imageAdapter.setSources(newSources);
                }
            });
            imageSkimmer.show();
        }
    }

    /**
     * Android4.4以下设备，从相册选择图片时调用
     *
     * @param data
     */
    private void handlePickedUri(Intent data) {
        // The crop step works from sourceUri directly.
        sourceUri = data.getData();                                     //取得图片的uri
        queryImagePath(sourceUri, null);
        cropImage();
    }

    /**
     * Android4.4及以上设备，从相册选择图片时调用
     *
     * @param data
     */
    @TargetApi(19)
    private void handlePickedImage(Intent data) {
        sourceUri = data.getData();
        String path = null;
        //根据不同的uri进行不同的解析
        if (DocumentsContract.isDocumentUri(this, sourceUri)) {
            //如果是document类型的uri，则通过document的id进行处理
            String docId = DocumentsContract.getDocumentId(sourceUri);
            if ("com.android.providers.media.documents".equals(sourceUri.getAuthority())) {
                String id = docId.split(":")[1];                                //解析出数字格式的id
                String selection = MediaStore.Images.Media._ID + "=" + id;
                path = queryImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.downloads.documents".equals(sourceUri.getAuthority())) {
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                path = queryImagePath(contentUri, null);
            }
        } else if ("content".equalsIgnoreCase(sourceUri.getScheme())) {
            //如果是content类型的uri，则使用普通方式处理
            path = queryImagePath(sourceUri, null);
        } else if ("file".equalsIgnoreCase(sourceUri.getScheme())) {
            //如果是file类型的uri，直接获取图片路径即可
            path = sourceUri.getPath();
        }
        // Crop starts from sourceUri whichever branch ran above.
        cropImage();
    }

    /**
     * 通过uri和selection来获取真实的图片路径
     *
     * @param uri
     * @param selection
     */
    private String queryImagePath(Uri uri, String selection) {
        String path = null;
        // Returns the DATA column of the first row. It gives null when the query returns no
        // cursor, no rows or no such column, and the cursor is always closed.
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (dataIndex >= 0) {
                    path = cursor.getString(dataIndex);
                }
            }
            cursor.close();
        }
        return path;
    }

    /**
     * 页面返回结果回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches by the request code each launcher used: 1 gallery, 2 camera, 3 crop, 4
        // permissions, and 4097 to 4099 for the pickers.
        switch (requestCode) {
            case 1:                                                             //从相册选择图片
                if (resultCode == RESULT_OK) {
                    // KitKat and later can return document URIs, which need the longer parsing
                    // path.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        handlePickedImage(data);
                    } else {
                        handlePickedUri(data);
                    }
                } else {
                    // A cancelled pick only closes the photo dialog.
                    if (photoDialog != null) {
                        photoDialog.dismiss();
                    }
                }
                break;
            case 2:                                                             //拍照后裁剪图片
                if (resultCode == RESULT_OK) {
                    // The camera wrote to sourceUri, so cropping can begin at once.
                    cropImage();
                } else {
                    if (photoDialog != null) {
                        photoDialog.dismiss();
                    }
                }
                break;
            case 3:                                                             //裁剪图片成功回调
                if (resultCode == RESULT_OK) {                                  //照片裁剪成功
                    File faultImageFile = null;
                    try {
                        faultImageFile = new File(new URI(cropOutputUri.toString()));
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                    imageAdapter.addImage(2, faultImageFile.getPath());
                    // The upload starts before the name is appended. Its callback is delivered to
                    // the main thread, so it runs after this method and can remove the name if the
                    // upload fails.
                    uploadImage(faultImageFile.getName());                       //上传图片
                    imageNames = imageNames + faultImageFile.getName() + ",";
                }
                // The photo dialog closes whether or not the crop succeeded.
                if (photoDialog != null) {
                    photoDialog.dismiss();
                }
                break;
            case 4:                                                             //请求权限回调
                // Result code 1 from PermissionsActivity means permission was refused, so nothing
                // is launched.
                if (resultCode == 1) {
                    ToastHelper.showLong(activityContext, "请授予应用相关权限");
                    return;
                }
                if (pickFromCamera) {
                    takePhoto();
                } else {
                    pickImage();
                }
                break;
            case 4097:                                                          //选择故障设备
                if (data != null) {
                    String mac = data.getStringExtra("mac");
                    // Resolves the full device from the returned MAC address.
                    selectedDevice = DeviceManager.getInstance().getDevice(mac);
                    tvTroubleDevice.setText(selectedDevice.getDeviceName());
                    // Clears the fault type because each device type has its own list.
                    tvTroubleType.setText("");                                                      //更换设备时，重置故障类型
                }
                break;
            case 4098:                                                          //选择故障类型
                if (data != null) {
                    // A missing extra defaults to index 0, the first entry of the matching list.
                    faultPosition = data.getIntExtra("faultPosition", 0);
                    String faultType = "";
                    // Each device type has its own string array, indexed by faultPosition. This is
                    // the same index submit uses to build faultCode.
                    if (selectedDevice != null && TextUtils.equals(selectedDevice.getDeviceType(), "F1")) {
                        faultType = getResources().getStringArray(R.array.first_trouble_type)[faultPosition];
                    } else if (selectedDevice != null && TextUtils.equals(selectedDevice.getDeviceType(), "F2")) {
                        faultType = getResources().getStringArray(R.array.trouble_type)[faultPosition];
                    } else if (selectedDevice != null && TextUtils.equals(selectedDevice.getDeviceType(), "F3")) {
                        faultType = getResources().getStringArray(R.array.water_purifier_trouble_type)[faultPosition];
                    }
                    tvTroubleType.setText(faultType);
                }
                break;
            case 4099:                                                          //选择上门地址
                if (data != null) {
                    String detailAddress = data.getStringExtra("detailAddress");
                    // An empty returned address leaves the current one in place.
                    if (!TextUtils.isEmpty(detailAddress)) {
                        tvDetailAddress.setText(detailAddress);
                    }
                }
                break;
            default:
                break;
        }
    }
}

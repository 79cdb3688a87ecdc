/*
 * Screen for filing a repair request for a device fault. initViews looks up the device by the MAC
 * in the launch extras, maps its trouble code to a label, and pre-fills the contact fields from
 * the logged-in user and the province/city from saved location prefs or a fresh AMap fix. A photo
 * goes from a grid click to a camera/gallery dialog, an optional permission screen, a crop to a
 * new file, and then onActivityResult, which shows, uploads and records it. The comma-separated
 * imageNames string is the shared state: crop appends, a failed upload removes, the preview dialog
 * rebuilds it, and submitFaultReport sends it with the form.
 */
package com.pelralia.jinyu.activity.device.washmachine;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import android.annotation.TargetApi;
import android.app.Activity;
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
import com.pelralia.jinyu.activity.mine.activity.AddressActivity;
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
 * 添加故障
 */
public class OneKeyAddFaultRepairActivity extends BaseActivity implements AdapterView.OnItemClickListener, AMapLocationListener {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.tv_trouble_device)
    TextView tvTroubleDevice;
    @BindView(R.id.tv_trouble_type)
    TextView tvTroubleType;
    @BindView(R.id.et_linked_man)
    EditText etLinkedMan;
    @BindView(R.id.et_linked_phone)
    EditText etLinkedPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_detail_address)
    TextView tvDetailAddress;
    @BindView(R.id.gv_image)
    GridView gvImage;

    /**
     * Backs gvImage; onActivityResult adds cropped images to it and the preview dialog replaces
     * its sources.
     */
    private ImageSourceAdapter imageGridAdapter;
    private ImagePreviewDialog imageSkimmer;
    private List<ImageSource> imageSources = new ArrayList<>();
    @BindView(R.id.fault_device_rl)
    RelativeLayout faultDeviceRl;
    @BindView(R.id.fault_type_rl)
    RelativeLayout faultTypeRl;

    private LocationPrefs locationPrefs;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private Context activityContext;
    @BindView(R.id.layout_textinput)
    TextInputLayout layoutTextinput;
    @BindView(R.id.id_et)
    TextInputEditText idEt;//问题描述
    @BindView(R.id.rl_detail_address)
    RelativeLayout rlDetailAddress;
    @BindView(R.id.btn_appointment)
    Button btnAppointment;

    /**
     * Comma-separated names of uploaded crops, each followed by a comma, e.g. "a.png,b.png,";
     * submit strips only the final comma.
     */
    private String imageNames = "";//图片名字

    private Dialog personalDataDialog;
    private Button firstLabelButton;//相机
    private Button secondLabelButton;//相册
    /**
     * Remembers which source the user chose, so that when the permission screen returns (request
     * 4) the same picker is reopened.
     */
    private boolean fromCamera = false;

    private PermissionChecker cameraPermissionChecker;
    /**
     * Image the crop works on: set by openCamera to the capture target, or by the gallery handlers
     * to the picked URI.
     */
    private Uri imageUri;
    /**
     * Destination of the current crop; onActivityResult case 3 and uploadImage both read it, so it
     * must still hold this crop's file when they run.
     */
    private Uri cropOutputUri;
    private SecondaryDevice secondaryDevice;//设备
    /**
     * Position into the parallel code and label arrays chosen in loadFaultInfo; submitFaultReport
     * uses it to rebuild faultCode and fault.
     */
    private int troubleIndex;//故障索引

    /**
     * Handles the three buttons of the bottom photo dialog; each is wired with its own instance,
     * and all share the activity's fields.
     */
    private class DialogClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // On Android M and later, if any storage permission is missing the permission screen
            // is opened instead of the picker; fromCamera is set either way, so the request 4
            // result reopens the right source.
            switch (v.getId()) {
                case R.id.first_lable_btn:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        cameraPermissionChecker = new PermissionChecker(activityContext);
                        if (cameraPermissionChecker.anyDenied(AppConstants.storagePermissions)) {
                            requestCameraPermission();
                        } else {
                            openCamera();
                        }
                    } else {
                        openCamera();
                    }
                    fromCamera = true;
                    break;

                case R.id.senond_lable_btn:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        cameraPermissionChecker = new PermissionChecker(activityContext);
                        if (cameraPermissionChecker.anyDenied(AppConstants.storagePermissions)) {
                            requestCameraPermission();
                        } else {
                            openGallery();
                        }
                    } else {
                        openGallery();
                    }
                    fromCamera = false;
                    break;
                case R.id.cancel_btn:
                    personalDataDialog.dismiss();
                    break;
            }
        }
    }

    /**
     * Queries the given URI with the optional selection and reads the DATA column of the first
     * row; returns null when the cursor is null, empty or lacks that column, and closes any cursor
     * it got.
     */
    private String queryImagePath(Uri uri, String selection) {
        String path = null;
        //通过Uri和selection来获取真实的图片路径
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        if (null != cursor) {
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
     * Sends the current crop file as a multipart upload, with the account name, the MD5 of the
     * stored password and the file's base name as text parts. An empty name sends nothing.
     */
    private void uploadImage(final String fileName) {
        if (!TextUtils.isEmpty(fileName)) {
            RequestBody accessKey = RequestBody.create(MediaType.parse("text/plain"), "YOUR_ACCESS_KEY");
            RequestBody username = RequestBody.create(MediaType.parse("text/plain"), UserPrefs.getUsername());
            RequestBody password = RequestBody.create(MediaType.parse("text/plain"), CommonUtils.md5(UserPrefs.getPassword()));
            RequestBody baseName = RequestBody.create(MediaType.parse("text/plain"), fileName);
            File file = null;
            try {
                file = new File(new URI(cropOutputUri.toString()));
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
            // Work runs on the io scheduler and results are delivered on the main thread;
            // onActivityResult, also on the main thread, appends the name to imageNames right
            // after this call, so the entry exists before any removal below runs.
            ApiClient.getInstance()
                    .apiService
                    .uploadImage(accessKey, username, password, baseName, fileBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.observers.DisposableObserver() {
                        // A null or unsuccessful result drops this file's entry: with
                        // "a.png,b.png," and failing b.png, imageNames becomes "a.png,".
                        public void handleResult(HttpResult<User> user) {
                            if (user == null || !user.isSuccess()) {
                                imageNames = imageNames.replace(fileName + ",", "");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtil.error("AddFaultRepairActivity", e.toString());
                            imageNames = imageNames.replace(fileName + ",", "");
                        }

                        @Override
                        public void onNext(Object result) {
                            // The observer is raw-typed, so each emitted item is cast to
                            // HttpResult here.
                            handleResult((HttpResult) result);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Gallery result for KitKat and later: sorts the picked URI into a media document, a downloads
     * document, a content URI or a file URI. Every branch ends in startCrop, which crops from
     * imageUri.
     */
    @TargetApi(19)
    private void handleDocumentResult(Intent data) {
        imageUri = data.getData();
        if (DocumentsContract.isDocumentUri(this, imageUri)) {
            //如果是document类型的Uri，则通过document，id处理
            String docId = DocumentsContract.getDocumentId(imageUri);
            if ("com.android.providers.media.documents".equals(imageUri.getAuthority())) {
                // A media document id such as "image:42" splits at the colon, giving the row
                // selection "_id=42" on the external images table.
                String id = docId.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=" + id;
                queryImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.downloads.documents".equals(imageUri.getAuthority())) {
                // A downloads document id is parsed as a long and appended to the public downloads
                // URI.
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                        Long.valueOf(docId));
                queryImagePath(contentUri, null);
            }
        } else if ("content".equalsIgnoreCase(imageUri.getScheme())) {
            //如果是content类型的Uri，则使用普通方式处理
            queryImagePath(imageUri, null);
        } else if ("file".equalsIgnoreCase(imageUri.getScheme())) {
            //如果是file类型的Uri，直接获取图片路径即可
            String imagePath = imageUri.getPath();
        }
        startCrop();
    }

    /**
     * Gallery result before KitKat: keeps the picked URI as imageUri and goes straight to cropping
     * it.
     */
    private void handleContentResult(Intent data) {
        imageUri = data.getData();
        queryImagePath(imageUri, null);
        startCrop();
    }

    /**
     * Reads "mac" and "troubleCode" from the launch extras; Bundle.getInt yields 0 when the code
     * is absent. Without extras, or for a device type other than the two handled, the trouble
     * label stays empty, so submit is refused later.
     */
    private void loadFaultInfo() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String mac = bundle.getString("mac");
            int troubleCode = bundle.getInt("troubleCode");
            secondaryDevice = DeviceManager.getInstance().getDevice(mac);
            if (secondaryDevice != null) {
                tvTroubleDevice.setText(secondaryDevice.getDeviceName());
            }
            String trouble = "";
            if (secondaryDevice != null && "F2".equals(secondaryDevice.getDeviceType())) {
                // For "F2" the code is searched in the allowed-codes array; its position selects
                // the label in trouble_type, so the two arrays are read as parallel. With no match
                // the label stays "" and troubleIndex keeps its previous value.
                int[] troubleCodes = ByteUtils.getAllowedCodes();
                for (int i = 0; i < troubleCodes.length; i++) {
                    if (troubleCode == troubleCodes[i]) {
                        troubleIndex = i;
                        trouble = getResources().getStringArray(R.array.trouble_type)[i];
                        break;
                    }
                }
            } else if (secondaryDevice != null && "F3".equals(secondaryDevice.getDeviceType())) {
                // For "F3" the code is 1-based: code 3 gives index 2 and the third
                // water_purifier_trouble_type entry.
                troubleIndex = troubleCode - 1;
                trouble = getResources().getStringArray(R.array.water_purifier_trouble_type)[troubleCode - 1];
            }
            tvTroubleType.setText(trouble);
        }
    }

    /**
     * Fills the contact form from the logged-in user and sets up the image grid with this activity
     * as its click listener.
     */
    private void initContactFormAndImageGrid() {
        HttpLogin login = UserManager.getInstance().getUser();
        String nickname = login.getNickname();
        if (!TextUtils.isEmpty(nickname)) {
            etLinkedMan.setText(nickname);
            etLinkedMan.setSelection(nickname.length());
        } else {
            etLinkedMan.setCursorVisible(false);
        }
        String phoneNum = login.getPhonenum();
        if (!TextUtils.isEmpty(phoneNum)) {
            // Only numbers shorter than 12 characters are pre-filled, so an 11-digit number
            // appears and a longer one leaves the field blank.
            if (phoneNum.length() < 12) {
                etLinkedPhone.setText(phoneNum);
                etLinkedPhone.setSelection(phoneNum.length());
            }
        }
        String address = login.getAddress();
        if (!TextUtils.isEmpty(address)) {
            tvDetailAddress.setText(address);
        }
        // locationPrefs must be assigned before startLocation, because onLocationChanged writes
        // the fix into it. When both province and city are saved they are shown joined, and no
        // location request is made.
        locationPrefs = new LocationPrefs(this);
        if (!TextUtils.isEmpty(locationPrefs.getProvince()) && !TextUtils.isEmpty(locationPrefs.getCity())) {
            tvAddress.setText(locationPrefs.getProvince() + locationPrefs.getCity());
        } else {
            startLocation();
        }
        btnAppointment.setActivated(true);
        btnAppointment.setClickable(true);

        imageGridAdapter = new ImageSourceAdapter(this, imageSources);
        gvImage.setAdapter(imageGridAdapter);
        gvImage.setOnItemClickListener(this);
    }

    /**
     * Checks the form in order and stops at the first failure with a toast; otherwise builds the
     * request map, adds token and signature, and posts it.
     */
    private void submitFaultReport() {//提交
        if (TextUtils.isEmpty(tvTroubleDevice.getText().toString())) {
            ToastHelper.showShort(this, "请选择设备类型");
            return;
        }
        if (TextUtils.isEmpty(tvTroubleType.getText().toString())) {
            ToastHelper.showShort(this, "请选故障类型");
            return;
        }

        if (TextUtils.isEmpty(etLinkedMan.getText().toString())) {
            ToastHelper.showShort(this, "请填写联系人");
            return;
        }
        String phoneNum = etLinkedPhone.getText().toString();
        // The phone must be exactly 11 characters starting with "1": "13800000000" passes,
        // "23800000000" or a 10-digit entry fails.
        if (TextUtils.isEmpty(phoneNum) || !phoneNum.startsWith("1") || phoneNum.length() != 11) {
            ToastHelper.showShort(this, "请输入正确的联系电话");
            return;
        }
        LocationPrefs savedLocation = new LocationPrefs(this);
        Map<String, String> params = new HashMap<>();
        params.put("accessKey", "YOUR_ACCESS_KEY");
        params.put("mac", secondaryDevice.getMacAddress());
        params.put("devicename", secondaryDevice.getDeviceName());
        params.put("deviceType", secondaryDevice.getDeviceType());
        // Rebuilds the code from troubleIndex: for "F2" it is the allowed code at that position,
        // for "F3" index + 1 undoes the -1 from loadFaultInfo.
        if ("F2".equals(secondaryDevice.getDeviceType())) {
            int[] troubleCode = ByteUtils.getAllowedCodes();
            String[] troubles = getResources().getStringArray(R.array.trouble_type);
            params.put("faultCode", "" + troubleCode[troubleIndex]);
            params.put("fault", troubles[troubleIndex]);
        } else if ("F3".equals(secondaryDevice.getDeviceType())) {
            params.put("faultCode", "" + (troubleIndex + 1));
            String[] troubles = getResources().getStringArray(R.array.water_purifier_trouble_type);
            params.put("fault", troubles[troubleIndex]);
        }
        params.put("name", "" + etLinkedMan.getText().toString());
        params.put("phone", "" + etLinkedPhone.getText().toString());
        params.put("province", savedLocation.getProvince());
        params.put("city", "" + savedLocation.getCity());
        params.put("address", "" + tvDetailAddress.getText().toString());
        params.put("time", "" + System.currentTimeMillis());
        String description = idEt.getText().toString();
        if (!TextUtils.isEmpty(description)) {
            params.put("description", description);
        } else {
            params.put("description", "");
        }
        // "a.png,b.png," is sent as "a.png,b.png"; when no image was added the key is left out.
        if (!TextUtils.isEmpty(imageNames)) {
            if (imageNames.endsWith(",")) {
                params.put("imageNames", imageNames.substring(0, imageNames.length() - 1));
            }
        }
        // The token is put in before SignUtil.addSignature, so it is in the map when the signature
        // is added.
        params.put("token", UserPrefs.getToken());
        SignUtil.addSignature(params);
        ApiClient.getInstance()
                .apiService
                .addAfterSaleService(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new ResultCallback<HttpResult<String>>() {
                    // Success closes the screen; otherwise the server's message is shown and the
                    // form stays as it was.
                    @Override
                    public void onResult(HttpResult<String> result) {
                        if (result.isSuccess()) {
                            ToastHelper.showShort(activityContext, "提交成功");
                            finish();
                        } else {
                            ToastHelper.showShort(activityContext, result.getMsg());
                        }
                    }
                }, this));
    }

    /**
     * Passes the current detail address to the address screen; request code 4099 brings the new
     * one back through onActivityResult.
     */
    private void openAddressPicker() {
        Intent intent = new Intent(this, AddressActivity.class);
        intent.putExtra("address", tvDetailAddress.getText().toString());
        startActivityForResult(intent, 4099);
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        // From Android N on, the capture file is exposed through the app's FileProvider authority
        // with read permission granted; older versions pass a plain file URI. The result returns
        // as request 2.
        File file = new CameraController().createCaptureFile();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(this, "com.pelralia.jinyu.fileprovider", file);
        } else {
            imageUri = Uri.fromFile(file);
        }
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, 2);
    }

    /**
     * 打开相册
     */
    private void openGallery() {
        // Lets the user pick from external images; the result returns as request 1.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 1);
    }

    /**
     * Each crop writes to a new random-named file in the crop directory, so earlier crops are not
     * overwritten. The crop is square (aspect 1:1), output 500×500, and return-data false means
     * the result is read from cropOutputUri, not from the returned intent. The result returns as
     * request 3.
     */
    private void startCrop() {
        String imageName = UUID.randomUUID().toString() + ".png";
        File parentCropDir = new CameraController().getCropDirectory();
        File cropFile = new File(parentCropDir, imageName);
        cropOutputUri = Uri.fromFile(cropFile);
        Intent intent = new Intent("com.android.camera.action.CROP");//打开系统自带的裁剪图片的intent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(imageUri, "image/*");
        intent.putExtra("crop", "true");

        //这两项为裁剪框的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 500);//输出图片大小
        intent.putExtra("outputY", 500);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);

        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, 3);
    }

    /**
     * Opens the permission screen for the storage permissions; its answer returns as request 4.
     */
    private void requestCameraPermission() {
        PermissionsActivity.startForResult(this, 4, AppConstants.storagePermissions);
    }

    /**
     * Asks for high-accuracy fixes every 2000 ms, so onLocationChanged keeps firing until
     * onDestroy stops the client.
     */
    private void startLocation() {//定位
        locationClient = new AMapLocationClient(this);
        locationOption = new AMapLocationClientOption();
        locationClient.setLocationListener(this);
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setInterval(2000L);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    /**
     * 显示底部Dialog
     */
    public void showPhotoDialog(Context context, String btn1Text, String btn2Text) {
        // Builds a new bottom-aligned dialog on each call, sets the two button labels and wires
        // all three buttons to DialogClickListener.
        personalDataDialog = new Dialog(context, R.style.dialog);
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_presonal_data_dialog, null);
        Window window = personalDataDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        personalDataDialog.setContentView(inflate);
        firstLabelButton = inflate.findViewById(R.id.first_lable_btn);
        secondLabelButton = inflate.findViewById(R.id.senond_lable_btn);
        Button cancelButton = inflate.findViewById(R.id.cancel_btn);
        firstLabelButton.setText(btn1Text);
        secondLabelButton.setText(btn2Text);
        firstLabelButton.setOnClickListener(new DialogClickListener());
        secondLabelButton.setOnClickListener(new DialogClickListener());
        cancelButton.setOnClickListener(new DialogClickListener());
        personalDataDialog.show();
    }

    /**
     * 高德地图定位监听方法
     * @param amapLocation
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Error code 0 is treated as a valid fix: province, city and coordinates are saved, then
        // the label is read back from the prefs; any other code is only logged.
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                locationPrefs.setProvince(amapLocation.getProvince());
                locationPrefs.setCity(amapLocation.getCity());
                locationPrefs.setLatitude("" + amapLocation.getLatitude());
                locationPrefs.setLongitude("" + amapLocation.getLongitude());

                tvAddress.setText(locationPrefs.getProvince() + locationPrefs.getCity());
            } else {
                LogUtil.error("AddFaultRepairActivity", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    /**
     * Layout this screen inflates.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_fault_repair;
    }

    /**
     * activityContext is set first because the dialog, toasts and permission handling use it;
     * loadFaultInfo must run before submit, which reads secondaryDevice and troubleIndex.
     */
    @Override
    protected void initViews() {
        activityContext = this;
        loadFaultInfo();
        initContactFormAndImageGrid();
        // Clears the compound drawables on the device and fault-type labels.
        tvTroubleDevice.setCompoundDrawables(null, null, null, null);
        tvTroubleType.setCompoundDrawables(null, null, null, null);
    }

    /**
     * Back closes the screen, the appointment button submits and the address row opens the address
     * picker.
     */
    @OnClick({R.id.back_btn, R.id.btn_appointment, R.id.rl_detail_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.btn_appointment:
                submitFaultReport();
                break;
            case R.id.rl_detail_address:
                openAddressPicker();
                break;
        }
    }

    /**
     * Routes results by request code: 1 gallery, 2 camera, 3 crop, 4 permission screen, 4099
     * address picker.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1://打开相册
                if (resultCode == Activity.RESULT_OK) {
                    //判断手机系统版本号
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        //4.4以上系统使用这个方法处理图片
                        handleDocumentResult(data);
                    } else {
                        //4.4以下系统使用这个方法处理图片
                        handleContentResult(data);
                    }
                } else {
                    // Cancelling the gallery only closes the photo dialog; nothing is cropped.
                    if (personalDataDialog != null) {
                        personalDataDialog.dismiss();
                    }
                }
                break;
            case 4://拍照Permission
                // A result code of 1 is taken as refusal; any other value reopens the source
                // remembered in fromCamera.
                if (resultCode == 1) {
                    ToastHelper.showLong(activityContext, "请授予应用相关权限");
                } else {
                    //权限授予成功后，打开相机或相册
                    if (fromCamera) {
                        openCamera();
                    } else {
                        openGallery();
                    }
                }
                break;

            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    // The photo is already at imageUri (set in openCamera), so the crop starts
                    // from there.
                    startCrop();
                } else {
                    if (personalDataDialog != null) {
                        personalDataDialog.dismiss();
                    }
                }
                break;
            case 3://裁剪

                if (resultCode == Activity.RESULT_OK) {
                    File file = null;
                    try {
                        // On success the crop file is shown in the grid as type 2, uploaded, and
                        // its name appended with a trailing comma; the dialog is closed whether or
                        // not the crop succeeded.
                        file = new File(new URI(cropOutputUri.toString()));//保存图片路径
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                    imageGridAdapter.addImage(2, file.getPath());
                    uploadImage(file.getName());
                    imageNames = imageNames + file.getName() + ",";
                }

                if (personalDataDialog != null) {
                    personalDataDialog.dismiss();
                }
                break;

            case 4099:
                //地址页面返回
                if (data != null) {
                    // The detail address is replaced only when the picker returns a non-empty
                    // value.
                    String detailAddress = data.getStringExtra("detailAddress");//当前的详细地址
                    if (!TextUtils.isEmpty(detailAddress)) {
                        tvDetailAddress.setText(detailAddress);
                    }
                }
                break;
        }
    }

    /**
     * Adds nothing to the base class; setup happens in initViews.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Stops and releases the location client before the activity goes away, so no more fixes
        // are delivered.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        super.onDestroy();
    }

    /**
     * The last grid cell acts as the add button unless the adapter already holds 3 images; any
     * other cell opens a preview at that position.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int itemCount = imageGridAdapter.getSourceCount();
        if (position == gvImage.getCount() - 1 && itemCount != 3) {
            showPhotoDialog(this.activityContext, "相机", "从相册");
        } else {
            List<ImageSource> sources = imageGridAdapter.getSources();
            imageSkimmer = new ImagePreviewDialog(this, sources, position, false);

            imageSkimmer.setListener(new ImagePreviewDialog.OnImagesChangedListener() {

                @Override
                public void onImagesChanged(List<ImageSource> sources) {
                    // After images are removed in the preview, imageNames is rebuilt from the
                    // remaining URLs, e.g. two left gives "a.png,b.png,", and the grid gets the
                    // new list.
                    imageNames = "";
                    if (sources != null && sources.size() != 0) {
                        for (ImageSource imageSource : sources) {
                            imageNames = imageNames + ImageSource.getImageName(imageSource.getUrl()) + ",";
                        }
                    }
                    imageGridAdapter.setSources(sources);
                }
            });
            imageSkimmer.show();
        }

    }


}

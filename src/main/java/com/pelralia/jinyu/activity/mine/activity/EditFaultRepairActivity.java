/*
 * Lets the user edit an existing after-sale repair request received as an intent extra: the form
 * and image grid are pre-filled from it, then checked and sent back through the edit-repair API.
 * New photos pass through several steps: a bottom dialog, a runtime permission check, camera
 * capture or gallery pick, a system crop, and an upload. Each step hands off to the next through
 * onActivityResult, keyed by request code. The field imageNames is shared by the prefill, the crop
 * result, the upload callbacks and the preview dialog; it holds a comma-terminated list of server
 * image names. A device or fault type chosen on this screen overrides the values held by the
 * original request.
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

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.base.BaseActivity;
import com.pelralia.jinyu.activity.mine.camera.CameraController;
import com.pelralia.jinyu.activity.mine.camera.PermissionChecker;
import com.pelralia.jinyu.activity.mine.camera.PermissionsActivity;
import com.pelralia.jinyu.adapter.ImageSourceAdapter;
import com.pelralia.jinyu.manager.DeviceManager;
import com.pelralia.jinyu.bean.AfterSaleServiceBean;
import com.pelralia.jinyu.bean.ImageSource;
import com.pelralia.jinyu.bean.SecondaryDevice;
import com.pelralia.jinyu.bean.User;
import com.pelralia.jinyu.network.https.ApiClient;
import com.pelralia.jinyu.network.https.HttpResult;
import com.pelralia.jinyu.network.https.ProgressSubscriber;
import com.pelralia.jinyu.network.https.ResultCallback;
import com.pelralia.jinyu.utils.ToastHelper;
import com.pelralia.jinyu.utils.LogUtil;
import com.pelralia.jinyu.utils.UserPrefs;
import com.pelralia.jinyu.utils.SignUtil;
import com.pelralia.jinyu.utils.CommonUtils;
import com.pelralia.jinyu.utils.ByteUtils;
import com.pelralia.jinyu.utils.skim.ImagePreviewDialog;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Also serves as the grid's item-click listener, so taps on image cells come to onItemClick.
 */
public class EditFaultRepairActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.tv_trouble_device)
    TextView tvTroubleDevice;
    @BindView(R.id.fault_device_rl)
    RelativeLayout faultDeviceRl;
    @BindView(R.id.tv_trouble_type)
    TextView tvTroubleType;
    @BindView(R.id.fault_type_rl)
    RelativeLayout faultTypeRl;
    @BindView(R.id.et_linked_man)
    EditText etLinkedMan;
    @BindView(R.id.et_linked_phone)
    EditText etLinkedPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_detail_address)
    TextView tvDetailAddress;
    @BindView(R.id.rl_detail_address)
    RelativeLayout rlDetailAddress;
    @BindView(R.id.id_et)
    TextInputEditText idEt;
    @BindView(R.id.layout_textinput)
    TextInputLayout layoutTextinput;
    @BindView(R.id.gv_image)
    GridView gvImage;
    @BindView(R.id.btn_appointment)
    Button btnAppointment;

    /**
     * Null until a device is returned under request code 4097; while null, type, mac and name come
     * from afterSaleService instead.
     */
    private SecondaryDevice secondaryDevice;
    private PermissionChecker permissionHelper;
    private ImagePreviewDialog imageSkimmer;
    private ImageSourceAdapter imageAdapter;
    /**
     * Backing list handed to the adapter at prefill; later changes go through the adapter's
     * addImage and setSources.
     */
    private List<ImageSource> imageSources = new ArrayList<>();
    /**
     * Comma-terminated list such as "a.png,b.png,"; every entry ends with a comma, so one entry
     * can be removed by replacing "name," with "".
     */
    private String imageNames = "";

    /**
     * Used both to test whether a request is needed and as the list passed to PermissionsActivity.
     */
    static final String[] permissions=new String[]{
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.CAMERA"
    };
    /**
     * The image to crop: a camera output URI or the picked gallery URI.
     */
    private Uri sourceUri;
    private Uri cropUri;
    private Dialog dialog;
    private Context context;
    /**
     * -1 means no fault type was picked on this screen; submit then leaves out both fault and
     * faultCode.
     */
    private int faultPosition = -1;
    /**
     * Remembers which dialog button started a permission request, so request code 4 can resume the
     * right action.
     */
    private boolean cameraPending = false;
    private AfterSaleServiceBean afterSaleService;
    private Button firstLabelBtn,secondLabelBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_fault_repair;
    }

    @Override
    protected void initViews() {
        // Kept so the inner listener and the async callbacks can show toasts and build checkers
        // with this activity.
        context = this;
        tvTitleName.setText("编辑报修");
        tvTroubleDevice.setCompoundDrawables(null,null,null,null);
        fillRepairForm();
    }

    /**
     * Handles a gallery result on API 19+, where the picker may return a DocumentsContract URI
     * rather than a plain media URI.
     */
    @TargetApi(19)
    private void handleDocumentResult(Intent data){
        sourceUri = data.getData();
        if (DocumentsContract.isDocumentUri(this,sourceUri)){
            String docId = DocumentsContract.getDocumentId(sourceUri);
            if ("com.android.providers.media.documents".equals(sourceUri.getAuthority())){
                // A media document id has the form "type:number", so "image:42" yields the
                // selection "_id=42" against external images.
                String id = docId.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=" + id;
                queryDataPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,selection);
            }
            else if ("com.android.downloads.documents".equals(sourceUri.getAuthority())){
                // For the downloads provider the document id is used as a numeric row id, appended
                // to the public downloads URI.
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),Long.valueOf(docId));
                queryDataPath(contentUri,null);
            }
        }
        else if ("content".equalsIgnoreCase(sourceUri.getScheme())){
            queryDataPath(sourceUri,null);
        }
        else if ("file".equalsIgnoreCase(sourceUri.getScheme())){
            String imagePath = sourceUri.getPath();
        }
        // Cropping always reads from sourceUri, so it runs whichever branch matched above.
        cropImage();
    }

    /**
     * Pre-19 path: the picked URI is a plain content URI, so it is queried as is and then cropped.
     */
    private void handleContentResult(Intent data){
        sourceUri = data.getData();
        queryDataPath(sourceUri,null);
        cropImage();
    }

    /**
     * Returns the DATA column of the first row; returns null when the query gives no cursor, the
     * column is absent or there are no rows. The cursor is closed in every non-null case.
     */
    private String queryDataPath(Uri uri,String selection){
        String path = null;
        Cursor cursor = getContentResolver().query(uri,null,selection,null,null);
        if (cursor != null){
            int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (dataIndex >= 0 && cursor.moveToFirst()){
                path = cursor.getString(dataIndex);
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Sends one cropped image as a multipart upload. An empty name sends nothing.
     */
    private void uploadImage(final String imageName){
        if (!TextUtils.isEmpty(imageName)){
            RequestBody accessKeyBody = RequestBody.create(MediaType.parse("text/plain"),
                    "YOUR_ACCESS_KEY");
            RequestBody usernameBody = RequestBody.create(MediaType.parse("text/plain"),
                    UserPrefs.getUsername());
            RequestBody passwordBody = RequestBody.create(MediaType.parse("text/plain"),
                    CommonUtils.md5(UserPrefs.getPassword()));
            RequestBody imageNameBody = RequestBody.create(MediaType.parse("text/plain"),imageName);
            File file = null;
            try {
                // The file is rebuilt from cropUri, so this must run while cropUri still points at
                // the crop that produced imageName.
                file = new File(new URI(cropUri.toString()));
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"),file);
            // The network call runs on an IO thread and the callbacks run on the main thread,
            // after onActivityResult has already appended "imageName,", so the removals below find
            // the entry.
            ApiClient.getInstance().apiService.uploadImage(accessKeyBody,
                    usernameBody,passwordBody,imageNameBody,fileBody)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.observers.DisposableObserver<HttpResult<User>>() {

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtil.error("EditFaultRepairActivity",e.toString());
                            // A failed upload drops the name, so submit never lists an image the
                            // server lacks.
                            imageNames = imageNames.replace(imageName + ",", "");
                        }

                        @Override
                        public void onNext(HttpResult<User> user) {
                            if (user == null || !user.isSuccess()) {
                                // A null or unsuccessful reply is treated like an error and the
                                // name is removed.
                                imageNames = imageNames.replace(imageName + ",", "");
                            }
                        }
                    });
        }
    }

    /**
     * Fills the form from the request passed under "afterSaleServiceBean". With no such extra the
     * fields stay empty and no image adapter is created.
     */
    private void fillRepairForm() {
        afterSaleService = getIntent().getParcelableExtra("afterSaleServiceBean");
        if (afterSaleService != null){
            tvTroubleDevice.setText(afterSaleService.getDevicename());
            tvTroubleType.setText(afterSaleService.getFault());
            etLinkedMan.setText(afterSaleService.getName());
            // Each setSelection puts the cursor after the pre-filled text, so typing appends.
            etLinkedMan.setSelection(afterSaleService.getName().length());
            etLinkedPhone.setText(afterSaleService.getPhone());
            etLinkedPhone.setSelection(afterSaleService.getPhone().length());
            // Province and city are joined for display only; submit resends them separately from
            // the original request.
            tvAddress.setText(afterSaleService.getProvince() + afterSaleService.getCity());
            tvDetailAddress.setText(afterSaleService.getAddress());
            idEt.setText(afterSaleService.getDescription());
            idEt.setSelection(afterSaleService.getDescription().length());

            String[] imageName = afterSaleService.getImageName();
            if (imageName != null && imageName.length != 0) {
                for (String name : imageName) {
                    // Images already on the server enter the grid as source type 1 with their bare
                    // names, and each name is added to imageNames in the same comma-terminated
                    // form.
                    imageSources.add(ImageSource.create(1, name));
                    imageNames += name + ",";
                }
            }
            imageAdapter = new ImageSourceAdapter(this, imageSources);
            gvImage.setAdapter(imageAdapter);
            gvImage.setOnItemClickListener(this);
        }

        // The submit button is enabled whether or not prefill succeeded.
        btnAppointment.setActivated(true);
        btnAppointment.setClickable(true);
    }

    /**
     * Opens the fault-type list for the current device type and expects faultPosition back under
     * request code 4098.
     */
    private void chooseFaultType() {
        Intent intent = new Intent(this,ChooseFaultTypeActivity.class);
        intent.putExtra("type",secondaryDevice != null ? secondaryDevice.getDeviceType() :
                afterSaleService.getDeviceType());
        startActivityForResult(intent,4098);
    }

    /**
     * Checks run in order and stop at the first failure with a toast: device, fault type, contact
     * name, phone, then detail address.
     */
    private void submitFaultRepair() {
        if (TextUtils.isEmpty(tvTroubleDevice.getText().toString())){
            ToastHelper.showShort(this,"请选故障设备");
        }
        else {
            String troubleDescription = tvTroubleType.getText().toString();
            if (TextUtils.isEmpty(troubleDescription)){
                ToastHelper.showShort(this,"请选故障类型");
            }
            else{
                String linkedman = etLinkedMan.getText().toString();
                if (TextUtils.isEmpty(linkedman)){
                    ToastHelper.showShort(this," 请填写联系人");
                }
                else {
                    String phone = etLinkedPhone.getText().toString();
                    // A phone number passes only if it has 11 characters and starts with "1":
                    // "13800000000" passes, while "1380000000" (10 digits) and "23800000000" fail.
                    if (TextUtils.isEmpty(phone)||!phone.startsWith("1")||phone.length()!=11){
                        ToastHelper.showShort(this,"请输入正确的联系电话");
                    }
                    else {
                        String detailAddress = tvDetailAddress.getText().toString();
                        if (TextUtils.isEmpty(detailAddress)){
                            ToastHelper.showShort(this,"地址不能为空");
                        }
                        else {
                            String deviceType = secondaryDevice != null ? secondaryDevice.getDeviceType()
                                    : afterSaleService.getDeviceType();
                            Map<String, Object> map = new HashMap<>();
                            map.put("accessKey", "YOUR_ACCESS_KEY");
                            // The id of the original request identifies which record the server
                            // edits.
                            map.put("id",afterSaleService.getId());
                            String mac = secondaryDevice != null ? secondaryDevice.getMacAddress()
                                    : afterSaleService.getMac();
                            map.put("mac", mac);
                            String name = secondaryDevice != null ? secondaryDevice.getDeviceName()
                                    : afterSaleService.getDevicename();
                            map.put("devicename", name);
                            map.put("deviceType", deviceType);
                            // The fault code depends on device type. F1 sends an empty code. F2
                            // looks the position up in the allowed-codes table. F3 sends the
                            // position plus one, so position 2 sends "3". Any other type sends no
                            // faultCode but still sends fault.
                            if (faultPosition >= 0) {
                                int[] faultCodes = ByteUtils.getAllowedCodes();
                                if (TextUtils.equals(deviceType, "F1")) {
                                    map.put("faultCode", "");
                                } else if (TextUtils.equals(deviceType, "F2")) {
                                    map.put("faultCode", "" + faultCodes[faultPosition]);
                                } else if (TextUtils.equals(deviceType, "F3")) {
                                    map.put("faultCode", "" + (1 + faultPosition));
                                }
                                map.put("fault", troubleDescription);
                            }
                            map.put("name", "" + etLinkedMan.getText().toString());
                            map.put("phone", ""+etLinkedPhone.getText().toString());
                            // Province and city always come from the original request, since the
                            // address picker only returns a detail address.
                            map.put("province", afterSaleService.getProvince());
                            map.put("city", afterSaleService.getCity());
                            map.put("address", ""+tvDetailAddress.getText().toString());
                            String demand = idEt.getText().toString();
                            if (!TextUtils.isEmpty(demand)){
                                map.put("description",demand);
                            }
                            else{
                                // An empty description is still sent, as "".
                                map.put("description","");
                            }
                            // imageNames is omitted when empty. A value such as "a.png,b.png," is
                            // sent as "a.png,b.png".
                            if (!TextUtils.isEmpty(imageNames)){
                                if (imageNames.endsWith(",")){
                                    // Trim a copy so later appends keep their separator
                                    String trimmedNames = imageNames.substring(0,imageNames.length() - 1);
                                    map.put("imageNames", trimmedNames);
                                }
                            }
                            map.put("token",UserPrefs.getToken());
                            // Signing runs after every field, token included, has been put, so it
                            // sees the complete map.
                            SignUtil.addSignature(map);

                            // ProgressSubscriber wraps the callback with this activity. On success
                            // the screen closes; otherwise the server's message is shown and the
                            // form stays.
                            ApiClient.getInstance().apiService.editFaultRepair(map)
                                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                    .subscribe(new ProgressSubscriber<>(
                                            new ResultCallback<HttpResult<String>>() {

                                                @Override
                                                public void onResult(HttpResult<String> result) {
                                                    if (result.isSuccess()) {
                                                        ToastHelper.showShort(context,"提交成功");
                                                        finish();
                                                    } else {
                                                        ToastHelper.showShort(context,result.getMsg());
                                                    }
                                                }
                                            }, this));
                        }
                    }
                }
            }
        }
    }

    /**
     * Passes the current detail address to the picker and reads "detailAddress" back under request
     * code 4099.
     */
    private void openAddressPicker(){
        Intent intent = new Intent(this,AddressActivity.class);
        intent.putExtra("address",tvDetailAddress.getText().toString());
        startActivityForResult(intent,4099);
    }

    /**
     * Starts a camera capture into a new file from CameraController; the result arrives as request
     * code 2 and is then cropped.
     */
    private void openCamera(){
        CameraController controller = new CameraController();
        File file = controller.createImageFile();
        if (Build.VERSION.SDK_INT >= 24){
            sourceUri = FileProvider.getUriForFile(this,"com.pelralia" + ".jinyu.fileprovider",file);
        }
        else{
            sourceUri = Uri.fromFile(file);
        }
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= 24){
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,sourceUri);
        startActivityForResult(intent,2);
    }

    /**
     * Picks one image from external media; the result arrives as request code 1.
     */
    private void openGallery(){
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intent,1);
    }

    /**
     * Asks the system crop activity for a 1:1, 500x500 crop of sourceUri, written to a new
     * random-named ".png" file in the crop directory. The result arrives as request code 3.
     */
    private void cropImage(){
        String imageName = UUID.randomUUID().toString() + ".png";
        CameraController controller = new CameraController();
        File file = controller.getCropDirectory();
        cropUri = Uri.fromFile(new File(file,imageName));
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= 24){
            // The read grant lets the crop app open a FileProvider URI made by openCamera.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(sourceUri,"image/*");
        intent.putExtra("crop","true");
        intent.putExtra("aspectX",1);
        intent.putExtra("aspectY",1);
        intent.putExtra("outputX",500);
        intent.putExtra("outputY",500);
        intent.putExtra("scale",true);
        // return-data false makes the crop app write to cropUri instead of returning a bitmap in
        // the intent.
        intent.putExtra("return-data",false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,cropUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection",true);
        startActivityForResult(intent,3);
    }

    /**
     * PermissionsActivity answers under request code 4, and cameraPending decides what happens
     * next.
     */
    private void requestPermissions(){
        PermissionsActivity.requestPermissions(this,
                4,permissions);
    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data){
        // Codes 4097 to 4099 return form choices, 1 to 3 form the photo flow (pick, capture,
        // crop), and 4 is the permission screen.
        switch (requestCode){
            case 4097:{
                if (data != null){
                    String mac = data.getStringExtra("mac");
                    // A new device is looked up by the returned mac. The fault type is cleared
                    // because the fault list depends on the device type.
                    secondaryDevice = DeviceManager.getInstance().getDevice(mac);
                    tvTroubleDevice.setText(secondaryDevice.getDeviceName());
                    tvTroubleType.setText("");
                }
                break;
            }
            case 4098:{
                if (resultCode == RESULT_OK){
                    if (data != null){
                        // A missing extra defaults to position 0. The position indexes the string
                        // array for the current device type, and is also reused at submit to pick
                        // the fault code.
                        faultPosition = data.getIntExtra("faultPosition",0);
                        String faultDes = "";
                        String type = secondaryDevice != null ? secondaryDevice.getDeviceType()
                                : afterSaleService.getDeviceType();
                        if (TextUtils.equals(type,"F1")){
                            faultDes = getResources().getStringArray(R.array.first_trouble_type)[faultPosition];
                        }
                        else if (TextUtils.equals(type,"F2")){
                            faultDes = getResources().getStringArray(R.array.trouble_type)[faultPosition];
                        }
                        else if (TextUtils.equals(type,"F3")){
                            faultDes = getResources().getStringArray(R.array.water_purifier_trouble_type)[faultPosition];
                        }
                        // For a type other than F1, F2 or F3 the text is set to "", so submit will
                        // stop at the fault-type check.
                        tvTroubleType.setText(faultDes);
                    }
                }
                break;
            }
            case 4099:{
                if (data != null){
                    String detailAddress = data.getStringExtra("detailAddress");
                    // An empty returned address leaves the current one unchanged.
                    if (!TextUtils.isEmpty(detailAddress)){
                        tvDetailAddress.setText(detailAddress);
                    }
                }
                break;
            }
            case 1:{
                if (resultCode == RESULT_OK){
                    // On API 19+ the picker may return document URIs, which need the extra
                    // resolution in handleDocumentResult.
                    if (Build.VERSION.SDK_INT >= 19){
                        handleDocumentResult(data);
                    }
                    else{
                        handleContentResult(data);
                    }
                }
                else {
                    // A cancelled pick closes the source dialog that started it.
                    if (dialog != null){
                        dialog.dismiss();
                    }
                }
                break;
            }
            case 2:{
                if (resultCode == RESULT_OK){
                    // The capture wrote to sourceUri, so cropping can start directly.
                    cropImage();
                }
                else{
                    if (dialog != null){
                        dialog.dismiss();
                    }
                }
                break;
            }
            case 3:{
                if (resultCode == RESULT_OK){
                    File file = null;
                    try {
                        file = new File(new URI(cropUri.toString()));
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                    // The new crop enters the grid as source type 2 with its full path, but only
                    // its file name is uploaded and listed in imageNames.
                    imageAdapter.addImage(2,file.getPath());
                    uploadImage(file.getName());
                    imageNames += file.getName()+",";
                }
                // The dialog is closed whether the crop succeeded or was cancelled.
                if (dialog != null){
                    dialog.dismiss();
                }
                break;
            }
            case 4:{
                // Result code 1 means the permissions were denied
                if (resultCode == 1){
                    ToastHelper.showLong(context,"请授予应用相关权限");
                }
                else{
                    // Any result other than 1 resumes the action chosen in the dialog.
                    if (cameraPending){
                        openCamera();
                    }
                    else{
                        openGallery();
                    }
                }
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The last grid cell opens the add-photo dialog unless the adapter already holds 3 sources.
     * Any other tap previews the images starting at that position.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int count = imageAdapter.getSourceCount();
        if (position == gvImage.getCount() - 1 && count != 3){
            showDialog(context,"相机","从相册");
        }
        else{
            List<ImageSource> sources = imageAdapter.getSources();
            imageSkimmer = new ImagePreviewDialog(this,sources,position,false);
            imageSkimmer.setListener(new ImagePreviewDialog.OnImagesChangedListener() {
                @Override
                public void onImagesChanged(List<ImageSource> sources) {
                    // imageNames is rebuilt from scratch from the edited list, so images removed
                    // in the preview drop out of the submitted names.
                    imageNames = "";
                    if (sources != null && sources.size() != 0){
                        for (ImageSource source : sources){
                            // Photos added here hold full local paths; the ones already sent hold bare names
                            imageNames += (source.getFrom() == ImageSource.FROM_FILE
                                    ? ImageSource.getImageName(source.getUrl()) : source.getUrl()) + ",";
                        }
                    }
                    // The adapter is updated after the names, so the grid and imageNames describe
                    // the same list.
                    imageAdapter.setSources(sources);
                }
            });
            imageSkimmer.show();
        }
    }

    /**
     * Click routing for the title bar and form rows bound by annotation.
     */
    @OnClick({R.id.back_btn, R.id.fault_type_rl, R.id.rl_detail_address, R.id.btn_appointment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.fault_type_rl:
                chooseFaultType();
                break;
            case R.id.rl_detail_address:
                openAddressPicker();
                break;
            case R.id.btn_appointment:
                submitFaultRepair();
                break;
        }
    }

    /**
     * Builds a bottom-aligned choice dialog with two labelled buttons and a cancel button, and
     * keeps it in the dialog field so the photo-flow results can dismiss it later.
     */
    public void showDialog(Context context,String firstLabel,String secondLabel){
        dialog = new Dialog(context,R.style.dialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_presonal_data_dialog,null);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        dialog.setContentView(view);

        firstLabelBtn = (Button)view.findViewById(R.id.first_lable_btn);
        secondLabelBtn = (Button)view.findViewById(R.id.senond_lable_btn);
        Button cancelBtn = (Button)view.findViewById(R.id.cancel_btn);

        firstLabelBtn.setText(firstLabel);
        secondLabelBtn.setText(secondLabel);

        // Each button gets its own listener instance; the listener tells them apart by view id.
        firstLabelBtn.setOnClickListener(new DialogClickListener());
        secondLabelBtn.setOnClickListener(new DialogClickListener());
        cancelBtn.setOnClickListener(new DialogClickListener());
        dialog.show();
    }

    private class DialogClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.first_lable_btn:{
                    // Runtime permissions exist only from API 23, so below it the camera opens
                    // directly.
                    if (Build.VERSION.SDK_INT >= 23){
                        permissionHelper = new PermissionChecker(context);
                        if (permissionHelper.needsRequest(permissions)){
                            requestPermissions();
                        }
                        else {
                            openCamera();
                        }
                    }
                    else{
                        openCamera();
                    }
                    // The flag is set after the request starts, which still works because the
                    // permission result comes back later, through onActivityResult.
                    cameraPending = true;
                    break;
                }
                case R.id.senond_lable_btn:{
                    // Same permission path as the camera button, but it resumes with the gallery.
                    if (Build.VERSION.SDK_INT >= 23){
                        permissionHelper = new PermissionChecker(context);
                        if (permissionHelper.needsRequest(permissions)){
                            requestPermissions();
                        }
                        else {
                            openGallery();
                        }
                    }
                    else{
                        openGallery();
                    }
                    cameraPending = false;
                    break;
                }
                case R.id.cancel_btn:{
                    // Cancel only closes the dialog; cameraPending keeps its last value.
                    dialog.dismiss();
                    break;
                }
                default:
                    break;
            }
        }
    }
}

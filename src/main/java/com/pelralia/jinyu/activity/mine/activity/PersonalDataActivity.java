/*
 * Shows and edits the signed-in user's profile: each onResume fetches it from the server and fills
 * the rows. The avatar and sex rows share one bottom dialog, and its two buttons mean
 * camera/gallery or male/female depending on editingSex. An avatar change runs as a chain of
 * activity results: the camera (request 2) or gallery (request 1) gives imageUri to cropPhoto, and
 * the crop (request 3) writes to cropUri. That file's name is then sent as a rename request and
 * the file is uploaded as multipart. A permission screen returns as request 4 and resumes the
 * choice kept in cameraChosen.
 */
package com.pelralia.jinyu.activity.mine.activity;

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
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.manager.UserManager;
import com.pelralia.jinyu.activity.base.BaseActivity;
import com.pelralia.jinyu.activity.mine.camera.CameraController;
import com.pelralia.jinyu.activity.mine.camera.PermissionChecker;
import com.pelralia.jinyu.activity.mine.camera.PermissionsActivity;
import com.pelralia.jinyu.activity.mine.view.CircleImageView;
import com.pelralia.jinyu.bean.LoginAccountBean;
import com.pelralia.jinyu.bean.User;
import com.pelralia.jinyu.network.https.ApiClient;
import com.pelralia.jinyu.network.https.HttpResult;
import com.pelralia.jinyu.network.https.ProgressSubscriber;
import com.pelralia.jinyu.network.https.ResultCallback;
import com.pelralia.jinyu.protocol.constants.AppConstants;
import com.pelralia.jinyu.utils.CommonUtils;
import com.pelralia.jinyu.utils.LogUtil;
import com.pelralia.jinyu.utils.SignUtil;
import com.pelralia.jinyu.utils.ToastHelper;
import com.pelralia.jinyu.utils.UserPrefs;
import com.pelralia.jinyu.widget.CropCircleTransformation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PersonalDataActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.avatar_iv_right)
    ImageView mAvatarIvRight;
    @BindView(R.id.avatar)
    CircleImageView mAvatar;
    @BindView(R.id.avatar_rl)
    RelativeLayout mAvatarRl;
    @BindView(R.id.sex_iv_right)
    ImageView mSexIvRight;
    @BindView(R.id.sex_rl)
    RelativeLayout mSexRl;
    @BindView(R.id.nickname_iv_right)
    ImageView mNicknameIvRight;
    @BindView(R.id.nickname_rl)
    RelativeLayout mNicknameRl;
    @BindView(R.id.career_iv_right)
    ImageView mCareerIvRight;
    @BindView(R.id.career_rl)
    RelativeLayout mCareerRl;
    @BindView(R.id.address_tv)
    TextView mAddressTv;
    @BindView(R.id.address_iv_right)
    ImageView mAddressIvRight;
    @BindView(R.id.address_rl)
    RelativeLayout mAddressRl;
    @BindView(R.id.sex_tv)
    TextView mSexTv;

    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_job)
    TextView tvJob;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    /**
     * Last profile returned by loadProfile; showProfile dereferences it, so showProfile must only
     * run after a successful fetch.
     */
    private LoginAccountBean loginAccount;

    /**
     * Set to this in initViews; the dialog, the permission checker and some toasts use it, so it
     * is null until initViews has run.
     */
    private Context context;

    private PermissionChecker permissionChecker;
    /**
     * Remembers which dialog button led to the permission screen, so request 4 can resume with
     * takePhoto when true or pickPhoto when false.
     */
    private boolean cameraChosen;

    /**
     * Source image for cropPhoto: the output URI that takePhoto gives the camera, or the URI that
     * the gallery pick returns.
     */
    private Uri imageUri;
    /**
     * File URI of the cropped output, with a fresh random name for each crop; read by request 3
     * and by uploadAvatarFile.
     */
    private Uri cropUri;

    /**
     * Most recent bottom dialog; each showPickDialog call replaces it, and the result handlers
     * dismiss it only when it is not null.
     */
    private Dialog dialog;
    private Button firstButton;
    private Button secondButton;

    /**
     * Set by onViewClicked before the dialog opens: true makes the first two buttons choose
     * male/female, false makes them choose camera/gallery.
     */
    private boolean editingSex = false;

    /**
     * True while an avatar rename request is outstanding, so a profile reload does not put the
     * previous image name back.
     */
    private boolean avatarNamePending = false;

    /**
     * Returns the MediaStore DATA column of the first row that matches the selection. It returns
     * null when the query gives no cursor, no rows or no such column, and a returned cursor is
     * closed after reading.
     */
    private String queryImagePath(Uri uri, String selection) {
        String photoPath = null;
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (dataIndex >= 0) {
                    photoPath = cursor.getString(dataIndex);
                }
            }
            cursor.close();
        }
        return photoPath;
    }

    /**
     * A null or empty name does nothing. Otherwise this sends a signed rename request and, without
     * waiting for its answer, starts uploadAvatarFile with the same name. The cached User takes
     * the new name only if the rename succeeds.
     */
    private void saveAvatarName(final String imageName) {
        if (!TextUtils.isEmpty(imageName)) {
            Map<String, String> params = new HashMap<>();
            params.put("accessKey", "YOUR_ACCESS_KEY");
            params.put("imageName", imageName);
            params.put("token", UserPrefs.getToken());
            // The signature is added after every other parameter is already in the map.
            SignUtil.addSignature(params);
            // Raised before subscribing. When returning from the crop screen, onActivityResult
            // runs before onResume, so the reload that onResume starts already sees this flag.
            avatarNamePending = true;
            ApiClient.getInstance().apiService.saveImageName(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.observers.DisposableObserver() {
                        public void onResult(HttpResult<User> result) {
                            // Cleared on both success and error, so later reloads again update the
                            // avatar and the cached name.
                            avatarNamePending = false;
                            if (result.isSuccess()) {
                                UserManager.getInstance().getUser().setImageName(imageName);
                            } else {
                                ToastHelper.showShort(PersonalDataActivity.this, result.getMsg());
                            }
                        }

                        // errors are shown to the user
                        @Override
                        public void onError(Throwable e) {
                            avatarNamePending = false;
                            ToastHelper.showShort(PersonalDataActivity.this, "头像保存失败");
                        }

                        @Override
                        public void onNext(Object o) {
                            // The observer is untyped, so each emitted item is cast to HttpResult
                            // and handled by onResult.
                            onResult((HttpResult) o);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
            // The upload starts at once and runs in parallel with the rename request.
            uploadAvatarFile(imageName);
        }
    }

    /**
     * Uploads the cropped file at cropUri together with the access key, the stored username, the
     * MD5 of the stored password and the image name, each as a text/plain part. The outcome is
     * only reported as a toast.
     */
    private void uploadAvatarFile(String imageName) {
        if (!TextUtils.isEmpty(imageName)) {
            RequestBody accessKeyBody = RequestBody.create(MediaType.parse("text/plain"), "YOUR_ACCESS_KEY");
            RequestBody usernameBody = RequestBody.create(MediaType.parse("text/plain"), UserPrefs.getUsername());
            RequestBody passwordBody = RequestBody.create(MediaType.parse("text/plain"), CommonUtils.md5(UserPrefs.getPassword()));
            RequestBody imageNameBody = RequestBody.create(MediaType.parse("text/plain"), imageName);
            File file = null;
            try {
                file = new File(new URI(cropUri.toString()));
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }

            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
            ApiClient.getInstance().apiService.uploadImage(
                    accessKeyBody, usernameBody, passwordBody, imageNameBody, requestFile)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ProgressSubscriber(new ResultCallback<HttpResult<User>>() {
                        @Override
                        public void onResult(HttpResult<User> result) {
                            if (result.isSuccess()) {
                                ToastHelper.showShort(PersonalDataActivity.this, "头像上传成功");
                            } else {
                                ToastHelper.showShort(PersonalDataActivity.this, result.getMsg());
                            }
                        }
                    }, this));
        }
    }

    /**
     * Sends sex code "1" for male and "2" for female, the same codes showProfile reads back. The
     * dialog has already set the label, so on failure that label stays until the next loadProfile
     * rewrites it.
     */
    private void updateSex(final boolean isMale) {
        Map<String, String> params = new HashMap<>();
        params.put("accessKey", "YOUR_ACCESS_KEY");
        params.put("sex", isMale ? "1" : "2");
        params.put("token", UserPrefs.getToken());
        SignUtil.addSignature(params);
        ApiClient.getInstance().apiService.saveSex(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new ResultCallback<HttpResult<String>>() {
                    @Override
                    public void onResult(HttpResult<String> result) {
                        if (result.isSuccess()) {
                            // Only a successful save updates the cached User.
                            UserManager.getInstance().getUser().setSex(isMale ? "1" : "2");
                        } else {
                            ToastHelper.showShort(PersonalDataActivity.this, result.getMsg());
                        }
                    }
                }, this));
    }

    /**
     * One listener serves all three dialog buttons, and editingSex decides whether the first two
     * set the sex or start an image source.
     */
    private class DialogClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.first_lable_btn:
                    if (editingSex) {
                        mSexTv.setText("男");
                        dialog.dismiss();
                        updateSex(true);
                    } else {
                        // Runtime permission checks apply only from Android 6.0 (M); older
                        // versions grant permissions at install, so they go straight to the
                        // camera.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            permissionChecker = new PermissionChecker(context);
                            if (!permissionChecker.lacksPermissions(AppConstants.storagePermissions)) {
                                // The dialog stays open here and is dismissed by onActivityResult
                                // when the chain ends or is cancelled.
                                takePhoto();
                            } else {
                                requestCameraPermission();
                            }
                        } else {
                            takePhoto();
                        }
                        // Recorded even when the permission screen was launched instead, so that
                        // request 4 resumes with the camera.
                        cameraChosen = true;
                    }
                    break;
                case R.id.senond_lable_btn:
                    if (editingSex) {
                        mSexTv.setText("女");
                        dialog.dismiss();
                        updateSex(false);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            permissionChecker = new PermissionChecker(context);
                            if (!permissionChecker.lacksPermissions(AppConstants.storagePermissions)) {
                                pickPhoto();
                            } else {
                                requestCameraPermission();
                            }
                        } else {
                            pickPhoto();
                        }
                        // False makes a granted request 4 resume with the gallery.
                        cameraChosen = false;
                    }
                    break;
                case R.id.cancel_btn:
                    dialog.dismiss();
                    break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_data;
    }

    @Override
    protected void initViews() {
        // Stored so that the inner listener and the network callbacks can use the activity as a
        // Context.
        context = this;

        tvTitleName.setText("个人资料");
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void handleKitKatResult(Intent data) {
        imageUri = data.getData();
        if (DocumentsContract.isDocumentUri(this, imageUri)) {   //如果是Document类型的Uri，则通过Document id（类似：image:50）处理
            String docId = DocumentsContract.getDocumentId(imageUri);

            if ("com.android.providers.media.documents".equals(imageUri.getAuthority())) {    //如果是media类型的Uri，则通过图片id查询
                // The part after the colon becomes the row id, giving a selection such as _id=50;
                // an id with no colon would throw ArrayIndexOutOfBoundsException.
                String id = docId.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=" + id;
                queryImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.downloads.documents".equals(imageUri.getAuthority())) {  //如果是downloads类型的Uri，则通过下载内容的id查询
                // Long.valueOf throws NumberFormatException if the download document id is not
                // numeric.
                queryImagePath(ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                        Long.valueOf(docId)), null);
            }
        } else if ("content".equalsIgnoreCase(imageUri.getScheme())) {  //如果是其它类型的uri，则通过普通方式处理
            queryImagePath(imageUri, null);
        } else if ("file".equalsIgnoreCase(imageUri.getScheme())) {
            imageUri.getPath();
        }
        cropPhoto();  //裁剪图片
    }

    /**
     * Before KitKat the gallery returns a plain content URI, which becomes the crop source as it
     * is.
     */
    private void handleImageResult(Intent data) {
        imageUri = data.getData();
        queryImagePath(imageUri, null);
        cropPhoto();  //裁剪图片
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the return from the nickname, career and address
        // screens, so that their edits appear here.
        loadProfile();
    }

    /**
     * Sends the token with the access key and a signature. On success it stores the profile and
     * calls showProfile; on failure it shows the server's message.
     */
    private void loadProfile() {
        Map<String, String> params = new HashMap<>();
        params.put("accessKey", "YOUR_ACCESS_KEY");
        params.put("token", UserPrefs.getToken());
        SignUtil.addSignature(params);
        ApiClient.getInstance().apiService.getSelfInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new ResultCallback<HttpResult<LoginAccountBean>>() {
                    @Override
                    public void onResult(HttpResult<LoginAccountBean> result) {
                        if (result.isSuccess()) {
                            loginAccount = result.getData();
                            showProfile();
                        } else {
                            ToastHelper.showShort(context, result.getMsg());
                        }
                    }
                }, this));
    }

    private void showProfile() {
        // While a rename is pending, the avatar image is left as it is, so a reload cannot replace
        // the freshly cropped image with the old one.
        if (!avatarNamePending && !TextUtils.isEmpty(loginAccount.getImageName())) {
            // Cropped avatars are saved in this directory under the same name that is sent to the
            // server, so a local copy is used before a download.
            File localImageFile = new File(new CameraController().getImageDir(), loginAccount.getImageName());
            if (localImageFile.exists()) {
                Glide.with(this)
                        .load(localImageFile)
                        .asBitmap()
                        .transform(new Transformation[]{new CropCircleTransformation(this)})
                        .error(R.drawable.icon_avatar)
                        .into(mAvatar);
            } else {
                // Otherwise the image name is appended to a base URL taken from a system property,
                // which has a built-in default.
                Glide.with(this)
                        .load(System.getProperty("jinyu.files.base", "https://files.example/UploadedFile/") + loginAccount.getImageName())
                        .asBitmap()
                        .transform(new Transformation[]{new CropCircleTransformation(this)})
                        .error(R.drawable.icon_avatar)
                        .into(mAvatar);
            }
        }

        // Sex code 1 shows the male label; any other value, including 2, shows the female label.
        mSexTv.setText(loginAccount.getSex() == 1 ? "男" : "女");
        // An empty nickname shows a single space, while an empty job or address shows an empty
        // string.
        tvNickname.setText(TextUtils.isEmpty(loginAccount.getNickname()) ? " " : loginAccount.getNickname());
        tvJob.setText(TextUtils.isEmpty(loginAccount.getJob()) ? "" : loginAccount.getJob());
        tvAddress.setText(TextUtils.isEmpty(loginAccount.getAddress()) ? "" : loginAccount.getAddress());

        UserManager.getInstance().getUser().setNickname(TextUtils.isEmpty(loginAccount.getNickname()) ? "" : loginAccount.getNickname());
        // During a pending rename the cached image name is left for the rename callback to set.
        if (!avatarNamePending) {
            UserManager.getInstance().getUser().setImageName(loginAccount.getImageName());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.debug("PersonalDataActivity", "request: " + requestCode + " resultCode: " + resultCode + " data is null: " + (data == null));
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        handleKitKatResult(data);
                    } else {
                        handleImageResult(data);
                    }
                } else {
                    // A cancelled pick closes the dialog and the chain stops here.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    // The camera wrote to imageUri, set in takePhoto, so the crop reads
                    // from there.
                    cropPhoto();
                } else {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
                break;
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    // Shows the cropped file right away, without waiting for the server.
                    Glide.with(this)
                            .load(cropUri)
                            .into(mAvatar);
                    // The name is the random file name from cropPhoto, such as a UUID followed by
                    // .png. It stays null if parsing fails, and saveAvatarName ignores a null
                    // name.
                    String fileName = null;
                    try {
                        fileName = new File(new URI(cropUri.toString())).getName();
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                    saveAvatarName(fileName);
                }
                // The dialog is dismissed whether or not the crop succeeded.
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case 4:
                // result code 1 means the permissions were denied
                if (resultCode == 1) {
                    ToastHelper.showLong(context, "请授予应用相关权限");
                } else {
                    if (cameraChosen) {
                        takePhoto();
                    } else {
                        pickPhoto();
                    }
                }
                break;
        }
    }

    @OnClick({R.id.iv_back, R.id.avatar_rl, R.id.sex_rl, R.id.nickname_rl, R.id.career_rl, R.id.address_rl})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.avatar_rl:
                editingSex = false;
                showPickDialog(context, "相机", "从相册");
                break;
            case R.id.sex_rl:
                editingSex = true;
                showPickDialog(context, "男", "女");
                break;
            case R.id.nickname_rl:
                intent = new Intent(context, ModifyPersonalDataActivity.class);
                intent.putExtra("isNickname", true);
                startActivity(intent);
                break;
            case R.id.career_rl:
                intent = new Intent(context, ChooseCareerActivity.class);
                intent.putExtra("career", tvJob.getText().toString());
                startActivity(intent);
                break;
            case R.id.address_rl:
                intent = new Intent(context, ModifyPersonalDataActivity.class);
                intent.putExtra("isNickname", false);
                startActivity(intent);
                break;
        }
    }

    /**
     * Creates the target file and has the camera write into it through EXTRA_OUTPUT. A successful
     * return comes back as request 2, with the photo at imageUri.
     */
    private void takePhoto() {
        File outputImage = new CameraController().createImageFile();
        if (Build.VERSION.SDK_INT >= 24) {
            imageUri = FileProvider.getUriForFile(this, "com.pelralia.jinyu.fileprovider", outputImage);
        } else {
            imageUri = Uri.fromFile(outputImage);
        }
        Intent cameraIntent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Grants the camera app read access to the content URI.
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        cameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(cameraIntent, 2);
    }

    /**
     * Opens the gallery filtered to images; the chosen item returns as request 1.
     */
    private void pickPhoto() {
        Intent photoPickIntent = new Intent(Intent.ACTION_PICK);
        photoPickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(photoPickIntent, 1);
    }

    /**
     * Launches the system crop action on imageUri, asking for a 1:1 crop scaled to 100 by 100 and
     * written to cropUri. Because return-data is false, the result arrives only as that output
     * file and not inside the result Intent.
     */
    private void cropPhoto() {
        // A random UUID gives each crop its own file, and the same name later becomes the
        // server-side image name.
        String photoName = UUID.randomUUID().toString() + ".png";
        File imageDir = new CameraController().getImageDir();
        cropUri = Uri.fromFile(new File(imageDir, photoName));
        Intent cropPhotoIntent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cropPhotoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        cropPhotoIntent.setDataAndType(imageUri, "image/*");
        cropPhotoIntent.putExtra("crop", "true");
        cropPhotoIntent.putExtra("aspectX", 1);
        cropPhotoIntent.putExtra("aspectY", 1);
        cropPhotoIntent.putExtra("outputX", 100);
        cropPhotoIntent.putExtra("outputY", 100);
        cropPhotoIntent.putExtra("scale", true);
        cropPhotoIntent.putExtra("return-data", false);
        cropPhotoIntent.putExtra("output", cropUri);
        cropPhotoIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        cropPhotoIntent.putExtra("noFaceDetection", true);
        startActivityForResult(cropPhotoIntent, 3);
    }

    /**
     * Both dialog buttons use this same request; the result comes back as request 4, and
     * cameraChosen says which action to resume.
     */
    private void requestCameraPermission() {
        PermissionsActivity.startForResult(this, 4,
                AppConstants.storagePermissions);
    }

    /**
     * Builds a new bottom-aligned dialog with the given labels on its first two buttons and one
     * shared listener. Callers set editingSex first, because the labels alone do not tell the
     * listener which mode it is in.
     */
    public void showPickDialog(Context context, String firstLable, String secondLable) {
        dialog = new Dialog(context, R.style.dialog);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_presonal_data_dialog, null);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setContentView(dialogView);
        firstButton = (Button) dialogView.findViewById(R.id.first_lable_btn);
        secondButton = (Button) dialogView.findViewById(R.id.senond_lable_btn);
        Button btnCancel = (Button) dialogView.findViewById(R.id.cancel_btn);
        firstButton.setText(firstLable);
        secondButton.setText(secondLable);
        PersonalDataActivity.DialogClickListener dialogClickHandler = new PersonalDataActivity.DialogClickListener();
        firstButton.setOnClickListener(dialogClickHandler);
        secondButton.setOnClickListener(dialogClickHandler);
        btnCancel.setOnClickListener(dialogClickHandler);
        dialog.show();
    }
}

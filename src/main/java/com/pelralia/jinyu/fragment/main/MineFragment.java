/*
 * Profile screen that shows the user's avatar and display name and turns row taps into screen
 * launches or a service dialog. Butter Knife routes six clickable ids to onViewClicked, which
 * starts an activity for five of them and builds a dialog for the sixth. loadUserInfo runs on
 * every onResume and chooses the avatar source: a local image file, then a full URL, then a base
 * URL plus the file name, with a default drawable when there is no name. The name comes from the
 * user's nickname or, failing that, the stored username. The dialog's buttons share one listener
 * that works through the dialog field.
 */
package com.pelralia.jinyu.fragment.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import com.pelralia.jinyu.activity.MainActivity;
import com.pelralia.jinyu.activity.mine.activity.FaultRepairActivity;
import com.pelralia.jinyu.activity.mine.activity.FeedbackActivity;
import com.pelralia.jinyu.activity.mine.activity.HelpActivity;
import com.pelralia.jinyu.activity.mine.activity.PersonalDataActivity;
import com.pelralia.jinyu.activity.mine.activity.SetActivity;
import com.pelralia.jinyu.activity.mine.camera.CameraController;
import com.pelralia.jinyu.activity.mine.view.CustomRelativeLayout;
import com.pelralia.jinyu.manager.UserManager;
import com.pelralia.jinyu.fragment.base.BaseFragment;
import com.pelralia.jinyu.utils.ToastHelper;
import com.pelralia.jinyu.utils.UserPrefs;
import com.pelralia.jinyu.widget.CropCircleTransformation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;

import java.io.File;

/**
 * Description:我的界面
 */

public class MineFragment extends BaseFragment {



    @BindView(R.id.avatar_iv)
    ImageView mAvatarIv;

    @BindView(R.id.name_tv)
    TextView mNameTv;

    @BindView(R.id.top_rl)
    RelativeLayout mTopRl;

    @BindView(R.id.help_rl)
    CustomRelativeLayout mHelpRl;

    @BindView(R.id.feedback_rl)
    CustomRelativeLayout mFeedbackRl;

    @BindView(R.id.set_rl)
    CustomRelativeLayout mSetRl;

    @BindView(R.id.after_sale_rl)
    CustomRelativeLayout afterSaleRl;

    @BindView(R.id.service_rl)
    CustomRelativeLayout serviceRl;
    /**
     * 当前的activity
     */
    private MainActivity activity;

    /**
     * Holds the most recently built service dialog, which DialogClickListener dismisses; each
     * showServiceDialog call replaces it.
     */
    private Dialog dialog;

    /**
     * isActive is true from onAttach(Context) until onDetach().
     */
    private boolean isActive;

    private Button firstLabelBtn;

    private Button secondLabelBtn;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        isActive=true;
        // The cast throws ClassCastException for a host that is not a MainActivity; the activity
        // is used for intents, Glide and the dialog.
        activity = (MainActivity) context;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * A new Dialog is inflated on every call, so the previous dialog is only referenced by its own
     * listeners once the field is overwritten.
     */
    public void showServiceDialog(Context context) {
        dialog = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog, null);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setContentView(view);
        // The lookups run on the inflated view rather than the fragment's layout, because these
        // buttons exist only in the dialog layout.
        firstLabelBtn = (Button) view.findViewById(R.id.first_lable_btn);
        secondLabelBtn = (Button) view.findViewById(R.id.senond_lable_btn);
        Button cancel_btn = (Button) view.findViewById(R.id.cancel_btn);


        DialogClickListener listener=new DialogClickListener();
        firstLabelBtn.setOnClickListener(listener);
        secondLabelBtn.setOnClickListener(listener);
        cancel_btn.setOnClickListener(listener);


        dialog.show();
    }


    @Override
    public void onDetach() {
        super.onDetach();
        isActive=false;
    }

    /**
     * Each of the six ids also needs a case in the switch below, or a tap on that view would do
     * nothing.
     */
    @OnClick({ R.id.avatar_iv,R.id.help_rl, R.id.feedback_rl, R.id.set_rl,R.id.after_sale_rl,R.id.service_rl })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.avatar_iv:
                startActivity(new Intent(activity, PersonalDataActivity.class));
                break;
            case R.id.help_rl:
                startActivity(new Intent(activity, HelpActivity.class));
                break;
            case R.id.feedback_rl:
                startActivity(new Intent(activity, FeedbackActivity.class));
                break;
            case R.id.set_rl:
                startActivity(new Intent(activity, SetActivity.class));
                break;
            case R.id.after_sale_rl:
                startActivity(new Intent(activity, FaultRepairActivity.class));
                break;
            case R.id.service_rl:
                showServiceDialog(activity);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here, rather than in initView, refreshes the avatar and name each time the
        // fragment comes back to the foreground.
        loadUserInfo();
    }

    private void loadUserInfo() {
        String imageName = UserManager.getInstance().getUser().getImageName();
        if (!TextUtils.isEmpty(imageName)) {
            CameraController cameraController = new CameraController();
            File file = new File(cameraController.getImageDir(), imageName);
            if (file.exists()) {
                Glide.with(activity).load(file).asBitmap()
                    .transform(new CropCircleTransformation(activity)).placeholder(R.drawable.icon_avatar)
                    .error(R.drawable.icon_avatar)
                    .into(mAvatarIv);
            } else {
                // The test is contains, not startsWith, so any name with "http" anywhere in it is
                // loaded as a URL.
                if (imageName.contains("http")) {
                    Glide.with(activity).load(imageName).asBitmap().transform((Transformation)new CropCircleTransformation(activity))
                        .placeholder(R.drawable.icon_avatar)
                        .error(R.drawable.icon_avatar)
                        .into(mAvatarIv);
                } else {
                    // The system property jinyu.images.base overrides the base URL; the base must
                    // end with a separator because the name is simply concatenated onto it.
                    Glide.with(activity)
                        .load(System.getProperty("jinyu.images.base", "https://images.example/UploadedFile/")+imageName).asBitmap()
                        .transform(new CropCircleTransformation(activity))
                        .placeholder(R.drawable.icon_avatar)
                        .error(R.drawable.icon_avatar)
                        .into(mAvatarIv);
                }
            }

        } else {
            // With a null or empty image name, the default avatar is loaded without the circular
            // crop.
            Glide.with(activity)
                .load(Integer.valueOf(R.drawable.icon_avatar))
                .into(mAvatarIv);
        }

        String nickname = UserManager.getInstance().getUser().getNickname();
        // A null or empty nickname falls back to UserPrefs.getUsername().
        if (!TextUtils.isEmpty(nickname)) {
            mNameTv.setText(nickname);
        } else {
            String username = UserPrefs.getUsername();
            mNameTv.setText(username);
        }
    }

    /**
     * The first button and the cancel button only dismiss the dialog. The second button shows a
     * long toast before dismissing it.
     */
    private class DialogClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.first_lable_btn:
                    dialog.dismiss();
                    break;
                case R.id.senond_lable_btn:

                    ToastHelper.showLong(activity,"座机");
                    dialog.dismiss();

                    break;
                case R.id.cancel_btn:
                    dialog.dismiss();
                    break;

            }
        }
    }
}

/*
 * Connects PersonalDataActivity's annotated fields to the views in its layout and sends clicks on
 * six of those views to its onViewClicked. The constructor looks up each id under source and fails
 * with the quoted field name if a view is missing or has the wrong type. Click handlers are
 * wrapped in DebouncingOnClickListener. The clickable views are kept so unbind can detach their
 * listeners and null every injected field, and unbind works only once per instance.
 */
package com.pelralia.jinyu.activity.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.mine.view.CircleImageView;

public class PersonalDataActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; it is set to null by unbind, which is how a second unbind is
     * detected.
     */
    private PersonalDataActivity target;

    /**
     * These references exist only so that unbind can remove the listeners from the six clickable
     * views.
     */
    private View avatarRlView;
    private View sexRlView;
    private View nicknameRlView;
    private View careerRlView;
    private View addressRlView;
    private View ivBackView;

    /**
     * Each clickable view is first found as a plain View and then cast, so one reference both
     * fills the field and receives the listener.
     */
    public PersonalDataActivity_ViewBinding(final PersonalDataActivity target, View source) {
        this.target = target;

        View view;
        target.mAvatarIvRight = Utils.findRequiredViewAsType(source, R.id.avatar_iv_right, "field 'mAvatarIvRight'", ImageView.class);
        target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", CircleImageView.class);
        view = Utils.findRequiredView(source, R.id.avatar_rl, "field 'mAvatarRl' and method 'onViewClicked'");
        target.mAvatarRl = Utils.castView(view, R.id.avatar_rl, "field 'mAvatarRl'", RelativeLayout.class);
        avatarRlView = view;
        // The debouncing listener drops further clicks until the main thread re-enables it, so a
        // quick double tap does not open two dialogs or screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mSexIvRight = Utils.findRequiredViewAsType(source, R.id.sex_iv_right, "field 'mSexIvRight'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.sex_rl, "field 'mSexRl' and method 'onViewClicked'");
        target.mSexRl = Utils.castView(view, R.id.sex_rl, "field 'mSexRl'", RelativeLayout.class);
        sexRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mNicknameIvRight = Utils.findRequiredViewAsType(source, R.id.nickname_iv_right, "field 'mNicknameIvRight'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.nickname_rl, "field 'mNicknameRl' and method 'onViewClicked'");
        target.mNicknameRl = Utils.castView(view, R.id.nickname_rl, "field 'mNicknameRl'", RelativeLayout.class);
        nicknameRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mCareerIvRight = Utils.findRequiredViewAsType(source, R.id.career_iv_right, "field 'mCareerIvRight'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.career_rl, "field 'mCareerRl' and method 'onViewClicked'");
        target.mCareerRl = Utils.castView(view, R.id.career_rl, "field 'mCareerRl'", RelativeLayout.class);
        careerRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'mAddressTv'", TextView.class);
        target.mAddressIvRight = Utils.findRequiredViewAsType(source, R.id.address_iv_right, "field 'mAddressIvRight'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.address_rl, "field 'mAddressRl' and method 'onViewClicked'");
        target.mAddressRl = Utils.castView(view, R.id.address_rl, "field 'mAddressRl'", RelativeLayout.class);
        addressRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mSexTv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'mSexTv'", TextView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        // The back arrow also goes through onViewClicked, which finishes the activity for this id.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    }

    @Override
    public void unbind() {
        PersonalDataActivity target = this.target;
        // A second call throws IllegalStateException, because target was already cleared by the
        // first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAvatarIvRight = null;
        target.mAvatar = null;
        target.mAvatarRl = null;
        target.mSexIvRight = null;
        target.mSexRl = null;
        target.mNicknameIvRight = null;
        target.mNicknameRl = null;
        target.mCareerIvRight = null;
        target.mCareerRl = null;
        target.mAddressTv = null;
        target.mAddressIvRight = null;
        target.mAddressRl = null;
        target.mSexTv = null;
        target.tvNickname = null;
        target.tvJob = null;
        target.tvAddress = null;
        target.ivBack = null;
        target.tvTitleName = null;

        // Each listener captures the activity through the final target parameter, so removing the
        // listeners stops these views from holding on to it after unbinding.
        avatarRlView.setOnClickListener(null);
        avatarRlView = null;
        sexRlView.setOnClickListener(null);
        sexRlView = null;
        nicknameRlView.setOnClickListener(null);
        nicknameRlView = null;
        careerRlView.setOnClickListener(null);
        careerRlView = null;
        addressRlView.setOnClickListener(null);
        addressRlView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}

/*
 * Binds LoginFragment's views for Butterknife. The constructor finds each view by its resource id
 * inside source and stores it in the matching field of the fragment. It also attaches listeners
 * that forward clicks, focus changes, checkbox toggles and phone-number edits to the fragment's
 * handler methods. Each view that gets a listener is also kept in a private field here, so unbind
 * can later detach exactly those listeners. The constructor runs once after the layout exists and
 * unbind once when the views go away; after unbind the fragment's view fields are null.
 */
package com.pelralia.jinyu.fragment.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralia.jinyu.R;

public class LoginFragment_ViewBinding implements Unbinder {
    /**
     * Set only between construction and unbind; null marks a binding that has already been
     * released.
     */
    private LoginFragment target;

    /**
     * Views that carry a listener, kept so unbind can remove each one; views bound with no
     * listener (lineOne, lineTwo, prePassword) have no field here.
     */
    private View phoneCleanView;
    private View passwordView;
    private View eyeView;
    private View passwordCleanView;
    private View loginView;
    private View forgetPasswordView;
    private View phoneView;
    /**
     * Kept because removeTextChangedListener needs the same watcher instance that was added.
     */
    private TextWatcher phoneTextWatcher;
    private View wechatView;
    private View qqView;
    private View weiboView;

    public LoginFragment_ViewBinding(final LoginFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an error built from the description text when the id is
        // missing from source, so every listed view must exist in the layout; the description
        // names the field and handler only for that message.
        view = Utils.findRequiredView(source, R.id.iv_phone_clean, "field 'ivPhoneClean' and method 'onViewClicked'");
        target.ivPhoneClean = Utils.castView(view, R.id.iv_phone_clean, "field 'ivPhoneClean'", ImageView.class);
        phoneCleanView = view;
        // DebouncingOnClickListener filters out repeated clicks that come in quick succession,
        // then calls doClick; all seven click listeners here call the same target.onViewClicked,
        // which must tell the views apart by their ids.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound with no listener, so unbind only has to clear the field.
        target.lineOne = Utils.findRequiredView(source, R.id.line_one, "field 'lineOne'");
        target.prePassword = Utils.findRequiredViewAsType(source, R.id.pre_password, "field 'prePassword'", TextView.class);
        view = Utils.findRequiredView(source, R.id.et_password, "field 'etPassword' and method 'onFocusChange'");
        target.etPassword = Utils.castView(view, R.id.et_password, "field 'etPassword'", EditText.class);
        passwordView = view;
        // The password and phone fields both send focus changes to target.onFocusChange, which
        // receives the view so it can tell them apart.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                target.onFocusChange(v, hasFocus);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_eye, "field 'cbEye' and method 'onCheckedChanged'");
        target.cbEye = Utils.castView(view, R.id.cb_eye, "field 'cbEye'", CheckBox.class);
        eyeView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onCheckedChanged(buttonView, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_password_clean, "field 'ivPasswordClean' and method 'onViewClicked'");
        target.ivPasswordClean = Utils.castView(view, R.id.iv_password_clean, "field 'ivPasswordClean'", ImageView.class);
        passwordCleanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.lineTwo = Utils.findRequiredView(source, R.id.line_two, "field 'lineTwo'");
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
        target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'onViewClicked'");
        target.tvForgetPassword = Utils.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
        forgetPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // etPhone is the only view given two listeners, a focus listener and a text watcher, and
        // both must be removed in unbind.
        view = Utils.findRequiredView(source, R.id.et_phone, "field 'etPhone', method 'onFocusChange', and method 'onTextChanged'");
        target.etPhone = Utils.castView(view, R.id.et_phone, "field 'etPhone'", EditText.class);
        phoneView = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                target.onFocusChange(v, hasFocus);
            }
        });
        // Only onTextChanged is forwarded; the before and after callbacks are left empty on
        // purpose of the binding.
        phoneTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        ((TextView) view).addTextChangedListener(phoneTextWatcher);
        view = Utils.findRequiredView(source, R.id.btn_wechat, "field 'btnWechat' and method 'onViewClicked'");
        target.btnWechat = Utils.castView(view, R.id.btn_wechat, "field 'btnWechat'", Button.class);
        wechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_qq, "field 'btnQq' and method 'onViewClicked'");
        target.btnQq = Utils.castView(view, R.id.btn_qq, "field 'btnQq'", Button.class);
        qqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_weibo, "field 'btnWeibo' and method 'onViewClicked'");
        target.btnWeibo = Utils.castView(view, R.id.btn_weibo, "field 'btnWeibo'", Button.class);
        weiboView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        LoginFragment target = this.target;
        // A second unbind call throws here instead of touching views that were already set to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the binding drops its hold on the fragment, while the local copy is
        // still used for the steps below.
        this.target = null;

        // Nulling the fragment's fields stops the fragment from keeping these views reachable
        // after they are gone.
        target.ivPhoneClean = null;
        target.lineOne = null;
        target.prePassword = null;
        target.etPassword = null;
        target.cbEye = null;
        target.ivPasswordClean = null;
        target.lineTwo = null;
        target.btnLogin = null;
        target.tvForgetPassword = null;
        target.etPhone = null;
        target.btnWechat = null;
        target.btnQq = null;
        target.btnWeibo = null;

        // Each listener is removed because the anonymous listeners capture target, so a view left
        // holding one would still reach the fragment.
        phoneCleanView.setOnClickListener(null);
        phoneCleanView = null;
        passwordView.setOnFocusChangeListener(null);
        passwordView = null;
        ((CompoundButton) eyeView).setOnCheckedChangeListener(null);
        eyeView = null;
        passwordCleanView.setOnClickListener(null);
        passwordCleanView = null;
        loginView.setOnClickListener(null);
        loginView = null;
        forgetPasswordView.setOnClickListener(null);
        forgetPasswordView = null;
        phoneView.setOnFocusChangeListener(null);

        ((TextView) phoneView).removeTextChangedListener(phoneTextWatcher);
        phoneTextWatcher = null;
        phoneView = null;
        wechatView.setOnClickListener(null);
        wechatView = null;
        qqView.setOnClickListener(null);
        qqView = null;
        weiboView.setOnClickListener(null);
        weiboView = null;
    }
}

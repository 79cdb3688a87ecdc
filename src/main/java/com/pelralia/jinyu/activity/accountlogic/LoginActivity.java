/*
 * The login and register screen uses a two-page pager: LoginFragment at index 0 and
 * RegisterFragment at index 1, chosen by two radio buttons. onCreate binds the views before
 * initFragments, because initFragments needs vpLoginRegister. A successful registration checks the
 * login button and moves the pager back to page 0.
 */
package com.pelralia.jinyu.activity.accountlogic;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.adapter.SubFragmentPagerAdapter;
import com.pelralia.jinyu.fragment.base.BaseFragment;
import com.pelralia.jinyu.fragment.login.LoginFragment;
import com.pelralia.jinyu.fragment.login.RegisterFragment;
import com.pelralia.jinyu.widget.NoScrollViewPager;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends AppCompatActivity {

    @BindView(R.id.vp_login_register)
    NoScrollViewPager vpLoginRegister;
    @BindView(R.id.rb_login)
    RadioButton rbLogin;
    @BindView(R.id.rb_register)
    RadioButton rbRegister;

    /**
     * The list is filled once in initFragments, and its order fixes the page indexes that
     * onViewClicked uses.
     */
    private List<BaseFragment> fragments;

    public LoginActivity() {
        fragments = new ArrayList<>();
    }

    protected void initFragments() {
        LoginFragment loginFragment = new LoginFragment();
        RegisterFragment registerFragment = new RegisterFragment();
        // Both the button and the page are set here, because the radio buttons drive the pager
        // through onViewClicked but nothing in this class updates the buttons from the pager.
        registerFragment.setRegisterListener(new RegisterFragment.RegisterListener() {
            @Override
            public void onRegisterSuccess() {
                ((RadioButton) findViewById(R.id.rb_login)).setChecked(true);
                vpLoginRegister.setCurrentItem(0);
            }
        });
        fragments.add(loginFragment);
        fragments.add(registerFragment);
        vpLoginRegister.setAdapter(new SubFragmentPagerAdapter(getSupportFragmentManager(), fragments));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must come before initFragments, which uses vpLoginRegister.
        ButterKnife.bind(this);
        // ImmersionBar is used only above API 20, the same check onDestroy uses.
        if (Build.VERSION.SDK_INT > 20) {
            ImmersionBar.with(this)
                    .init();
        }
        initFragments();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (Build.VERSION.SDK_INT > 20) {
            ImmersionBar.with(this).destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.rb_login, R.id.rb_register})
    public void onViewClicked(View view) {
        // Each radio button selects its matching page, and ids other than these two are ignored.
        switch (view.getId()) {
            case R.id.rb_login:
                vpLoginRegister.setCurrentItem(0);
                break;
            case R.id.rb_register:
                vpLoginRegister.setCurrentItem(1);
                break;
        }
    }

}

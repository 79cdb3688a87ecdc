/*
 * Base for fragments that supply a layout id. onCreateView inflates that layout without attaching
 * it and binds ButterKnife fields and listeners to it. onViewCreated then calls initView, so
 * subclasses can use bound views there, and onDestroyView releases the binding.
 */
package com.pelralia.jinyu.fragment.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching to the fragment manager; attaching here as well would add
        // the view twice.
        View view = LayoutInflater.from(getContext()).inflate(getLayoutId(),container,false);
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    protected abstract void initView();

    protected abstract int getLayoutId();

    // 销毁时解除 ButterKnife 绑定
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}

/*
 * Holds the right-hand panel's dry and intelligent throw-in checkboxes. A click reports index 4 or
 * 5 to the ControlListener, with the box's checked state after the click. Visibility set before
 * the view exists is remembered in two flags and applied in initView. The other setters act only
 * on bound views.
 */
package com.pelralia.jinyu.fragment.washmachine;

import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.callback.ControlListener;
import com.pelralia.jinyu.fragment.base.BaseFragment;
import com.pelralia.jinyu.utils.LogUtil;

/**
 * @des 右侧 干衣，智能投放
 */
public class RightFragment extends BaseFragment {

    @BindView(R.id.cb_dry)
    CheckBox cbDry;
    @BindView(R.id.cb_intelligent_throw_in)
    CheckBox cbIntelligentThrowIn;
    private ControlListener listener;

    /**
     * Default true; set by setDryVisible and setThrowInVisible so that initView can apply a value
     * chosen before the views were bound.
     */
    private boolean dryVisible = true;
    private boolean throwInVisible = true;

    @Override
    protected void initView() {
        // Here a hidden box is INVISIBLE and keeps its space, whereas the two visibility setters
        // use GONE.
        cbDry.setVisibility(dryVisible ? View.VISIBLE : View.INVISIBLE);
        cbIntelligentThrowIn.setVisibility(throwInVisible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_right;
    }


    public void setListener(ControlListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.cb_dry, R.id.cb_intelligent_throw_in})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cb_dry:
                if (listener != null) {
                    // Unlike LeftFragment's boxes, these report the real checked state, which the
                    // checkbox has already toggled by the time the click listener runs.
                    listener.onStateChanged(4, cbDry.isChecked());
                }
                break;

            case R.id.cb_intelligent_throw_in:
                if (listener != null) {
                    listener.onStateChanged(5, cbIntelligentThrowIn.isChecked());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Changes only clickability; the checked state stays as it is.
     */
    public void setDryAndThrowInClickable(boolean flag) {
        if (cbDry == null || cbIntelligentThrowIn == null) return;
        cbDry.setClickable(flag);
        cbIntelligentThrowIn.setClickable(flag);
    }

    /**
     * The flag is stored even when the view is not bound yet.
     */
    public void setDryVisible(boolean visible) {
        dryVisible = visible;
        if (cbDry != null) {
            cbDry.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setThrowInVisible(boolean visible) {
        throwInVisible = visible;
        if (cbIntelligentThrowIn != null) {
            cbIntelligentThrowIn.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }


    public void setDryChecked(boolean flag) {
        if (cbDry != null) cbDry.setChecked(flag);
    }

    public void setThrowInChecked(boolean state) {
        if (cbIntelligentThrowIn != null) {
            LogUtil.debug("RightFragment", "function:=====22 " + cbIntelligentThrowIn.isClickable());
            cbIntelligentThrowIn.setChecked(state);
        }
    }

    /**
     * Checks the dry box and makes it unclickable, so the user cannot turn it off.
     */
    public void lockDryOn() {
        if (cbDry != null) {
            cbDry.setChecked(true);
            cbDry.setClickable(false);
        }
    }

    /**
     * Locks the dry box in whatever checked state it already has.
     */
    public void disableDry() {
        if (cbDry != null) cbDry.setClickable(false);
    }
}

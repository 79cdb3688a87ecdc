/*
 * Holds the left-hand control panel's four wash-mode checkboxes. A click reports the box's index,
 * 0 to 3, to the ControlListener, and the host drives the boxes' checked and clickable states
 * through the public setters. The setters return without effect when the views are not bound.
 */
package com.pelralia.jinyu.fragment.washmachine;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.callback.ControlListener;
import com.pelralia.jinyu.fragment.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @des 左侧 一键洗 洗衣程序
 * 洗衣专家 甩干
 */
public class LeftFragment extends BaseFragment {

    @BindView(R.id.rb_one_key_wash)
    CheckBox rbOneKeyWash;
    @BindView(R.id.rb_program)
    CheckBox rbProgram;
    @BindView(R.id.rb_wash_expert)
    CheckBox rbWashExpert;

    @BindView(R.id.rb_lose_water)
    CheckBox rbLoseWater;

    @BindView(R.id.ll_left)
    LinearLayout llLeft;

    /**
     * Null until setListener is called; until then clicks are ignored.
     */
    private ControlListener listener;

    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.left_fragment;
    }


    /**
     * viewID is treated as a position in the order one-key wash, program, wash expert, lose water,
     * the same order as the indices in onClick; for example 2 checks only rbWashExpert, and any
     * value outside 0 to 3 unchecks all four.
     */
    public void checkOnly(int viewID) {
        // All four views must be bound, or nothing changes.
        if (rbOneKeyWash == null || rbProgram == null || rbWashExpert == null || rbLoseWater == null) {
            return;
        }
        List<CheckBox> list = new ArrayList<>();
        list.add(rbOneKeyWash);
        list.add(rbProgram);
        list.add(rbWashExpert);
        list.add(rbLoseWater);

        int size = list.size();
        for (int i = 0; i < size; i++) {
            list.get(i).setChecked(i == viewID);
        }
    }

    public void setAllClickable(boolean flag) {
        if (rbOneKeyWash == null || rbProgram == null || rbWashExpert == null || rbLoseWater == null) {
            return;
        }
        rbOneKeyWash.setClickable(flag);
        rbProgram.setClickable(flag);
        rbWashExpert.setClickable(flag);
        rbLoseWater.setClickable(flag);

    }

    public void setListener(ControlListener listener) {
        this.listener = listener;
    }


    /**
     * Each box reports its index 0 to 3 with true, whatever checked state the click left it in.
     */
    @OnClick({R.id.rb_one_key_wash, R.id.rb_program, R.id.rb_wash_expert, R.id.rb_lose_water})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rb_one_key_wash:
                if (listener != null) {
                    listener.onStateChanged(0, true);
                }
                break;
            case R.id.rb_program:
                if (listener != null) {
                    listener.onStateChanged(1, true);
                }
                break;
            case R.id.rb_wash_expert:
                if (listener != null) {
                    listener.onStateChanged(2, true);
                }
                break;

            case R.id.rb_lose_water:
                if (listener != null) {
                    listener.onStateChanged(3, true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Unchecks all four boxes and also makes them unclickable, so the user cannot pick a mode
     * until a setter makes them clickable again.
     */
    public void resetAll() {
        if (rbOneKeyWash == null || rbProgram == null || rbLoseWater == null || rbWashExpert == null) {
            return;
        }
        rbOneKeyWash.setChecked(false);
        rbProgram.setChecked(false);
        rbWashExpert.setChecked(false);
        rbLoseWater.setChecked(false);
        rbOneKeyWash.setClickable(false);

        rbProgram.setClickable(false);
        rbWashExpert.setClickable(false);
        rbLoseWater.setClickable(false);

    }


    /**
     * Sets all four boxes to the same checked state without changing whether they can be clicked.
     */
    public void setAllChecked(boolean flag) {
        if (rbProgram == null || rbWashExpert == null || rbLoseWater == null) return;
        rbOneKeyWash.setChecked(flag);
        rbProgram.setChecked(flag);
        rbWashExpert.setChecked(flag);
        rbLoseWater.setChecked(flag);
    }

    /**
     * The State setters apply one value to both checked and clickable, so false both unchecks and
     * locks a box, while the Checked variants change only the check.
     */
    public void setOneKeyWashState(boolean state) {
        if (rbOneKeyWash != null) {
            rbOneKeyWash.setClickable(state);
            rbOneKeyWash.setChecked(state);
        }
    }

    public void setProgramState(boolean state) {
        if (rbProgram != null) {
            rbProgram.setChecked(state);
            rbProgram.setClickable(state);
        }
    }

    public void setProgramChecked(boolean state) {
        if (rbProgram != null) rbProgram.setChecked(state);
    }

    public void setWashExpertState(boolean state) {
        if (rbWashExpert != null) {
            rbWashExpert.setChecked(state);
            rbWashExpert.setClickable(state);
        }
    }

    public void setWashExpertChecked(boolean state) {
        if (rbWashExpert != null) rbWashExpert.setChecked(state);
    }

    public void setLoseWaterState(boolean state) {
        if (rbLoseWater != null) {
            rbLoseWater.setChecked(state);
            rbLoseWater.setClickable(state);
        }
    }

    public void setLoseWaterChecked(boolean state) {
        if (rbLoseWater != null) rbLoseWater.setChecked(state);
    }
}

/*
 * Lets a listener receive time changes typed as CustomTimePicker: the setter wraps the caller's
 * listener in a platform listener that forwards hour and minute along with this view.
 */
package com.pelralia.jinyu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TimePicker;

/**
 * 时间选择控件，时间改变时回调OnTimeChangedListener
 */
public class CustomTimePicker extends TimePicker {

    public interface OnTimeChangedListener {
        void onTimeChanged(CustomTimePicker view, int hourOfDay, int minute);
    }

    public CustomTimePicker(Context context) {
        super(context);
    }

    public CustomTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This overloads rather than overrides the platform setter, because the parameter type
     * differs. Null clears the platform listener, and each call replaces the listener set before.
     */
    public void setOnTimeChangedListener(final OnTimeChangedListener listener) {
        super.setOnTimeChangedListener(listener == null ? null : new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                listener.onTimeChanged(CustomTimePicker.this, hourOfDay, minute);
            }
        });
    }
}

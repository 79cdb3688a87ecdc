/*
 * Shows a short toast, or does nothing while the global showToasts switch is false.
 */
package com.pelralia.jinyu.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static boolean showToasts = true;
    public static void showToast(Context context, CharSequence text) {
        if(showToasts){
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}

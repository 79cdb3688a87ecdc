package com.pelralia.jinyu.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Converts dp/sp sizes to pixels and reads the screen size.
 */
public class DisplayUtils {

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int dpToPx(Context context, int dp) {
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int spToPx(Context context, int sp) {
        return (int) (sp * metrics(context).scaledDensity + 0.5f);
    }

    /** A layout size in dp scaled to pixels; same as dpToPx. */
    public static int scaleToPx(Context context, int value) {
        return dpToPx(context, value);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }
}

package com.pelralia.jinyu.activity.mine.camera;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Permission检查
 */
public class PermissionChecker {
    private final Context appContext;

    public PermissionChecker(Context context) {
        // Keeps the application context so a checker held beyond an activity does not hold that
        // activity alive.
        this.appContext = context.getApplicationContext();
    }

    /**
     * 判断是否被拒绝
     */
    private boolean isDenied(String permission){
        // checkSelfPermission is compared against PackageManager.PERMISSION_DENIED, so any other result counts as
        // not denied.
        return ContextCompat.checkSelfPermission(appContext,permission) == PackageManager.PERMISSION_DENIED;
    }

    /**
     * 判断Permission是否被拒绝
     */
    public boolean anyDenied(String... permissions){
        boolean denied = false;
        // Stops at the first denied permission; with no arguments nothing is checked and the
        // result is false.
        for (String permission : permissions) {
            if (isDenied(permission)){
                denied = true;
                break;
            }
        }
        return denied;
    }

    /**
     * Same as anyDenied, under the name some callers use
     */
    public boolean isDenied(String... permissions){
        return anyDenied(permissions);
    }

    /**
     * Same as anyDenied, under the name some callers use
     */
    public boolean lacksPermissions(String... permissions){
        return anyDenied(permissions);
    }

    /**
     * Same as anyDenied, under the name some callers use
     */
    public boolean needsRequest(String... permissions){
        return anyDenied(permissions);
    }
}

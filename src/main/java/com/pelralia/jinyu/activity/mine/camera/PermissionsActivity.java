/*
 * Runs as a screen that returns a result. The caller passes permission names, the activity
 * requests the ones the checker reports as denied, and it finishes with PERMISSIONS_GRANTED or
 * PERMISSIONS_DENIED as its result code. Nothing is shown apart from the system prompt.
 */
package com.pelralia.jinyu.activity.mine.camera;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限申请界面：申请被拒绝的权限，全部授予时返回PERMISSIONS_GRANTED，否则返回PERMISSIONS_DENIED
 */
public class PermissionsActivity extends AppCompatActivity {
    public static final int PERMISSIONS_GRANTED = 0;
    public static final int PERMISSIONS_DENIED = 1;
    /**
     * Internal code for the system request, separate from the caller's requestCode passed to
     * startForResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;
    private static final String EXTRA_PERMISSIONS = "com.pelralia.jinyu.permission.extra_permission";

    public static void startForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        // The names travel as a String[] extra; the varargs form lets a caller pass one name or
        // several.
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
    }

    /**
     * Takes the array form of startForResult and only forwards to it.
     */
    public static void requestPermissions(Activity activity, int requestCode, String[] permissions) {
        startForResult(activity, requestCode, permissions);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a re-creation the pending request still reports to onRequestPermissionsResult.
        if (savedInstanceState != null) {
            return;
        }
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        List<String> denied = new ArrayList<>();
        // A missing extra leaves the denied list empty, so the screen finishes at once with
        // PERMISSIONS_GRANTED.
        if (permissions != null) {
            PermissionChecker checker = new PermissionChecker(this);
            for (String permission : permissions) {
                if (checker.anyDenied(permission)) {
                    denied.add(permission);
                }
            }
        }
        if (denied.isEmpty()) {
            finishWith(PERMISSIONS_GRANTED);
        } else {
            // Only the denied permissions are asked for. For example, with camera granted and
            // storage denied, only storage is requested.
            ActivityCompat.requestPermissions(this, denied.toArray(new String[denied.size()]),
                    PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for another request code are ignored and the screen stays open.
        if (requestCode != PERMISSION_REQUEST_CODE) {
            return;
        }
        // An empty result means the request was interrupted: nothing was granted.
        boolean granted = grantResults.length > 0;
        // A single refusal fails the whole set: [GRANTED, DENIED] finishes with
        // PERMISSIONS_DENIED.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        finishWith(granted ? PERMISSIONS_GRANTED : PERMISSIONS_DENIED);
    }

    /**
     * Back would give RESULT_CANCELED (0), which the callers read as granted.
     */
    @Override
    public void onBackPressed() {
        finishWith(PERMISSIONS_DENIED);
    }

    private void finishWith(int resultCode) {
        setResult(resultCode);
        finish();
    }
}

/*
 * Shows one page of an intro sequence: an image taken from the fragment arguments and, on the page
 * flagged as the start page, a button that leaves the sequence. Pressing that button saves the
 * app's current versionCode in LocationPrefs, opens the activity class passed in the arguments,
 * and finishes the host activity.
 */
package com.pelralia.jinyu.fragment.guide;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.fragment.base.BaseFragment;
import com.pelralia.jinyu.utils.LocationPrefs;

public class GuideFragment extends BaseFragment {


    @BindView(R.id.start)
    TextView startUse;
    @BindView(R.id.image)
    ImageView image;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guide;
    }

    @Override
    protected void initView() {
        // getArguments must not be null here; the caller supplies 'image' as a resource id,
        // 'start', and 'target' when start is true.
        Bundle bundle = getArguments();
        int imgId = bundle.getInt("image");
        boolean start = bundle.getBoolean("start");
        image.setImageResource(imgId);
        // When start is false the button is hidden and no listener is attached, so 'target' is
        // never read.
        startUse.setVisibility(start ? View.VISIBLE : View.GONE);
        if (start) {
            // The serializable extra is cast to a Class and passed to an Intent below, so it must
            // name an Activity class.
            final Class target = (Class) bundle.getSerializable("target");
            startUse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = getActivity();
                    PackageManager packageManager = context.getPackageManager();
                    try {
                        // If the package lookup throws, the stack trace is printed and navigation
                        // still goes ahead, only without saving the version.
                        PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);

                        LocationPrefs prefs = new LocationPrefs(context);
                        prefs.setLastInitialPageLaunchedVersion(packageInfo.versionCode);

                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    getActivity().startActivity(new Intent(getActivity(), target));
                    // Finishing the host right after starting target means back navigation does
                    // not return to the intro pages.
                    getActivity().finish();
                }
            });
        }

    }
}

/*
 * Builds one GuideFragment per image for a ViewPager. The image resource, whether the page is the
 * last one, and the target class go into the fragment's arguments.
 */
package com.pelralia.jinyu.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelralia.jinyu.fragment.guide.GuideFragment;

/**
 * 引导页：每张图片一页，最后一页显示"立即体验"并跳转到target
 */
public class GuidePagerAdapter extends FragmentPagerAdapter {
    private int[] images;
    private Class<?> target;

    public GuidePagerAdapter(FragmentManager fm, int[] images, Class<?> target) {
        super(fm);
        this.images = images;
        this.target = target;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("image", images[position]);
        // Only the last index gets start = true; with three images that is position 2.
        bundle.putBoolean("start", position == images.length - 1);
        bundle.putSerializable("target", target);
        GuideFragment fragment = new GuideFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return images.length;
    }
}

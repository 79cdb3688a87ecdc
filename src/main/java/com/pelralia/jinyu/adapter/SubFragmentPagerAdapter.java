/*
 * Pages a list of BaseFragment instances in a ViewPager through FragmentPagerAdapter, which asks
 * getItem for the fragment at each position.
 */
package com.pelralia.jinyu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelralia.jinyu.fragment.base.BaseFragment;

import java.util.List;

public class SubFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> pages;

    public SubFragmentPagerAdapter(FragmentManager fm,
                                   List<BaseFragment> pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public int getItemPosition(Object object) {
        // A fragment no longer in pages answers POSITION_NONE, so after notifyDataSetChanged the
        // pager drops its page. Fragments still present keep the superclass answer,
        // POSITION_UNCHANGED.
        return pages.contains(object) ? super.getItemPosition(object) :
                POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }
}

/*
 * Supplies the pages of a view pager: position 0 builds a new HotPostFragment and position 1 a new
 * ShowPassWifiFragment. The page count is whatever the constructor received.
 */
package com.studio.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.studio.fragment.HotPostFragment;
import com.studio.fragment.ShowPassWifiFragment;

public class MainPagerAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;

    public MainPagerAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                return new HotPostFragment();
            case 1:
                return new ShowPassWifiFragment();
        }
        // Only positions 0 and 1 map to a fragment; any other position falls through to here.
        return null;
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }

}

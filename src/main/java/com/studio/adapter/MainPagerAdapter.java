package com.studio.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.studio.fragment.HotPostFragment;
import com.studio.fragment.ShowPassWifiFragment;

/**
 * Only positions 0 and 1 build a fragment; any higher position gets null, so the tab count passed
 * in should not exceed 2.
 */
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
                HotPostFragment tab1 = new HotPostFragment();
                return tab1;
            case 1:
                ShowPassWifiFragment tab2 = new ShowPassWifiFragment();
                return tab2;
        }
        return null;
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }

}

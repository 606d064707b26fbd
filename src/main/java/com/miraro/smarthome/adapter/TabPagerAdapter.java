/*
 * Gives a ViewPager a fixed list of fragments and tab titles that are matched by index. The titles
 * array needs at least as many entries as there are fragments, or getPageTitle throws
 * ArrayIndexOutOfBoundsException.
 */
package com.miraro.smarthome.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

public class TabPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    private List<Fragment> fragments;
    private String[] titles;

    public TabPagerAdapter(FragmentManager fragmentManager, String[] strArr, List<Fragment> list) {
        super(fragmentManager);
        this.titles = strArr;
        this.fragments = list;
    }

    public int getCount() {
        return this.fragments.size();
    }

    public Fragment getItem(int i) {
        // Returns the fragment instance from the list, not a new one, so each page shows the same
        // fragment object every time.
        return this.fragments.get(i);
    }

    public CharSequence getPageTitle(int i) {
        return this.titles[i];
    }
}

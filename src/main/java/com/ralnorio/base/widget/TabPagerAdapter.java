/*
 * Serves a fixed list of fragments to a ViewPager, one page for each entry in titles, with each
 * page's tab title taken from the same index.
 */
package com.ralnorio.base.widget;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentPagerAdapter{

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Both collections are read at the same position, and the page count comes from titles, so
     * fragments needs at least titles.length entries.
     */
    public TabPagerAdapter(FragmentManager fm , ArrayList<Fragment> fragments , String[] titles){
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    private ArrayList<Fragment> fragments;
    private String[] titles;

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}

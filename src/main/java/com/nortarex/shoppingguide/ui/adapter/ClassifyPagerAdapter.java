/*
 * Backs a pager with the category list it is given, held by reference. The page count is the
 * list's size, and each page is built on demand from the category at that position, which passes
 * its cid to the page. FragmentStatePagerAdapter builds those fragments and can drop them as pages
 * scroll, keeping their saved state.
 */
package com.nortarex.shoppingguide.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.nortarex.shoppingguide.model.db.Today_Classify;
import com.nortarex.shoppingguide.page.rank.SnapUpListFragment;

import java.util.List;

/**
 * One goods page (SnapUpListFragment) per category, titled with the category's name.
 */
public class ClassifyPagerAdapter extends FragmentStatePagerAdapter {

    private final List<Today_Classify> classifyList;

    public ClassifyPagerAdapter(FragmentManager fm, List<Today_Classify> classifyList) {
        super(fm);
        this.classifyList = classifyList;
    }

    @Override
    public Fragment getItem(int position) {
        return SnapUpListFragment.newInstance(classifyList.get(position).getCid());
    }

    @Override
    public int getCount() {
        return classifyList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return classifyList.get(position).getName();
    }
}

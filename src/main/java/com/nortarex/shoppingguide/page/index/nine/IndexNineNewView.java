/*
 * The contract through which NineNewPresenter reaches its host activity, fragment manager and
 * widgets.
 */
package com.nortarex.shoppingguide.page.index.nine;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.nortarex.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * The 9.9 tab's views, as NineNewPresenter drives them.
 */
public interface IndexNineNewView {
    Activity getHostActivity();

    /**
     * Used to build the pager's ClassifyPagerAdapter.
     */
    FragmentManager getChildFragmentManager();

    RecyclerView getNavigationView();

    CustomTabLayout getTabLayout();

    /**
     * NineNewPresenter drops a reply when this returns null.
     */
    ViewPager getViewPager();

    FrameLayout getIndicatorBase();

    SwipeToLoadLayout getSwipeToLoadLayout();

    LinearLayout getLoadingLayout();

    LinearLayout getErrorReloadLayout();

    Button getErrorReloadButton();
}

package com.nortarex.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortarex.shoppingguide.ui.widget.DragFloatView;
import com.nortarex.shoppingguide.ui.widget.HackyViewPager;
import com.nortarex.shoppingguide.ui.widget.MyGridView;
import com.nortarex.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * Implemented by IndexHomeFragment. Getters backed by ButterKnife fields return null after
 * onDestroyView unbinds them, while the static-backed ones keep returning views.
 */
public interface IndexHomeViews {
    MyGridView getGridTodayDeploy();

    TextView getTvTitleSearchDesc();

    ImageView getImageFloatContent();

    DragFloatView getDragFloatViewBase();

    View getViewCutLineIndicator();

    Activity getHostActivity();

    Fragment asFragment();

    HackyViewPager getViewPager();

    CustomTabLayout getTabLayout();
    LinearLayout getLinearErrorReload();
    LinearLayout getLinearFloatClose();

}

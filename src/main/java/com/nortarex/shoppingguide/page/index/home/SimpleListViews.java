/*
 * Declares what a plain list screen exposes: the host activity, a standard RecyclerView with its
 * grid layout manager, the swipe-to-load container, top and footer bars, sort and price labels,
 * the sort layout and the cut line view.
 */
package com.nortarex.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public interface SimpleListViews {
    Activity getHostActivity();
    RecyclerView getRecyclerView();
    SwipeToLoadLayout getSwipeToLoadLayout();
    RelativeLayout getTopBar();
    LinearLayout getFooterLayout();

    TextView getSortTextView();

    TextView getPriceTextView();
    LinearLayout getSortLayout();

    View getCutLineView();
    GridLayoutManager getLayoutManager();
}

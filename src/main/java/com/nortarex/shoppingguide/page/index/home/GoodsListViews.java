/*
 * Declares the views and host activity that a goods-list screen exposes. Code holding only this
 * interface can reach the recycler view and its grid layout manager, the swipe-to-load container,
 * the sort, price and filter bars, the tab layout, the order-by widget and the retry button
 * without knowing the concrete screen.
 */
package com.nortarex.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.nortarex.shoppingguide.ui.widget.GoodsListOrderByView;
import com.nortarex.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public interface GoodsListViews {
    Activity getHostActivity();
    BetterRecyclerView getRecyclerView();
    String getTitleText();
    SwipeToLoadLayout getSwipeToLoadLayout();
    GridLayoutManager getLayoutManager();
    RelativeLayout getTopBar();
    LinearLayout getFooterLayout();
    TextView getSortTextView();
    TextView getPriceTextView();
    LinearLayout getFilterLayout();
    LinearLayout getSortLayout();
    LinearLayout getTabLayout();
    GoodsListOrderByView getOrderByView();
    Button getRetryButton();
    View getCutLineView();
}

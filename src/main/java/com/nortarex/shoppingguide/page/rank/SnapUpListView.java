/*
 * Views and values that SnapUpListFragment hands to the list presenter it creates with itself.
 * They are its own bound list, refresh, empty, loading and error views, plus the floating-button
 * views it forwards from a hosting SnapUpNewActivity, which stay null under any other host.
 */
package com.nortarex.shoppingguide.page.rank;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.nortarex.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public interface SnapUpListView {
    LinearLayoutManager getLayoutManager();

    RelativeLayout getFloatBtnLayout();

    TextView getCurrentNumText();

    TextView getTotalNumText();

    /**
     * Like the other fragment-bound views, this is null before onCreateView binds and after
     * onDestroyView unbinds.
     */
    BetterRecyclerView getRecyclerView();

    SwipeToLoadLayout getSwipeToLoadLayout();

    RelativeLayout getEmptyBaseLayout();

    LinearLayout getFloatNumLayout();

    LinearLayout getFloatToTopLayout();

    /**
     * @return 重新加载的布局
     */
    LinearLayout getErrorReloadLayout();

    /**
     * @return 加载中
     */
    LinearLayout getLoadingLayout();

    Button getErrorReloadButton();

    /**
     * The "cid" value read in createContentView; it is -1 before that runs.
     */
    int getCategoryId();

    /**
     * 获取上下文对象
     */
    Activity getCurrentActivity();
}

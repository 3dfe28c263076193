package com.aspsine.swipetoloadlayout;

/**
 * Stand-in for SwipeToLoadLayout's refresh listener.
 */
public interface OnRefreshListener {
    void onRefresh();
}

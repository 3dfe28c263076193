package com.nortarex.shoppingguide.page.rank.presenter;

public interface SnapUpListController {

    /**
     * Sets up the list, its float buttons and the reload button before the first load.
     */
    void prepareData();

    /**
     * 70004: the first load, with the loading view; 70001: a reload from pull-to-refresh.
     */
    void loadData(int code);

    /**
     * Shows the current item number in the float counter.
     */
    void updatePosition(int position);
}

package com.nortarex.shoppingguide.page.index.nine.presenter;

public interface NineNewPresenterBase {

    /**
     * Loads the 9.9 categories into the navigation row, the tabs and the pager.
     */
    void loadData(int code);

    /**
     * Loads them again and ends the pull-to-refresh.
     */
    void refresh();
}

package com.nortarex.shoppingguide.page.favorite.presenter;

public interface CollectPresenter {

    void init();

    /**
     * 70002: the first load, with the loading view; 70001: a reload.
     */
    void loadData(int code);
}

package com.nortarex.shoppingguide.page.index.nine.presenter;

import com.nortarex.shoppingguide.page.index.nine.IndexNineNewView;

public class NineNewPresenter implements NineNewPresenterBase {

    private final IndexNineNewView view;

    public NineNewPresenter(IndexNineNewView view) {
        this.view = view;
    }

    @Override
    public void loadData(int code) {
    }

    @Override
    public void refresh() {
    }
}

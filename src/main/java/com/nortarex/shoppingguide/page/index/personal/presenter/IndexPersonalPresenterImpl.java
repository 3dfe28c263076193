package com.nortarex.shoppingguide.page.index.personal.presenter;

import com.nortarex.shoppingguide.page.index.personal.IndexPersonalView;

public class IndexPersonalPresenterImpl implements IndexPersonalPresenter {

    private final IndexPersonalView view;

    public IndexPersonalPresenterImpl(IndexPersonalView view) {
        this.view = view;
    }

    @Override
    public void initData() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void refresh() {
    }

    @Override
    public void openPage(int code) {
    }

    @Override
    public void openTradePage(int code) {
    }

    @Override
    public void share() {
    }

    @Override
    public void checkOldUpdate() {
    }

    @Override
    public void checkProUpdate() {
    }
}

package com.nortarex.shoppingguide.page.search.presenter;

import com.nortarex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.nortarex.shoppingguide.page.search.AllSearchView;

public class AllSearchPresenterImpl implements AllSearchPresenter {

    private final AllSearchView view;

    public AllSearchPresenterImpl(AllSearchView view) {
        this.view = view;
    }

    @Override
    public void init() {
    }

    @Override
    public void search(Goods_Search_Hot_New keyword) {
    }

    @Override
    public void addKeyword(Goods_Search_Hot_New keyword) {
    }
}

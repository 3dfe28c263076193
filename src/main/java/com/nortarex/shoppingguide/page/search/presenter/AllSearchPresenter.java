/*
 * Whole-web search: init wires the input, search opens a keyword, and addKeyword also fills the
 * box.
 */
package com.nortarex.shoppingguide.page.search.presenter;

import com.nortarex.shoppingguide.model.db.Goods_Search_Hot_New;

public interface AllSearchPresenter {

    void init();

    void search(Goods_Search_Hot_New keyword);

    void addKeyword(Goods_Search_Hot_New keyword);
}

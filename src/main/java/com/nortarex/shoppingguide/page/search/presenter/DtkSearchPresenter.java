/*
 * In-app search: init wires the listeners, refresh loads the hot, category and history tags, and
 * search opens the results.
 */
package com.nortarex.shoppingguide.page.search.presenter;

import com.nortarex.shoppingguide.model.db.Goods_Search_Hot_New;

public interface DtkSearchPresenter {

    void init();

    void loadHistory();

    void refresh();

    void search(Goods_Search_Hot_New keyword);
}

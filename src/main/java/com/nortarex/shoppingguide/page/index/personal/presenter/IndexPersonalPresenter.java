package com.nortarex.shoppingguide.page.index.personal.presenter;

public interface IndexPersonalPresenter {

    void initData();

    void loadData();

    void refresh();

    /**
     * 20005 favourites, 20006 footprints, 20007 feedback, 20008 customer service, 20009 about,
     * 20010 help.
     */
    void openPage(int code);

    /**
     * 30001 the shop's cart, 30002 its orders.
     */
    void openTradePage(int code);

    void share();

    void checkOldUpdate();

    void checkProUpdate();
}

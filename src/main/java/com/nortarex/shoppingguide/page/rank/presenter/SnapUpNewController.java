package com.nortarex.shoppingguide.page.rank.presenter;

public interface SnapUpNewController {

    /**
     * Loads the rank categories and fills the pager with one list page each.
     */
    void initPages();
}

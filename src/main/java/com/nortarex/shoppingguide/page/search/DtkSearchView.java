/*
 * Each word group is a LinearLayout that DtkSearchPresenterImpl hides when its list is empty,
 * paired with the TagFlowLayout holding its tags; getIntent supplies the hint extra.
 */
package com.nortarex.shoppingguide.page.search;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortarex.shoppingguide.ui.widget.CleanableEditText;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * The in-app search page's views, as DtkSearchPresenterImpl drives them.
 */
public interface DtkSearchView {
    Activity getActivity();

    Intent getIntent();

    CleanableEditText getEditText();

    LinearLayout getSearchTvBack();

    TextView getKeywordTextView();

    LinearLayout getRightIconLayout();

    RelativeLayout getRelativeWordLayout();

    /**
     * Filled with an ArrayAdapter of related words; tapping an item searches that word.
     */
    ListView getRelativeWordList();

    LinearLayout getLinearHotList();

    TagFlowLayout getFlowLayoutHot();

    LinearLayout getLinearCategoryList();

    TagFlowLayout getFlowLayoutCategory();

    LinearLayout getLinearHistoryList();

    TagFlowLayout getFlowLayoutHistory();

    /**
     * Its click clears SearchHistoryStore and redraws the history tags.
     */
    LinearLayout getLinearClearHistory();
}

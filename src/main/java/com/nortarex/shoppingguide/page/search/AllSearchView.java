/*
 * Gives AllSearchPresenterImpl the activity that starts the search intent, plus the edit box and
 * the icon whose actions start a search.
 */
package com.nortarex.shoppingguide.page.search;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortarex.shoppingguide.ui.widget.CleanableEditText;

/**
 * The whole-web search page's views, as AllSearchPresenterImpl drives them.
 */
public interface AllSearchView {
    Activity getActivity();

    CleanableEditText getEditText();

    LinearLayout getSearchTvBack();

    TextView getKeywordTextView();

    LinearLayout getRightIcon();
}

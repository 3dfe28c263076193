/*
 * init must run first to wire the edit box's editor action and the search icon; both end in
 * searchTyped, which ignores blank input. Every search, whether typed or given as a
 * Goods_Search_Hot_New, goes through the private search(String). That method records the word in
 * SearchHistoryStore before handing it off through an ACTION_VIEW intent.
 */
package com.nortarex.shoppingguide.page.search.presenter;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.nortarex.shoppingguide.cache.search.SearchHistoryStore;
import com.nortarex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.nortarex.shoppingguide.page.search.AllSearchView;

/**
 * Whole-web search: the typed keyword (or the accepted clipboard one) goes to the shared history
 * and to the shop's search page, which opens through the host.
 */
public class AllSearchPresenterImpl implements AllSearchPresenter {

    /**
     * Prefix of the shop's search page; the keyword is appended URL-encoded, so "red shoes" is
     * appended as red%20shoes.
     */
    private static final String SHOP_SEARCH_URL = "https://s.shop.example/search?q=";

    private final AllSearchView view;

    public AllSearchPresenterImpl(AllSearchView view) {
        this.view = view;
    }

    @Override
    public void init() {
        view.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                searchTyped();
                // Any editor action starts the search, and returning true marks the action as
                // consumed.
                return true;
            }
        });
        view.getRightIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchTyped();
            }
        });
    }

    private void searchTyped() {
        String word = view.getEditText().getText().toString().trim();
        if (!word.isEmpty()) {
            search(word);
        }
    }

    @Override
    public void search(Goods_Search_Hot_New keyword) {
        search(keyword.getName());
    }

    private void search(String word) {
        SearchHistoryStore.add(word);
        view.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SHOP_SEARCH_URL + Uri.encode(word))));
    }

    @Override
    public void addKeyword(Goods_Search_Hot_New keyword) {
        // The chosen word is shown in the edit box before it is searched.
        view.getEditText().setText(keyword.getName());
        search(keyword);
    }
}

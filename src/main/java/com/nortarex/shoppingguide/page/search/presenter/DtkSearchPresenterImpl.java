/*
 * init must run before the other calls, since it reads the hint that the search icon falls back on
 * and wires the listeners. Every word list, whether from the server through loadWords or from
 * SearchHistoryStore, reaches the page through showTags. Tag taps, the related-word list and the
 * search icon all end in the private search(String). That method is the only place here that adds
 * to the history, so it reloads the history tags, as refresh and the clear button also do.
 */
package com.nortarex.shoppingguide.page.search.presenter;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app440419.R;
import com.nortarex.shoppingguide.cache.search.SearchHistoryStore;
import com.nortarex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.nortarex.shoppingguide.net.ApiClient;
import com.nortarex.shoppingguide.net.ApiResult;
import com.nortarex.shoppingguide.net.RequestSigner;
import com.nortarex.shoppingguide.page.search.DtkSearchView;
import com.nortarex.shoppingguide.page.search.SearchResultActivity;
import com.nortarex.shoppingguide.util.log.LogUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * In-app search: the hint passed in the intent, related words while typing, the hot words,
 * category words and history as tags; a search saves its keyword to the history and opens the
 * results list.
 */
public class DtkSearchPresenterImpl implements DtkSearchPresenter {

    private final DtkSearchView view;
    /**
     * The page's default keyword from the intent, or null when none was passed; the search icon
     * searches it when the box is blank.
     */
    private Goods_Search_Hot_New hint;

    public DtkSearchPresenterImpl(DtkSearchView view) {
        this.view = view;
    }

    @Override
    public void init() {
        hint = (Goods_Search_Hot_New) view.getIntent().getSerializableExtra("intent_search_data_from");
        if (hint != null) {
            view.getEditText().setHint(hint.getName());
        }
        view.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A blank box hides the related words and skips the request.
                if (s.toString().trim().isEmpty()) {
                    view.getRelativeWordLayout().setVisibility(View.GONE);
                    return;
                }
                loadWords("search/related", s.toString().trim(), new Action1<List<String>>() {
                    @Override
                    public void call(List<String> words) {
                        view.getRelativeWordList().setAdapter(new ArrayAdapter<>(view.getActivity(),
                                android.R.layout.simple_list_item_1, words));
                        // The response may arrive after the box was cleared, so the layout shows
                        // only when there are words and the box still has text; otherwise a late
                        // answer would reshow the list under an empty box.
                        boolean empty = words.isEmpty() || view.getEditText().getText().toString().trim().isEmpty();
                        view.getRelativeWordLayout().setVisibility(empty ? View.GONE : View.VISIBLE);
                    }
                });
            }
        });
        view.getRelativeWordList().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                // The related-word list holds plain strings, as built by the ArrayAdapter above.
                search((String) parent.getItemAtPosition(position));
            }
        });
        view.getRightIconLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String word = view.getEditText().getText().toString().trim();
                // Typed text wins, and a blank box falls back to the hint: with hint "shoes" and
                // an empty box, "shoes" is searched. With no hint, a blank box does nothing.
                if (word.isEmpty() && hint != null) {
                    word = hint.getName();
                }
                if (!word.isEmpty()) {
                    search(word);
                }
            }
        });
        view.getLinearClearHistory().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchHistoryStore.clear();
                // Reloaded at once so the history tags reflect the cleared store.
                loadHistory();
            }
        });
    }

    @Override
    public void loadHistory() {
        showTags(view.getLinearHistoryList(), view.getFlowLayoutHistory(), SearchHistoryStore.getHistory());
    }

    @Override
    public void refresh() {
        // The hot and category requests run independently and may finish in either order; each
        // fills only its own group.
        loadWords("search/hot-words", null, new Action1<List<String>>() {
            @Override
            public void call(List<String> words) {
                showTags(view.getLinearHotList(), view.getFlowLayoutHot(), words);
            }
        });
        loadWords("search/category-words", null, new Action1<List<String>>() {
            @Override
            public void call(List<String> words) {
                showTags(view.getLinearCategoryList(), view.getFlowLayoutCategory(), words);
            }
        });
        // History is read from SearchHistoryStore directly, not through a request, so it shows
        // without waiting for the server.
        loadHistory();
    }

    @Override
    public void search(Goods_Search_Hot_New keyword) {
        search(keyword.getName());
    }

    private void search(String word) {
        SearchHistoryStore.add(word);
        // Reloaded so the new word appears among the history tags when the user returns to this
        // page.
        loadHistory();
        view.getActivity().startActivity(new Intent(view.getActivity(), SearchResultActivity.class)
                .putExtra("intent_search_keyword", word));
    }

    /**
     * Shows the words as tags, a tap on one searching it; the group hides while it has none.
     */
    private void showTags(LinearLayout group, TagFlowLayout flowLayout, final List<String> words) {
        // Hidden when the list is empty, for example with no history, so an empty group takes no
        // space.
        group.setVisibility(words.isEmpty() ? View.GONE : View.VISIBLE);
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View tag, int position, FlowLayout parent) {
                // The listener keeps the same list the adapter is built from, so a tag's position
                // indexes the word it shows.
                search(words.get(position));
                return true;
            }
        });
        flowLayout.setAdapter(new TagAdapter<String>(words) {
            @Override
            public View getView(FlowLayout parent, int position, String word) {
                // Each tag is inflated from item_search_tag, whose root is taken as a TextView.
                TextView tag = (TextView) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_search_tag, parent, false);
                tag.setText(word);
                return tag;
            }
        });
    }

    /**
     * Asks the server for the route's words (for the keyword, when given) and hands their names on
     * while the page's views stand.
     */
    private void loadWords(String route, String keyword, final Action1<List<String>> onWords) {
        Map<String, Object> map = new HashMap<>();
        map.put("r", RequestSigner.signValue(route));
        // Only the related-words call passes a keyword; a null one leaves "kw" out of the request.
        if (keyword != null) {
            map.put("kw", RequestSigner.signValue(keyword));
        }
        ApiClient.createService(ApiClient.BASE_URL)
                .getSearchWords(RequestSigner.signParams(map, view.getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResult<List<Goods_Search_Hot_New>>>() {
                    @Override
                    public void call(ApiResult<List<Goods_Search_Hot_New>> result) {
                        // Only the names of the returned items are handed on.
                        List<String> names = new ArrayList<>();
                        for (Goods_Search_Hot_New word : result.getData()) {
                            names.add(word.getName());
                        }
                        // A null edit box is taken to mean the page's views are gone, and the
                        // words are then dropped.
                        if (view.getEditText() != null) {
                            onWords.call(names);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failures are only logged, so each group keeps what it showed before.
                        LogUtil.e("DtkSearchPresenterImpl_loadWords-->" + throwable);
                    }
                });
    }
}

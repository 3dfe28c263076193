/*
 * Drives GoodsSearchProActivity, whose first fragment is DtkSearchFragment, launched with a hint
 * word and an optional keyword in the intent. start() waits until the hot-word and category flow
 * layouts are filled. Each search records an intent that results() turns into a
 * SearchResultActivity, waiting for either goods or the empty note. The tests follow the related
 * words while typing, the history flow layout across searches, clearing the history and going
 * back.
 */
package com.nortarex.shoppingguide;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app440419.R;
import com.nortarex.shoppingguide.model.NormGoodsBean;
import com.nortarex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.nortarex.shoppingguide.page.search.DtkSearchFragment;
import com.nortarex.shoppingguide.page.search.GoodsSearchProActivity;
import com.nortarex.shoppingguide.page.search.SearchResultActivity;
import com.nortarex.shoppingguide.ui.adapter.GoodsListAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class SearchTest extends GuideTestSupport {

    private GoodsSearchProActivity screen;
    private DtkSearchFragment page;

    private void start(String keyword) throws Exception {
        Goods_Search_Hot_New hint = new Goods_Search_Hot_New();
        hint.setName("连衣裙");
        screen = Robolectric.buildActivity(GoodsSearchProActivity.class, new Intent()
                .putExtra("intent_search_data_from", hint).putExtra("intent_search_keyword", keyword)).setup().get();
        page = (DtkSearchFragment) screen.getSupportFragmentManager().getFragments().get(0);
        await(() -> page.getFlowLayoutHot().getChildCount() > 0 && page.getFlowLayoutCategory().getChildCount() > 0);
    }

    /**
     * Reads the label of each child in child order; every child must be a TextView.
     */
    private static List<String> texts(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            texts.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    /** The results screen that the last search opened, once its answer is in. */
    private SearchResultActivity results() throws Exception {
        // Taking the intent removes it, so each call opens the screen for the latest search only
        // once.
        Intent next = shadowOf(screen).getNextStartedActivity();
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, next).setup().get();
        View note = results.findViewById(R.id.tv_search_result_empty);
        RecyclerView list = (RecyclerView) results.findViewById(R.id.recycler_search_result);
        // Waiting for either outcome lets a search that matches nothing return too, rather than
        // waiting for goods that never come.
        await(() -> list.getAdapter().getItemCount() > 0 || note.getVisibility() == View.VISIBLE);
        return results;
    }

    private static List<String> titles(SearchResultActivity results) {
        List<String> titles = new ArrayList<>();
        RecyclerView list = (RecyclerView) results.findViewById(R.id.recycler_search_result);
        for (NormGoodsBean goods : ((GoodsListAdapter) list.getAdapter()).getData()) {
            titles.add(goods.getTitle());
        }
        return titles;
    }

    @Test
    public void showsTheWordsAndSearchesIntoTheHistoryAndTheResults() throws Exception {
        start(null);
        assertEquals("连衣裙", page.getEditText().getHint().toString());
        assertEquals(asList("连衣裙", "耳机", "零食"), texts(page.getFlowLayoutHot()));
        assertEquals(asList("T恤", "坚果", "充电宝"), texts(page.getFlowLayoutCategory()));
        assertEquals(View.GONE, page.getLinearHistoryList().getVisibility());

        // Typing one character must bring up the related words; position 1 is the second word,
        // which the click then searches.
        page.getEditText().setText("耳");
        await(() -> page.getRelativeWordLayout().getVisibility() == View.VISIBLE);
        ListView related = page.getRelativeWordList();
        assertEquals(asList("耳机", "蓝牙无线耳机"), asList(related.getItemAtPosition(0), related.getItemAtPosition(1)));
        related.performItemClick(null, 1, 1);
        assertEquals(asList("蓝牙无线耳机"), titles(results()));

        page.getFlowLayoutCategory().getChildAt(1).performClick();
        assertEquals(asList("每日坚果礼盒"), titles(results()));

        // Clearing the field must hide the related words; with the field empty, the right icon
        // searches the hint word.
        page.getEditText().setText("");
        assertEquals(View.GONE, page.getRelativeWordLayout().getVisibility());
        page.getRightIconLayout().performClick();
        assertEquals(asList("碎花雪纺连衣裙"), titles(results()));
        // History lists newest first: after searching "蓝牙无线耳机", "坚果" and "连衣裙" it reads "连衣裙",
        // "坚果", "蓝牙无线耳机", so child 2 is "蓝牙无线耳机"; searching it again moves it to the front without
        // a duplicate.
        page.getFlowLayoutHistory().getChildAt(2).performClick();
        // The results screen is opened and awaited so that the history has been updated before it
        // is read.
        results();
        assertEquals(asList("蓝牙无线耳机", "连衣裙", "坚果"), texts(page.getFlowLayoutHistory()));

        page.getLinearClearHistory().performClick();
        assertEquals(View.GONE, page.getLinearHistoryList().getVisibility());
        page.getView().findViewById(R.id.linear_left_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aPassedKeywordThatMatchesNothingShowsTheNote() throws Exception {
        // A keyword passed in the intent is searched at once, so the history holds that single
        // word.
        start("沙发");
        SearchResultActivity results = results();
        assertEquals(View.VISIBLE, results.findViewById(R.id.tv_search_result_empty).getVisibility());
        assertEquals(0, titles(results).size());
        assertEquals(asList("沙发"), texts(page.getFlowLayoutHistory()));
    }
}

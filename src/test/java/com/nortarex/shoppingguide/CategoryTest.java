/*
 * Robolectric tests of the category tab on the index screen. Tabs and pages must follow each
 * other, and an item must start the goods search with its name. A failed load must show a reload
 * view that works, and an answer arriving after the screen is gone must be dropped. awaitLoaded
 * checks the first loaded state.
 */
package com.nortarex.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app440419.R;
import com.nortarex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.nortarex.shoppingguide.page.index.aindex.IndexActivity;
import com.nortarex.shoppingguide.page.search.GoodsSearchProActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

public class CategoryTest extends GuideTestSupport {

    private IndexActivity index;
    private View category;

    private ActivityController<IndexActivity> open() {
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        index = controller.get();
        ((ViewGroup) index.findViewById(R.id.linear_index_tabs)).getChildAt(1).performClick();
        category = index.getSupportFragmentManager().getFragments().get(1).getView();
        return controller;
    }

    private View tab(int position) {
        // The tab layout's first child holds the tab views, so position picks a tab directly.
        return ((ViewGroup) ((ViewGroup) category.findViewById(R.id.tab_layout_category_level1)).getChildAt(0)).getChildAt(position);
    }

    private ViewPager pager() {
        return (ViewPager) category.findViewById(R.id.vertical_viewpager_category_level1);
    }

    /** The page at a position the pager holds already. */
    private RecyclerView page(int position) {
        return (RecyclerView) ((Fragment) pager().getAdapter().instantiateItem(pager(), position)).getView();
    }

    /** The texts a view shows, in order, an image as 图. */
    private static String shown(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        // Depth first: a TextView adds its text, an ImageView adds 图, and a group adds its
        // children. For example, an item with an image and the title 连衣裙 reads 图 连衣裙.
        String text = view instanceof ImageView ? "图 " : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text += shown(((ViewGroup) view).getChildAt(i));
        }
        return text;
    }

    private void awaitLoaded() throws Exception {
        // Four level-one tabs, and five rows on the first page: its heading and four items, as the
        // shown text below lists.
        await(() -> pager().getAdapter().getCount() == 4 && page(0).getChildCount() == 5);
        assertEquals(View.VISIBLE, category.findViewById(R.id.linear_category_base).getVisibility());
        assertEquals("女装 美食 数码 居家 ", shown(category.findViewById(R.id.tab_layout_category_level1)));
        assertEquals("女装 图 图 连衣裙 图 T恤 图 半身裙 ", shown(page(0)));
        assertTrue(tab(0).isSelected());
    }

    @Test
    public void tabsAndPagesFollowEachOtherAndAnItemSearchesItsJumpValue() throws Exception {
        open();
        awaitLoaded();

        tab(1).performClick();
        assertEquals(1, pager().getCurrentItem());
        assertTrue(tab(1).isSelected() && !tab(0).isSelected());
        // Page 1's rows appear after the tab change, so the test waits for its four rows.
        await(() -> page(1).getChildCount() == 4);
        assertEquals("美食 图 零食 图 坚果 图 茶饮 ", shown(page(1)));

        // Moving the pager directly must move the tab selection too, the reverse of the click
        // above.
        pager().setCurrentItem(3);
        assertTrue(tab(3).isSelected() && !tab(1).isSelected());
        await(() -> page(3).getChildCount() == 3);
        // Page 3's third row is 抽纸; its click starts the search screen with that name as keyword
        // and in the source record.
        page(3).getChildAt(2).performClick();
        Intent search = shadowOf(index).getNextStartedActivity();
        assertEquals(GoodsSearchProActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("抽纸", search.getStringExtra("intent_search_keyword"));
        assertEquals("抽纸", ((Goods_Search_Hot_New) search.getSerializableExtra("intent_search_data_from")).getName());
    }

    @Test
    public void aFailedLoadShowsTheErrorViewAndReloadLoadsTheCategories() throws Exception {
        // The server refuses during the first load and accepts the reload.
        server.refusing = true;
        open();
        await(() -> category.findViewById(R.id.linear_error_reload).getVisibility() == View.VISIBLE);
        server.refusing = false;
        category.findViewById(R.id.btn_error_reload).performClick();
        awaitLoaded();
        assertEquals(View.GONE, category.findViewById(R.id.linear_error_reload).getVisibility());
    }

    @Test
    public void leavingBeforeTheCategoriesArriveDropsTheirAnswer() throws Exception {
        // The activity is destroyed before the looper runs, so the categories' answer can only
        // arrive afterwards.
        open().pause().stop().destroy();
        // Runs the looper in 100 steps of 10 ms, about one second, so a late answer gets
        // delivered.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // Handling the answer would log a message containing IndexCategoryProFragment_call under
        // the app tag; none may appear.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("shoppingguide")) {
            assertFalse(item.msg, item.msg.contains("IndexCategoryProFragment_call"));
        }
    }
}

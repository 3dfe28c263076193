/*
 * Drives SnapUpNewActivity, a paged screen whose pages are SnapUpListFragment instances that
 * page(cid) finds by category id. start() launches the screen with a title extra, waits until the
 * category 0 page lists goods, and returns that page. The tests check the title and counters, the
 * per-category empty and error views, the floating counter and back-to-top button, and that
 * launching a second screen leaves the first screen's pages bound to that screen's float views.
 */
package com.nortarex.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app440419.R;
import com.nortarex.shoppingguide.page.rank.SnapUpListFragment;
import com.nortarex.shoppingguide.page.rank.SnapUpNewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RankTest extends GuideTestSupport {

    private SnapUpNewActivity rank;

    private SnapUpListFragment page(int cid) {
        // The cast expects every fragment in the activity's manager to be a list page; the method
        // returns null until the wanted category's page exists.
        for (Fragment fragment : rank.getSupportFragmentManager().getFragments()) {
            if (((SnapUpListFragment) fragment).getCategoryId() == cid) {
                return (SnapUpListFragment) fragment;
            }
        }
        return null;
    }

    private SnapUpListFragment start() throws Exception {
        rank = Robolectric.buildActivity(SnapUpNewActivity.class,
                new Intent().putExtra("intent_title", "实时榜")).setup().get();
        // getAdapter() is read without a null check, so the list must have its adapter as soon as
        // the page exists.
        await(() -> page(0) != null && page(0).getRecyclerView().getAdapter().getItemCount() > 0);
        return page(0);
    }

    @Test
    public void showsTitleTabsAndTheFirstCategorysGoods() throws Exception {
        SnapUpListFragment first = start();
        assertEquals("实时榜", ((TextView) rank.findViewById(R.id.tv_snap_up_new_title)).getText().toString());
        // There are four pages, and the first category lists ten goods, so the total label reads
        // "/10".
        assertEquals(4, ((ViewPager) rank.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals(10, first.getRecyclerView().getAdapter().getItemCount());
        assertEquals("/10", rank.getTotalNumText().getText().toString());

        rank.findViewById(R.id.linear_snap_up_back).performClick();
        assertEquals(true, rank.isFinishing());
    }

    @Test
    public void aCategoryWithoutGoodsShowsTheEmptyView() throws Exception {
        start();
        ((ViewPager) rank.findViewById(R.id.viewpager)).setCurrentItem(3);
        await(() -> page(5) != null && page(5).getEmptyBaseLayout().getVisibility() == View.VISIBLE);
    }

    @Test
    public void aFailedLoadShowsTheErrorViewAndReloads() throws Exception {
        start();
        // Refusal starts only after the first page has loaded, so only the page at item 2,
        // category 3, fails.
        server.refusing = true;
        ((ViewPager) rank.findViewById(R.id.viewpager)).setCurrentItem(2);
        await(() -> page(3) != null && page(3).getErrorReloadLayout().getVisibility() == View.VISIBLE);
        server.refusing = false;
        page(3).getErrorReloadButton().performClick();
        await(() -> page(3).getRecyclerView().getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, page(3).getErrorReloadLayout().getVisibility());
    }

    @Test
    public void theFloatCounterFollowsTheListAndBackToTopReturns() throws Exception {
        final SnapUpListFragment first = start();
        // Position 9 is the last of ten goods, and the expected counter is "10", so the counter
        // reckons from one.
        first.getRecyclerView().scrollToPosition(9);
        await(() -> first.getLayoutManager().findFirstVisibleItemPosition() > 0);
        assertEquals("10", rank.getCurrentNumText().getText().toString());
        assertEquals(View.VISIBLE, rank.getFloatBtnLayout().getVisibility());

        // Back-to-top must scroll the list to the first item and hide the floating buttons.
        rank.getFloatToTopLayout().performClick();
        await(() -> first.getLayoutManager().findFirstVisibleItemPosition() == 0);
        assertEquals(View.GONE, rank.getFloatBtnLayout().getVisibility());
    }

    @Test
    public void aSecondRankScreenLeavesTheFirstsPagesTheirOwnFloatViews() throws Exception {
        SnapUpListFragment first = start();
        SnapUpNewActivity firstRank = rank;
        // The second start replaces the rank field, yet the first page's total label must still be
        // the first screen's view.
        start();
        assertSame(firstRank.findViewById(R.id.tv_float_btn_num_total), first.getTotalNumText());
    }
}

/*
 * Drives the third bottom tab of IndexActivity, which open() reaches by clicking tab view 2 after
 * launch. The helpers look up the tab's view, its pager and its child pages in the fragment
 * managers on every call, so they follow whatever views the fragment holds at that moment. The
 * tests check the top navigation list, the tab labels and the pager, pull-to-refresh that replaces
 * the pager adapter only while the app bar is expanded, and the loading and error views while the
 * server refuses.
 */
package com.nortarex.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app440419.R;
import com.nortarex.shoppingguide.page.index.aindex.IndexActivity;
import com.nortarex.shoppingguide.page.rank.SnapUpListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NineTest extends GuideTestSupport {

    private IndexActivity index;

    private View nine() {
        // Index 2 in the activity's fragment list is this tab; getView() stays null until that
        // fragment has created its view.
        return index.getSupportFragmentManager().getFragments().get(2).getView();
    }

    private ViewPager pager() {
        return (ViewPager) nine().findViewById(R.id.viewpager);
    }

    /**
     * Scans the tab's child pages for category id 2 and returns null while none exists, which the
     * awaits treat as not ready; the cast expects every child fragment to be a SnapUpListFragment.
     */
    private SnapUpListFragment firstPage() {
        Fragment nine = index.getSupportFragmentManager().getFragments().get(2);
        for (Fragment page : nine.getChildFragmentManager().getFragments()) {
            if (((SnapUpListFragment) page).getCategoryId() == 2) {
                return (SnapUpListFragment) page;
            }
        }
        return null;
    }

    private void open() {
        index = Robolectric.setupActivity(IndexActivity.class);
        ((ViewGroup) index.findViewById(R.id.linear_index_tabs)).getChildAt(2).performClick();
    }

    /**
     * All three events share one timestamp, so the gesture is an instant drag from y = 10 to toY;
     * with toY = 400 the finger travels 390 pixels down.
     */
    private void pull(float toY) {
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) nine().findViewById(R.id.swipeToLoadLayout);
        long now = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, toY, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void showsTheCategoriesAndPullsToRefreshOnlyWhileTheBarIsOpen() throws Exception {
        open();
        // The await needs both the page for category 2 and a list of three goods, because the
        // assertions below read the navigation and tabs that come with the same load.
        await(() -> firstPage() != null && firstPage().getRecyclerView().getAdapter() != null
                && firstPage().getRecyclerView().getAdapter().getItemCount() == 3);
        RecyclerView navigation = (RecyclerView) nine().findViewById(R.id.recycler_nine_new_top_navigation);
        assertEquals(3, navigation.getAdapter().getItemCount());
        assertEquals("美食", ((TextView) navigation.getChildAt(0)).getText().toString());
        ViewGroup tabs = (ViewGroup) ((ViewGroup) nine().findViewById(R.id.custom_smart_text_tab)).getChildAt(0);
        assertEquals("女装", ((TextView) tabs.getChildAt(2)).getText().toString());
        assertEquals(3, pager().getAdapter().getCount());
        // Clicking navigation item 2 must move the pager to page 2.
        navigation.getChildAt(2).performClick();
        assertEquals(2, pager().getCurrentItem());

        SwipeToLoadLayout swipe = (SwipeToLoadLayout) nine().findViewById(R.id.swipeToLoadLayout);
        // The old adapter is kept so that assertNotSame can prove the refresh replaced it.
        PagerAdapter before = pager().getAdapter();
        pull(400);
        assertTrue(swipe.isRefreshing());
        await(() -> !swipe.isRefreshing());
        assertNotSame(before, pager().getAdapter());

        ((AppBarLayout) nine().findViewById(R.id.app_bar_layout)).setExpanded(false, false);
        await(() -> nine().findViewById(R.id.app_bar_layout).getTop() < 0);
        pull(400);
        // With the bar collapsed, the same 390-pixel pull must not start a refresh.
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void aFailedLoadShowsTheErrorViewAndReloads() throws Exception {
        server.refusing = true;
        open();
        await(() -> nine().findViewById(R.id.linear_error_reload).getVisibility() == View.VISIBLE);
        // While the error view shows, the loading view must be hidden; the reload click must show
        // the loading view at once, before any reply arrives.
        assertEquals(View.GONE, nine().findViewById(R.id.linear_loading).getVisibility());
        server.refusing = false;
        nine().findViewById(R.id.btn_error_reload).performClick();
        assertEquals(View.VISIBLE, nine().findViewById(R.id.linear_loading).getVisibility());
        await(() -> pager().getAdapter() != null);
        assertEquals(View.GONE, nine().findViewById(R.id.linear_error_reload).getVisibility());
        assertEquals(View.GONE, nine().findViewById(R.id.linear_loading).getVisibility());
    }
}

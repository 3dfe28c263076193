/*
 * Checks the bottom-tab host IndexActivity: its five tab views and five fragments with home first,
 * tab switching by click, a back key that the shown tab does not take, and a category id passed in
 * the launch intent under "push_cid". Each test builds its own activity, and the order of
 * fragments in the fragment manager is read as the tab order.
 */
package com.nortarex.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app440419.R;
import com.nortarex.shoppingguide.page.index.aindex.IndexActivity;
import com.nortarex.shoppingguide.page.index.category1.IndexCategoryPro1Fg;
import com.nortarex.shoppingguide.page.index.home.IndexHomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class IndexActivityTest extends GuideTestSupport {

    @Test
    public void showsFiveTabsHomeFirstWithItsCategoriesAndSwitchesThem() throws Exception {
        IndexActivity index = Robolectric.setupActivity(IndexActivity.class);
        // The list is read once and reused after the click, so the test expects switching to show
        // and hide the same fragment instances.
        List<Fragment> tabs = index.getSupportFragmentManager().getFragments();
        assertEquals(5, ((ViewGroup) index.findViewById(R.id.linear_index_tabs)).getChildCount());
        assertEquals(5, tabs.size());
        assertTrue(tabs.get(0) instanceof IndexHomeFragment);
        assertTrue(tabs.get(0).isVisible());
        ViewPager homePager = (ViewPager) tabs.get(0).getView().findViewById(R.id.viewpager);
        await(() -> homePager.getAdapter() != null && homePager.getAdapter().getCount() == 5);

        ((ViewGroup) index.findViewById(R.id.linear_index_tabs)).getChildAt(1).performClick();
        assertTrue(tabs.get(1) instanceof IndexCategoryPro1Fg);
        // The shown tab must be both visible and hinted as user-visible, and the home tab neither,
        // so both flags are checked on each side.
        assertTrue(tabs.get(1).isVisible() && tabs.get(1).getUserVisibleHint());
        assertFalse(tabs.get(0).isVisible() || tabs.get(0).getUserVisibleHint());
    }

    @Test
    public void aBackKeyThatNoTabTakesLeavesTheApp() {
        IndexActivity index = Robolectric.setupActivity(IndexActivity.class);
        // Page 2 is shown so that no tab takes the back key, which then falls through to the
        // activity and finishes it.
        index.showPage(2);
        index.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(index.isFinishing());
    }

    @Test
    public void aPushedCategoryShowsItsPageOnHome() throws Exception {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class,
                new Intent().putExtra("push_cid", "3")).setup().get();
        ViewPager pager = index.findViewById(R.id.viewpager);
        await(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getCurrentItem());
        assertFalse(IndexActivity.isFromPush);
    }
}

/*
 * Adds each listed page fragment in turn to the content view of a plain FragmentActivity and
 * checks that it created a view, then launches SnapUpNewActivity with a title extra and checks its
 * title label. commitNow runs each add before returning, so getView() can be read on the very next
 * line. The fragment's simple class name labels the assertion so that a failure names the page
 * that did not bind.
 */
package com.nortarex.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.dataoke.shoppingguide.app440419.R;
import com.nortarex.shoppingguide.page.index.category1.IndexCategoryPro1Fg;
import com.nortarex.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.nortarex.shoppingguide.page.index.home.IndexHomeFragment;
import com.nortarex.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.nortarex.shoppingguide.page.index.personal.IndexPersonalFragment;
import com.nortarex.shoppingguide.page.rank.SnapUpListFragment;
import com.nortarex.shoppingguide.page.rank.SnapUpNewActivity;
import com.nortarex.shoppingguide.page.search.AllSearchFragment;
import com.nortarex.shoppingguide.page.search.DtkSearchFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ScreensBindTest extends GuideTestSupport {

    @Test
    public void eachScreenCreatesAndBindsItsView() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        Fragment[] pages = {IndexHomeFragment.newInstance("home"), IndexCategoryPro1Fg.newInstance(),
                IndexNineNewFragment.newInstance("nine"), IndexCollectFragment.newInstance("collect"),
                IndexPersonalFragment.newInstance("personal"), SnapUpListFragment.newInstance(1),
                DtkSearchFragment.newInstance("dtk"), AllSearchFragment.newInstance("all")};
        for (Fragment page : pages) {
            // Earlier fragments are never removed, so every page stays attached to the same
            // container while the later ones are added.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
            assertNotNull(page.getClass().getSimpleName(), page.getView());
        }
        SnapUpNewActivity rank = Robolectric.buildActivity(SnapUpNewActivity.class,
                new Intent().putExtra("intent_title", "榜单")).setup().get();
        assertEquals("榜单", ((TextView) rank.findViewById(R.id.tv_snap_up_new_title)).getText().toString());
    }
}

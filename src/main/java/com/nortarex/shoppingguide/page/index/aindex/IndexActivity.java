/*
 * Hosts the five main tabs in BaseActivity's page switcher. It records which tab is showing so the
 * back key can ask that tab first. A start intent carrying "push_cid" stores the id in
 * TodayCidCache and raises isFromPush before the tabs are built.
 */
package com.nortarex.shoppingguide.page.index.aindex;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app440419.R;
import com.nortarex.shoppingguide.cache.cid.TodayCidCache;
import com.nortarex.shoppingguide.page.index.category1.IndexCategoryPro1Fg;
import com.nortarex.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.nortarex.shoppingguide.page.index.home.IndexHomeFragment;
import com.nortarex.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.nortarex.shoppingguide.page.index.personal.IndexPersonalFragment;
import com.nortarex.shoppingguide.ui.activity.base.BaseActivity;

/**
 * The main screen: five tabs (home, category, 9.9, favourites, me), home first. A start intent
 * carrying a pushed category id ("push_cid") has the home tab show that category's page.
 */
public class IndexActivity extends BaseActivity {

    /**
     * Static and public; set true when a pushed id arrives and not reset here.
     */
    public static boolean isFromPush = false;

    /**
     * Kept in step by the showPage override, so onKeyDown knows which tab's back handler to ask.
     */
    private int current;

    @Override
    public int getLayoutId() {
        return R.layout.activity_index;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        String pushCid = intent.getStringExtra("push_cid");
        if (pushCid != null) {
            TodayCidCache.setCid(pushCid);
            isFromPush = true;
        }
        // The array order sets the tab indexes: 0 home, 1 category, 2 nine, 3 favourites, 4
        // personal.
        addPages(new Fragment[]{IndexHomeFragment.newInstance("home"), IndexCategoryPro1Fg.newInstance(),
                IndexNineNewFragment.newInstance("nine"), IndexCollectFragment.newInstance("collect"),
                IndexPersonalFragment.newInstance("personal")},
                R.id.frame_index_content, (ViewGroup) findViewById(R.id.linear_index_tabs));
        showPage(0);
    }

    @Override
    public void showPage(int index) {
        current = index;
        super.showPage(index);
    }

    /**
     * Other keys go to the default handling. For back, the showing tab's static handler says
     * whether it took the key, and if it did not, the activity finishes. Back always returns true.
     * Tabs 3 and 4 both ask IndexPersonalFragment.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        boolean taken;
        if (current == 0) {
            taken = IndexHomeFragment.handleBackKey(keyCode, event);
        } else if (current == 1) {
            taken = IndexCategoryPro1Fg.isNotBackKey(keyCode, event);
        } else if (current == 2) {
            taken = IndexNineNewFragment.consumeNonBackKey(keyCode, event);
        } else {
            taken = IndexPersonalFragment.isNotBackKey(keyCode, event);
        }
        if (!taken) {
            finish();
        }
        return true;
    }
}

package com.nortarex.shoppingguide.page.index.aindex;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app440419.R;
import com.nortarex.shoppingguide.cache.cid.TodayCidCache;
import com.nortarex.shoppingguide.page.index.category1.IndexCategoryPro1Fg;
import com.nortarex.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.nortarex.shoppingguide.page.index.home.IndexHomeFragment;
import com.nortarex.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.nortarex.shoppingguide.page.index.personal.IndexPersonalFragment;

/**
 * The main screen: five tabs (home, category, 9.9, favourites, me), home first. A start intent
 * carrying a pushed category id ("push_cid") has the home tab show that category's page.
 */
public class IndexActivity extends AppCompatActivity {

    public static boolean isFromPush = false;

    private final Fragment[] tabs = {IndexHomeFragment.newInstance("home"), IndexCategoryPro1Fg.newInstance(),
            IndexNineNewFragment.newInstance("nine"), IndexCollectFragment.newInstance("collect"),
            IndexPersonalFragment.newInstance("personal")};
    private ViewGroup tabBar;
    private int current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        String pushCid = getIntent().getStringExtra("push_cid");
        if (pushCid != null) {
            TodayCidCache.setCid(pushCid);
            isFromPush = true;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        tabBar = (ViewGroup) findViewById(R.id.linear_index_tabs);
        for (int i = 0; i < tabs.length; i++) {
            transaction.add(R.id.frame_index_content, tabs[i]);
            final int index = i;
            tabBar.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            });
        }
        transaction.commitNow();
        showTab(0);
    }

    /**
     * Shows the tab at the index, hides the others, and tells each whether it is visible.
     */
    public void showTab(int index) {
        current = index;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            if (i == index) {
                transaction.show(tabs[i]);
            } else {
                transaction.hide(tabs[i]);
            }
            ((TextView) tabBar.getChildAt(i)).setTextColor(getResources().getColor(
                    i == index ? R.color.color_goods_detail_name_lab : R.color.color_gray));
        }
        transaction.commitNow();
        for (int i = 0; i < tabs.length; i++) {
            if (i != index) {
                tabs[i].setUserVisibleHint(false);
            }
        }
        tabs[index].setUserVisibleHint(true);
    }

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

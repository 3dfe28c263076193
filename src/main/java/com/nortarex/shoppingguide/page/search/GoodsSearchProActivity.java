package com.nortarex.shoppingguide.page.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app440419.R;
import com.nortarex.shoppingguide.ui.activity.base.BaseActivity;

/**
 * The search screen: in-app search (DtkSearchFragment), shown first, and whole-web search
 * (AllSearchFragment), switched by the two tabs above them. The hint ("intent_search_data_from")
 * shows in the in-app edit box; a keyword ("intent_search_keyword") is searched at once.
 */
public class GoodsSearchProActivity extends BaseActivity {

    private final DtkSearchFragment dtkSearch = DtkSearchFragment.newInstance("dtk");

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_search_pro;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        addPages(new Fragment[]{dtkSearch, AllSearchFragment.newInstance("all")},
                R.id.frame_search_content, (ViewGroup) findViewById(R.id.linear_search_tabs));
        showPage(0);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // The pages' views exist once onStart has run.
        super.onPostCreate(savedInstanceState);
        dtkSearch.setKeyword(intent.getStringExtra("intent_search_keyword"));
    }
}

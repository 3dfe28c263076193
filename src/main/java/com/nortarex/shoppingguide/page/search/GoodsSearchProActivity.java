package com.nortarex.shoppingguide.page.search;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app440419.R;
import com.nortarex.shoppingguide.ui.fragment.base.BaseFragment;

/**
 * The search screen: in-app search (DtkSearchFragment), shown first, and whole-web search
 * (AllSearchFragment), switched by the two tabs above them. The hint ("intent_search_data_from")
 * shows in the in-app edit box; a keyword ("intent_search_keyword") is searched at once.
 */
public class GoodsSearchProActivity extends AppCompatActivity {

    private final BaseFragment[] pages = {DtkSearchFragment.newInstance("dtk"), AllSearchFragment.newInstance("all")};
    private ViewGroup tabBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_search_pro);
        tabBar = (ViewGroup) findViewById(R.id.linear_search_tabs);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < pages.length; i++) {
            transaction.add(R.id.frame_search_content, pages[i]);
            final int index = i;
            tabBar.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPage(index);
                }
            });
        }
        transaction.commitNow();
        showPage(0);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // The pages' views exist once onStart has run.
        super.onPostCreate(savedInstanceState);
        ((DtkSearchFragment) pages[0]).setKeyword(getIntent().getStringExtra("intent_search_keyword"));
    }

    /**
     * Shows the page at the index, hides the other, and tells each whether it is visible.
     */
    private void showPage(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < pages.length; i++) {
            if (i == index) {
                transaction.show(pages[i]);
            } else {
                transaction.hide(pages[i]);
            }
            ((TextView) tabBar.getChildAt(i)).setTextColor(getResources().getColor(
                    i == index ? R.color.color_goods_detail_name_lab : R.color.color_gray));
        }
        transaction.commitNow();
        pages[1 - index].setUserVisibleHint(false);
        pages[index].setUserVisibleHint(true);
    }
}

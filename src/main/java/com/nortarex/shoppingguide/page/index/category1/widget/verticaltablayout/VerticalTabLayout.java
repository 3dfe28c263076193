/*
 * Keeps one vertical LinearLayout of VerticalTabItem views inside the scroll view, built from an
 * adapter's titles. The field selected records the highlighted index. On a click the tab is
 * compared against it, the highlight moves, and then every listener is told, in the order added,
 * through onTabSelected or onTabReselected. setTabHeight affects only tabs built afterwards, so it
 * must come before setTabAdapter.
 */
package com.nortarex.shoppingguide.page.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.nortarex.shoppingguide.page.index.category1.adapter.CategoryTabAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling column of tabs, one VerticalTabItem per title of its adapter. A click selects the
 * tab and tells the listeners; setTabSelected only highlights.
 */
public class VerticalTabLayout extends ScrollView {

    /**
     * The scroll view's single child; every tab lives in it.
     */
    private final LinearLayout tabs;
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private int tabHeight = LayoutParams.WRAP_CONTENT;
    private int selected;

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.VERTICAL);
        addView(tabs);
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    public void setTabSelected(int position) {
        // Stored even when out of range; in that case no tab is highlighted.
        selected = position;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setSelected(i == position);
        }
    }

    public void setTabHeight(int height) {
        tabHeight = height;
    }

    public void setTabAdapter(CategoryTabAdapter adapter) {
        tabs.removeAllViews();
        // Existing tabs are removed first, so a second call rebuilds the column, while earlier
        // listeners stay registered.
        for (int i = 0; i < adapter.getCount(); i++) {
            final VerticalTabItem tab = new VerticalTabItem(getContext());
            final int position = i;
            tab.setText(adapter.getTitle(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read before setTabSelected changes it. With selected at 2, a click on 2
                    // gives onTabReselected and a click on 0 gives onTabSelected.
                    boolean reselected = position == selected;
                    setTabSelected(position);
                    for (OnTabSelectedListener listener : listeners) {
                        if (reselected) {
                            listener.onTabReselected(tab, position);
                        } else {
                            listener.onTabSelected(tab, position);
                        }
                    }
                }
            });
            tabs.addView(tab, LayoutParams.MATCH_PARENT, tabHeight);
        }
        // The first tab is highlighted without any listener being told.
        setTabSelected(0);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(VerticalTabItem tab, int position);

        void onTabReselected(VerticalTabItem tab, int position);
    }
}

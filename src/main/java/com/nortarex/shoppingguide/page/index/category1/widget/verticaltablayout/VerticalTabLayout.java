package com.nortarex.shoppingguide.page.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.nortarex.shoppingguide.page.index.category1.adapter.CategoryTabAdapter;

public class VerticalTabLayout extends ScrollView {

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
    }

    public void setTabSelected(int position) {
    }

    public void setTabHeight(int height) {
    }

    public void setTabAdapter(CategoryTabAdapter adapter) {
    }

    public interface OnTabSelectedListener {
        void onTabSelected(VerticalTabItem tab, int position);

        void onTabReselected(VerticalTabItem tab, int position);
    }
}

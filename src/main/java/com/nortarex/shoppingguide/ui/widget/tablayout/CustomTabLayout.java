/*
 * Shows one TextView tab per adapter page in a horizontal strip and keeps it in step with a
 * ViewPager. setViewPager builds the tabs and registers this view as page listener, a tab click
 * sets the pager's item, and onPageSelected restyles every tab and scrolls the selected one.
 * Spacing is read only while tabs are built, so setTabSpacing must come before setViewPager; text
 * sizes apply from the next selection.
 */
package com.nortarex.shoppingguide.ui.widget.tablayout;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app440419.R;
import com.nortarex.shoppingguide.util.log.DensityUtil;

/**
 * A scrolling strip of tab titles bound to a ViewPager: a tab's click selects its page, and the
 * selected page's tab is highlighted and scrolled into view.
 */
public class CustomTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * The single child of this scroll view; tabs are added in page order, so a child's index is
     * its page position.
     */
    private final LinearLayout strip;
    private ViewPager viewPager;
    private float selectedTextSize = 16;
    private float normalTextSize = 14;
    /**
     * Added to the selected tab's left edge to give the scroll x: 0 puts that edge at the view's
     * left, and a positive value scrolls further.
     */
    private int scrollOffset;
    private int spacingLeft = DensityUtil.dp2px(10);
    private int spacingRight = DensityUtil.dp2px(10);

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        // Wrap width lets the strip grow wider than the view, which is what HorizontalScrollView
        // scrolls.
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Text sizes in sp of the selected tab and of the others.
     */
    public void setTabTextSize(float selected, float normal) {
        selectedTextSize = selected;
        normalTextSize = normal;
    }

    /**
     * Where the selected tab stops, in px from the strip's left edge.
     */
    public void setScrollOffset(int offset) {
        scrollOffset = offset;
    }

    /**
     * Space in dp left and right of each title.
     */
    public void setTabSpacing(float left, float right) {
        spacingLeft = DensityUtil.dp2px(left);
        spacingRight = DensityUtil.dp2px(right);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(this);
        // Clearing first lets a later call rebuild the tabs for another adapter.
        strip.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // The pager must already have its adapter; count and titles are read once here.
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(spacingLeft, 0, spacingRight, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            strip.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Styles the tabs for the page already shown, for which no selection event would fire.
        onPageSelected(pager.getCurrentItem());
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < strip.getChildCount(); i++) {
            TextView tab = (TextView) strip.getChildAt(i);
            // Sizes are in sp; with the defaults the selected tab gets 16 sp and the others 14 sp.
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, i == position ? selectedTextSize : normalTextSize);
            tab.setTextColor(getResources().getColor(i == position ? R.color.color_goods_detail_name_lab : R.color.color_big_title));
        }
        // Without a tab at that position getChildAt would return null, so the scroll is skipped.
        if (position < strip.getChildCount()) {
            smoothScrollTo(strip.getChildAt(position).getLeft() + scrollOffset, 0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

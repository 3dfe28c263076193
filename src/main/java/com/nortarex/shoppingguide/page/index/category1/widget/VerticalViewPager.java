/*
 * Turns ViewPager's horizontal paging vertical. The transformer cancels each page's horizontal
 * offset and moves the page by whole heights instead. swapXY rescales each incoming touch so that
 * a vertical drag reads as a horizontal one. For interception the event is swapped back
 * afterwards.
 */
package com.nortarex.shoppingguide.page.index.category1.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ViewPager that pages up and down: its transformer turns the horizontal slide into a vertical
 * one, and touches reach it with x and y swapped.
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setPageTransformer(false, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // At position 1 the page is shifted one width left, back over the screen, and one
                // height down.
                page.setTranslationX(-position * page.getWidth());
                page.setTranslationY(position * page.getHeight());
            }
        });
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // dx here is really a vertical distance, because the events reach ViewPager with their
        // axes swapped.
        return super.canScroll(v, checkV, dx, x, y) || checkV && v.canScrollVertically(-dx);
    }

    private MotionEvent swapXY(MotionEvent event) {
        // In a 1080x1920 view, a touch at (0, 960) becomes (540, 0); the event passed in is
        // changed in place.
        event.setLocation(event.getY() / getHeight() * getWidth(), event.getX() / getWidth() * getHeight());
        return event;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(event));
        // A second swap restores the original coordinates, so the event goes on in its own axes.
        swapXY(event);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(swapXY(event));
    }
}

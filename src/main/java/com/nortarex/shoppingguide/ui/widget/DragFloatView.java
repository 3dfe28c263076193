/*
 * Lets the user drag this layout by moving its translation with the finger. onInterceptTouchEvent
 * records the grab point on down and takes the gesture once a move passes the touch slop;
 * onTouchEvent then keeps the view under the finger. Shorter moves and taps stay with the
 * children.
 */
package com.nortarex.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * A float layer that follows the finger once it moves past the touch slop; a tap still reaches
 * its children.
 */
public class DragFloatView extends RelativeLayout {

    private final int touchSlop;
    private float downX, downY;

    public DragFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Subtracting the current translation stores the finger's offset from the untranslated
            // position, so the view does not jump to the finger.
            downX = ev.getRawX() - getTranslationX();
            downY = ev.getRawY() - getTranslationY();
        }
        return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getRawX() - getTranslationX() - downX)
                + Math.abs(ev.getRawY() - getTranslationY() - downY) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        setTranslationX(ev.getRawX() - downX);
        setTranslationY(ev.getRawY() - downY);
        return true;
    }
}

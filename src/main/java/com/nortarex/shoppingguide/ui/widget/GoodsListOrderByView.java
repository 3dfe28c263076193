package com.nortarex.shoppingguide.ui.widget;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The order-by row of a goods list.
 */
public class GoodsListOrderByView extends LinearLayout {

    public GoodsListOrderByView(Context context) {
        super(context);
    }
}

package com.nortarex.shoppingguide.page.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.widget.TextView;

public class VerticalTabItem extends TextView {

    public VerticalTabItem(Context context) {
        super(context);
    }
}

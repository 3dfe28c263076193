/*
 * A centered tab label whose setSelected also switches the text color, and the background between
 * white and clear.
 */
package com.nortarex.shoppingguide.page.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.dataoke.shoppingguide.app440419.R;

/**
 * One tab of VerticalTabLayout: its title, red on white while selected.
 */
public class VerticalTabItem extends TextView {

    public VerticalTabItem(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Calling setSelected here applies the unselected colors from the start.
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setTextColor(getResources().getColor(selected ? R.color.color_goods_detail_name_lab : R.color.color_big_title));
        setBackgroundColor(selected ? Color.WHITE : Color.TRANSPARENT);
    }
}

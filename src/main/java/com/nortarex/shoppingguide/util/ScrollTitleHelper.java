package com.nortarex.shoppingguide.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.view.View;

import com.dataoke.shoppingguide.app440419.R;

/**
 * A title bar over a scrolling page: clear at the top, solid once the page has scrolled past the
 * bar's height, partly coloured in between.
 */
public class ScrollTitleHelper {

    public static void update(Context context, int t, int oldt, View titleBar) {
        int height = titleBar.getHeight();
        int alpha = t <= 0 ? 0 : t >= height ? 255 : 255 * t / height;
        titleBar.setBackgroundColor(ColorUtils.setAlphaComponent(
                ContextCompat.getColor(context, R.color.color_goods_detail_name_lab), alpha));
    }
}

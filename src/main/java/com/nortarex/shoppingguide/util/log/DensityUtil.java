package com.nortarex.shoppingguide.util.log;

import android.content.res.Resources;

public class DensityUtil {

    /**
     * dp to px on this screen's density, rounded.
     */
    public static int dp2px(double dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }
}

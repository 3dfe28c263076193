package com.nortarex.shoppingguide.util;

import android.content.Context;
import android.view.View;

public class ScrollTitleHelper {

    public static void update(Context context, int t, int oldt, View titleBar) {
    }
}

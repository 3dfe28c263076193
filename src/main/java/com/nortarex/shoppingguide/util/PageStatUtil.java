package com.nortarex.shoppingguide.util;

import android.content.Context;

import com.xckj.stat.sdk.b.i;

/**
 * Records a page view with the stats SDK; the context may be null before a page is attached.
 */
public class PageStatUtil {

    public static void recordPageView(Context context, String pageName) {
        i.a(context, "page_view", pageName);
    }
}

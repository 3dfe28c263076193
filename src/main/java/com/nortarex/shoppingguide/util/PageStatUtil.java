package com.nortarex.shoppingguide.util;

import android.content.Context;

import com.xckj.stat.sdk.core.StatAgent;

/**
 * Records a page view with the stats SDK; the context may be null before a page is attached.
 */
public class PageStatUtil {

    public static void recordPageView(Context context, String pageName) {
        StatAgent.onEvent(context, "page_view", pageName);
    }
}

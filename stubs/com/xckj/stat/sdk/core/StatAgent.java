/**
 * Stand-in for the stats SDK's core agent, its events and pages: it records nothing.
 */
package com.xckj.stat.sdk.core;

import android.content.Context;

public class StatAgent {

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd() {
    }
}

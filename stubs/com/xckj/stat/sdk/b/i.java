/**
 * Stand-in for the stats SDK's event and page calls, under the name that the app's files use: it
 * records nothing.
 */
package com.xckj.stat.sdk.b;

import android.content.Context;

public class i {

    public static void a(Context context, String eventId, String label) {
    }

    public static void b(String pageName) {
    }

    public static void d() {
    }
}

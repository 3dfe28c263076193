package com.nortarex.shoppingguide.cache.cid;

/**
 * The category id pushed to the app, kept until the home tab has shown its page; "-1" when none.
 */
public class TodayCidCache {

    private static String cid = "-1";

    public static String getCid() {
        return cid;
    }

    public static void setCid(String cid) {
        TodayCidCache.cid = cid;
    }
}

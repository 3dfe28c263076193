package com.nortarex.shoppingguide.cache.search;

import android.content.Context;
import android.content.SharedPreferences;

import com.nortarex.shoppingguide.GuideApplication;

/**
 * The last clipboard keyword offered for a search, kept on the device; "" before any.
 */
public class LastSearchKeywordStore {

    private static SharedPreferences preferences() {
        return GuideApplication.getContext().getSharedPreferences("search_keyword", Context.MODE_PRIVATE);
    }

    public static String getLastKeyword() {
        return preferences().getString("last", "");
    }

    public static void saveKeyword(String keyword) {
        preferences().edit().putString("last", keyword).apply();
    }
}

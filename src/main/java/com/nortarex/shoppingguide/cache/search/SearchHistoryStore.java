/*
 * Keeps the search history as one JSON string array under the key "history" in the preferences
 * file "search_history". Each add reads the whole list, edits it and writes it back.
 */
package com.nortarex.shoppingguide.cache.search;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.nortarex.shoppingguide.GuideApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The searched keywords, newest first and each once, kept on the device; in-app and whole-web
 * search share them.
 */
public class SearchHistoryStore {

    private static SharedPreferences preferences() {
        return GuideApplication.getContext().getSharedPreferences("search_history", Context.MODE_PRIVATE);
    }

    /**
     * The parsed array is copied into an ArrayList because the list from Arrays.asList has a fixed
     * size, and add needs to remove and insert. With no stored value the default "[]" gives an
     * empty list.
     */
    public static List<String> getHistory() {
        return new ArrayList<>(Arrays.asList(new Gson().fromJson(preferences().getString("history", "[]"), String[].class)));
    }

    /**
     * Removing the first equal entry before inserting at the front moves a repeated keyword to the
     * top: ["b","a"] plus "a" gives ["a","b"]. The list has no size limit.
     */
    public static void add(String keyword) {
        List<String> history = getHistory();
        history.remove(keyword);
        history.add(0, keyword);
        preferences().edit().putString("history", new Gson().toJson(history)).apply();
    }

    /**
     * Removing the key makes the next getHistory fall back to "[]".
     */
    public static void clear() {
        preferences().edit().remove("history").apply();
    }
}

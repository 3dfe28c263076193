package com.nortarex.shoppingguide.cache.search;

public class LastSearchKeywordStore {

    public static String getLastKeyword() {
        return "";
    }

    public static void saveKeyword(String keyword) {
    }
}

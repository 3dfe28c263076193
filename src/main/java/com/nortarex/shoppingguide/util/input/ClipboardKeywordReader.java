package com.nortarex.shoppingguide.util.input;

public class ClipboardKeywordReader {

    public static String readKeyword() {
        return null;
    }
}

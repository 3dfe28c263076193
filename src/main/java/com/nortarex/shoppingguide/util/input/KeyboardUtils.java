package com.nortarex.shoppingguide.util.input;

import android.view.View;

public class KeyboardUtils {

    public static void hideKeyboard(View view, int flags) {
    }
}

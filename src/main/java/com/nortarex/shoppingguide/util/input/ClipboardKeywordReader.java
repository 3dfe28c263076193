package com.nortarex.shoppingguide.util.input;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.nortarex.shoppingguide.GuideApplication;

/**
 * Reads the clipboard's text as a search keyword.
 */
public class ClipboardKeywordReader {

    /**
     * The clipboard's text, trimmed, or null when it holds none.
     */
    public static String readKeyword() {
        ClipData clip = ((ClipboardManager) GuideApplication.getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        CharSequence text = clip == null || clip.getItemCount() == 0 ? null : clip.getItemAt(0).getText();
        return text == null ? null : text.toString().trim();
    }
}

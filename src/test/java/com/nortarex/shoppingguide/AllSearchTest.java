/*
 * Robolectric tests of the all-search screen against the test server. A clipboard keyword is
 * offered in a dialog on opening. Accepting it, typing a word or setting one on the page opens the
 * shop's search address and records the word in the history. copy, start and opened fill the
 * clipboard, launch the screen and read the address it opened.
 */
package com.nortarex.shoppingguide;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app440419.R;
import com.nortarex.shoppingguide.cache.search.SearchHistoryStore;
import com.nortarex.shoppingguide.page.search.AllSearchFragment;
import com.nortarex.shoppingguide.page.search.GoodsSearchProActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class AllSearchTest extends GuideTestSupport {

    private static final String SHOP_SEARCH = "https://s.shop.example/search?q=";

    private static void copy(String text) {
        RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class)
                .setPrimaryClip(ClipData.newPlainText("", text));
    }

    private static GoodsSearchProActivity start() {
        return Robolectric.buildActivity(GoodsSearchProActivity.class).setup().get();
    }

    private static String opened(GoodsSearchProActivity screen) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        return next.getDataString();
    }

    @Test
    public void aNewClipboardKeywordIsOfferedOnceAndAcceptingSearchesTheShop() throws Exception {
        // The spaces and newline around the word must be trimmed before it is offered.
        copy(" 蓝牙耳机\n");
        GoodsSearchProActivity screen = start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Spanned message = (Spanned) shadowOf(dialog).getMessage();
        assertEquals("是否要搜索“蓝牙耳机”？", message.toString());
        ForegroundColorSpan span = message.getSpans(0, message.length(), ForegroundColorSpan.class)[0];
        // Only the keyword is highlighted: 是否要搜索 and the opening quote take chars 0 to 5, so 蓝牙耳机
        // spans 6 to 10.
        assertEquals(asList(6, 10), asList(message.getSpanStart(span), message.getSpanEnd(span)));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The search completes asynchronously, so the looper runs until the history is written.
        await(() -> !SearchHistoryStore.getHistory().isEmpty());
        // The keyword is percent-encoded as UTF-8, three bytes for each of its four characters.
        assertEquals(SHOP_SEARCH + "%E8%93%9D%E7%89%99%E8%80%B3%E6%9C%BA", opened(screen));
        assertEquals(asList("蓝牙耳机"), SearchHistoryStore.getHistory());

        start();
        // Opening again with the same clipboard shows no new dialog, so the latest dialog is still
        // the first.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void typedAndSetKeywordsSearchTheShop() throws Exception {
        GoodsSearchProActivity screen = start();
        ((ViewGroup) screen.findViewById(R.id.linear_search_tabs)).getChildAt(1).performClick();
        AllSearchFragment page = (AllSearchFragment) screen.getSupportFragmentManager().getFragments().get(1);
        page.getEditText().setText("耳机");
        page.getRightIcon().performClick();
        assertEquals(SHOP_SEARCH + "%E8%80%B3%E6%9C%BA", opened(screen));

        // setKeyword searches at once, and the space is encoded as %20.
        page.setKeyword("零食 礼包");
        assertEquals(SHOP_SEARCH + "%E9%9B%B6%E9%A3%9F%20%E7%A4%BC%E5%8C%85", opened(screen));
        // The history lists the newest search first.
        assertEquals(asList("零食 礼包", "耳机"), SearchHistoryStore.getHistory());
    }
}

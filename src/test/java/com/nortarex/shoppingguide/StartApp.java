/*
 * start() picks the activity class and its intent extras from system properties, builds the
 * activity, then alternates looper idles and short sleeps, collecting the shown texts through
 * collectTexts on every pass until the list holds steady. It then prints those texts, any showing
 * dialog's message and any started intent, and draws the decor view into a bitmap that it saves as
 * a PNG. collectTexts walks the view tree depth first, so the texts come out in layout order.
 */
package com.nortarex.shoppingguide;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nortarex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.nortarex.shoppingguide.page.index.aindex.IndexActivity;
import com.nortarex.shoppingguide.page.rank.SnapUpNewActivity;
import com.nortarex.shoppingguide.page.search.GoodsSearchProActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import server.GuideServer;

/**
 * The app's start (README): starts the stand-in server, launches a screen under Robolectric, runs
 * the main looper until what it shows stops changing, prints the texts that show and writes
 * target/screen-NAME.png. -Dscreen=index (default), rank or search; -Dpush_cid gives index a
 * pushed category, -Dtitle the rank screen's title, -Dhint and -Dkeyword the search screen's hint
 * and a keyword to search.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The server is created before the activity, so the screen's first loads can reach it.
        GuideServer server = new GuideServer();
        String screen = System.getProperty("screen", "index");
        Intent intent = new Intent();
        // Any screen value other than rank or search falls through to the index screen, whose
        // push_cid extra is null when the property is unset.
        Class<? extends Activity> type = IndexActivity.class;
        if (screen.equals("rank")) {
            type = SnapUpNewActivity.class;
            intent.putExtra("intent_title", System.getProperty("title", "榜单"));
        } else if (screen.equals("search")) {
            type = GoodsSearchProActivity.class;
            Goods_Search_Hot_New hint = new Goods_Search_Hot_New();
            hint.setName(System.getProperty("hint", "连衣裙"));
            intent.putExtra("intent_search_data_from", hint);
            // System.getProperty returns null when the keyword is unset, so the extra can be null
            // and no keyword is passed to search.
            intent.putExtra("intent_search_keyword", System.getProperty("keyword"));
        } else {
            intent.putExtra("push_cid", System.getProperty("push_cid"));
        }
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        View window = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        // The loop ends after 100 identical passes in a row or 1000 passes in all; with a 10 ms
        // sleep per pass, that is at least about 1 s of unchanged texts or about 10 s overall,
        // plus idle time.
        for (int same = 0, i = 0; same < 100 && i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            List<String> now = new ArrayList<>();
            collectTexts(window, now);
            // Any change, including a change in order, resets the count to zero.
            same = now.equals(texts) ? same + 1 : 0;
            texts = now;
        }
        System.out.println("== " + activity.getClass().getSimpleName() + " shows:");
        for (String text : texts) {
            System.out.println(text);
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== a dialog shows: " + shadowOf(dialog).getMessage());
        }
        // peekNextStartedActivity leaves the intent recorded, unlike getNextStartedActivity.
        if (shadowOf(activity).peekNextStartedActivity() != null) {
            System.out.println("== it starts: " + shadowOf(activity).peekNextStartedActivity());
        }
        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and try-with-resources closes the stream
        // even if compress fails.
        try (FileOutputStream out = new FileOutputStream("target/screen-" + screen + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server.stop();
    }

    /**
     * isShown is false when the view or any ancestor is hidden, so the whole hidden subtree is
     * skipped; empty texts are dropped.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}

/*
 * Drives the home screen of IndexActivity under Robolectric against the server held by the base
 * class. Each test except the failed-load one first calls start(), which launches the activity and
 * waits until the category pager, the floating ad and the search-bar keyword are all ready. The
 * tests then click views, send keys and touch events, and read the intents the activity started
 * from its shadow to check search, footprints, the category grid pop-up, the floating ad, the
 * update offer and the error view. The index field is replaced on every launch, so each lookup
 * after a launch reads the newest activity.
 */
package com.nortarex.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app440419.R;
import com.nortarex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.nortarex.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.nortarex.shoppingguide.page.index.aindex.IndexActivity;
import com.nortarex.shoppingguide.page.search.GoodsSearchProActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class HomeTest extends GuideTestSupport {

    private IndexActivity index;

    /** Starts the app and waits for the categories, the hot word and the float ad. */
    private ViewPager start() throws Exception {
        // Later steps read the tab strip, the ad and the keyword without waiting again, so all
        // three conditions must hold in the same check.
        index = Robolectric.setupActivity(IndexActivity.class);
        ViewPager pager = index.findViewById(R.id.viewpager);
        await(() -> pager.getAdapter() != null && index.findViewById(R.id.drag_float_view_index_ad).isShown()
                && text(index.findViewById(R.id.tv_search_keyword)).equals("连衣裙"));
        return pager;
    }

    /**
     * The cast means any view that is not a TextView throws ClassCastException here.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void showsTodaysCategoriesAndOpensSearchAndFootprints() throws Exception {
        ViewPager pager = start();
        // The tab labels sit inside the first child of the custom tab view, so child 3 is the
        // fourth category label; with five pages, index 3 is in range.
        ViewGroup strip = (ViewGroup) ((ViewGroup) index.findViewById(R.id.custom_smart_text_tab)).getChildAt(0);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals("数码", text(strip.getChildAt(3)));

        index.findViewById(R.id.linear_title_search_bac).performClick();
        // getNextStartedActivity removes the intent it returns, so the footprint click below reads
        // only its own intent.
        Intent search = shadowOf(index).getNextStartedActivity();
        assertEquals(GoodsSearchProActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("连衣裙", ((Goods_Search_Hot_New) search.getSerializableExtra("intent_search_data_from")).getName());

        index.findViewById(R.id.linear_title_foot).performClick();
        // Robolectric only records started intents, so the footprint screen is built from the
        // recorded intent to be driven at all.
        BrowseGoodsActivity foot = Robolectric.buildActivity(BrowseGoodsActivity.class,
                shadowOf(index).getNextStartedActivity()).setup().get();
        assertEquals("我的足迹", text(foot.findViewById(R.id.tv_title)));
        foot.findViewById(R.id.linear_left_back).performClick();
        assertTrue(foot.isFinishing());
    }

    @Test
    public void theGridSelectsAPageAndTheBackKeyClosesIt() throws Exception {
        ViewPager pager = start();
        View pop = index.findViewById(R.id.layout_today_pop);
        GridView grid = index.findViewById(R.id.grid_today_deploy_pop);
        // The grid is filled after the pop-up opens, so the test waits for all five cells before
        // it clicks cell 3.
        index.findViewById(R.id.linear_today_deploy).performClick();
        await(() -> grid.getChildCount() == 5);
        assertEquals("数码", text(grid.getChildAt(3)));
        // Picking position 3 must move the pager to page 3 and give the picked-tab label the
        // big-title color, and the pop-up then hides.
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        assertEquals(3, pager.getCurrentItem());
        assertEquals(index.getResources().getColor(R.color.color_big_title),
                ((TextView) index.findViewById(R.id.tv_tab_pick)).getCurrentTextColor());
        await(() -> pop.getVisibility() == View.GONE);

        index.findViewById(R.id.linear_today_deploy).performClick();
        // With the pop-up open, the back key must only close the pop-up, so the activity must not
        // be finishing.
        index.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(index.isFinishing());
        await(() -> pop.getVisibility() == View.GONE);
    }

    @Test
    public void theFloatAdDragsAndCloses() throws Exception {
        start();
        View ad = index.findViewById(R.id.drag_float_view_index_ad);
        // The drag goes from (10, 10) to (60, 80), so the view's translation equals the finger's
        // travel: 60 - 10 = 50 on x and 80 - 10 = 70 on y.
        ad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 60, 80, 0));
        assertEquals(50f, ad.getTranslationX(), 0f);
        assertEquals(70f, ad.getTranslationY(), 0f);
        index.findViewById(R.id.linear_float_close).performClick();
        assertEquals(View.GONE, ad.getVisibility());
    }

    @Test
    public void aNewerServerVersionIsOfferedAndAnEqualOneIsNot() throws Exception {
        start();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the tasks the click posted, so the download intent has been recorded before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(index).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://download.guide.example/guide-1.0.1.apk", download.getDataString());

        // After this edit the server no longer offers a newer version, so a second launch must
        // raise no dialog; assertSame checks that the latest dialog is still the first offer.
        server.data.getAsJsonObject("versions").getAsJsonObject("old").addProperty("version_code", 100);
        start();
        // The pause and idle give a background check time to post a dialog; asserting at once
        // could pass before any dialog had a chance to appear.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(offer, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aFailedLoadShowsTheErrorViewWhoseButtonReloads() throws Exception {
        // The flag is set before the activity is created, so its very first load fails.
        server.refusing = true;
        index = Robolectric.setupActivity(IndexActivity.class);
        View error = index.findViewById(R.id.linear_error_reload);
        await(() -> error.getVisibility() == View.VISIBLE);
        // The flag is cleared before the reload click, so the reload reaches the server and the
        // error view must hide.
        server.refusing = false;
        index.findViewById(R.id.btn_error_reload).performClick();
        await(() -> ((ViewPager) index.findViewById(R.id.viewpager)).getAdapter() != null);
        assertEquals(View.GONE, error.getVisibility());
    }
}

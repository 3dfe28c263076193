/*
 * Drives the fifth bottom tab of IndexActivity, the personal page, which open() reaches through
 * tab(4) after launch. next() reads and removes the next intent the activity started, so the
 * signed-out tests call it once to drop the sign-in screen that opening the tab starts. The tests
 * cover the signed-out and signed-in views, the title bar tracking the scroll, the target of each
 * entry row, and the two update checks.
 */
package com.nortarex.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app440419.R;
import com.nortarex.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.nortarex.shoppingguide.page.index.aindex.IndexActivity;
import com.nortarex.shoppingguide.page.personal.login.UserLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class PersonalTest extends GuideTestSupport {

    private IndexActivity index;

    /**
     * Clicks child i of the tab strip; with five tabs, i runs from 0 to 4.
     */
    private void tab(int i) {
        ((ViewGroup) index.findViewById(R.id.linear_index_tabs)).getChildAt(i).performClick();
    }

    private TextView text(int id) {
        return (TextView) index.findViewById(id);
    }

    private Intent next() {
        // Returns null when no further activity was started, which lets the test prove that a
        // click started nothing.
        return shadowOf(index).getNextStartedActivity();
    }

    private void open() {
        index = Robolectric.setupActivity(IndexActivity.class);
        tab(4);
    }

    @Test
    public void signedOutOpensTheSignInPageOnceAndShowsTheLoginText() {
        open();
        // Only the first visit starts the sign-in screen; after leaving for tab 0 and coming back,
        // next() must be null.
        assertEquals(UserLoginActivity.class.getName(), next().getComponent().getClassName());
        tab(0);
        tab(4);
        assertNull(next());
        assertEquals(View.VISIBLE, index.findViewById(R.id.tv_personal_login_register).getVisibility());
        assertEquals(View.GONE, index.findViewById(R.id.tv_personal_user_name).getVisibility());
        assertEquals(View.GONE, index.findViewById(R.id.linear_personal_save_money_base).getVisibility());
        assertEquals("1.0.0", text(R.id.tv_personal_version_name_old).getText().toString());
        index.findViewById(R.id.tv_personal_login_register).performClick();
        assertEquals(UserLoginActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void signedInShowsTheUsersNameAndSavedMoneyAndTheTitleFollowsTheScroll() throws Exception {
        signIn("13800000001");
        open();
        await(() -> text(R.id.tv_personal_user_name).getText().toString().equals("小橙"));
        assertEquals("128.50", text(R.id.tv_personal_save_money_value).getText().toString());
        assertEquals(View.GONE, index.findViewById(R.id.tv_personal_login_register).getVisibility());
        assertEquals(View.VISIBLE, index.findViewById(R.id.linear_personal_save_money_base).getVisibility());

        View title = index.findViewById(R.id.linear_personal_title_base);
        // Scrolling by half the title's height must give a background alpha of 0x7F, that is 127,
        // half of 255 rounded down; scrolling twice the height must give the fully opaque color.
        index.findViewById(R.id.scroll_personal).scrollTo(0, title.getHeight() / 2);
        assertEquals(0x7F, ((ColorDrawable) title.getBackground()).getAlpha());
        index.findViewById(R.id.scroll_personal).scrollTo(0, title.getHeight() * 2);
        assertEquals(0xFFF23C3C, ((ColorDrawable) title.getBackground()).getColor());
    }

    @Test
    public void eachEntryStartsItsPageOrAddress() {
        open();
        next();
        // rows and pages are parallel arrays: the row at index i must start a view intent whose
        // data ends in pages[i].
        int[] rows = {R.id.linear_personal_suggestion, R.id.linear_personal_service, R.id.linear_personal_about_us,
                R.id.linear_personal_help, R.id.linear_to_my_car, R.id.linear_to_my_order};
        String[] pages = {"feedback", "service", "about", "help", "cart", "orders"};
        for (int i = 0; i < rows.length; i++) {
            index.findViewById(rows[i]).performClick();
            Intent intent = next();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals("http://m.guide.example/" + pages[i], intent.getDataString());
        }
        index.findViewById(R.id.linear_personal_foot).performClick();
        assertEquals(BrowseGoodsActivity.class.getName(), next().getComponent().getClassName());
        index.findViewById(R.id.linear_personal_share).performClick();
        Intent share = next();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("导购"));
        index.findViewById(R.id.linear_personal_favorite).performClick();
        // The favorite row opens no screen; it must show the fourth tab, fragment index 3.
        assertTrue(index.getSupportFragmentManager().getFragments().get(3).isVisible());
    }

    @Test
    public void updateChecksOfferANewerVersionAndSayWhenItIsTheNewest() throws Exception {
        open();
        next();
        // The home tab offers the same version on start.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The start-up dialog is dismissed so that the next wait sees only the dialog the update
        // row raises.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        index.findViewById(R.id.linear_personal_update_old).performClick();
        // Until the new dialog appears, the latest dialog is the dismissed one, so the test waits
        // for isShowing rather than for a non-null dialog.
        await(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Accepting the offer must show the download status row with its text and start a view
        // intent for the package.
        await(() -> index.findViewById(R.id.linear_download_status).getVisibility() == View.VISIBLE);
        assertEquals("正在下载…", text(R.id.tv_personal_app_update_download_status).getText().toString());
        assertEquals("http://download.guide.example/guide-1.0.1.apk", next().getDataString());

        // The second update row must end with its notification label showing the expected text.
        index.findViewById(R.id.linear_personal_update_pro).performClick();
        await(() -> text(R.id.tv_personal_version_name_notification_pro).getText().toString().equals("已是最新版本"));
    }
}

/*
 * Robolectric tests of the favourites tab on the index screen. Signed out, it opens sign-in once
 * and shows a not-logged-in view. Signed in, it lists five favourites, two of them expired, and
 * manage mode deletes the expired ones on the server. A failed load shows a reload button. open
 * builds the screen and selects the fourth tab, list reads the adapter, and startedPage names the
 * next launched screen.
 */
package com.nortarex.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app440419.R;
import com.nortarex.shoppingguide.model.NormGoodsBean;
import com.nortarex.shoppingguide.page.index.aindex.IndexActivity;
import com.nortarex.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.nortarex.shoppingguide.page.personal.login.UserLoginActivity;
import com.nortarex.shoppingguide.ui.adapter.GoodsListAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class CollectTest extends GuideTestSupport {

    private ActivityController<IndexActivity> controller;
    private IndexCollectFragment collect;

    private void showTab(int index) {
        ((ViewGroup) controller.get().findViewById(R.id.linear_index_tabs)).getChildAt(index).performClick();
    }

    private void open() {
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        // The favourites fragment already exists after setup, before its tab is shown.
        collect = (IndexCollectFragment) controller.get().getSupportFragmentManager().getFragments().get(3);
        showTab(3);
    }

    private GoodsListAdapter list() {
        return (GoodsListAdapter) collect.getRecyclerGoodsList().getAdapter();
    }

    private String startedPage() {
        return shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void signedOutItOpensSignInOnceAndListsAfterSigningIn() throws Exception {
        open();
        assertEquals(UserLoginActivity.class.getName(), startedPage());
        assertEquals(View.VISIBLE, collect.getLinearNotLogin().getVisibility());
        showTab(0);
        showTab(3);
        // Switching away and back launches nothing more, so sign-in is forced only on the first
        // showing.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        collect.getLinearNotLogin().findViewById(R.id.btn_to_login).performClick();
        assertEquals(UserLoginActivity.class.getName(), startedPage());
        signIn("13800000001");
        // Pausing and resuming stands for the return from sign-in; the list then loads for the new
        // user.
        controller.pause().resume();
        await(() -> list().getItemCount() == 5);
        assertEquals(View.GONE, collect.getLinearNotLogin().getVisibility());
    }

    @Test
    public void listsTheFavouritesAndDeletesTheExpiredOnes() throws Exception {
        signIn("13800000001");
        open();
        await(() -> list().getItemCount() == 5);
        assertEquals("5", collect.getTvCollectAllNum().getText().toString());
        // Of the five favourites, two are expired.
        assertEquals("2", collect.getTvCollectInvalidNum().getText().toString());

        collect.getLinearCollectManage().performClick();
        assertEquals("完成", collect.getTvCollectManage().getText().toString());
        assertEquals(View.VISIBLE, collect.getLinearCollectDelete().getVisibility());
        assertEquals(View.VISIBLE, collect.getLinearInvalidCbx().getVisibility());
        collect.getCheckboxCollectInvalid().performClick();
        // The invalid checkbox checks just the two expired items.
        assertEquals(2, list().getChecked().size());
        collect.getLinearCollectDelete().performClick();
        await(() -> list().getItemCount() == 3);
        // The server's first user keeps only the three valid ids, which shows the deletion reached
        // the test server's data.
        assertEquals("[101,201,301]", server.data.getAsJsonArray("users").get(0).getAsJsonObject()
                .getAsJsonArray("favorites").toString());
        for (NormGoodsBean goods : list().getData()) {
            assertFalse(goods.isExpired());
        }
        assertEquals("0", collect.getTvCollectInvalidNum().getText().toString());

        collect.getLinearCollectManage().performClick();
        // Pressing manage again leaves manage mode and hides the delete bar.
        assertEquals("管理", collect.getTvCollectManage().getText().toString());
        assertEquals(View.GONE, collect.getLinearCollectDelete().getVisibility());
        // Pull-to-refresh must end on its own once the reload finishes.
        collect.getSwipeToLoadLayout().setRefreshing(true);
        await(() -> !collect.getSwipeToLoadLayout().isRefreshing());
    }

    @Test
    public void aFailedLoadShowsTheErrorViewAndReloads() throws Exception {
        signIn("13800000001");
        // The first load is refused, and the reload after clearing the flag brings all five.
        server.refusing = true;
        open();
        await(() -> collect.getLinearErrorReload().getVisibility() == View.VISIBLE);
        server.refusing = false;
        collect.getBtnErrorReload().performClick();
        await(() -> list().getItemCount() == 5);
        assertEquals(View.GONE, collect.getLinearErrorReload().getVisibility());
    }
}

/*
 * Exposes the favourites tab's widgets one getter at a time, so the presenter can set their
 * visibility, text, checked state and listeners itself. After a load, the presenter treats a null
 * recycler as a sign that the widgets are gone.
 */
package com.nortarex.shoppingguide.page.favorite;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * The favourites tab's views, as CollectPresenterImpl drives them.
 */
public interface CollectView {
    /**
     * Serves as the Context for the login lookup, request signing, toasts and starting the login
     * screen.
     */
    Activity getHostActivity();

    SwipeToLoadLayout getSwipeToLoadLayout();

    LinearLayout getLinearNotLogin();

    TextView getTvLoadingMessage();

    LinearLayout getLinearLoading();

    LinearLayout getLinearErrorReload();

    Button getBtnErrorReload();

    /**
     * Checked for null in the load callbacks before any other widget is touched.
     */
    RecyclerView getRecyclerGoodsList();

    TextView getTvCollectAllRemind();

    CheckBox getCheckboxCollectAll();

    LinearLayout getLinearAllCbx();

    TextView getTvCollectAllBracket1();

    TextView getTvCollectAllBracket2();

    TextView getTvCollectAllNum();

    LinearLayout getLinearCollectManage();

    LinearLayout getLinearAllBase();

    TextView getTvCollectManage();

    /**
     * Visible only in manage mode; a click deletes the checked goods.
     */
    LinearLayout getLinearCollectDelete();

    LinearLayout getLinearInvalidBase();

    LinearLayout getLinearInvalidCbx();

    CheckBox getCheckboxCollectInvalid();

    TextView getTvCollectInvalidRemind();

    TextView getTvCollectInvalidBracket1();

    TextView getTvCollectInvalidNum();

    TextView getTvCollectInvalidBracket2();
}

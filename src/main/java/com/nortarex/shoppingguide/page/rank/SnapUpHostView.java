/*
 * Gives access to the host screen, its view pager and its tab indicator; SnapUpNewActivity
 * implements it by returning itself and its own fields.
 */
package com.nortarex.shoppingguide.page.rank;

import com.nortarex.shoppingguide.ui.activity.base.BaseActivity;
import com.nortarex.shoppingguide.ui.widget.HackyViewPager;
import com.nortarex.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface SnapUpHostView {

    BaseActivity getBaseActivity();

    HackyViewPager getViewPager();

    CustomTabLayout getTabLayout();
}

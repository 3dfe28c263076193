/*
 * Shows a page with a top navigation list, a custom tab strip, a view pager, and loading and error
 * layouts; loading and refresh are handed to a NineNewPresenter. The @Bind fields are filled by
 * IndexNineNewFragment$$ViewBinder. createContentView must fill swipeToLoadLayout,
 * coordinatorLayout and appBarLayout before initView runs. initView adds the tab strip, looks up
 * the float-button views, ties pull-to-refresh to the app bar offset and then calls loadData. The
 * presenter reaches the views through the IndexNineNewView getters, and the static verticalOffset
 * is shared by every instance.
 */
package com.nortarex.shoppingguide.page.index.nine;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app440419.R;
import com.nortarex.shoppingguide.page.index.nine.presenter.NineNewPresenter;
import com.nortarex.shoppingguide.page.index.nine.presenter.NineNewPresenterBase;
import com.nortarex.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.nortarex.shoppingguide.ui.widget.HackyViewPager;
import com.nortarex.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.nortarex.shoppingguide.util.PageStatUtil;
import com.xckj.stat.sdk.core.StatAgent;

/**
 * 描述：九块九 - New
 */

public class IndexNineNewFragment extends BaseChildFragment implements View.OnClickListener,
        OnRefreshListener,
        IndexNineNewView {

    /*================================ Base View ================================*/
    @Bind(R.id.recycler_nine_new_top_navigation)
    RecyclerView recyclerNineNewNavigation;
    @Bind(R.id.tab)
    FrameLayout indicatorBase;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    /*================================ Base View ================================*/

    public SwipeToLoadLayout swipeToLoadLayout;
    private CustomTabLayout customTabLayout;
    /*================================ 悬浮按钮 ==================================*/
    // Layout
    private RelativeLayout floatBtnLayout;//悬浮按钮主布局
    /**
     * These float-button views are set in initView, and the getters below return null before
     * that.
     */
    private LinearLayout floatBtnNumLayout;//纯数字布局
    private LinearLayout floatToTopLayout;//返回顶部
    // View
    private TextView floatBtnNumCurrent;//当前数字
    private TextView floatBtnNumTotal;//总数
    /*================================ 悬浮按钮 ==================================*/

    /*================================ 顶部折叠布局 ============================*/
    public CoordinatorLayout coordinatorLayout;
    /**
     * Set in createContentView, like swipeToLoadLayout and coordinatorLayout.
     */
    public AppBarLayout appBarLayout;
    /**
     * Static, so it holds the last offset reported by any instance's app bar and outlives the
     * fragment. AppBarLayout reports 0 when fully expanded and negative values as it collapses.
     */
    public static int verticalOffset = 0;
    /*================================ 顶部折叠布局 ============================*/

    /*================================ Variate ================================*/
    NineNewPresenterBase presenter;
    /*================================ Variate ================================*/

    /*================================ 悬浮按钮方法 ================================*/
    public LinearLayout getFloatBtnNumLayout() {
        return floatBtnNumLayout;
    }

    public RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
    }

    public LinearLayout getFloatToTopLayout() {
        return floatToTopLayout;
    }
    /*================================ 悬浮按钮方法 ================================*/

    public static boolean consumeNonBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Stores the tag in the arguments bundle under the key "tag". A null tag is stored as given.
     */
    public static IndexNineNewFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexNineNewFragment fragment = new IndexNineNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onVisible() {
        super.onVisible();
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
    }

    @Override
    public void initPresenter() {
        presenter = new NineNewPresenter(this);
    }

    /**
     * Loads only when the page is both visible and has its view created. It also loads only while
     * the pager has no adapter, so later visibility changes do not reload. The value 70002 is
     * passed to the presenter as it stands. Any exception thrown while checking or loading is
     * caught and dropped without logging.
     */
    @Override
    protected void loadData() {
        if (isVisible && isViewCreated) {
            try {
                if (viewpager.getAdapter() == null) {
                    presenter.loadData(70002);
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    protected void onFragmentStart() {
        super.onFragmentStart();
        // The page name sent to StatAgent is the class's simple name plus a fixed suffix, for
        // example IndexNineNewFragment_九块九.
        StatAgent.onPageStart(getClass().getSimpleName() + "_九块九");
        PageStatUtil.recordPageView(getActivity(), "9块9");
    }

    @Override
    protected void onFragmentStop() {
        super.onFragmentStop();
        // onPageEnd is sent only when the base class's statPageStarted flag is set, which keeps
        // end calls paired with start calls.
        if (statPageStarted) {
            StatAgent.onPageEnd();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * These view getters return the bound views for the presenter. They are null before binding
     * and again after onDestroyView unbinds.
     */
    @Override
    public RecyclerView getNavigationView() {
        return recyclerNineNewNavigation;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return customTabLayout;
    }

    @Override
    public ViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    protected void initView() {
        //客制化tab
        indicatorBase.addView(LayoutInflater.from(getContext()).inflate(R.layout.layout_indicator_tab_nine_new,
                indicatorBase, false));
        // The tab layout is inflated with attachToRoot false and then added explicitly, so
        // custom_smart_text_tab is searched for inside indicatorBase. If that id is missing, the
        // lookup returns null and the setTabTextSize call throws.
        customTabLayout = (CustomTabLayout) indicatorBase.findViewById(R.id.custom_smart_text_tab);
        customTabLayout.setTabTextSize(14.0F, 14.0F);
        customTabLayout.setScrollOffset(5);
        // swipeToLoadLayout is assigned in createContentView, which must run before initView.
        // Refresh starts disabled until the app bar reports an offset of 0 or more.
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setRefreshEnabled(false);

        //悬浮按钮
        floatBtnLayout = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        // These views are looked up on rootView rather than bound with @Bind, so they depend on
        // createContentView having set rootView. A missing id leaves the matching field null.
        floatBtnNumLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatToTopLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        // View
        floatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        floatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);

        //仅在顶部完全展开时允许下拉刷新
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout,
                          int offset) {
                // For example, an offset of 0 enables refresh, and an offset of -120 after the app
                // bar partly collapses disables it. The value is also kept in the static field for
                // other readers.
                verticalOffset = offset;
                if (verticalOffset >= 0) {
                    swipeToLoadLayout.setRefreshEnabled(true);
                } else {
                    swipeToLoadLayout.setRefreshEnabled(false);
                }

            }
        });

        // Set before the call below, because loadData returns without loading while this
        // flag is false.
        isViewCreated = true;
        loadData();
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Also fills swipeToLoadLayout, coordinatorLayout and appBarLayout, which
        // initView and the offset listener rely on.
        rootView = inflater.inflate(R.layout.fragment_index_nine_new, container, false);
        swipeToLoadLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the fields bound through the @Bind annotations.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Called by swipeToLoadLayout when a pull completes, which can only happen while the offset
     * listener has refresh enabled. Nothing in this class ends the refreshing state; that is left
     * to the presenter, which can reach the layout through getSwipeToLoadLayout.
     */
    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return swipeToLoadLayout;
    }

    @Override
    public FrameLayout getIndicatorBase() {
        return indicatorBase;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}

/*
 * Runs the home tab: a view pager of today's categories with a scrolling tab strip, a drop-down
 * category grid popup, title search and footprint buttons, and floating ad and button views.
 * createContentView fills the static view fields from the inflated layout, onCreateView binds the
 * annotated fields, and initView then adds the tab strip, starts the presenter's loads and wires
 * the click and page listeners. The popup is opened and closed through toggleTodayPop, which the
 * deploy button, outside taps, grid taps, the pick tab, search, footprint, the back key and push
 * handling all route through. The presenter and key views are static, so refreshTodayData,
 * selectPushedPage and handleBackKey work without an instance.
 */
package com.nortarex.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app440419.R;
import com.nortarex.shoppingguide.cache.cid.TodayCidCache;
import com.nortarex.shoppingguide.model.db.Today_Classify;
import com.nortarex.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.nortarex.shoppingguide.page.index.aindex.IndexActivity;
import com.nortarex.shoppingguide.page.index.home.presenter.IndexHomeData;
import com.nortarex.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.nortarex.shoppingguide.ui.widget.DragFloatView;
import com.nortarex.shoppingguide.ui.widget.HackyViewPager;
import com.nortarex.shoppingguide.ui.widget.MyGridView;
import com.nortarex.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.nortarex.shoppingguide.util.PageStatUtil;
import com.nortarex.shoppingguide.util.log.DensityUtil;
import com.nortarex.shoppingguide.util.log.LogUtil;
import com.xckj.stat.sdk.core.StatAgent;

import java.util.List;

/**
 * Home tab screen. Most views and the presenter are static, so the static methods and getters can
 * reach them without an instance; each createContentView call overwrites them with the newest
 * instance's views.
 */
public class IndexHomeFragment extends BaseChildFragment implements View.OnClickListener, IndexHomeViews {
    // 滚动Tab
    private CustomTabLayout tabLayout;
    /**
     * Told true from onVisible and false from onInvisible, each time only when it is non-null.
     */
    private VisibilityListener visibilityListener;
    // 今日cid
    public static boolean todayPopShown = false;
    private static ImageView imgTodayDeploy;
    private static TextView tvTodayChoseType;
    private static View viewPopClose;
    private static LinearLayout layoutTodayPop;
    /**
     * 0 means the popup is closed and 1 means it is open. The deploy click picks open or close
     * from this, and initView resets it to 0.
     */
    private static int popState;

    private static MyGridView gridTodayDeploy;
    /**
     * animRotate and animPopDisplay are replaced with freshly loaded animations on every open and
     * close instead of being reused.
     */
    private static Animation animRotate, animPopDisplay, animLayoutDismiss;

    /**
     * Set by initPresenter, which passes this fragment as the IndexHomeViews the presenter works
     * with; refreshTodayData uses whichever instance was set last.
     */
    private static IndexHomeData presenter;

    private static TextView tvFloatBtnNumCurrent;
    private static TextView tvFloatBtnNumTotal;
    private static LinearLayout linearFloatBtnNum;

    private static LinearLayout linearFloatBtnToTop;
    /**
     * Floating button group; hidden when the popup opens and when a grid category is tapped, and
     * exposed through getRelativeFloatBtn.
     */
    private static RelativeLayout relativeFloatBtn;
    private static LinearLayout linearTitleTodayNew;
    private static View viewCutLine;

    @Bind(R.id.linear_title_search_bac)
    LinearLayout linearTitleSearchBac;
    @Bind(R.id.tv_search_keyword)
    TextView tvTitleSearchDesc;
    @Bind(R.id.linear_title_foot)
    LinearLayout linearTitleFoot;

    @Bind(R.id.linear_today_deploy)
    LinearLayout linearTodayDeploy;
    @Bind(R.id.tab)
    FrameLayout tab;
    @Bind(R.id.linear_tab)
    LinearLayout linearTab;
    /**
     * Assigned in createContentView instead of by binding, so it stays reachable from the static
     * methods.
     */
    public static HackyViewPager viewPager;
    @Bind(R.id.linear_tab_pick)
    LinearLayout linear_tab_pick;
    @Bind(R.id.tv_tab_pick)
    TextView tv_tab_pick;

    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;

    @Bind(R.id.drag_float_view_index_ad)
    DragFloatView dragFloatViewBase;
    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose;
    @Bind(R.id.image_float_index_ad)
    ImageView imageFloatContent;

    @Bind(R.id.view_cut_line_indicator)
    View viewCutLineIndicator;

    /**
     * These static getters return views from the last createContentView, and null before the first
     * one.
     */
    public static View getViewCutLine() {
        return viewCutLine;
    }

    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    public static TextView getTvFloatBtnNumCurrent() {
        return tvFloatBtnNumCurrent;
    }

    public static TextView getTvFloatBtnNumTotal() {
        return tvFloatBtnNumTotal;
    }

    public static LinearLayout getLinearFloatToTop() {
        return linearFloatBtnToTop;
    }

    /**
     * Reloads today's data through the static presenter, which stays null until the first
     * initPresenter call.
     */
    public static void refreshTodayData() {
        presenter.loadTodayData();
    }

    /**
     * 选择推送过来的页面显示
     */
    public static void selectPushedPage() {
        // Acts only when createContentView has already supplied the popup layout and
        // IndexActivity.isFromPush is set; the result is kept in todayPopShown, which
        // onDestroyView resets.
        todayPopShown = layoutTodayPop != null && IndexActivity.isFromPush;
        if (todayPopShown) {
            // 关闭弹层
            toggleTodayPop(false);
            // 选择页面
            List<Today_Classify> todayClassifyList = IndexHomeData.todayClassifyList;
            LogUtil.d("push-todayClassifyList-->" + todayClassifyList.size());
            String chooseCid = "0";
            // 根据cid 找到viewPager中的位置
            int currentPage = 0;
            // Stays on page 0 when the list is null or empty, or when no category's cid matches
            // the cached cid.
            if (todayClassifyList != null && todayClassifyList.size() > 0) {
                chooseCid = TodayCidCache.getCid();
                // The cid is compared as a string and the loop does not break, so the last match
                // wins: with the cached cid at indexes 2 and 5 the pager goes to page 5.
                for (int i = 0; i < todayClassifyList.size(); i++) {
                    if ((todayClassifyList.get(i).getCid() + "").equals(chooseCid)) {
                        currentPage = i;
                    }
                }
            }
            LogUtil.d("push-currentPage-->" + currentPage);
            // Clearing the flag before switching makes a second call do nothing until isFromPush
            // is set again.
            IndexActivity.isFromPush = false;
            viewPager.setCurrentItem(currentPage, true);
        }
    }

    /**
     * Closes the popup first, which does nothing when it is hidden, then smooth-scrolls, so grid
     * position n and the pick tab's 0 map directly to pager page n.
     */
    private void selectPage(int currentPage) {
        // 关闭弹层
        toggleTodayPop(false);
        // 选择页面
        viewPager.setCurrentItem(currentPage, true);
    }

    /**
     * 处理点击返回键，其他按键一律返回true
     */
    public static boolean handleBackKey(int keyCode, KeyEvent event) {
        // Returns false only for back with the popup hidden, meaning this fragment did not consume
        // it; back with the popup shown closes it and consumes the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // 返回键
            if (layoutTodayPop.isShown()) {
                toggleTodayPop(false);
            } else {
                return false;
            }
        }
        return true;
    }


    /**
     * Runs before each open, so the presenter refills the grid adapter every time;
     * setOnItemClickListener replaces the previous listener rather than adding another.
     */
    private void setupGridItemClick() {
        presenter.setTodayPopAdapter();
        gridTodayDeploy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                selectPage(position);
                relativeFloatBtn.setVisibility(View.GONE);
            }
        });

    }

    private void onSearchClick() {
        // 统计：首页进入搜索按钮
        StatAgent.onEvent(activity, "linear_click_index_to_search", "index_to_search");

        // toggleTodayPop(false) does nothing when the popup is already hidden, so search and
        // footprint can call it unconditionally before leaving.
        toggleTodayPop(false);

       presenter.toSearch();

    }

    private void onFootClick() {
        // 统计：首页进入足迹按钮
        StatAgent.onEvent(activity, "linear_click_index_to_foot", "index_to_foot");

        toggleTodayPop(false);
        Intent intent = new Intent(getActivity(), BrowseGoodsActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The tag is stored under the key "tag" in the arguments bundle, which Android keeps when it
     * re-creates the fragment.
     */
    public static IndexHomeFragment newInstance(String tag) {
        IndexHomeFragment todayNewsFragment = new IndexHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        todayNewsFragment.setArguments(bundle);
        return todayNewsFragment;
    }

    /**
     * 切换今日弹层
     */
    private static void toggleTodayPop(boolean isOpen) {
        // Opening runs unconditionally, while closing runs only when the popup is on screen, so
        // repeated close calls leave popState and the animations untouched.
        if (isOpen) {
            // 打开
            // 动画旋转 向下的箭头
            // 创建动画
            animRotate.reset();
            animRotate = AnimationUtils.loadAnimation(activity,
                    R.anim.anim_rorate_deploy_0_180);
            // 使用ImageView显示动画
            imgTodayDeploy.startAnimation(animRotate);

            // 今日弹层 打开
            layoutTodayPop.setVisibility(View.VISIBLE);
            // 动画出现 弹层
            animPopDisplay = AnimationUtils.loadAnimation(activity,
                    R.anim.anim_pop_rdgp_show);
            gridTodayDeploy.startAnimation(animPopDisplay);
            tvTodayChoseType.setVisibility(View.VISIBLE);
            popState = 1;

            // 顶部按钮不显示
            relativeFloatBtn.setVisibility(View.GONE);

        } else if (layoutTodayPop.isShown()) {
            // 关闭
            // 动画旋转 向上的箭头
            animRotate.reset();
            animRotate = AnimationUtils.loadAnimation(activity,
                    R.anim.anim_rorate_deploy_180_360);
            imgTodayDeploy.startAnimation(animRotate);
            // 动画关闭 弹层
            animPopDisplay = AnimationUtils.loadAnimation(activity,
                    R.anim.anim_pop_rdgp_dismiss);
            gridTodayDeploy.startAnimation(animPopDisplay);
            animLayoutDismiss = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_layout_dismiss);
            // The popup layout is hidden only when the grid's dismiss animation ends, so the grid
            // can animate out inside a still-visible layout; the chosen-type label hides as soon
            // as the animation starts.
            animPopDisplay.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    tvTodayChoseType.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    viewPopClose.setClickable(true);
                    // 今日弹层 关闭
                    layoutTodayPop.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // popState drops to 0 at once, before the animation ends, so a deploy tap during the
            // close starts a new open.
            popState = 0;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("IndexTodayNewsFragment_onResume---->");
    }

    @Override
    public void initPresenter() {
        // Each call replaces the static presenter, so the static entry points act on the newest
        // fragment's views.
        presenter = new IndexHomeData(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onVisible() {
        super.onVisible();

        // 统计
        StatAgent.onPageStart(getClass().getSimpleName() + "_首页");
        PageStatUtil.recordPageView(getActivity(), "首页");
        LogUtil.d("IndexTodayNewsFragment_onVisible--START-->tab_today");
        if (null != visibilityListener) {
            visibilityListener.onVisibilityChanged(true);
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (null != visibilityListener) {
            visibilityListener.onVisibilityChanged(false);
        }
        if (isPrepared) {
            StatAgent.onPageEnd();
            LogUtil.d("IndexTodayNewsFragment_onInvisible--END-->tab_today");
        }
    }

    @Override
    public MyGridView getGridTodayDeploy() {
        return gridTodayDeploy;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Bound fields are valid from here until ButterKnife.unbind in onDestroyView().
        ButterKnife.bind(this, view);
        LogUtil.d("IndexTodayNewsFragment_onCreateView---->");
        return view;
    }

    @Override
    public TextView getTvTitleSearchDesc() {
        return tvTitleSearchDesc;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public ImageView getImageFloatContent() {
        return imageFloatContent;
    }

    @Override
    public DragFloatView getDragFloatViewBase() {
        return dragFloatViewBase;
    }

    @Override
    public View getViewCutLineIndicator() {
        return viewCutLineIndicator;
    }

    @Override
    protected void initView() {
        // Uses the static views from createContentView, so createContentView must run first.
        tab.addView(LayoutInflater.from(getContext()).inflate(R.layout.layout_indicator_custom_tab_new, tab, false));
        tabLayout = (CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTabTextSize(14.0F, 14.0F);
        tabLayout.setScrollOffset(-DensityUtil.dp2px(28.0));
        // 今日cid
        presenter.initTodayClassify();
        presenter.loadTodayData();
        presenter.checkUpdate();

        presenter.loadIndexFloatAd();

        linearTitleSearchBac.setOnClickListener(this);
        linearTitleFoot.setOnClickListener(this);
        // 弹层打开标识
        popState = 0;
        // 点击弹层外关闭弹层
        viewPopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 关闭弹层
                toggleTodayPop(false);
            }
        });
        layoutTodayPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 关闭弹层
                toggleTodayPop(false);
            }
        });

        // Each tap first attaches a fresh 0-to-180 rotation to the arrow, so animRotate is set
        // before toggleTodayPop resets it and loads its own.
        linearTodayDeploy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 创建动画
                animRotate = AnimationUtils.loadAnimation(activity,
                        R.anim.anim_rorate_deploy_0_180);
                // 使用ImageView显示动画
                imgTodayDeploy.setAnimation(animRotate);

                // Grid click handling is set up just before each open, so the adapter is refreshed
                // from the presenter whenever the popup appears; closing also makes the pager
                // unfocusable.
                if (popState == 0) {
                    // 设置分类点击事件
                    setupGridItemClick();
                    toggleTodayPop(true);
                } else if (popState == 1) {
                    toggleTodayPop(false);
                    viewPager.setFocusable(false);
                }
            }
        });

        // tab_pick 字体颜色
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 is the page the pick label returns to, so the label gets one color on
                // page 0 and another on every other page.
                if (position == 0) {
                    tv_tab_pick.setTextColor(getContext().getResources()
                            .getColor(R.color.color_goods_detail_name_lab));
                } else {
                    tv_tab_pick.setTextColor(getContext().getResources()
                            .getColor(R.color.color_big_title));
                }
            }
        });

        // 返回精选
        linear_tab_pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 滚动 到最左侧
                tabLayout.scrollTo(0, 0);
                selectPage(0);
            }
        });
        // onInvisible ends the page stat only once this is set.
        isPrepared = true;

    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fills the static view fields from rootView; initView and toggleTodayPop depend on these.
        rootView = inflater.inflate(R.layout.fragment_index_home, container, false);

        viewPager = (HackyViewPager) rootView.findViewById(R.id.viewpager);

        layoutTodayPop = (LinearLayout) rootView.findViewById(R.id.layout_today_pop);
        imgTodayDeploy = (ImageView) rootView.findViewById(R.id.img_today_deploy);
        gridTodayDeploy = (MyGridView) rootView.findViewById(R.id.grid_today_deploy_pop);
        tvTodayChoseType = (TextView) rootView.findViewById(R.id.tv_today_chose_type);
        viewPopClose = rootView.findViewById(R.id.view_pop_close);
        tvFloatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        linearFloatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        relativeFloatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        linearTitleTodayNew = (LinearLayout) rootView.findViewById(R.id.linear_title_today_new);
        viewCutLine = rootView.findViewById(R.id.view_cut_line);
    }

    @Override
    public Fragment asFragment() {
        return this;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // 清理今日cid
        TodayCidCache.setCid("-1");
        // 清理标识 过程数据
        todayPopShown = false;
        LogUtil.d("IndexTodayNewsFragment_onDestroyView---->");
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLinearFloatClose() {
        return linearFloatClose;
    }

    /**
     * 处理点击事件
     */
    @Override
    public void onClick(View v) {
        // Only the two title views registered in initView are handled; other ids are ignored.
        switch (v.getId()) {
            // 搜索
            case R.id.linear_title_search_bac:
                onSearchClick();
                break;

            // 足迹
            case R.id.linear_title_foot:
                onFootClick();
                break;
            default:
                break;
        }
    }

    /**
     * Receives true when the home tab becomes visible and false when it becomes invisible.
     */
    public interface VisibilityListener {
        void onVisibilityChanged(boolean visibility);
    }

}

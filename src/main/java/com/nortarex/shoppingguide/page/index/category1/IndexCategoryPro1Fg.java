/*
 * Shows a two-level product category screen: a vertical tab strip of top-level categories beside a
 * vertical pager whose pages list each category's header, banner and subcategories. When the
 * content view is created, the tab layout, pager and activity go into static fields and loadData
 * runs. loadData sets the search hint from the shared hot-search list and, if the pager has no
 * adapter yet, calls loadCategories, which signs the request and fetches it on an IO thread. The
 * main-thread callback turns the response into matching tab and page lists for updateTabs and
 * setCategoryItems, while failures show a reload panel. Tab selection and page swipes keep each
 * other in sync.
 */
package com.nortarex.shoppingguide.page.index.category1;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app440419.R;
import com.nortarex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.nortarex.shoppingguide.net.ApiClient;
import com.nortarex.shoppingguide.net.RequestSigner;
import com.nortarex.shoppingguide.page.index.category.bean.CategoryLevel2;
import com.nortarex.shoppingguide.page.index.category.bean.ResponseCategoryPro;
import com.nortarex.shoppingguide.page.index.category1.adapter.CategoryLevel2FgAdapter;
import com.nortarex.shoppingguide.page.index.category1.adapter.CategoryTabAdapter;
import com.nortarex.shoppingguide.page.index.category1.bean.CategoryLevel1;
import com.nortarex.shoppingguide.page.index.category1.bean.CategoryLevel2Base;
import com.nortarex.shoppingguide.page.index.category1.widget.VerticalViewPager;
import com.nortarex.shoppingguide.page.index.category1.widget.verticaltablayout.VerticalTabLayout;
import com.nortarex.shoppingguide.page.index.category1.widget.verticaltablayout.VerticalTabItem;
import com.nortarex.shoppingguide.page.index.home.presenter.IndexHomeData;
import com.nortarex.shoppingguide.page.search.GoodsSearchProActivity;
import com.nortarex.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.nortarex.shoppingguide.util.log.DensityUtil;
import com.nortarex.shoppingguide.util.log.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页-分类
 */
public class IndexCategoryPro1Fg extends BaseChildFragment implements
        View.OnClickListener,
        OnRefreshListener {

    @Bind(R.id.tv_search_keyword)
    TextView tvSearch;
    @Bind(R.id.linear_title_search_bac)
    LinearLayout linearSearchKeywordBac;

    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.linear_category_base)
    LinearLayout linearCategoryBase;

    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;


    /**
     * Keyword shown as the search hint and passed to the search screen on tap; updateSearchHint
     * replaces it on each load, and the click listener substitutes a default when its name is null
     * or empty.
     */
    Goods_Search_Hot_New hotSearch;
    // The category request in flight; onDestroyView cancels it.
    private Subscription categorySubscription = Subscriptions.empty();

    /**
     * These are static and reassigned in every createContentView, so the static updateTabs and
     * setCategoryItems always act on the most recently inflated instance.
     */
    static VerticalTabLayout tabLayout;
    // 二级分类
    static CategoryLevel2FgAdapter adapter;
    static VerticalViewPager viewPager;
    static FragmentActivity activity;

    /**
     * Attaches an empty argument Bundle, so the fragment is created without parameters.
     */
    public static IndexCategoryPro1Fg newInstance() {
        Bundle args = new Bundle();
        IndexCategoryPro1Fg fragment = new IndexCategoryPro1Fg();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Skipped while views are unbound. Every entry with assign 1 overwrites hotSearch, so the last
     * such entry wins, and if none has it hotSearch stays a fresh object. E.g. entries A(assign
     * 0), B(1), C(1) show C. A null or empty name shows the fixed hint instead.
     */
    private void updateSearchHint() {
        if (tvSearch != null) {
            List<Goods_Search_Hot_New> hotSearchList = IndexHomeData.hotSearchList;
            LogUtil.d("IndexCategoryPro1Fg-hotSearchList-->" + hotSearchList.size());
            hotSearch = new Goods_Search_Hot_New();
            for (Goods_Search_Hot_New hot : hotSearchList) {
                if (hot.getAssign() == 1) {
                    hotSearch = hot;
                }
            }
            String hintKeyword = hotSearch.getName();
            if (!TextUtils.isEmpty(hintKeyword)) {
                tvSearch.setText(hintKeyword);
            } else {
                tvSearch.setText("搜索");
            }
        }
    }

    /**
     * Links the two widgets both ways: picking a tab moves the pager to the same index, and
     * settling on a page marks the tab at that index. This holds because loadCategories builds the
     * tab and page lists with one entry per top-level category, in the same order.
     */
    private void initTabListeners() {
        tabLayout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(VerticalTabItem tab, int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselected(VerticalTabItem tab, int position) {
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setTabSelected(position);
            }
        });
    }

    private void loadCategories() {
        linearLoading.setVisibility(View.VISIBLE);
        linearCategoryBase.setVisibility(View.INVISIBLE);
        // An empty adapter is installed before the request, so loadData sees a non-null adapter
        // and does not request again. Only the reload button or onRefresh loads later, and
        // each replaces the adapter.
        List<CategoryLevel2Base> categoryLevel2Bases = new ArrayList<>();
        adapter = new CategoryLevel2FgAdapter(activity.getSupportFragmentManager(), categoryLevel2Bases);
        viewPager.setAdapter(adapter);

        // Leaves an 80 dp gap between vertical pages, filled with white, so adjacent pages stay
        // apart while swiping.
        viewPager.setPageMargin(DensityUtil.dp2px(80.0));
        viewPager.setPageMarginDrawable(new ColorDrawable(activity.getResources().getColor(R.color.color_white)));

        linearErrorReload.setVisibility(View.GONE);

        // 数据请求——————————————————————
        Map<String, Object> map = new HashMap<>();
        //传参名称
        map.put("r", RequestSigner.signValue("home/agg-class"));
        map.put("type", RequestSigner.signValue("0"));

        // Parameter values are signed one by one above, and the whole map is signed here with the
        // activity as context. The request runs on an IO thread and both callbacks run on the main
        // thread, where views may be touched.
        categorySubscription = ApiClient.createService("http://mapi.guide.example/")
                .getCategoryPro(RequestSigner.signParams(map, getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseCategoryPro>() {
                    @Override
                    public void call(ResponseCategoryPro responseCategory) {
                        LogUtil.d("IndexCategoryProFragment--call---->" + responseCategory.getStatus());
                        if (responseCategory != null) {
                            List<ResponseCategoryPro.DataBean> categories = responseCategory.getData();
                            List<CategoryLevel1> categoryLevel1s = new ArrayList<>();
                            List<CategoryLevel2Base> categoryLevel2Bases = new ArrayList<>();
                            // Each pass adds exactly one tab and one page, so index i in both
                            // lists is the same category; parentPosition records that index on
                            // every item.
                            for (int level1Position = 0; level1Position < categories.size(); level1Position++) {
                                ResponseCategoryPro.DataBean dataBean = categories.get(level1Position);

                                CategoryLevel1 categoryLevel1 = new CategoryLevel1();
                                categoryLevel1.setC_id(dataBean.getCid());
                                categoryLevel1.setTitle(dataBean.getName());
                                categoryLevel1s.add(categoryLevel1);

                                // 二级分类数据
                                String categoryName = dataBean.getName();
                                // Page items come in this order: a header (item type 4) when the
                                // name is non-empty, a banner (type 2) when a banner URL exists,
                                // then one type-1 entry per subclass. E.g. a named category with a
                                // banner and three subclasses yields 5 items. One with no name and
                                // no banner yields only its 3 subclass items, and its page's id
                                // and name stay unset.
                                CategoryLevel2Base categoryLevel2Base = new CategoryLevel2Base();
                                List<CategoryLevel2> categoryLevel2List = new ArrayList<>();
                                if (!TextUtils.isEmpty(categoryName)) {
                                    categoryLevel2Base.setC_id(dataBean.getCid());
                                    categoryLevel2Base.setC_name(categoryName);
                                    CategoryLevel2 categoryLevel2A = new CategoryLevel2();
                                    categoryLevel2A.setParentPosition(level1Position);
                                    categoryLevel2A.setC_id(dataBean.getCid());
                                    categoryLevel2A.setItem_type(4);
                                    categoryLevel2A.setTitle(dataBean.getName());
                                    categoryLevel2A.setJump_type(dataBean.getJump_type());
                                    categoryLevel2A.setJump_value(dataBean.getJump_value());
                                    categoryLevel2List.add(categoryLevel2A);
                                }
                                String categoryImg = dataBean.getBanner();
                                if (!TextUtils.isEmpty(categoryImg)) {
                                    CategoryLevel2 categoryLevel2A = new CategoryLevel2();
                                    categoryLevel2A.setParentPosition(level1Position);
                                    categoryLevel2A.setC_id(dataBean.getCid());
                                    categoryLevel2A.setItem_type(2);
                                    categoryLevel2A.setTitle(dataBean.getName());
                                    categoryLevel2A.setPic(categoryImg);
                                    categoryLevel2A.setJump_type(dataBean.getJump_type());
                                    categoryLevel2A.setJump_value(dataBean.getJump_value());
                                    categoryLevel2List.add(categoryLevel2A);
                                }
                                List<ResponseCategoryPro.DataBean.SubClassBean> subclassList = dataBean.getSub_class();
                                for (ResponseCategoryPro.DataBean.SubClassBean subclass : subclassList) {
                                    // Subclass items carry the parent's cid rather than an id of
                                    // their own, along with their own name, icon and jump target.
                                    CategoryLevel2 categoryLevel2A = new CategoryLevel2();
                                    categoryLevel2A.setParentPosition(level1Position);
                                    categoryLevel2A.setC_id(dataBean.getCid());
                                    categoryLevel2A.setItem_type(1);
                                    categoryLevel2A.setTitle(subclass.getName());
                                    categoryLevel2A.setPic(subclass.getIcon());
                                    categoryLevel2A.setJump_type(subclass.getJump_type());
                                    categoryLevel2A.setJump_value(subclass.getJump_value());
                                    categoryLevel2List.add(categoryLevel2A);
                                }
                                categoryLevel2Base.setCategoryLevel2(categoryLevel2List);
                                categoryLevel2Bases.add(categoryLevel2Base);
                            }
                            // Success swaps the loading panel for the content before the tabs and
                            // pages are filled.
                            linearLoading.setVisibility(View.GONE);
                            linearCategoryBase.setVisibility(View.VISIBLE);
                            updateTabs(categoryLevel1s);
                            setCategoryItems(categoryLevel2Bases);
                        } else {
                            showErrorView();
                        }
                    }
                }, new Action1<Throwable>() {
                    // Shows the reload panel for a failed request and logs the error.
                    @Override
                    public void call(Throwable throwable) {
                        showErrorView();
                        LogUtil.d("IndexCategoryProFragment_call---HTTP_ERROR->" + "异常");
                        LogUtil.e("IndexCategoryProFragment_call---HTTP_ERROR->" + throwable.toString());
                        throwable.printStackTrace();
                    }
                });

    }

    private void showErrorView() {
        // The null check skips this once onDestroyView has unbound the views. Category content
        // visibility is left as it is.
        if (linearErrorReload != null) {
            linearLoading.setVisibility(View.GONE);
            linearErrorReload.setVisibility(View.VISIBLE);
            // The listener is set again on each failure. Tapping it runs loadCategories again,
            // which hides this panel and installs a fresh empty adapter.
            btnErrorReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadCategories();
                }
            });
        }
    }

    /**
     * ************************** 分类数据填充设置 ****************************
     */
    public static void updateTabs(List<CategoryLevel1> categories) {
        // 设置标签高度
        tabLayout.setTabHeight(DensityUtil.dp2px(45f));
        // Tab适配器
        CategoryTabAdapter tabAdapter = new CategoryTabAdapter(activity, categories);
        // A new adapter is built on every call, so the strip always mirrors the latest list. It
        // relies on the static activity and tabLayout, so it must run after createContentView has
        // assigned them.
        tabLayout.setTabAdapter(tabAdapter);
    }

    /**
     * Returns true for every key except Back; the event argument is not consulted.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    /**
     * 二级分类Item填充数据
     */
    public static void setCategoryItems(List<CategoryLevel2Base> categoryLevel2Bases) {
        // Data is dropped when no adapter exists. After loadCategories one always exists, since it
        // installs the adapter before sending the request.
        if (adapter != null) {
            adapter.setData(categoryLevel2Bases);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Overrides without calling the base class, so low-memory callbacks do nothing here.
     */
    @Override
    public void onLowMemory() {
    }

    /**
     * Runs only when the base-class flags say the fragment is visible and its view exists. The
     * hint refreshes on every call, but categories load only when the pager has no adapter; any
     * exception here is logged, not rethrown.
     */
    @Override
    protected void loadData() {
        if (isVisible && isViewCreated) {
            updateSearchHint();
            try {
                if (viewPager.getAdapter() == null) {
                    loadCategories();
                }
            } catch (Exception e) {
                LogUtil.e("IndexFragments-error-->" + e.toString());
            }
        }
    }

    /**
     * Starts page-time tracking in both analytics services under the same page label;
     * onFragmentStop ends both.
     */
    @Override
    protected void onFragmentStart() {
        super.onFragmentStart();
        // 埋点
        StatService.onPageStart(getActivity().getApplicationContext(), "超级分类");
        StatAgent.pageStart(this.getClass().getSimpleName() + "超级分类");
    }

    @Override
    protected void onFragmentStop() {
        super.onFragmentStop();
        // Ending is guarded by the base-class statPageStarted flag, and any exception is logged
        // instead of thrown.
        if (statPageStarted) {
            try {
                //埋点
                StatService.onPageEnd(getActivity().getApplicationContext(), "超级分类");
                StatAgent.pageEnd();
            } catch (Exception e) {
                LogUtil.e("IndexFragments-error-->" + e.toString());
            }
        }
    }

    /**
     * Defers entirely to the base class to produce the view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {

        // Opens the search screen with hotSearch as a serialized extra. With no usable name it
        // sends a default entry named 搜索, type 0 and assign 1, and keeps that default in hotSearch
        // for later taps.
        linearSearchKeywordBac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, GoodsSearchProActivity.class);
                Bundle bundle = new Bundle();
                if (hotSearch == null || hotSearch.getName() == null || hotSearch.getName().equals("")) {
                    hotSearch = new Goods_Search_Hot_New();
                    hotSearch.setDescribe("搜索");
                    hotSearch.setName("搜索");
                    hotSearch.setType(0);
                    hotSearch.setAssign(1);
                    bundle.putSerializable("intent_search_data_from", hotSearch);
                } else {
                    bundle.putSerializable("intent_search_data_from", hotSearch);
                }
                intent.putExtras(bundle);
                LogUtil.d("IndexTodayFgPresenter_intentSearchPage-intent--" + "getDescribe->" + hotSearch.getDescribe());
                LogUtil.d("IndexTodayFgPresenter_intentSearchPage-intent--" + "getName->" + hotSearch.getName());
                activity.startActivity(intent);
            }

        });

        // 标签状态监听
        initTabListeners();
    }

    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, as a fragment's view must be.
        rootView = inflater.inflate(R.layout.fragment_index_category_pro1, container, false);
        tabLayout = (VerticalTabLayout) rootView.findViewById(R.id.tab_layout_category_level1);
        viewPager = (VerticalViewPager) rootView.findViewById(R.id.vertical_viewpager_category_level1);
        activity = getActivity();
        // Order matters: the statics must be assigned and isViewCreated set before loadData,
        // because loadCategories uses viewPager and activity.
        isViewCreated = true;
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views. That is why updateSearchHint and showErrorView check
        // for null first, and why the category request is cancelled.
        categorySubscription.unsubscribe();
        ButterKnife.unbind(this);
    }

    /**
     * Pull-to-refresh always reloads, replacing the adapter and any pages already shown.
     */
    @Override
    public void onRefresh() {
        loadCategories();
    }

    /**
     * No view ids are handled, so a click delivered here does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    /**
     * Only forwards to the base class.
     */
    @Override
    public void onPause() {
        super.onPause();
    }
}

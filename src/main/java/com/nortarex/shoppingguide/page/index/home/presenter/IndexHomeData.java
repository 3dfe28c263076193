/*
 * Fetches the home tab's data through signed requests and writes it straight into the widgets
 * IndexHomeViews exposes. Each request runs on the IO scheduler and delivers on the main thread.
 * There the success callback fills a widget, and the failure callback logs; only the category load
 * also shows the reload layout. The two static lists are shared state: loadTodayData replaces
 * them, and setTodayPopAdapter and assignedHotWord read whatever they hold at call time, an empty
 * list before the first reply. initTodayClassify only wires the reload button and starts no load.
 */
package com.nortarex.shoppingguide.page.index.home.presenter;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;

import com.dataoke.shoppingguide.app440419.R;
import com.nortarex.shoppingguide.model.AppVersion;
import com.nortarex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.nortarex.shoppingguide.model.db.Today_Classify;
import com.nortarex.shoppingguide.net.ApiClient;
import com.nortarex.shoppingguide.net.ApiResult;
import com.nortarex.shoppingguide.net.RequestSigner;
import com.nortarex.shoppingguide.page.index.home.IndexHomeFragment;
import com.nortarex.shoppingguide.page.index.home.IndexHomeViews;
import com.nortarex.shoppingguide.page.index.home.bean.HomePageModulesListBean;
import com.nortarex.shoppingguide.page.search.GoodsSearchProActivity;
import com.nortarex.shoppingguide.ui.adapter.ClassifyPagerAdapter;
import com.nortarex.shoppingguide.util.AppUpdateUtil;
import com.nortarex.shoppingguide.util.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The home tab's data: today's categories (pager, tab strip and grid), the search bar's hot word,
 * the float ad and the update check.
 */
public class IndexHomeData {

    /**
     * Static, so every instance and any other class see the same list. Each successful category
     * load replaces it, and the grid is only as fresh as the last setTodayPopAdapter call.
     */
    public static List<Today_Classify> todayClassifyList = new ArrayList<>();
    /**
     * Each successful hot-word load replaces it; while it is empty, assignedHotWord falls back to
     * its placeholder.
     */
    public static List<Goods_Search_Hot_New> hotSearchList = new ArrayList<>();

    private final IndexHomeViews view;

    public IndexHomeData(IndexHomeViews view) {
        this.view = view;
    }

    public void initTodayClassify() {
        // The reload button reruns all of loadTodayData, so a retry also fetches the hot words
        // again.
        view.getLinearErrorReload().findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadTodayData();
            }
        });
    }

    /**
     * Loads today's categories into the pager and the tab strip, then the hot words.
     */
    public void loadTodayData() {
        // Hidden before the request so that a retry clears an earlier failure; only the category
        // failure callback shows it again.
        view.getLinearErrorReload().setVisibility(View.GONE);
        // The category and hot-word requests are independent. Either may finish first, and one
        // failing does not stop the other.
        ApiClient.createService(ApiClient.BASE_URL)
                .getClassify(params("index/today-class"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResult<List<Today_Classify>>>() {
                    @Override
                    public void call(ApiResult<List<Today_Classify>> result) {
                        // The field is reassigned before the adapter is built, so the pager and a
                        // later grid work from the same list.
                        todayClassifyList = result.getData();
                        view.getViewPager().setAdapter(new ClassifyPagerAdapter(
                                view.asFragment().getChildFragmentManager(), todayClassifyList));
                        view.getTabLayout().setViewPager(view.getViewPager());
                        // Called only once the pager has its adapter and the tab strip is bound to
                        // it.
                        IndexHomeFragment.selectPushedPage();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.e("IndexHomeData_loadTodayData-->" + throwable);
                        view.getLinearErrorReload().setVisibility(View.VISIBLE);
                    }
                });
        // A failed hot-word load only logs, and the search bar keeps its previous text.
        ApiClient.createService(ApiClient.BASE_URL)
                .getSearchWords(params("search/hot-words"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResult<List<Goods_Search_Hot_New>>>() {
                    @Override
                    public void call(ApiResult<List<Goods_Search_Hot_New>> result) {
                        hotSearchList = result.getData();
                        // Shows the assigned word's name, or the placeholder's name when no entry
                        // has assign 1.
                        view.getTvTitleSearchDesc().setText(assignedHotWord().getName());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.e("IndexHomeData_loadHotWords-->" + throwable);
                    }
                });
    }

    public void checkUpdate() {
        // Checks the old channel and passes no download callback; any failure is only logged.
        AppUpdateUtil.newest(view.getHostActivity(), "old").subscribe(new Action1<ApiResult<AppVersion>>() {
            @Override
            public void call(ApiResult<AppVersion> result) {
                // An offer is made only when the server's version counts as newer than the
                // installed one.
                if (AppUpdateUtil.isNewer(view.getHostActivity(), result.getData())) {
                    AppUpdateUtil.offer(view.getHostActivity(), result.getData(), null);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtil.e("IndexHomeData_checkUpdate-->" + throwable);
            }
        });
    }

    /**
     * Shows the float ad (its placeholder image) when the server has one; its close button hides it.
     */
    public void loadIndexFloatAd() {
        ApiClient.createService(ApiClient.BASE_URL)
                .getFloatAd(params("index/float-ad"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResult<HomePageModulesListBean>>() {
                    @Override
                    public void call(ApiResult<HomePageModulesListBean> result) {
                        // With null data nothing changes, and the float keeps whatever visibility
                        // it already had.
                        if (result.getData() != null) {
                            view.getDragFloatViewBase().setVisibility(View.VISIBLE);
                            // Set again on each successful load; a new listener replaces the
                            // previous one.
                            view.getLinearFloatClose().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    view.getDragFloatViewBase().setVisibility(View.GONE);
                                }
                            });
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.e("IndexHomeData_loadIndexFloatAd-->" + throwable);
                    }
                });
    }

    /**
     * The category grid: one item per today's category, showing its name.
     */
    public void setTodayPopAdapter() {
        List<String> names = new ArrayList<>();
        // Reads the static list at call time, so before the first category load the grid gets no
        // items.
        for (Today_Classify classify : todayClassifyList) {
            names.add(classify.getName());
        }
        // ArrayAdapter binds each name into the item layout's text view.
        view.getGridTodayDeploy().setAdapter(new ArrayAdapter<>(view.getHostActivity(), R.layout.item_today_classify, names));
    }

    /**
     * Opens the search screen with the assigned hot word.
     */
    public void toSearch() {
        Intent intent = new Intent(view.getHostActivity(), GoodsSearchProActivity.class);
        // Carries assignedHotWord's result, which is the placeholder when no hot word has assign
        // 1.
        intent.putExtra("intent_search_data_from", assignedHotWord());
        view.getHostActivity().startActivity(intent);
    }

    /**
     * The hot word with assign 1 (the last, when several are), else a placeholder named 搜索.
     */
    private Goods_Search_Hot_New assignedHotWord() {
        // A fresh placeholder is built on each call and returned as is when the list is empty or
        // holds no assign 1. For entries with assign 0, 1 and 1, the third one is returned.
        Goods_Search_Hot_New hotSearch = new Goods_Search_Hot_New();
        hotSearch.setDescribe("搜索");
        hotSearch.setName("搜索");
        hotSearch.setAssign(1);
        for (Goods_Search_Hot_New hot : hotSearchList) {
            if (hot.getAssign() == 1) {
                hotSearch = hot;
            }
        }
        return hotSearch;
    }

    /**
     * Every request here carries only the signed route under r; the map then goes with the host
     * activity to signParams, and its result is what gets sent.
     */
    private Map<String, String> params(String route) {
        Map<String, Object> map = new HashMap<>();
        map.put("r", RequestSigner.signValue(route));
        return RequestSigner.signParams(map, view.getHostActivity());
    }
}

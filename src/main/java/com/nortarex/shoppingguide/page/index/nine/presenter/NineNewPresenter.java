/*
 * Fetches the nine/class category list and hands that one list to the pager, the tab strip bound
 * to it, and a horizontal navigation row. The code passed to loadData picks the feedback. 70002
 * shows the full loading view; any other code, such as refresh's 70001, relies on the
 * pull-to-refresh spinner. A failure shows the error layout, whose button retries with 70002. Both
 * callbacks check the pager first and leave every widget alone when it is null.
 */
package com.nortarex.shoppingguide.page.index.nine.presenter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app440419.R;
import com.nortarex.shoppingguide.model.db.Today_Classify;
import com.nortarex.shoppingguide.net.ApiClient;
import com.nortarex.shoppingguide.net.ApiResult;
import com.nortarex.shoppingguide.net.RequestSigner;
import com.nortarex.shoppingguide.page.index.nine.IndexNineNewView;
import com.nortarex.shoppingguide.ui.adapter.ClassifyPagerAdapter;
import com.nortarex.shoppingguide.util.log.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Loads the 9.9 categories (nine/class) into the navigation row, the tab strip and the pager of
 * goods pages.
 */
public class NineNewPresenter implements NineNewPresenterBase {

    private final IndexNineNewView view;

    public NineNewPresenter(IndexNineNewView view) {
        this.view = view;
    }

    @Override
    public void loadData(int code) {
        // Only 70002, used for the first load or a retry, shows the full-screen loading view; a
        // refresh keeps the current content visible.
        if (code == 70002) {
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        // Hidden on every attempt so that a retry clears the last error.
        view.getErrorReloadLayout().setVisibility(View.GONE);
        Map<String, Object> map = new HashMap<>();
        map.put("r", RequestSigner.signValue("nine/class"));
        ApiClient.createService(ApiClient.BASE_URL)
                .getClassify(RequestSigner.signParams(map, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResult<List<Today_Classify>>>() {
                    @Override
                    public void call(ApiResult<List<Today_Classify>> result) {
                        // With a null pager the reply is dropped and no other widget is touched.
                        if (view.getViewPager() == null) {
                            return;
                        }
                        view.getLoadingLayout().setVisibility(View.GONE);
                        view.getSwipeToLoadLayout().setRefreshing(false);
                        // The pager and the navigation row get the same list, so navigation
                        // position i and pager page i name the same category.
                        view.getViewPager().setAdapter(new ClassifyPagerAdapter(view.getChildFragmentManager(), result.getData()));
                        view.getTabLayout().setViewPager(view.getViewPager());
                        // A new layout manager and adapter replace the old ones on each successful
                        // load.
                        view.getNavigationView().setLayoutManager(new LinearLayoutManager(
                                view.getHostActivity(), LinearLayoutManager.HORIZONTAL, false));
                        view.getNavigationView().setAdapter(new NavigationAdapter(result.getData()));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.e("NineNewPresenter_loadData-->" + throwable);
                        if (view.getViewPager() != null) {
                            view.getLoadingLayout().setVisibility(View.GONE);
                            view.getSwipeToLoadLayout().setRefreshing(false);
                            view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                            // Set again on each failure, replacing the previous listener; the
                            // retry passes 70002 so the loading view shows.
                            view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadData(70002);
                                }
                            });
                        }
                    }
                });
    }

    @Override
    public void refresh() {
        // 70001 skips the loading view; either callback stops the refresh spinner when the pager
        // is present.
        loadData(70001);
    }

    /**
     * The navigation row: one name per category; a click selects its page.
     */
    private class NavigationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * The same list the pager adapter received; it is not copied.
         */
        private final List<Today_Classify> classifyList;

        NavigationAdapter(List<Today_Classify> classifyList) {
            this.classifyList = classifyList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // ViewHolder is abstract, hence the empty anonymous subclass. The item layout's root
            // must be a TextView, because onBindViewHolder casts itemView.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_nine_navigation, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(classifyList.get(position).getName());
            // The listener reads getAdapterPosition at click time rather than the bound position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    view.getViewPager().setCurrentItem(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return classifyList.size();
        }
    }
}

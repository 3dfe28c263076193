/*
 * Runs one category's goods list. prepareData attaches the adapter and the scroll handling and
 * wires the float and reload buttons; loadData fetches the goods of getCategoryId into that
 * adapter. The field total links the two: loadData stores the server's total, and updatePosition
 * shows the visible position against it. Several float views are checked for null, and their
 * handling is skipped when they are absent. prepareData must run before scrolling, since the
 * adapter and scroll listener are attached there.
 */
package com.nortarex.shoppingguide.page.rank.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nortarex.shoppingguide.model.NormGoodsBean;
import com.nortarex.shoppingguide.net.ApiClient;
import com.nortarex.shoppingguide.net.ApiResult;
import com.nortarex.shoppingguide.net.RequestSigner;
import com.nortarex.shoppingguide.page.rank.SnapUpListView;
import com.nortarex.shoppingguide.ui.adapter.GoodsListAdapter;
import com.nortarex.shoppingguide.util.log.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SnapUpListPresenter implements SnapUpListController {

    private final SnapUpListView view;
    /**
     * One adapter for the presenter's whole life; each load hands it new data instead of building
     * a new adapter.
     */
    private final GoodsListAdapter adapter = new GoodsListAdapter();
    /**
     * The server's total from the last successful load, 0 before any reply, so the counter then
     * reads /0.
     */
    private int total;

    public SnapUpListPresenter(SnapUpListView view) {
        this.view = view;
    }

    @Override
    public void prepareData() {
        view.getRecyclerView().setAdapter(adapter);
        view.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The counter shows while the list moves, the back-to-top button once it rests.
                if (view.getFloatNumLayout() != null) {
                    boolean moving = newState != RecyclerView.SCROLL_STATE_IDLE;
                    view.getFloatNumLayout().setVisibility(moving ? View.VISIBLE : View.GONE);
                    view.getFloatToTopLayout().setVisibility(moving ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The last visible index plus one gives a 1-based count; with items 0 to 9
                // visible, the counter shows 10.
                updatePosition(view.getLayoutManager().findLastVisibleItemPosition() + 1);
            }
        });
        // The back-to-top click is wired only when that view exists.
        if (view.getFloatToTopLayout() != null) {
            view.getFloatToTopLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    view.getRecyclerView().scrollToPosition(0);
                    // Hides the float buttons at once; the next scroll shows them again if the
                    // first visible item is past index 0.
                    view.getFloatBtnLayout().setVisibility(View.GONE);
                }
            });
        }
        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry uses 70004, so the loading view shows again.
                loadData(70004);
            }
        });
    }

    @Override
    public void loadData(final int code) {
        // Only 70004 shows the loading view; 70001 from pull-to-refresh leaves the list in place.
        if (code == 70004) {
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        view.getErrorReloadLayout().setVisibility(View.GONE);
        Map<String, Object> map = new HashMap<>();
        map.put("r", RequestSigner.signValue("goods/list"));
        map.put("cid", view.getCategoryId());
        // Every load requests page 1 with size 50, and no later page is ever requested.
        map.put("page", 1);
        map.put("size", 50);
        ApiClient.createService(ApiClient.BASE_URL)
                .getGoods(RequestSigner.signParams(map, view.getCurrentActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResult<List<NormGoodsBean>>>() {
                    @Override
                    public void call(ApiResult<List<NormGoodsBean>> result) {
                        // With no recycler view the reply is dropped, and total keeps its old
                        // value.
                        if (view.getRecyclerView() == null) {
                            return;
                        }
                        view.getLoadingLayout().setVisibility(View.GONE);
                        view.getSwipeToLoadLayout().setRefreshing(false);
                        total = result.getTotal();
                        adapter.setData(result.getData());
                        // The empty view follows the server's total, not the size of the returned
                        // list.
                        view.getEmptyBaseLayout().setVisibility(total == 0 ? View.VISIBLE : View.GONE);
                        // Resets the counter to 1 against the new total, so a total of 120 shows 1
                        // and /120.
                        updatePosition(1);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.e("SnapUpListPresenter_loadData-->" + throwable);
                        // The same guard as on success: with no recycler view the failure only
                        // logs.
                        if (view.getRecyclerView() != null) {
                            view.getLoadingLayout().setVisibility(View.GONE);
                            view.getSwipeToLoadLayout().setRefreshing(false);
                            view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    public void updatePosition(int position) {
        // Without the current-number view nothing changes, not even the float buttons.
        if (view.getCurrentNumText() != null) {
            view.getCurrentNumText().setText(String.valueOf(position));
            view.getTotalNumText().setText("/" + total);
            // The float buttons show only once the first visible item is past index 0, that is,
            // once the top item has scrolled out of view.
            boolean scrolled = view.getLayoutManager().findFirstVisibleItemPosition() > 0;
            view.getFloatBtnLayout().setVisibility(scrolled ? View.VISIBLE : View.GONE);
        }
    }
}

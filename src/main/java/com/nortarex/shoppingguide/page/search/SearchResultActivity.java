/*
 * Shows the results as a vertical list through GoodsListAdapter, filled by one signed goods/search
 * request. BaseActivity.onCreate runs initView before initData, so the keyword read in initView is
 * in place when the request is built. The response arrives on the main thread, where the list and
 * the empty note are updated; a failure shows a toast and leaves the list as it was.
 */
package com.nortarex.shoppingguide.page.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dataoke.shoppingguide.app440419.R;
import com.nortarex.shoppingguide.model.NormGoodsBean;
import com.nortarex.shoppingguide.net.ApiClient;
import com.nortarex.shoppingguide.net.ApiResult;
import com.nortarex.shoppingguide.net.RequestSigner;
import com.nortarex.shoppingguide.ui.activity.base.BaseActivity;
import com.nortarex.shoppingguide.ui.adapter.GoodsListAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * In-app search results: the server's goods whose titles hold the keyword
 * ("intent_search_keyword"), or a note that none do.
 */
public class SearchResultActivity extends BaseActivity {

    /**
     * Created with the activity and filled later by setData, so the list view can take it in
     * initView before any data arrives.
     */
    private final GoodsListAdapter adapter = new GoodsListAdapter();
    private String keyword;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        keyword = intent.getStringExtra("intent_search_keyword");
        ((TextView) findViewById(R.id.tv_title)).setText(keyword);
        findViewById(R.id.linear_left_back).setOnClickListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_search_result);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("r", RequestSigner.signValue("goods/search"));
        map.put("kw", RequestSigner.signValue(keyword));
        // Asks only for the first page of up to 50 goods; nothing here requests later pages.
        map.put("page", 1);
        map.put("size", 50);
        ApiClient.createService(ApiClient.BASE_URL)
                .getGoods(RequestSigner.signParams(map, this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResult<List<NormGoodsBean>>>() {
                    @Override
                    public void call(ApiResult<List<NormGoodsBean>> result) {
                        adapter.setData(result.getData());
                        // The note shows only when the server returned no goods: an empty list
                        // gives VISIBLE, and a single item gives GONE.
                        findViewById(R.id.tv_search_result_empty).setVisibility(
                                result.getData().isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Toast.makeText(SearchResultActivity.this, "加载失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The back layout is the only view given this listener, so any click here closes the page.
        finish();
    }
}

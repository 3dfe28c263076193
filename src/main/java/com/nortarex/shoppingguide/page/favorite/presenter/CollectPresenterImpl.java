/*
 * Drives the favourites tab through CollectView. init wires the clicks once. loadData checks the
 * stored login and then shows either the not-logged-in panel or the server's favourites. show
 * fills the shared adapter and the all and expired counts. Manage mode reveals the checkboxes and
 * the delete row, and delete sends the checked ids and then reloads quietly with 70001.
 */
package com.nortarex.shoppingguide.page.favorite.presenter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dataoke.shoppingguide.app440419.R;
import com.nortarex.shoppingguide.model.NormGoodsBean;
import com.nortarex.shoppingguide.model.UserInfo;
import com.nortarex.shoppingguide.net.ApiClient;
import com.nortarex.shoppingguide.net.ApiResult;
import com.nortarex.shoppingguide.net.RequestSigner;
import com.nortarex.shoppingguide.page.favorite.CollectView;
import com.nortarex.shoppingguide.page.personal.login.UserLoginActivity;
import com.nortarex.shoppingguide.ui.adapter.GoodsListAdapter;
import com.nortarex.shoppingguide.util.log.LogUtil;
import com.nortarex.shoppingguide.util.log.LoginUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The favourites tab: the signed-in user's favourites with the counts of all and of the expired
 * ones; manage mode checks them and deletes the checked ones on the server.
 */
public class CollectPresenterImpl implements CollectPresenter {

    private final CollectView view;
    /**
     * One adapter lasts as long as the presenter. Every load replaces its data, and the checkboxes
     * and delete work on its check state.
     */
    private final GoodsListAdapter adapter = new GoodsListAdapter();
    /**
     * True while the checkboxes and the delete row are showing; the manage row flips it.
     */
    private boolean manage;

    public CollectPresenterImpl(CollectView view) {
        this.view = view;
    }

    @Override
    public void init() {
        view.getRecyclerGoodsList().setLayoutManager(new LinearLayoutManager(view.getHostActivity()));
        view.getRecyclerGoodsList().setAdapter(adapter);
        view.getLinearCollectManage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setManage(!manage);
            }
        });
        view.getCheckboxCollectAll().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The all box calls check with false and the expired box with true, each passing
                // its own new checked state.
                adapter.check(false, view.getCheckboxCollectAll().isChecked());
            }
        });
        view.getCheckboxCollectInvalid().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.check(true, view.getCheckboxCollectInvalid().isChecked());
            }
        });
        view.getLinearCollectDelete().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete();
            }
        });
        view.getLinearNotLogin().findViewById(R.id.btn_to_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.getHostActivity().startActivity(new Intent(view.getHostActivity(), UserLoginActivity.class));
            }
        });
        view.getBtnErrorReload().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying uses 70002, so the loading view shows again while the request runs.
                loadData(70002);
            }
        });
    }

    /**
     * Both boxes are unchecked on every switch, so each manage session starts with nothing
     * checked. The label reads 完成 (done) while managing and 管理 (manage) otherwise.
     */
    private void setManage(boolean manage) {
        this.manage = manage;
        int visibility = manage ? View.VISIBLE : View.GONE;
        view.getLinearAllCbx().setVisibility(visibility);
        view.getLinearInvalidCbx().setVisibility(visibility);
        view.getLinearCollectDelete().setVisibility(visibility);
        view.getTvCollectManage().setText(manage ? "完成" : "管理");
        view.getCheckboxCollectAll().setChecked(false);
        view.getCheckboxCollectInvalid().setChecked(false);
        adapter.setCheckMode(manage);
    }

    @Override
    public void loadData(int code) {
        // The login is read again on each load, so a sign-in or sign-out between loads shows up.
        UserInfo user = LoginUtil.getUser(view.getHostActivity());
        view.getLinearErrorReload().setVisibility(View.GONE);
        view.getLinearNotLogin().setVisibility(user == null ? View.VISIBLE : View.GONE);
        // Without a user, the spinner stops and an empty list is shown, which clears any old
        // favourites and sets both counts to 0.
        if (user == null) {
            view.getSwipeToLoadLayout().setRefreshing(false);
            show(new ArrayList<NormGoodsBean>());
            return;
        }
        // Only 70002 shows the loading view; any other code, such as 70001 after a delete, loads
        // without it.
        if (code == 70002) {
            view.getTvLoadingMessage().setText("正在加载收藏…");
            view.getLinearLoading().setVisibility(View.VISIBLE);
        }
        ApiClient.createService(ApiClient.BASE_URL)
                .getGoods(RequestSigner.signParams(userParams("user/favorites", user), view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResult<List<NormGoodsBean>>>() {
                    @Override
                    public void call(ApiResult<List<NormGoodsBean>> result) {
                        // A null recycler means the tab's widgets are gone, so the result is
                        // dropped.
                        if (view.getRecyclerGoodsList() == null) {
                            return;
                        }
                        view.getLinearLoading().setVisibility(View.GONE);
                        view.getSwipeToLoadLayout().setRefreshing(false);
                        show(result.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure, the current list stays and the error panel with its reload
                        // button is shown.
                        LogUtil.e("CollectPresenterImpl_loadData-->" + throwable);
                        if (view.getRecyclerGoodsList() != null) {
                            view.getLinearLoading().setVisibility(View.GONE);
                            view.getSwipeToLoadLayout().setRefreshing(false);
                            view.getLinearErrorReload().setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Counts the expired goods for the second count; for example, 5 goods with 2 expired show 5
     * and 2. Both boxes are unchecked because the list behind them has been replaced.
     */
    private void show(List<NormGoodsBean> list) {
        int expired = 0;
        for (NormGoodsBean goods : list) {
            if (goods.isExpired()) {
                expired++;
            }
        }
        adapter.setData(list);
        view.getTvCollectAllNum().setText(String.valueOf(list.size()));
        view.getTvCollectInvalidNum().setText(String.valueOf(expired));
        view.getCheckboxCollectAll().setChecked(false);
        view.getCheckboxCollectInvalid().setChecked(false);
    }

    private void delete() {
        List<Integer> ids = new ArrayList<>();
        for (NormGoodsBean goods : adapter.getChecked()) {
            ids.add(goods.getId());
        }
        // With nothing checked, a toast (请选择要删除的商品, "choose goods to delete") is shown and no
        // request is sent.
        if (ids.isEmpty()) {
            Toast.makeText(view.getHostActivity(), "请选择要删除的商品", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> map = userParams("user/favorites-delete", LoginUtil.getUser(view.getHostActivity()));
        // The ids are sent as one comma-joined value, for example "12,15,31".
        map.put("ids", TextUtils.join(",", ids));
        ApiClient.createService(ApiClient.BASE_URL)
                .deleteFavorites(RequestSigner.signParams(map, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResult<Integer>>() {
                    @Override
                    public void call(ApiResult<Integer> result) {
                        // Any answer reloads the list without the loading view; the returned
                        // status is not checked.
                        loadData(70001);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.e("CollectPresenterImpl_delete-->" + throwable);
                        // The toast reads "delete failed, please retry"; the list and the checks
                        // stay as they were.
                        Toast.makeText(view.getHostActivity(), "删除失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Builds the route and user fields that both favourites calls share. A null token is sent as
     * "", and the user must not be null.
     */
    private static Map<String, Object> userParams(String route, UserInfo user) {
        Map<String, Object> map = new HashMap<>();
        map.put("r", RequestSigner.signValue(route));
        map.put("uid", user.getId());
        map.put("token", RequestSigner.signValue(user.getToken()));
        return map;
    }
}

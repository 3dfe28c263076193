/*
 * Shows the user's favourites list and leaves loading and display of the list to a
 * CollectPresenterImpl, which reaches the views through the CollectView getters. newInstance
 * creates the fragment and createContentView inflates its layout. onCreateView then binds the
 * layout with ButterKnife, and initView wires pull-to-refresh, sets the title and starts the first
 * load. Each later load is a presenter.loadData call from onRefresh, onVisible, and from onResume
 * when the fragment is visible. The first time the fragment becomes visible, it checks sign-in
 * once and may open UserLoginActivity, and it records a page view under pageTitle on every visible
 * turn.
 */
package com.nortarex.shoppingguide.page.index.favorite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app440419.R;
import com.nortarex.shoppingguide.page.favorite.CollectView;
import com.nortarex.shoppingguide.page.favorite.presenter.CollectPresenter;
import com.nortarex.shoppingguide.page.favorite.presenter.CollectPresenterImpl;
import com.nortarex.shoppingguide.page.personal.login.UserLoginActivity;
import com.nortarex.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.nortarex.shoppingguide.util.PageStatUtil;
import com.nortarex.shoppingguide.util.log.LogUtil;
import com.nortarex.shoppingguide.util.log.LoginUtil;

import rx.subscriptions.CompositeSubscription;

/**
 *
 *  首页收藏Fragment
 */
public class IndexCollectFragment extends BaseChildFragment implements CollectView, OnRefreshListener, View.OnClickListener {
    /**
     * Becomes true after the first checkLogin call whatever the result, so the sign-in check runs
     * at most once per fragment instance.
     */
    private boolean loginChecked = false;
    @Bind(R.id.linear_left_back)
    LinearLayout linearRightBack;
    @Bind(R.id.linear_collect_manage)
    LinearLayout linear_collect_manage;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.tv_collect_manage)
    TextView tv_collect_manage;
    @Bind(R.id.linear_invalid_base)
    LinearLayout linear_invalid_base;
    @Bind(R.id.linear_invalid_cbx)
    LinearLayout linear_invalid_cbx;
    @Bind(R.id.checkbox_collect_invalid)
    CheckBox checkbox_collect_invalid;
    @Bind(R.id.tv_collect_invalid_remind)
    TextView tv_collect_invalid_remind;
    @Bind(R.id.tv_collect_invalid_bracket1)
    TextView tv_collect_invalid_bracket1;
    @Bind(R.id.tv_collect_invalid_num)
    TextView tv_collect_invalid_num;
    @Bind(R.id.tv_collect_invalid_bracket2)
    TextView tv_collect_invalid_bracket2;
    @Bind(R.id.linear_all_base)
    LinearLayout linear_all_base;
    @Bind(R.id.linear_all_cbx)
    LinearLayout linear_all_cbx;
    @Bind(R.id.checkbox_collect_all)
    CheckBox checkbox_collect_all;
    @Bind(R.id.tv_collect_all_remind)
    TextView tv_collect_all_remind;
    @Bind(R.id.tv_collect_all_bracket1)
    TextView tv_collect_all_bracket1;
    @Bind(R.id.tv_collect_all_num)
    TextView tv_collect_all_num;
    @Bind(R.id.tv_collect_all_bracket2)
    TextView tv_collect_all_bracket2;
    @Bind(R.id.linear_collect_delete)
    LinearLayout linear_collect_delete;
    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;
    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.relative_float_btn)
    RelativeLayout relativeFloatBtn;
    @Bind(R.id.linear_float_btn_num)
    LinearLayout linearFloatBtnNum;
    @Bind(R.id.tv_float_btn_num_current)
    TextView tvFloatBtnNumCurrent;
    @Bind(R.id.tv_float_btn_num_total)
    TextView tvFloatBtnNumTotal;
    @Bind(R.id.linear_float_btn_to_top)
    LinearLayout linearFloatBtnToTop;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.custom_dialog_progress_message)
    TextView tvLoadingMessage;
    @Bind(R.id.linear_not_login)
    LinearLayout linear_not_login;
    @Bind(R.id.btn_to_login)
    TextView btn_to_login;
    /**
     * Stays "Title" until initView sets the real title, and that title is also what PageStatUtil
     * records.
     */
    private String pageTitle = "Title";
    /**
     * Created by initPresenter and then used in initView, onRefresh, onVisible and onResume; none
     * of those calls checks it for null.
     */
    private CollectPresenter presenter;
    /**
     * createContentView makes a fresh CompositeSubscription each time it inflates the layout,
     * replacing any earlier one.
     */
    protected CompositeSubscription stateHelper;

    /**
     * Puts tag in the arguments Bundle under the key "tag" instead of passing it to a constructor.
     * Android keeps arguments when it re-creates a fragment with the no-argument constructor, so
     * the value survives.
     */
    public static IndexCollectFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexCollectFragment fragment = new IndexCollectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * These getters make up the CollectView side that the presenter sees. Each returns its bound
     * field, which is null before ButterKnife.bind and after onDestroyView.
     */
    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayout getLinearNotLogin() {
        return linear_not_login;
    }

    @Override
    public TextView getTvLoadingMessage() {
        return tvLoadingMessage;
    }

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

    @Override
    public RecyclerView getRecyclerGoodsList() {
        return recyclerGoodsList;
    }

    @Override
    public TextView getTvCollectAllRemind() {
        return tv_collect_all_remind;
    }

    @Override
    public CheckBox getCheckboxCollectAll() {
        return checkbox_collect_all;
    }

    @Override
    public LinearLayout getLinearAllCbx() {
        return linear_all_cbx;
    }

    @Override
    public TextView getTvCollectAllBracket1() {
        return tv_collect_all_bracket1;
    }

    @Override
    public TextView getTvCollectAllBracket2() {
        return tv_collect_all_bracket2;
    }

    @Override
    public TextView getTvCollectAllNum() {
        return tv_collect_all_num;
    }

    @Override
    public LinearLayout getLinearCollectManage() {
        return linear_collect_manage;
    }

    @Override
    public LinearLayout getLinearAllBase() {
        return linear_all_base;
    }

    @Override
    public TextView getTvCollectManage() {
        return tv_collect_manage;
    }

    @Override
    public LinearLayout getLinearCollectDelete() {
        return linear_collect_delete;
    }

    @Override
    public LinearLayout getLinearInvalidBase() {
        return linear_invalid_base;
    }

    @Override
    public LinearLayout getLinearInvalidCbx() {
        return linear_invalid_cbx;
    }

    @Override
    public CheckBox getCheckboxCollectInvalid() {
        return checkbox_collect_invalid;
    }

    @Override
    public TextView getTvCollectInvalidRemind() {
        return tv_collect_invalid_remind;
    }

    @Override
    public TextView getTvCollectInvalidBracket1() {
        return tv_collect_invalid_bracket1;
    }

    @Override
    public TextView getTvCollectInvalidNum() {
        return tv_collect_invalid_num;
    }

    @Override
    public TextView getTvCollectInvalidBracket2() {
        return tv_collect_invalid_bracket2;
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh uses the same code as onVisible. The first load in initView uses 70002
        // instead.
        this.presenter.loadData(70001);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * Passes this fragment in as the CollectView, so the presenter reads views through the getters
     * and sees whatever ButterKnife has bound at that moment.
     */
    @Override
    public void initPresenter() {
        this.presenter = new CollectPresenterImpl(this);
    }

    /**
     * attachToRoot is false because the fragment system adds the returned view to container
     * itself; adding it here as well would attach it twice.
     */
    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_collect, container, false);
        stateHelper = new CompositeSubscription();
    }

    @Override
    protected void initView() {
        // Set before loadData, which does nothing unless isPrepared is already true.
        isPrepared = true;
        //初始化下拉刷新控件
        mSwipeToLoadLayout.setOnRefreshListener(this);
        pageTitle = "\u6211\u7684\u6536\u85cf";
        tvGoodsListTitle.setText(pageTitle);
        // The presenter must be initialised before loadData. It is created in initPresenter and
        // reads its views through the getters above.
        presenter.init();
        presenter.loadData(70002);
        // Calls the fragment's own loadData below, not the presenter's, and it only acts when
        // isVisible is already true.
        loadData();
    }

    /**
     * Only touches the isVisible flag and makes no presenter call; the fetches happen through
     * presenter.loadData in the other methods.
     */
    @Override
    protected void loadData() {
        if (isVisible && isPrepared) {
            try {
                isVisible = true;
            } catch (Exception e) {
                LogUtil.e("IndexFragments-error-->" + e.toString());
            }
        }
    }

    /**
     * Each turn to visible reloads with loadData(70001), then runs the one-time login check, then
     * records a page view. Because of that order, the reload starts even when checkLogin then
     * opens UserLoginActivity.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        // Guards all three steps, since before the view exists the bound fields the presenter
        // reads are still null.
        if (isViewCreated) {
            presenter.loadData(70001);
            LogUtil.i("IndexPersonalFragment-onVisible->");
            checkLogin();
            // A page view is recorded every time the fragment becomes visible. By now initView
            // has replaced the default "Title".
            PageStatUtil.recordPageView(getContext(), pageTitle);
        }
    }

    /**
     * 检测登录状态
     */
    private void checkLogin() {

        // For example, the first visible turn while signed out starts UserLoginActivity and sets
        // the flag. A later turn after signing out starts nothing, because the flag is never
        // reset.
        if (!loginChecked) {
            if (!LoginUtil.isLogin(getContext())) {
                Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                getActivity().startActivity(intent);
                loginChecked = true;
            } else {
                loginChecked = true;
            }
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Only logs; nothing is cancelled or saved when the fragment is hidden.
        if (isViewCreated) {
            LogUtil.i("IndexPersonalFragment-onInvisible->");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from the sign-in page, the shown tab lists the user's favourites.
        if (isViewCreated && isVisible) {
            presenter.loadData(70001);
        }
        LogUtil.i("IndexPersonalFragment-onResume->");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.i("IndexPersonalFragment-onPause->");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView and nulls every bound field through the generated binder.
        // Any getter call after this point returns null views.
        ButterKnife.unbind(this);
    }
}

package com.nortarex.shoppingguide.page.rank;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app440419.R;
import com.nortarex.shoppingguide.page.rank.presenter.SnapUpListController;
import com.nortarex.shoppingguide.page.rank.presenter.SnapUpListPresenter;
import com.nortarex.shoppingguide.ui.fragment.base.BaseFragment;
import com.nortarex.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.nortarex.shoppingguide.util.PageStatUtil;
import com.nortarex.shoppingguide.util.log.LogUtil;
import com.nortarex.shoppingguide.util.recycler.SpaceItemDecoration;

/**
 * List page for one category. The views it exposes through SnapUpListView go to
 * SnapUpListPresenter, and the floating-button views come from the SnapUpNewActivity hosting it.
 */
public class SnapUpListFragment extends BaseFragment implements OnRefreshListener,
        com.bigkoo.convenientbanner.listener.OnItemClickListener, SnapUpListView {

    /**
     * Presenter
     */
    private SnapUpListController presenter;
    /**
     * BindView
     */
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;

    /**
     * RecyclerView Layout Manger
     */
    private LinearLayoutManager layoutManager;

    /**
     * 标识当前页面是否被遮盖住
     */
    public static int resumedFlag = 0;


    /**
     * 分类ID
     */
    private int categoryId = -1;
    /**
     * The SnapUpNewActivity hosting this page, set in onAttach. Under another host this placeholder
     * stays, and its getters return null.
     */
    SnapUpNewActivity activity = new SnapUpNewActivity();

    public static SnapUpListFragment newInstance(int categoryId) {
        Bundle bundle = new Bundle();
        // putSerializable boxes the int, and getInt in createContentView reads it back under
        // the same "cid" key.
        bundle.putSerializable("cid", categoryId);
        SnapUpListFragment fragment = new SnapUpListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onRefresh() {
        // A reload uses code 70001, while the first load in loadData uses 70004.
        presenter.loadData(70001);
    }

    /**
     * resumedFlag is static, so it holds what the latest onResume or onPause wrote, across all
     * instances.
     */
    @Override
    public void onResume() {
        super.onResume();

        // 标识当前处于非遮罩状态
        resumedFlag = 0;

    }

    @Override
    public void onPause() {
        super.onPause();

        // 标识当前处于遮罩状态
        resumedFlag = 1;
    }

    @Override
    protected void onLoadPrepared() {
        super.onLoadPrepared();
    }

    @Override
    protected void loadData() {
        LogUtil.d("IndexDdqListFragment_lazyLoad--isVisible-->" + isVisible);

        // This does nothing until initView sets isPrepared, so a visibility change before the
        // views exist is ignored. initView calls loadData again afterwards.
        if (isVisible && isPrepared) {

            presenter.updatePosition(1);

            // A null adapter marks the first load. If mActivity is null, nothing loads and a later
            // call tries again.
            if (recyclerGoodsList.getAdapter() == null) {
                if (mActivity != null) {
                    presenter.prepareData();
                    // 首次进入首页，加载首页数据
                    presenter.loadData(70004);
                }
            } else {
                // On later visits only the position is refreshed, from the first visible item,
                // and no data is reloaded.
                presenter.updatePosition(layoutManager.findFirstVisibleItemPosition());
            }
        }
    }


    @Override
    protected void initView() {
        recyclerGoodsList.setHasFixedSize(true);
        // layoutManager must be set before loadData below, because its else branch reads it.
        layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getContext().getApplicationContext(), 10014, 5));
        // This is set before loadData so that call can pass the isPrepared check.
        isPrepared = true;
        loadData();
        // 响应刷新状态
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // The refresh listener stays registered, but refresh is switched off here.
        mSwipeToLoadLayout.setRefreshEnabled(false);
    }

    @Override
    public void initPresenter() {
        presenter = new SnapUpListPresenter(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SnapUpNewActivity) {
            activity = (SnapUpNewActivity) context;
        }
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public RelativeLayout getFloatBtnLayout() {
        return activity.getFloatBtnLayout();
    }

    @Override
    public TextView getCurrentNumText() {
        return activity.getCurrentNumText();
    }

    @Override
    public TextView getTotalNumText() {
        return activity.getTotalNumText();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (isVisible) {
            // 页面统计
            PageStatUtil.recordPageView(getActivity(), "榜单");
            LogUtil.d("SnapUpListFragment_onVisible---->" + categoryId);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * 获取上下文对象
     */
    @Override
    public Activity getCurrentActivity() {
        return mActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // This fills the @Bind fields from the returned view. They are null before this runs and
        // again after onDestroyView unbinds them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_snap_up_list, container, false);
        Bundle bundle = getArguments();
        // getInt returns 0 when "cid" is absent, which replaces the -1 default. A null bundle
        // throws NullPointerException.
        categoryId = bundle.getInt("cid");
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public int getCategoryId() {
        return categoryId;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This nulls every bound field through the generated unbind, so the view getters return
        // null afterwards.
        ButterKnife.unbind(this);
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public RelativeLayout getEmptyBaseLayout() {
        return relativeEmptyBase;
    }

    @Override
    public LinearLayout getFloatNumLayout() {
        return activity.getFloatNumLayout();
    }

    @Override
    public LinearLayout getFloatToTopLayout() {
        return activity.getFloatToTopLayout();
    }

    /**
     * @return 重新加载的布局
     */
    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    /**
     * @return 加载中
     */
    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }
}

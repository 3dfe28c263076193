/*
 * Shows the Dtk search page: a header with a back button and a keyword field, a related-word list,
 * and hot, category and history keyword sections. A DtkSearchPresenterImpl fills these through the
 * view getters here. BaseFragment's lifecycle drives it: initPresenter creates the presenter,
 * onCreateView binds the views, and initView wires the back button, marks the fragment prepared
 * and calls loadData. loadData starts the presenter and loads history once per instance. Each
 * onResume asks the presenter to refresh, and setKeyword fills the header and starts a search
 * directly.
 */
package com.nortarex.shoppingguide.page.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.dataoke.shoppingguide.app440419.R;
import com.nortarex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.nortarex.shoppingguide.page.search.presenter.DtkSearchPresenter;
import com.nortarex.shoppingguide.page.search.presenter.DtkSearchPresenterImpl;
import com.nortarex.shoppingguide.ui.fragment.base.BaseFragment;
import com.nortarex.shoppingguide.ui.widget.CleanableEditText;
import com.nortarex.shoppingguide.util.input.KeyboardUtils;
import com.xckj.stat.sdk.core.StatAgent;
import com.zhy.view.flowlayout.TagFlowLayout;

public class DtkSearchFragment extends BaseFragment implements OnRefreshListener,
        com.bigkoo.convenientbanner.listener.OnItemClickListener, DtkSearchView {

    /**
     * Page name reported to StatAgent.onPageStart in onStart.
     */
    private static String TAG = DtkSearchFragment.class.getSimpleName();
    /**
     * Created in initPresenter; onResume, loadData and setKeyword call it without a null check, so
     * it has to exist before any of them runs.
     */
    private DtkSearchPresenter presenter;//presenter
    //头部控件控件
    @Bind(R.id.linear_left_back)
    LinearLayout linear_left_back;
    @Bind(R.id.linear_search_keyword_bac)
    LinearLayout linearSearchEditBac;//输入框布局
    @Bind(R.id.edt_search_keyword)
    CleanableEditText edtSearchKeyword;
    @Bind(R.id.linear_search_keyword_tv_bac)
    LinearLayout linearSearchTvBac;//显示搜索关键词
    @Bind(R.id.tv_search_keyword)
    TextView tvSearchKeyword;//显示搜索关键词
    @Bind(R.id.linear_right_icon_search)
    LinearLayout linearRightIconSearch;
    //相关词匹配控件
    @Bind(R.id.layout_search_word_relative)
    RelativeLayout layout_search_word_relative;
    @Bind(R.id.list_relative_search_word)
    ListView list_relative_search_word;
    //热搜词
    @Bind(R.id.search_history_scrollview)
    ScrollView searchHistoryScrollview;
    @Bind(R.id.linear_hot_list)
    LinearLayout linearHotList;
    @Bind(R.id.tv_search_hot)
    TextView tvSearchHot;
    @Bind(R.id.flowlayout_search_hot)
    TagFlowLayout flowlayoutSearchHot;
    //品类词
    @Bind(R.id.linear_category_list)
    LinearLayout linearCategoryList;
    @Bind(R.id.tv_search_category)
    TextView tvSearchCategory;
    @Bind(R.id.flowlayout_search_category)
    TagFlowLayout flowlayoutSearchCategory;
    //历史搜索关键词记录
    @Bind(R.id.linear_history_list)
    LinearLayout linearHistoryList;
    @Bind(R.id.tv_search_history)
    TextView tvSearchHistory;
    @Bind(R.id.flowlayout_search_history)
    TagFlowLayout flowlayoutSearchHistory;
    @Bind(R.id.linear_clear_history)
    LinearLayout linearClearHistory;//清除历史
    //是否加载了数据
    private boolean dataLoaded = false;

    /**
     * Stores the category tag in the arguments under "category_tag", which Android keeps when it
     * recreates the fragment.
     */
    public static DtkSearchFragment newInstance(String categoryTag) {
        Bundle args = new Bundle();
        args.putString("category_tag", categoryTag); //商品分类
        DtkSearchFragment fragment = new DtkSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, whatever dataLoaded says, so the presenter
        // refreshes each time the page comes back.
        presenter.refresh();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Ends the StatAgent page only if BaseFragment's statPageStarted flag is set.
        if (statPageStarted) {
            StatAgent.onPageEnd();
        }
    }

    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_dtk, container, false);
    }

    @Override
    protected void loadData() {
        // dataLoaded is never cleared in this class, so init and loadHistory run at most once per
        // instance. That run happens on the first call where BaseFragment reports the page visible
        // and initView has set isPrepared; later calls do nothing.
        if (isVisible && isPrepared && !dataLoaded) {
            presenter.init();
            presenter.loadHistory();
            dataLoaded = true;
        }
    }

    @Override
    protected void initView() {
        linear_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard from the keyword field while it is still bound, then finishes
                // the host activity.
                if (edtSearchKeyword != null) {
                    KeyboardUtils.hideKeyboard(edtSearchKeyword, 0);
                }
                mActivity.finish();
            }
        });
        // isPrepared has to be set before this loadData call, or its guard would skip the first
        // load here.
        isPrepared = true;
        loadData();
    }

    @Override
    public void initPresenter() {
        this.presenter = new DtkSearchPresenterImpl(this);
    }

    public String getKeyword() {
        // Trimmed field text, or an empty string after the views are unbound; " bag " gives "bag".
        return edtSearchKeyword != null ? edtSearchKeyword.getText().toString().trim() : "";
    }

    @Override
    public Intent getIntent() {
        // Gives the presenter the launch Intent of the host activity, so mActivity must be set.
        return mActivity.getIntent();
    }

    @Override
    public CleanableEditText getEditText() {
        return edtSearchKeyword;
    }

    @Override
    public LinearLayout getSearchTvBack() {
        return linearSearchTvBac;
    }

    @Override
    public TextView getKeywordTextView() {
        return tvSearchKeyword;
    }

    @Override
    public LinearLayout getRightIconLayout() {
        return linearRightIconSearch;
    }

    @Override
    public LinearLayout getLinearHotList() {
        return linearHotList;
    }

    @Override
    public LinearLayout getLinearCategoryList() {
        return linearCategoryList;
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public LinearLayout getLinearHistoryList() {
        return linearHistoryList;
    }

    @Override
    public TagFlowLayout getFlowLayoutHot() {
        return flowlayoutSearchHot;
    }

    @Override
    public TagFlowLayout getFlowLayoutCategory() {
        return flowlayoutSearchCategory;
    }

    @Override
    public TagFlowLayout getFlowLayoutHistory() {
        return flowlayoutSearchHistory;
    }

    @Override
    public LinearLayout getLinearClearHistory() {
        return linearClearHistory;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @Bind fields from the view BaseFragment built. They are null before this and
        // after onDestroyView unbinds them, and the getters then return null.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public RelativeLayout getRelativeWordLayout() {
        return layout_search_word_relative;
    }

    @Override
    public ListView getRelativeWordList() {
        return list_relative_search_word;
    }

    @Override
    public void onStart() {
        super.onStart();
        //统计
        StatAgent.onPageStart(TAG);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void setKeyword(String keyword) {
        // Ignores null and empty input, but a string of spaces passes. Views and presenter are
        // used unchecked, so call this only while the view is bound.
        if (keyword != null && !keyword.equals("") && keyword.length() > 0) {
            Goods_Search_Hot_New keyword_obj = new Goods_Search_Hot_New();
            keyword_obj.setAct(1);
            keyword_obj.setName(keyword);
            keyword_obj.setDescribe(keyword);
            edtSearchKeyword.setText(keyword);
            tvSearchKeyword.setText(keyword);
            // Puts the cursor after the text, for example at index 3 for "bag".
            edtSearchKeyword.setSelection(keyword.length());
            presenter.search(keyword_obj);
        }
    }

}

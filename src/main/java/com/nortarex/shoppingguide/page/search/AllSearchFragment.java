/*
 * Shows the all-search page: a header with a back button and a keyword field whose search work is
 * done by an AllSearchPresenterImpl, plus an offer to search text found on the clipboard.
 * BaseFragment's lifecycle drives it: initPresenter creates the presenter, onCreateView binds the
 * header views, and initView wires the back button, marks the fragment prepared and calls
 * loadData. onStart, and later onResume, compare the clipboard with the stored last keyword and
 * show a confirm dialog when they differ. A confirmed keyword goes to the presenter's addKeyword,
 * while setKeyword fills the header and calls search directly.
 */
package com.nortarex.shoppingguide.page.search;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.dataoke.shoppingguide.app440419.R;
import com.nortarex.shoppingguide.cache.search.LastSearchKeywordStore;
import com.nortarex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.nortarex.shoppingguide.page.search.presenter.AllSearchPresenter;
import com.nortarex.shoppingguide.page.search.presenter.AllSearchPresenterImpl;
import com.nortarex.shoppingguide.ui.fragment.base.BaseFragment;
import com.nortarex.shoppingguide.ui.widget.CleanableEditText;
import com.nortarex.shoppingguide.ui.widget.dialog.confirm.ConfirmDialogBuilder;
import com.nortarex.shoppingguide.util.input.ClipboardKeywordReader;
import com.nortarex.shoppingguide.util.input.KeyboardUtils;
import com.xckj.stat.sdk.core.StatAgent;

public class AllSearchFragment extends BaseFragment implements OnRefreshListener,
        com.bigkoo.convenientbanner.listener.OnItemClickListener, AllSearchView {

    private static String TAG = AllSearchFragment.class.getSimpleName();
    @Bind(R.id.linear_left_back)
    LinearLayout linear_left_back;
    @Bind(R.id.linear_search_keyword_bac)
    LinearLayout linearSearchEditBac;//输入框布局
    @Bind(R.id.edt_search_keyword)
    CleanableEditText edtSearchKeyword;//搜索关键词
    @Bind(R.id.linear_search_keyword_tv_bac)
    LinearLayout linearSearchTvBac;//显示搜索关键词
    @Bind(R.id.tv_search_keyword)
    TextView tvSearchKeyword;//显示搜索关键词
    @Bind(R.id.linear_right_icon_search_all)
    LinearLayout linearRightIconSearchAll;
    /**
     * Created in initPresenter; loadData and setKeyword call it without a null check, so
     * initPresenter has to run before either of them.
     */
    private AllSearchPresenter presenter;//presenter
    //页面已开始，恢复时再次检查剪切板
    private boolean loaded = false;
    //------------------------------------------------------------------------------
    //                              其他方法
    //------------------------------------------------------------------------------
    //读取剪切板关键词
    private void checkClipboardKeyword() {
        // Shows the dialog only when the clipboard holds non-empty text that differs from the
        // stored keyword, then stores that text whatever the user chooses. getLastKeyword must
        // return a non-null string because equals is called on it first. Example: stored "shoes"
        // and clipboard "bag" shows the dialog and stores "bag"; a clipboard of "shoes" or empty
        // shows nothing.
        String currentKeyword = LastSearchKeywordStore.getLastKeyword();
        String clipboardKeyword = ClipboardKeywordReader.readKeyword();

        if (!currentKeyword.equals(clipboardKeyword)
                && clipboardKeyword != null
                && !clipboardKeyword.equals("")) {
            showKeywordDialog(clipboardKeyword);
            LastSearchKeywordStore.saveKeyword(clipboardKeyword);
        }
    }

    public static AllSearchFragment newInstance(String categoryTag) {
        Bundle args = new Bundle();
        args.putString("category_tag", categoryTag);
        AllSearchFragment fragment = new AllSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }
    //显示粘贴关键词弹窗
    private void showKeywordDialog(final String keyword) {
        // Nothing is shown without a host activity, since the dialog is built on mActivity.
        if (mActivity != null) {
            String msg = "是否要搜索“" + keyword + "”？";
            SpannableString spannableString = new SpannableString(msg);
            // Colours only the keyword: the text before it is six characters, and the closing
            // quote and question mark are the last two. For "abc" the message has 6 + 3 + 2 = 11
            // characters and the span runs from 6 to 9.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4C4C")), 6, msg.length() - 2, Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            ConfirmDialogBuilder builder = new ConfirmDialogBuilder(mActivity);
            builder.setMessage(spannableString);
            builder.setPositiveButton("搜索", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Builds the same item as setKeyword (act 1, name and description both the
                    // keyword) but hands it to addKeyword instead of search.
                    Goods_Search_Hot_New keyword_obj = new Goods_Search_Hot_New();
                    keyword_obj.setAct(1);
                    keyword_obj.setName(keyword);
                    keyword_obj.setDescribe(keyword);
                    if (presenter != null) {
                        presenter.addKeyword(keyword_obj);
                    }
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancelling only closes the dialog; checkClipboardKeyword has already stored
                    // the keyword before this choice.
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The private loaded flag is set at the end of onStart and cleared in onInvisible. The
        // check therefore runs on the resume straight after onStart and on later ones, but skips
        // resumes after onInvisible until onStart runs again.
        if (loaded) {
            checkClipboardKeyword();
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Ends the StatAgent page only when BaseFragment's statPageStarted flag says one was
        // started.
        if (statPageStarted) {
            StatAgent.onPageEnd();
        }
        loaded = false;
    }

    //布局创建
    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_all, container, false);
    }

    @Override
    protected void loadData() {
        // Both flags come from BaseFragment; isPrepared is set in initView, so calls made before
        // the views are wired do nothing.
        if (isVisible && isPrepared) {
            presenter.init();
        }
    }

    @Override
    protected void initView() {
        linear_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard from the keyword field first, skipping that once the view is
                // unbound, then finishes the host activity.
                if (edtSearchKeyword != null) {
                    KeyboardUtils.hideKeyboard(edtSearchKeyword, 0);
                }
                mActivity.finish();
            }
        });
        // isPrepared must be set before this loadData call, or its guard would skip starting the
        // presenter.
        isPrepared = true;
        loadData();
    }

    //创建presenter
    @Override
    public void initPresenter() {
        // The presenter receives this fragment as its AllSearchView and reaches the header through
        // the getters below, which return null after onDestroyView.
        this.presenter = new AllSearchPresenterImpl(this);
    }

    @Override
    public void onItemClick(int position) {

    }

    public String getKeyword() {
        // Trimmed field text, or an empty string once the views are unbound; "  bag " gives "bag".
        return edtSearchKeyword != null ? edtSearchKeyword.getText().toString().trim() : "";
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
    public LinearLayout getRightIcon() {
        return linearRightIconSearchAll;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @Bind fields from the view that BaseFragment built; until this runs, and after
        // onDestroyView unbinds them, those fields are null.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The clipboard is checked before loaded is set, and StatAgent then starts the page under
        // TAG.
        checkClipboardKeyword();
        loaded = true;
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
        // Ignores null and empty input, but a string of spaces passes and is searched unchanged.
        // The views and presenter are used unchecked, so call this only while the view is bound.
        if (keyword != null && !keyword.equals("") && keyword.length() > 0) {
            Goods_Search_Hot_New keyword_obj = new Goods_Search_Hot_New();
            keyword_obj.setAct(1);
            keyword_obj.setName(keyword);
            keyword_obj.setDescribe(keyword);
            edtSearchKeyword.setText(keyword);
            tvSearchKeyword.setText(keyword);
            // Puts the cursor after the last character, for example at index 3 for "bag".
            edtSearchKeyword.setSelection(keyword.length());
            presenter.search(keyword_obj);
        }
    }
}

/*
 * onCreateView runs createContentView, the ButterKnife binding, initPresenter and initView in that
 * order; createContentView must assign rootView, which the binding and the return both use.
 * Visibility drives loading: each true visible hint calls loadData and then onFragmentStart. Each
 * false hint calls onFragmentStop and clears statPageStarted.
 */
package com.nortarex.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base of the pages: onCreateView inflates (createContentView), binds, creates the presenter and
 * sets up the views; loadData is the lazy load, asked again whenever the page becomes visible.
 */
public abstract class BaseFragment extends Fragment {

    protected Activity mActivity;
    protected View rootView;
    protected boolean isVisible;
    protected boolean isPrepared;
    protected boolean isViewCreated;
    protected boolean statPageStarted;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        createContentView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        initPresenter();
        initView();
        // Set only after initView, so a subclass can tell whether loadData was reached before its
        // views exist, as when a pager sends the hint before onCreateView.
        isViewCreated = true;
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, once the host activity's onCreate has finished.
        onLoadPrepared();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisible) {
            onVisible();
        } else {
            onInvisible();
            statPageStarted = false;
        }
    }

    protected void onVisible() {
        // Runs on every visible hint, so a page shown twice loads twice unless loadData checks for
        // itself.
        loadData();
        onFragmentStart();
    }

    protected void onInvisible() {
        onFragmentStop();
    }

    protected void onFragmentStart() {
        statPageStarted = true;
    }

    protected void onFragmentStop() {
    }

    /**
     * Called once the host activity is created, after the views are set up.
     */
    protected void onLoadPrepared() {
    }

    public void initPresenter() {
    }

    protected abstract void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initView();

    protected abstract void loadData();
}

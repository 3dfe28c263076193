package com.nortarex.shoppingguide.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app440419.R;

import butterknife.ButterKnife;

/**
 * Base of the screens: onCreate sets the layout, binds it, creates the presenter, then sets up the
 * views, the listeners and the data. A screen of pages switched by a tab bar adds them with
 * addPages.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected Intent intent;
    private Fragment[] pages;
    private ViewGroup tabBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        intent = getIntent();
        initPresenter();
        initView(savedInstanceState);
        initListener();
        initData();
    }

    public abstract int getLayoutId();

    public void initPresenter() {
    }

    public abstract void initView(Bundle savedInstanceState);

    protected void initListener() {
    }

    protected void initData() {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Adds the pages to the container; a click on the tab bar's child of the same index shows one.
     */
    protected void addPages(Fragment[] pages, int containerId, ViewGroup tabBar) {
        this.pages = pages;
        this.tabBar = tabBar;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < pages.length; i++) {
            transaction.add(containerId, pages[i]);
            final int index = i;
            tabBar.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPage(index);
                }
            });
        }
        transaction.commitNow();
    }

    /**
     * Shows the page at the index, hides the others, and tells each whether it is visible.
     */
    public void showPage(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < pages.length; i++) {
            if (i == index) {
                transaction.show(pages[i]);
            } else {
                transaction.hide(pages[i]);
            }
            ((TextView) tabBar.getChildAt(i)).setTextColor(getResources().getColor(
                    i == index ? R.color.color_goods_detail_name_lab : R.color.color_gray));
        }
        transaction.commitNow();
        for (int i = 0; i < pages.length; i++) {
            if (i != index) {
                pages[i].setUserVisibleHint(false);
            }
        }
        pages[index].setUserVisibleHint(true);
    }
}

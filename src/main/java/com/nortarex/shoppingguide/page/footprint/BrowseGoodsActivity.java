/*
 * Shows the footprints page: the shared title-and-back layout, titled 我的足迹 ("my footprints"). A
 * click on its back row closes it.
 */
package com.nortarex.shoppingguide.page.footprint;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app440419.R;
import com.nortarex.shoppingguide.ui.activity.base.BaseActivity;

/**
 * 我的足迹: the footprints page, a title bar whose back button closes it.
 */
public class BrowseGoodsActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.layout_title_back;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_title)).setText("我的足迹");
        findViewById(R.id.linear_left_back).setOnClickListener(this);
    }

    /**
     * The back row is the only view this activity registers, so a click arriving here closes the
     * page.
     */
    @Override
    public void onClick(View v) {
        finish();
    }
}

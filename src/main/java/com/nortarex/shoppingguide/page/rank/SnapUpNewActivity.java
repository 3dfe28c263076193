/*
 * Runs the tabbed pager screen. initView installs a custom tab indicator inside the bound tab
 * container, shows the title from the launching intent, asks the controller to build the pages and
 * wires the back row to finish the screen. onCreate looks up the pager and floating-button views
 * by id after the base onCreate. The hosted list pages read the floating-button views through the
 * public getters, while getViewPager and getTabLayout serve the SnapUpHostView contract.
 */
package com.nortarex.shoppingguide.page.rank;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dataoke.shoppingguide.app440419.R;
import com.nortarex.shoppingguide.page.rank.presenter.SnapUpNewController;
import com.nortarex.shoppingguide.page.rank.presenter.SnapUpNewPresenter;
import com.nortarex.shoppingguide.ui.activity.base.BaseActivity;
import com.nortarex.shoppingguide.ui.widget.HackyViewPager;
import com.nortarex.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.nortarex.shoppingguide.util.PageStatUtil;

/**
 * Host screen for the tabbed pager. It hands its floating-button views to the SnapUpListFragment
 * pages it hosts through the getters below.
 */
public class SnapUpNewActivity extends BaseActivity implements SnapUpHostView {

    // 浮动按钮布局,包含```返回顶部`````和````当前数量,总数量```` 的linearlayout的父布局
    private RelativeLayout floatBtnLayout;
    // 显示当前总条数的linearlayout
    private LinearLayout floatNumLayout;
    // 回到顶部的按钮
    private LinearLayout floatToTopLayout;
    /**
     * 当前数量
     */
    private TextView currentNumText;
    /**
     * 总数量
     */
    private TextView totalNumText;

    /**
     * These getters return what this screen's onCreate stored, or null before it has run.
     */
    public RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
    }

    public LinearLayout getFloatNumLayout() {
        return floatNumLayout;
    }

    public TextView getCurrentNumText() {
        return currentNumText;
    }

    public TextView getTotalNumText() {
        return totalNumText;
    }

    public LinearLayout getFloatToTopLayout() {
        return floatToTopLayout;
    }

    /**
     * 自定义的ViewPager模块
     */
    public HackyViewPager viewPager;
    /**
     * The bound fields below are filled by SnapUpNewActivity$$ViewBinder, not by findViewById in
     * onCreate.
     */
    @Bind(R.id.linear_snap_up_back)
    LinearLayout linear_snap_up_back;
    @Bind(R.id.tv_snap_up_new_title)
    TextView tv_snap_up_new_title;
    @Bind(R.id.img_snap_up_new_title)
    ImageView img_snap_up_new_title;

    /**
     * Tab布局的容器
     */
    @Bind(R.id.tab)
    FrameLayout tab;
    /**
     * TabLayout的Indicator模块
     */
    private CustomTabLayout tabLayout;


    /**
     * 视图Presenter
     */
    private SnapUpNewController controller;

    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }

    /**
     * 标题
     */
    private String title = "Title";

    /**
     * Needs initPresenter to have created controller and the Butter Knife fields to be bound,
     * because it dereferences both.
     */
    @Override
    public void initView(Bundle savedInstanceState) {

        // 添加Tab布局
        tab.addView(LayoutInflater.from(getApplicationContext()).inflate(R.layout
                .layout_indicator_custom_tab_snap_up, tab, false));
        // The lookup is limited to the tab container, so it finds the indicator just inflated into
        // it; if that layout lacks the id, tabLayout is null and the next call throws.
        tabLayout = (CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab);

        // 设置Tab间隔的大小
        tabLayout.setTabSpacing(15f, 15f);

        // getStringExtra gives null when the extra is missing, and that null replaces the "Title"
        // default; TextView shows null text as empty.
        title = intent.getStringExtra("intent_title");
        tv_snap_up_new_title.setText(title);

        // tabLayout is assigned above, so the controller's getTabLayout call returns the new
        // indicator instead of null.
        controller.initPages();

        // The click comes back to onClick below, which picks the action by view id.
        linear_snap_up_back.setOnClickListener(this);
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {

    }

    public void goBack() {
        finish();

    }

    @Override
    public void onClick(View v) {
        // Only the back row is handled; clicks from any other view fall through with no action.
        switch (v.getId()) {
            case R.id.linear_snap_up_back:
                goBack();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The lookups below run after super.onCreate, and an id not found leaves its field null.
        super.onCreate(savedInstanceState);

        // Viewpager
        viewPager = (HackyViewPager) findViewById(R.id.viewpager);

        // 当前条数
        currentNumText = (TextView) findViewById(R.id.tv_float_btn_num_current);
        // 总条数
        totalNumText = (TextView) findViewById(R.id.tv_float_btn_num_total);
        // 显示当前总条数的linearlayout
        floatNumLayout = (LinearLayout) findViewById(R.id.linear_float_btn_num);
        // 回到顶部的按钮
        floatToTopLayout = (LinearLayout) findViewById(R.id.linear_float_btn_to_top);
        // 浮动按钮布局,包含```返回顶部`````和````当前数量,总数量```` 的linearlayout的父布局
        floatBtnLayout = (RelativeLayout) findViewById(R.id.relative_float_btn);

    }

    @Override
    public void initPresenter() {
        // Passes this screen to the controller; initView later calls its initPages.
        controller = new SnapUpNewPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_snap_up_new;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Records the same page name that SnapUpListFragment.onVisible passes, here on every
        // resume of this screen.
        super.onResume();
        // 页面统计
        PageStatUtil.recordPageView(getApplicationContext(), "榜单");
    }


}

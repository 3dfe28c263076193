/*
 * Shows the "my" tab of the home screen: a scrolling profile page whose views ButterKnife binds
 * into fields. The views are handed to an IndexPersonalPresenter through the IndexPersonalView
 * getters and wired to one shared click handler. initPresenter creates the presenter before
 * initView runs; onCreateView binds the views. initView registers listeners, runs
 * presenter.initData, marks the page prepared and tries loadData, which loads only once the page
 * is both visible and prepared. Each time the page becomes visible it refreshes the presenter,
 * starts page statistics and may send the user to login; becoming invisible ends those statistics.
 */
package com.nortarex.shoppingguide.page.index.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app440419.R;
import com.nortarex.shoppingguide.page.index.personal.presenter.IndexPersonalPresenter;
import com.nortarex.shoppingguide.page.index.personal.presenter.IndexPersonalPresenterImpl;
import com.nortarex.shoppingguide.page.personal.login.UserLoginActivity;
import com.nortarex.shoppingguide.page.personal.setting.UserSettingActivity;
import com.nortarex.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.nortarex.shoppingguide.ui.widget.NotifyingScrollView;
import com.nortarex.shoppingguide.util.PageStatUtil;
import com.nortarex.shoppingguide.util.ScrollTitleHelper;
import com.nortarex.shoppingguide.util.log.LogUtil;
import com.nortarex.shoppingguide.util.log.LoginUtil;
import com.xckj.stat.sdk.agent.StatAgent;

/**
 * 描述：首页-我的Fragment
 */
public class IndexPersonalFragment extends BaseChildFragment implements View.OnClickListener, IndexPersonalView {

  //用户点击我的页面时，检查登录状态
  private boolean loginChecked = false;

  /**
   * Typed as NotifyingScrollView because initScrollListener needs its scroll-change callback. A
   * plain ScrollView at this id would make the binder's cast fail.
   */
  @Bind(R.id.scroll_personal)
  NotifyingScrollView scrollPersonal;
  @Bind(R.id.linear_personal_title_base)
  LinearLayout linear_personal_title_base;
  @Bind(R.id.linear_personal_to_setting)
  LinearLayout linear_personal_to_setting;
  @Bind(R.id.img_personal_user_logo)
  ImageView img_personal_user_logo;
  @Bind(R.id.tv_personal_login_register)
  TextView tv_personal_login_register;
  @Bind(R.id.tv_personal_user_name)
  TextView tv_personal_user_name;

  @Bind(R.id.linear_personal_save_money_base)
  LinearLayout linear_personal_save_money_base;
  @Bind(R.id.tv_personal_save_money_value)
  TextView tv_personal_save_money_value;
  @Bind(R.id.linear_to_my_order)
  LinearLayout linearToMyOrder;
  @Bind(R.id.linear_to_my_car)
  LinearLayout linearToMyCar;


  @Bind(R.id.linear_personal_favorite)
  LinearLayout linear_personal_favorite;
  @Bind(R.id.linear_personal_foot)
  LinearLayout linearPersonalFoot;
  @Bind(R.id.linear_personal_suggestion)
  LinearLayout linearPersonalSuggestion;
  @Bind(R.id.linear_personal_service)
  LinearLayout linearPersonalService;
  @Bind(R.id.linear_personal_help)
  LinearLayout linear_personal_help;
  @Bind(R.id.linear_personal_share)
  LinearLayout linearPersonalShare;

  /**
   * The old and pro rows are parallel groups of update views. Clicks on the two rows call
   * checkOldUpdate and checkProUpdate, and the presenter reaches the remaining views only through
   * the getters.
   */
  @Bind(R.id.linear_personal_update_old)
  LinearLayout linearPersonalUpdateOld;
  @Bind(R.id.linear_version_name_old)
  LinearLayout linearVersionNameOld;
  @Bind(R.id.tv_personal_version_name_remind_old)
  TextView tvPersonalVersionNameRemindOld;
  @Bind(R.id.tv_personal_version_name_old)
  TextView tvPersonalVersionNameOld;
  @Bind(R.id.tv_personal_version_name_notification_old)
  TextView tvPersonalVersionNameNotificationOld;


  @Bind(R.id.linear_personal_update_pro)
  LinearLayout linearPersonalUpdatePro;
  @Bind(R.id.linear_version_name_pro)
  LinearLayout linearVersionNamePro;
  @Bind(R.id.tv_personal_version_name_remind_pro)
  TextView tvPersonalVersionNameRemindPro;
  @Bind(R.id.tv_personal_version_name_pro)
  TextView tvPersonalVersionNamePro;
  @Bind(R.id.tv_personal_version_name_notification_pro)
  TextView tvPersonalVersionNameNotificationPro;
  /**
   * Bound to the id linear_download_status despite the Pro suffix. The presenter reaches it
   * through getDownloadStatusLayout.
   */
  @Bind(R.id.linear_download_status)
  LinearLayout linearDownloadStatusPro;
  @Bind(R.id.tv_personal_app_update_download_status)
  TextView tv_personal_app_update_download_status;


  @Bind(R.id.linear_personal_about_us)
  LinearLayout linearPersonalAboutUs;

  /**
   * Assigned in initPresenter. initView calls presenter.initData(), so the presenter must exist
   * before initView runs.
   */
  private IndexPersonalPresenter presenter;

  /**
   * Only inflates the layout into the base class's rootView. attachToRoot is false, which leaves
   * adding the view to container to the fragment framework. No fields are bound at this point.
   */
  @Override protected void createContentView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_index_personal_new, container, false);
  }

  /**
   * t and oldt are the new and previous vertical scroll offsets. l and oldl are ignored, so only
   * vertical scrolling changes the title bar.
   */
  private void initScrollListener() {
    scrollPersonal.setOnScrollChangedListener(new NotifyingScrollView.OnScrollChangedListener() {
      @Override
      public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
        //设置标题栏滑动效果
        ScrollTitleHelper.update(getContext(), t, oldt, linear_personal_title_base);
      }
    });
  }

  //进入页面时，检查登录状态，未登录进行提示。
  private void checkLogin() {
    // Both branches set loginChecked, so only the first visible pass can redirect to login. Later
    // visits to the tab never redirect again, even if the user left the login screen without
    // signing in. A new fragment instance starts at false again.
    if (!loginChecked) {
      //检查登录状态
      if (!LoginUtil.isLogin(getContext())) {
        // Started with startActivity, so no result comes back to this fragment.
        Intent intent = new Intent(getActivity(), UserLoginActivity.class);
        getActivity().startActivity(intent);
        loginChecked = true;
      } else {
        loginChecked = true;
      }
    }
  }

  private void openSettings() {
    Intent intent = new Intent(getActivity(), UserSettingActivity.class);
    getActivity().startActivity(intent);
  }

  /**
   * 返回键检测
   */
  public static boolean isNotBackKey(int keyCode, KeyEvent event) {
    //false表示按的是返回键。
    // Only keyCode is examined. Down and up events of the back key both return false, and every
    // other key returns true.
    return keyCode != KeyEvent.KEYCODE_BACK;
  }

  /**
   * 创建实例
   */
  public static IndexPersonalFragment newInstance(String tag) {
    // The tag goes into the arguments Bundle under the key "tag". Android restores that Bundle
    // when it recreates the fragment, which a constructor argument would not survive.
    Bundle args = new Bundle();
    args.putString("tag", tag);
    IndexPersonalFragment fragment = new IndexPersonalFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onResume() {
    super.onResume();
    LogUtil.i("IndexPersonalFragment-onResume->");
  }

  @Override
  public void initPresenter() {
    presenter = new IndexPersonalPresenterImpl(this);
  }

  /**
   * Both flags must be true. isPrepared is only set at the end of initView, so the presenter
   * never loads before listeners and initData are in place. Exceptions are logged, and the page
   * stays up without data.
   */
  @Override protected void loadData() {
    //加载数据
    if (isVisible && isPrepared) {
      try {
        presenter.loadData();
        isVisible = true;
      } catch (Exception e) {
        LogUtil.e("IndexFragments-error-->" + e.toString());
      }
    }
  }

  @Override
  protected void onVisible() {
    super.onVisible();
    // Guarded by isViewCreated so refresh, statistics and the login check run only after the base
    // class reports a created view. A visibility change before that does nothing here.
    if (isViewCreated) {
      presenter.refresh();
      LogUtil.i("IndexPersonalFragment-onVisible->");
      //百度开始统计
      StatService.onPageStart(getActivity(), "我的页面");
      // The statistics key is the class's simple name joined to the page label, e.g.
      // "IndexPersonalFragment_我的页面". The matching pageEnd is called in onInvisible.
      StatAgent.pageStart(this.getClass().getSimpleName() + "_" + "我的页面");
      // Runs after the statistics start, so the page start is still recorded when the user is sent
      // to login.
      checkLogin();
      PageStatUtil.recordPageView(getContext(), "我的");
    }
  }

  @Override
  protected void onInvisible() {
    super.onInvisible();
    if (isViewCreated) {
      LogUtil.i("IndexPersonalFragment-onInvisible->");
      // Any exception from the two SDK end calls is only logged, so hiding the page never fails.
      // If StatService.onPageEnd throws, StatAgent.pageEnd is skipped.
      try {
        StatService.onPageEnd(getActivity(), "我的页面");
        StatAgent.pageEnd();
      } catch (Exception e) {
        LogUtil.i("IndexPersonalFragment-->" + e.toString());
      }
    }
  }

  /**
   * getActivity() returns null while the fragment is not attached, and the presenter then receives
   * null.
   */
  @Override public Activity getHostActivity() {
    return getActivity();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Binding must use the view returned by the base class, because the binder searches every id
    // under it and throws if any is missing.
    View view = super.onCreateView(inflater, container, savedInstanceState);
    //注册ButterKnife绑定
    ButterKnife.bind(this, view);
    return view;
  }

  /**
   * These getters let the presenter update views without reading the fields. Each returns null
   * after onDestroyView has unbound the views.
   */
  @Override public ImageView getUserLogoView() {
    return img_personal_user_logo;
  }

  @Override public TextView getLoginRegisterView() {
    return tv_personal_login_register;
  }

  @Override public TextView getUserNameView() {
    return tv_personal_user_name;
  }

  @Override protected void initView() {
    linear_personal_to_setting.setOnClickListener(this);
    linearToMyOrder.setOnClickListener(this);
    linearToMyCar.setOnClickListener(this);
    linear_personal_favorite.setOnClickListener(this);
    linearPersonalFoot.setOnClickListener(this);
    linearPersonalSuggestion.setOnClickListener(this);
    linearPersonalService.setOnClickListener(this);
    linearPersonalAboutUs.setOnClickListener(this);
    linear_personal_help.setOnClickListener(this);
    linearPersonalShare.setOnClickListener(this);
    linearPersonalUpdateOld.setOnClickListener(this);
    // Views not registered here, such as the user logo, the login/register text and the save-money
    // block, never reach onClick.
    linearPersonalUpdatePro.setOnClickListener(this);

    presenter.initData();
    initScrollListener();
    isPrepared = true;
    // Called directly so that a page already visible when initView finishes loads now, instead of
    // waiting for the next visibility change.
    loadData();
  }

  @Override public TextView getSaveMoneyValueView() {
    return tv_personal_save_money_value;
  }

  @Override public LinearLayout getUpdateOldLayout() {
    return linearPersonalUpdateOld;
  }

  @Override public TextView getVersionNameOldView() {
    return tvPersonalVersionNameOld;
  }

  @Override public TextView getVersionNameNotificationOldView() {
    return tvPersonalVersionNameNotificationOld;
  }

  @Override public LinearLayout getSaveMoneyBaseLayout() {
    return linear_personal_save_money_base;
  }

  @Override public LinearLayout getShareLayout() {
    return linearPersonalShare;
  }

  @Override public TextView getVersionNameRemindOldView() {
    return tvPersonalVersionNameRemindOld;
  }

  @Override public LinearLayout getUpdateProLayout() {
    return linearPersonalUpdatePro;
  }

  @Override public LinearLayout getVersionNameProLayout() {
    return linearVersionNamePro;
  }

  @Override public LinearLayout getDownloadStatusLayout(){
    return linearDownloadStatusPro;
  }

  @Override public TextView getUpdateDownloadStatusView() {
    return tv_personal_app_update_download_status;
  }

  @Override public TextView getVersionNameRemindProView() {
    return tvPersonalVersionNameRemindPro;
  }

  @Override public TextView getVersionNameProView() {
    return tvPersonalVersionNamePro;
  }

  @Override public TextView getVersionNameNotificationProView() {
    return tvPersonalVersionNameNotificationPro;
  }

  @Override
  public void onPause() {
    super.onPause();
    LogUtil.i("IndexPersonalFragment-onPause->");
  }

  @Override
  public void onDestroyView() {
    // Runs after the base teardown and nulls every bound view field through the binder's unbind.
    super.onDestroyView();
    //解绑ButterKnife绑定
    ButterKnife.unbind(this);
  }

  /**
   * Only views registered in initView reach this switch. Unknown ids fall to default and do
   * nothing.
   */
  @Override
  public void onClick(View view) {
    // Order and cart rows go to openTradePage, and the other page rows go to openPage. The numeric
    // codes are passed to the presenter unchanged, and the presenter decides what each one opens.
    switch (view.getId()) {
      // Settings is the only destination this fragment opens itself; every other case goes through
      // the presenter.
      case R.id.linear_personal_to_setting:
        //进入我的设置页面
        openSettings();
        break;
      case R.id.linear_personal_favorite:
        //进入我的收藏页面
        presenter.openPage(20005);
        break;
      case R.id.linear_personal_foot:
        //进入我的足迹页面
        presenter.openPage(20006);
        break;
      case R.id.linear_personal_suggestion:
        //进入帮助与反馈页面
        presenter.openPage(20007);
        break;
      case R.id.linear_personal_service:
        //进入联系客服页面
        presenter.openPage(20008);
        break;
      case R.id.linear_personal_help:
        //进入使用帮助页面
        presenter.openPage(20010);
        break;
      case R.id.linear_personal_share:
        //分享APP
        presenter.share();
        break;
      case R.id.linear_personal_update_old:
        //检查old版本更新
        presenter.checkOldUpdate();
        break;
      case R.id.linear_personal_update_pro:
        //检查pro版本更新
        presenter.checkProUpdate();
        break;
      case R.id.linear_personal_about_us:
        //关于我们
        presenter.openPage(20009);
        break;
      case R.id.linear_to_my_order:
        //进入我的订单
        presenter.openTradePage(30002);
        break;
      case R.id.linear_to_my_car:
        //进入我的购物车
        presenter.openTradePage(30001);
        break;
      default:
        break;
    }
  }
}

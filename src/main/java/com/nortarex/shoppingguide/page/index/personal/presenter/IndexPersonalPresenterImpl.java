/*
 * Drives the me tab through IndexPersonalView. It fills the version labels and the login entry
 * once, and picks the signed-in or signed-out layout from the user LoginUtil has stored. For a
 * stored user it refreshes the name and savings from user/info. Page codes lead to a page of the
 * host, an activity, or a web page under WEB_URL. The two update checks differ only in channel and
 * in which label reports an up-to-date result.
 */
package com.nortarex.shoppingguide.page.index.personal.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app440419.R;
import com.nortarex.shoppingguide.model.AppVersion;
import com.nortarex.shoppingguide.model.UserInfo;
import com.nortarex.shoppingguide.net.ApiClient;
import com.nortarex.shoppingguide.net.ApiResult;
import com.nortarex.shoppingguide.net.RequestSigner;
import com.nortarex.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.nortarex.shoppingguide.page.index.aindex.IndexActivity;
import com.nortarex.shoppingguide.page.index.personal.IndexPersonalView;
import com.nortarex.shoppingguide.page.personal.login.UserLoginActivity;
import com.nortarex.shoppingguide.util.AppUpdateUtil;
import com.nortarex.shoppingguide.util.log.LogUtil;
import com.nortarex.shoppingguide.util.log.LoginUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The me tab: the signed-in user (user/info), the pages it opens, sharing and the two update checks.
 */
public class IndexPersonalPresenterImpl implements IndexPersonalPresenter {

    /**
     * Every web page is this base with a page name appended directly, such as feedback; the share
     * text appends download the same way.
     */
    private static final String WEB_URL = "http://m.guide.example/";

    private final IndexPersonalView view;

    public IndexPersonalPresenterImpl(IndexPersonalView view) {
        this.view = view;
    }

    @Override
    public void initData() {
        // The installed version name goes into both the old and the pro labels.
        String versionName = AppUpdateUtil.packageInfo(view.getHostActivity()).versionName;
        view.getVersionNameOldView().setText(versionName);
        view.getVersionNameProView().setText(versionName);
        view.getLoginRegisterView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.getHostActivity().startActivity(new Intent(view.getHostActivity(), UserLoginActivity.class));
            }
        });
    }

    @Override
    public void loadData() {
        // The stored user decides the layout before any request; with none, the signed-out layout
        // shows and nothing is fetched.
        UserInfo user = LoginUtil.getUser(view.getHostActivity());
        showUser(user != null);
        if (user == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("r", RequestSigner.signValue("user/info"));
        // The uid is sent unsigned, while the route and the token pass through signValue.
        map.put("uid", user.getId());
        map.put("token", RequestSigner.signValue(user.getToken()));
        ApiClient.createService(ApiClient.BASE_URL)
                .getUser(RequestSigner.signParams(map, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResult<UserInfo>>() {
                    @Override
                    public void call(ApiResult<UserInfo> result) {
                        view.getUserNameView().setText(result.getData().getName());
                        // Formatted with two decimals, so a saving of 12.5 shows as 12.50;
                        // Locale.CHINA keeps a dot as the decimal separator.
                        view.getSaveMoneyValueView().setText(String.format(Locale.CHINA, "%.2f", result.getData().getSaving()));
                    }
                }, new Action1<Throwable>() {
                    // A failed refresh only logs, and the name and savings keep their old text.
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.e("IndexPersonalPresenterImpl_loadData-->" + throwable);
                    }
                });
    }

    private void showUser(boolean signedIn) {
        // The three views toggle together: the login entry shows only when signed out, the name
        // and savings only when signed in.
        view.getLoginRegisterView().setVisibility(signedIn ? View.GONE : View.VISIBLE);
        view.getUserNameView().setVisibility(signedIn ? View.VISIBLE : View.GONE);
        view.getSaveMoneyBaseLayout().setVisibility(signedIn ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refresh() {
        loadData();
    }

    @Override
    public void openPage(int code) {
        Activity host = view.getHostActivity();
        // Codes outside 20005 to 20010 match no case and do nothing.
        switch (code) {
            // Favourites are a page of the host, so this case requires the host to be an
            // IndexActivity, or the cast fails.
            case 20005:
                ((IndexActivity) host).showPage(3);
                break;
            case 20006:
                host.startActivity(new Intent(host, BrowseGoodsActivity.class));
                break;
            case 20007:
                openWeb("feedback");
                break;
            case 20008:
                openWeb("service");
                break;
            case 20009:
                openWeb("about");
                break;
            case 20010:
                openWeb("help");
                break;
        }
    }

    @Override
    public void openTradePage(int code) {
        // Only 30001 opens the cart; every other code opens the orders page.
        openWeb(code == 30001 ? "cart" : "orders");
    }

    private void openWeb(String page) {
        // A view intent lets the system choose the app; openWeb with help opens WEB_URL followed
        // by help.
        view.getHostActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(WEB_URL + page)));
    }

    @Override
    public void share() {
        // A plain-text send intent carrying the app name, a fixed line and the download page.
        view.getHostActivity().startActivity(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, view.getHostActivity().getString(R.string.app_name)
                        + "：每天领券，买得更省。" + WEB_URL + "download"));
    }

    @Override
    public void checkOldUpdate() {
        // The old channel reports an up-to-date result in its own notification label.
        checkUpdate("old", view.getVersionNameNotificationOldView());
    }

    @Override
    public void checkProUpdate() {
        checkUpdate("pro", view.getVersionNameNotificationProView());
    }

    /**
     * Called with the channel old or pro. The notification view gets text only when nothing newer
     * exists.
     */
    private void checkUpdate(String type, final TextView notification) {
        AppUpdateUtil.newest(view.getHostActivity(), type).subscribe(new Action1<ApiResult<AppVersion>>() {
            @Override
            public void call(ApiResult<AppVersion> result) {
                if (!AppUpdateUtil.isNewer(view.getHostActivity(), result.getData())) {
                    notification.setText("已是最新版本");
                    return;
                }
                // offer decides when the runnable runs; when it does, it shows the download status
                // layout and its text.
                AppUpdateUtil.offer(view.getHostActivity(), result.getData(), new Runnable() {
                    @Override
                    public void run() {
                        view.getDownloadStatusLayout().setVisibility(View.VISIBLE);
                        view.getUpdateDownloadStatusView().setText("正在下载…");
                    }
                });
            }
        }, new Action1<Throwable>() {
            // Failures are only logged, and no label changes.
            @Override
            public void call(Throwable throwable) {
                LogUtil.e("IndexPersonalPresenterImpl_checkUpdate-->" + throwable);
            }
        });
    }
}

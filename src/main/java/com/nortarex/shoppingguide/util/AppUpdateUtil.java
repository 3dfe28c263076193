/*
 * Checks for and offers an app update. newest sends a signed request for the server's version of a
 * type, isNewer compares its version code with the installed one from packageInfo, and offer shows
 * a confirm dialog whose download button opens the version's address. Callers chain these in that
 * order; nothing here keeps state.
 */
package com.nortarex.shoppingguide.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.nortarex.shoppingguide.model.AppVersion;
import com.nortarex.shoppingguide.net.ApiClient;
import com.nortarex.shoppingguide.net.ApiResult;
import com.nortarex.shoppingguide.net.RequestSigner;
import com.nortarex.shoppingguide.ui.widget.dialog.confirm.ConfirmDialogBuilder;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The update check: the server's newest version of an app ("old" or "pro") against this one's.
 */
public class AppUpdateUtil {

    public static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            // A failed lookup of this app's own package is rethrown unchecked, so callers never
            // receive null.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The server's newest version of the type, answered on the main thread.
     */
    public static Observable<ApiResult<AppVersion>> newest(Context context, String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("r", RequestSigner.signValue("app/version"));
        map.put("type", RequestSigner.signValue(type));
        // The call runs on the io scheduler and its result is observed on the main thread, so
        // subscribers may update views directly.
        return ApiClient.createService(ApiClient.BASE_URL)
                .getVersion(RequestSigner.signParams(map, context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static boolean isNewer(Context context, AppVersion version) {
        // Only a strictly higher code counts: server 12 against installed 12 is not newer.
        return version.getVersion_code() > packageInfo(context).versionCode;
    }

    /**
     * Offers the version in a dialog; accepting runs accepted (when given) and opens its download
     * address through the host.
     */
    public static void offer(final Activity activity, final AppVersion version, final Runnable accepted) {
        new ConfirmDialogBuilder(activity)
                .setMessage("发现新版本 " + version.getVersion_name() + "，是否下载？")
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // accepted runs before the download address is opened.
                        if (accepted != null) {
                            accepted.run();
                        }
                        // The view intent leaves the choice of app to the system; a null or
                        // malformed address reaches Uri.parse unchanged.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.getUrl())));
                    }
                })
                .setNegativeButton("以后再说", null)
                .create().show();
    }
}

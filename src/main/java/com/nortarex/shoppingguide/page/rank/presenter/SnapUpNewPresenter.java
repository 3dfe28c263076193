/*
 * Fetches the rank categories from the server and turns them into the host's pager pages, one
 * SnapUpListFragment per category through ClassifyPagerAdapter, then links the host's tab strip to
 * that pager. The request runs on the io scheduler and its result is delivered on the main thread,
 * where the views may be touched. A failure only writes a log line, so the pager keeps whatever
 * adapter it had.
 */
package com.nortarex.shoppingguide.page.rank.presenter;

import com.nortarex.shoppingguide.model.db.Today_Classify;
import com.nortarex.shoppingguide.net.ApiClient;
import com.nortarex.shoppingguide.net.ApiResult;
import com.nortarex.shoppingguide.net.RequestSigner;
import com.nortarex.shoppingguide.page.rank.SnapUpHostView;
import com.nortarex.shoppingguide.ui.adapter.ClassifyPagerAdapter;
import com.nortarex.shoppingguide.util.log.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SnapUpNewPresenter implements SnapUpNewController {

    private final SnapUpHostView host;

    public SnapUpNewPresenter(SnapUpHostView host) {
        this.host = host;
    }

    @Override
    public void initPages() {
        Map<String, Object> map = new HashMap<>();
        // The route name goes in the signed "r" parameter, and the whole map is then signed with
        // the host activity passed to signParams.
        map.put("r", RequestSigner.signValue("rank/class"));
        ApiClient.createService(ApiClient.BASE_URL)
                .getClassify(RequestSigner.signParams(map, host.getBaseActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResult<List<Today_Classify>>>() {
                    @Override
                    public void call(ApiResult<List<Today_Classify>> result) {
                        // The activity stores its pager after its onCreate, so it is read here.
                        host.getViewPager().setAdapter(new ClassifyPagerAdapter(
                                host.getBaseActivity().getSupportFragmentManager(), result.getData()));
                        // Linked only after the adapter is set, so the strip is tied to a pager
                        // that already has the category pages.
                        host.getTabLayout().setViewPager(host.getViewPager());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.e("SnapUpNewPresenter_initPages-->" + throwable);
                    }
                });
    }
}

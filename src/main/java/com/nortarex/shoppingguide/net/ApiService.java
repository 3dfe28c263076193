package com.nortarex.shoppingguide.net;

import com.nortarex.shoppingguide.model.AppVersion;
import com.nortarex.shoppingguide.model.NormGoodsBean;
import com.nortarex.shoppingguide.model.UserInfo;
import com.nortarex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.nortarex.shoppingguide.model.db.Today_Classify;
import com.nortarex.shoppingguide.page.index.category.bean.ResponseCategoryPro;
import com.nortarex.shoppingguide.page.index.home.bean.HomePageModulesListBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * The app's server. Each call names its route in the signed parameter "r".
 */
public interface ApiService {

    /** home/agg-class */
    @GET("api")
    Observable<ResponseCategoryPro> getCategoryPro(@QueryMap Map<String, String> params);

    /** index/today-class, rank/class, nine/class */
    @GET("api")
    Observable<ApiResult<List<Today_Classify>>> getClassify(@QueryMap Map<String, String> params);

    /** search/hot-words, search/category-words, search/related (kw) */
    @GET("api")
    Observable<ApiResult<List<Goods_Search_Hot_New>>> getSearchWords(@QueryMap Map<String, String> params);

    /** goods/list (cid, page, size), goods/search (kw, page, size), user/favorites (uid, token) */
    @GET("api")
    Observable<ApiResult<List<NormGoodsBean>>> getGoods(@QueryMap Map<String, String> params);

    /** index/float-ad: the float ad module, or no data */
    @GET("api")
    Observable<ApiResult<HomePageModulesListBean>> getFloatAd(@QueryMap Map<String, String> params);

    /** app/version (type old or pro) */
    @GET("api")
    Observable<ApiResult<AppVersion>> getVersion(@QueryMap Map<String, String> params);

    /** user/login (phone), user/info (uid, token) */
    @GET("api")
    Observable<ApiResult<UserInfo>> getUser(@QueryMap Map<String, String> params);

    /** user/favorites-delete (uid, token, ids joined by commas) */
    @GET("api")
    Observable<ApiResult<Integer>> deleteFavorites(@QueryMap Map<String, String> params);
}

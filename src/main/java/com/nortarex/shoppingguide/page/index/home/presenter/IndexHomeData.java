package com.nortarex.shoppingguide.page.index.home.presenter;

import com.nortarex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.nortarex.shoppingguide.model.db.Today_Classify;
import com.nortarex.shoppingguide.page.index.home.IndexHomeViews;

import java.util.ArrayList;
import java.util.List;

public class IndexHomeData {

    public static List<Today_Classify> todayClassifyList = new ArrayList<>();
    public static List<Goods_Search_Hot_New> hotSearchList = new ArrayList<>();

    private final IndexHomeViews view;

    public IndexHomeData(IndexHomeViews view) {
        this.view = view;
    }

    public void initTodayClassify() {
    }

    public void loadTodayData() {
    }

    public void checkUpdate() {
    }

    public void loadIndexFloatAd() {
    }

    public void setTodayPopAdapter() {
    }

    public void toSearch() {
    }
}

package com.nortarex.shoppingguide.page.index.category1.adapter;

import android.app.Activity;

import com.nortarex.shoppingguide.page.index.category1.bean.CategoryLevel1;

import java.util.List;

public class CategoryTabAdapter {

    public CategoryTabAdapter(Activity activity, List<CategoryLevel1> categories) {
    }
}

package com.nortarex.shoppingguide.page.index.category1.adapter;

import android.app.Activity;

import com.nortarex.shoppingguide.page.index.category1.bean.CategoryLevel1;

import java.util.List;

/**
 * The tabs of the category column: one per level-1 category, titled with its name.
 */
public class CategoryTabAdapter {

    private final List<CategoryLevel1> categories;

    public CategoryTabAdapter(Activity activity, List<CategoryLevel1> categories) {
        this.categories = categories;
    }

    public int getCount() {
        return categories.size();
    }

    public String getTitle(int position) {
        return categories.get(position).getTitle();
    }
}

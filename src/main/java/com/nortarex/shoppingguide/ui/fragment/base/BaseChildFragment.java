package com.nortarex.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;

/**
 * Base of the main screen's tabs. Its host activity is static, so the tabs' static methods reach
 * it too.
 */
public abstract class BaseChildFragment extends BaseFragment {

    protected static Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = mActivity;
    }
}

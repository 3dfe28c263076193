package com.nortarex.shoppingguide;

import android.app.Application;
import android.content.Context;

/**
 * The app; its context serves the static utilities that take none.
 */
public class GuideApplication extends Application {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }
}

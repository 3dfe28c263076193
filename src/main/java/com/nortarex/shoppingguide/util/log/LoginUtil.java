/*
 * Keeps the signed-in user as Gson JSON under one key in a private preferences file. saveUser
 * writes it, getUser parses it back, isLogin tests for it and logout removes it.
 */
package com.nortarex.shoppingguide.util.log;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.nortarex.shoppingguide.model.UserInfo;

/**
 * The signed-in user, kept on the device until sign-out.
 */
public class LoginUtil {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("login_user", Context.MODE_PRIVATE);
    }

    public static boolean isLogin(Context context) {
        return getUser(context) != null;
    }

    /**
     * The signed-in user, or null.
     */
    public static UserInfo getUser(Context context) {
        // A missing key yields a null string, which Gson parses to null, so signed out reads as
        // null.
        return new Gson().fromJson(preferences(context).getString("user", null), UserInfo.class);
    }

    public static void saveUser(Context context, UserInfo user) {
        preferences(context).edit().putString("user", new Gson().toJson(user)).apply();
    }

    public static void logout(Context context) {
        preferences(context).edit().remove("user").apply();
    }
}

package com.nortarex.shoppingguide.page.index.aindex;

import android.support.v7.app.AppCompatActivity;

public class IndexActivity extends AppCompatActivity {

    public static boolean isFromPush = false;
}

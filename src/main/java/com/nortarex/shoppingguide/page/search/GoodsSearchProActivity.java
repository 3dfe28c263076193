package com.nortarex.shoppingguide.page.search;

import android.support.v7.app.AppCompatActivity;

public class GoodsSearchProActivity extends AppCompatActivity {
}

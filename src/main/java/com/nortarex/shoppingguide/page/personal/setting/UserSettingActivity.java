/*
 * Both clickable views go to onClick. It signs out through LoginUtil only for the logout button
 * and closes the screen for either.
 */
package com.nortarex.shoppingguide.page.personal.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app440419.R;
import com.nortarex.shoppingguide.ui.activity.base.BaseActivity;
import com.nortarex.shoppingguide.util.log.LoginUtil;

/**
 * 设置: a back button and sign-out, which forgets the signed-in user.
 */
public class UserSettingActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_setting;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_title)).setText("设置");
        findViewById(R.id.linear_left_back).setOnClickListener(this);
        findViewById(R.id.btn_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The logout call has run before finish, for a logout click.
        if (v.getId() == R.id.btn_logout) {
            LoginUtil.logout(this);
        }
        finish();
    }
}

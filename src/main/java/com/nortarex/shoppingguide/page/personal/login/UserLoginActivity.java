/*
 * Signs the user in from one phone field. getLayoutId and initView set up the screen and both
 * clickable views, and onClick serves them both. A login click with a non-blank number sends a
 * signed user/login request. The user in the reply is stored through LoginUtil and the screen
 * closes; a failure leaves it open with a toast.
 */
package com.nortarex.shoppingguide.page.personal.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dataoke.shoppingguide.app440419.R;
import com.nortarex.shoppingguide.model.UserInfo;
import com.nortarex.shoppingguide.net.ApiClient;
import com.nortarex.shoppingguide.net.ApiResult;
import com.nortarex.shoppingguide.net.RequestSigner;
import com.nortarex.shoppingguide.ui.activity.base.BaseActivity;
import com.nortarex.shoppingguide.util.log.LoginUtil;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 登录: signs in with a phone number; the server answers the user, who is kept on the device.
 */
public class UserLoginActivity extends BaseActivity {

    /**
     * Assigned in initView; onClick reads it, so it relies on initView having run.
     */
    private EditText edtPhone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_login;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_title)).setText("登录");
        edtPhone = (EditText) findViewById(R.id.edt_login_phone);
        // Both views use the activity itself as listener, so every click lands in onClick.
        findViewById(R.id.linear_left_back).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any id other than the login button, here the back area, just closes the screen.
        if (v.getId() != R.id.btn_login) {
            finish();
            return;
        }
        // Trimmed, so a number of only spaces counts as empty and sends no request.
        String phone = edtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("r", RequestSigner.signValue("user/login"));
        // Both the route and the number pass through signValue before the map goes to signParams.
        map.put("phone", RequestSigner.signValue(phone));
        ApiClient.createService(ApiClient.BASE_URL)
                .getUser(RequestSigner.signParams(map, this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResult<UserInfo>>() {
                    @Override
                    public void call(ApiResult<UserInfo> result) {
                        // The user is stored before finish, so whatever screen shows next can read
                        // it through LoginUtil.
                        LoginUtil.saveUser(UserLoginActivity.this, result.getData());
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the screen stays open with the typed number for another try.
                        Toast.makeText(UserLoginActivity.this, "登录失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}

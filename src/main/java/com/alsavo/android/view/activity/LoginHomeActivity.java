/*
 * Entry screen for signed-out users. Either button opens the login or register screen for a
 * result, and a RESULT_OK from either one replaces this screen with the main screen.
 */
package com.alsavo.android.view.activity;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.alsavo.android.R;
import com.alsavo.android.model.util.SkipUtil;

/**
 * 未登录时的首页：登录或注册，成功后进入主页
 */
public class LoginHomeActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_login_home;
    }

    @Override
    protected void initView() {
        hideNaviView();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.login_btn, R.id.register_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_btn:
                // Both screens use request code 1, and onActivityResult checks only the result
                // code.
                startActivityForResult(new Intent(getContext(), LoginActivity.class), 1);
                break;
            case R.id.register_btn:
                startActivityForResult(new Intent(getContext(), RegisterActivity.class), 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 登录或注册成功
        if (resultCode == RESULT_OK) {
            SkipUtil.getInstance(getActivity()).startNewActivity(MainActivity.class);
            // finish removes this screen from the back stack, so pressing Back on the main screen
            // doesn't return here.
            finish();
        }
    }
}

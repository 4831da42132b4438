/*
 * Registers a user by phone number in two steps against the AVUser backend. clickCode validates
 * the number, signs up a placeholder user with that phone and a random password to get a
 * verification code sent, and starts a 60-second countdown that locks the code button.
 * clickRegister validates the form and verifies the entered code. On success it replaces the
 * placeholder password with the typed one, sets the login flag and finishes with RESULT_OK. The
 * sign-up in clickCode creates the current user that clickRegister later updates.
 */
package com.alsavo.android.view.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVMobilePhoneVerifyCallback;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.RequestMobileCodeCallback;
import com.avos.avoscloud.SignUpCallback;
import com.alsavo.android.R;
import com.alsavo.android.model.util.DialogUtils;
import com.alsavo.android.model.util.PreferencesHelper;
import com.alsavo.android.model.util.SystemUtil;

import java.util.UUID;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.pw_et)
    EditText pwET;
    @BindView(R.id.pw_v_et)
    EditText pwConET;
    @BindView(R.id.phone_et)
    EditText phoneET;
    @BindView(R.id.code_et)
    EditText codeET;
    @BindView(R.id.code_btn)
    Button codeBtn;
    /**
     * Created in initView as 60000 ms in 1000 ms steps, so it ticks about once a second for a
     * minute; both success paths of clickCode start it.
     */
    private TimeCount timeCount;

    @Override
    protected int getLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        setTitle("注册");
        timeCount = new TimeCount(60000, 1000);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }


    @Override
    @OnClick({R.id.register_btn,R.id.code_btn})
    public void onClick(View view) {
        // The base class handler runs for every click before the id switch below.
        super.onClick(view);
        switch (view.getId()) {

            case R.id.register_btn:
                clickRegister();
                break;

            case R.id.code_btn:
                clickCode();
                break;
        }
    }

    private void clickCode() {

        SystemUtil.hide_keyboard_from(getContext(), getCurrentFocus());


        final String phone = phoneET.getText().toString();
        if (!SystemUtil.isMobileNO(phone)) {
            Toast.makeText(getContext(), "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
            return;
        }

        // The phone number serves as both the username and the mobilePhoneNumber field of the new
        // user.
        AVUser user = new AVUser();
        user.setUsername(phone);
        user.setPassword(UUID.randomUUID().toString()); //注册成功后设为用户输入的密码
        user.put("mobilePhoneNumber", phone);
        // The loading dialog opened here is dismissed on every callback path below. Each path
        // either shows the sent message and starts the countdown, or shows the failure message.
        DialogUtils.showWithStatus(getContext());
        user.signUpInBackground(new SignUpCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    DialogUtils.disMissDialog();
                    Toast.makeText(getContext(), "验证码已发送", Toast.LENGTH_SHORT).show();
                    timeCount.start();
                } else {
                    // For error code 214 the sign-up is not retried; instead a verification code
                    // is requested again for the same phone. Any other error code fails at once.
                    if (e.getCode() == 214) {
                        AVUser.requestMobilePhoneVerifyInBackground(phone, new RequestMobileCodeCallback() {
                            @Override
                            public void done(AVException e) {
                                if (e == null) {
                                    DialogUtils.disMissDialog();
                                    Toast.makeText(getContext(), "验证码已发送", Toast.LENGTH_SHORT).show();
                                    timeCount.start();
                                } else {
                                    DialogUtils.disMissDialog();
                                    Toast.makeText(getContext(), "验证码发送失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    } else {
                        DialogUtils.disMissDialog();
                        Toast.makeText(getContext(), "验证码发送失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private void clickRegister() {
        SystemUtil.hide_keyboard_from(getContext(), getCurrentFocus());
        final String code = codeET.getText().toString();
        final String phone = phoneET.getText().toString();
        final String password = pwET.getText().toString();
        final String pwCon = pwConET.getText().toString();
        // The checks run in order: phone, code, password, then confirmation match. The first
        // failure shows its message and returns before any network call. Unlike clickCode, this
        // only checks that the phone is non-empty, not its format.
        if (TextUtils.isEmpty(phone)) {
            showError("请输入手机号码");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showError("请输入验证码");
            return;
        }

        if (TextUtils.isEmpty(password)) {
            showError("请输入密码");
            return;
        }

        if (!password.equals(pwCon)) {
            showError("两次密码输入不一致");
            return;
        }

        DialogUtils.showWithStatus(getContext());
        // Only the code is sent for verification, so the phone field is not passed to the backend
        // here.
        AVUser.verifyMobilePhoneInBackground(code, new AVMobilePhoneVerifyCallback() {
            @Override
            public void done(AVException e) {
                // The dialog is dismissed before the result is examined, so it closes on both
                // success and failure.
                DialogUtils.disMissDialog();
                if (e == null) {
                    Toast.makeText(getContext(), "注册成功", Toast.LENGTH_SHORT).show();
                    // The current user's password is replaced with the typed one and saved in the
                    // background; the activity finishes without waiting for that save.
                    AVUser.getCurrentUser().setPassword(password);
                    AVUser.getCurrentUser().saveInBackground();
                    PreferencesHelper.getIntance().putBoolean("isLogin", true);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(getContext(), "注册失败", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Each tick disables the code button and shows the whole seconds left (for example, 42500 ms
     * shows 42). onFinish restores the label and makes the button clickable again.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            codeBtn.setText("获取验证码");
            codeBtn.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            codeBtn.setClickable(false);
            codeBtn.setText(millisUntilFinished / 1000 + "秒");
        }
    }

}

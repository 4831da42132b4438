/*
 * Logs a user in either by account name and password or by phone number and SMS code. The isCode
 * flag picks the mode. It starts false, and the first press of the code button switches the form
 * to code mode. After that, further presses request an SMS code, and a countdown disables the
 * button for 60 seconds. Either successful login stores the isLogin preference as true, returns
 * RESULT_OK to the caller and closes the screen.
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
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.LogInCallback;
import com.avos.avoscloud.RequestMobileCodeCallback;
import com.alsavo.android.R;
import com.alsavo.android.model.util.DialogUtils;
import com.alsavo.android.model.util.PreferencesHelper;
import com.alsavo.android.model.util.SystemUtil;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.name_et)
    EditText nameET;

    @BindView(R.id.pw_et)
    EditText pwET;
    @BindView(R.id.code_et)
    EditText codeET;

    @BindView(R.id.code_btn)
    Button codeBtn;

    /**
     * Only ever set from false to true, so once switched to code mode the form stays there for
     * this activity.
     */
    private boolean isCode;
    /**
     * Created once in initView and started each time a code is sent successfully.
     */
    private TimeCount timeCount;

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        setTitle("登录");

        isCode = false;
        //60000代表60秒，1000代表1秒
        timeCount = new TimeCount(60000, 1000);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.login_btn, R.id.code_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_btn:
                clickLogin();
                break;
            case R.id.code_btn:
                // The first press only swaps the password field for the code field; no request is
                // sent until the next press.
                if (isCode) {
                    clickCode();
                } else {
                    isCode = true;
                    codeBtn.setText("获取验证码");
                    pwET.setVisibility(View.GONE);
                    codeET.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    private void clickCode() {
        SystemUtil.hide_keyboard_from(getContext(), getCurrentFocus());
        String name = nameET.getText().toString();
        // Unlike clickLogin, which only checks for an empty name, a code request needs a number
        // that passes SystemUtil.isMobileNO.
        boolean isMobile = SystemUtil.isMobileNO(name);
        if (!isMobile) {
            Toast.makeText(getContext(), "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
            return;
        }
        DialogUtils.showWithStatus(getContext());
        AVUser.requestLoginSmsCodeInBackground(name, new RequestMobileCodeCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    DialogUtils.disMissDialog();
                    Toast.makeText(getContext(), "验证码已发送", Toast.LENGTH_SHORT).show();
                    // The countdown starts only after the backend accepts the request, so a
                    // failure leaves the button usable at once.
                    timeCount.start();
                } else {
                    DialogUtils.disMissDialog();
                    Toast.makeText(getContext(), "验证码发送失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void clickLogin() {
        SystemUtil.hide_keyboard_from(getContext(), getCurrentFocus());
        String name = nameET.getText().toString();
        if (TextUtils.isEmpty(name)) {
            showError("请输入账号");
            return;
        }

        if (isCode) {
            String code = codeET.getText().toString();
            if (TextUtils.isEmpty(code)) {
                showError("请输入验证码");
                return;
            }
            DialogUtils.showWithStatus(getContext());
            // The phone number and code either log in an existing account or create one for that
            // number.
            AVUser.signUpOrLoginByMobilePhoneInBackground(name, code, new LogInCallback<AVUser>() {
                @Override
                public void done(AVUser user, AVException e) {
                    DialogUtils.disMissDialog();
                    if (e == null) {
                        PreferencesHelper.getIntance().putBoolean("isLogin", true);
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // Any failure, including network errors, is reported as a wrong code.
                        showError("验证码错误，请重新输入");
                    }
                }
            });
        } else {
            String pw = pwET.getText().toString();
            if (TextUtils.isEmpty(pw)) {
                showError("请输入密码");
                return;
            }
            DialogUtils.showWithStatus(getContext());
            AVUser.logInInBackground(name, pw, new LogInCallback<AVUser>() {
                @Override
                public void done(AVUser user, AVException e) {
                    DialogUtils.disMissDialog();
                    // A null user with error code 210 falls through to the wrong-password message;
                    // a null user with any other code is reported as an unknown account.
                    if (user == null && e.getCode() != 210) {
                        showError("找不到该用户，账号错误");
                    } else {
                        if (user != null) {
                            DialogUtils.disMissDialog();
                            PreferencesHelper.getIntance().putBoolean("isLogin", true);
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            showError("密码错误");
                        }
                    }
                }
            });
        }
    }

    // 倒计时60秒，一次1秒
    class TimeCount extends CountDownTimer {
        /**
         * millisInFuture is the total length and countDownInterval the tick spacing, both in
         * milliseconds.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,倒计时的间隔
        }

        //计时完毕时触发
        @Override
        public void onFinish() {
            // Restores the button label and makes the button pressable again once the countdown
            // ends.
            codeBtn.setText("获取验证码");
            codeBtn.setClickable(true);
        }

        //计时过程显示
        @Override
        public void onTick(long millisUntilFinished) {
            codeBtn.setClickable(false);
            // Whole seconds left, rounded down, e.g. 59500 ms shows 59.
            codeBtn.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}

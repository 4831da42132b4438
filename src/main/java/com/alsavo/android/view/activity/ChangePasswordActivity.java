/*
 * Lets the signed-in user set a new password with an SMS code. The code button asks the cloud
 * service to text a reset code to the current user's stored phone number, then starts a one-minute
 * countdown that locks the button. The change button checks the typed code and both password
 * entries, then asks the service to reset the password. Both network calls show a progress dialog
 * and report the outcome with a toast. A successful reset returns RESULT_OK and closes the
 * activity.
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
import com.avos.avoscloud.RequestMobileCodeCallback;
import com.avos.avoscloud.UpdatePasswordCallback;
import com.alsavo.android.R;
import com.alsavo.android.model.util.DialogUtils;
import com.alsavo.android.model.util.SystemUtil;

public class ChangePasswordActivity extends BaseActivity {

    /**
     * Created once in initView and started again after each successful code request; it drives the
     * label and clickability of codeBtn.
     */
    private TimeCount timeCount; //倒计时工具类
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

    @Override
    protected void initView() {
        setTitle("修改密码");
        // 60000 ms in total with a tick every 1000 ms locks the code button for one minute, shown
        // in whole seconds.
        timeCount = new TimeCount(60000, 1000);
        // Prefills the phone field from the signed-in user; AVUser.getCurrentUser() must be
        // non-null here because it is dereferenced directly.
        phoneET.setText(AVUser.getCurrentUser().getMobilePhoneNumber());
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Both buttons share this one handler; super.onClick runs first so BaseActivity can handle its
     * own views.
     */
    @OnClick({R.id.change_btn, R.id.code_btn})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.code_btn: //点击获取验证码
                clickCode();
                break;
            case R.id.change_btn://点击修改密码按钮
                clickChange();
                break;
        }
    }

    private void clickCode() {

        SystemUtil.hide_keyboard_from(getContext(), getCurrentFocus());

        DialogUtils.showWithStatus(getContext());
        // The number comes from the current user, not from phoneET, so editing the phone field
        // does not change where the code is sent.
        AVUser.requestPasswordResetBySmsCodeInBackground(AVUser.getCurrentUser().getMobilePhoneNumber(), new RequestMobileCodeCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    DialogUtils.disMissDialog();
                    Toast.makeText(getContext(), "验证码已发送", Toast.LENGTH_SHORT).show();
                    // The countdown starts only after the service confirms the send, so a failed
                    // request leaves the button clickable for another try.
                    timeCount.start();
                } else {
                    DialogUtils.disMissDialog();
                    Toast.makeText(getContext(), "验证码发送失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void clickChange() {
        SystemUtil.hide_keyboard_from(getContext(), getCurrentFocus());

        final String code = codeET.getText().toString(); //验证码
        final String pw = pwET.getText().toString(); //密码
        String pwCon = pwConET.getText().toString(); //确认密码

        // Checks run in the order code, password, match; the first failure shows its message and
        // stops. An empty confirmation with a non-empty password fails the match check.
        if (TextUtils.isEmpty(code)) {
            showError("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(pw)) {
            showError("请输入密码");
            return;
        }
        if (!pw.equals(pwCon)) {
            showError("两次密码输入不一致");
            return;
        }

        DialogUtils.showWithStatus(getContext());

        // Only the code and the new password go to the service; no phone number is passed with
        // this call.
        AVUser.resetPasswordBySmsCodeInBackground(code, pw, new UpdatePasswordCallback() {
            @Override
            public void done(AVException e) {
                DialogUtils.disMissDialog();
                if (e == null) {
                    Toast.makeText(getContext(), "修改成功", Toast.LENGTH_SHORT).show();

                    // Tells the caller that started this activity for a result that the password
                    // changed.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(getContext(), "修改失败", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    /**
     * 自定义倒计时类
     */
    class TimeCount extends CountDownTimer {

        /**
         * 构造函数
         *
         * @param millisInFuture    总的时间
         * @param countDownInterval 时间间隔
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() { //计时完毕的方法
            codeBtn.setText("获取验证码");
            codeBtn.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {  //计时过程显示
            codeBtn.setClickable(false);
            // Integer division drops the remainder, so 59400 ms left shows 59秒.
            codeBtn.setText(millisUntilFinished / 1000 + "秒");
        }
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_change_password;
    }

}

package com.alsavo.android;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alsavo.android.model.util.PreferencesHelper;
import com.alsavo.android.view.activity.LoginActivity;
import com.alsavo.android.view.activity.LoginHomeActivity;
import com.alsavo.android.view.activity.MainActivity;
import com.alsavo.android.view.activity.RegisterActivity;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.LogInCallback;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register and sign in from the signed-out home screen, and the checks of both forms. */
public class AccountTest extends AppTest {

    /**
     * The registered phone the tests share; otherUserSignedOut also signs up a second number so
     * that the current user differs.
     */
    private static final String PHONE = "13900000001";

    @Test
    public void registerBySmsCodeOpensMain() {
        LoginHomeActivity home = Robolectric.buildActivity(LoginHomeActivity.class).setup().visible().get();
        click(home, R.id.register_btn);
        // follow fails unless the register button's click started RegisterActivity, and then
        // builds that activity from the intent.
        RegisterActivity register = follow(home, RegisterActivity.class);
        type(register, R.id.phone_et, PHONE);
        click(register, R.id.code_btn);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        fillRegister(register, smsCode(PHONE), "pw1234", "pw1234");
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(register.isFinishing());
        assertTrue(PreferencesHelper.getIntance().getBoolean("isLogin"));
        // Checks the stored password against the backend directly, and that the signUp default is
        // refused.
        assertTrue(signsIn(PHONE, "pw1234"));
        assertFalse(signsIn(PHONE, "123456"));

        // Hands the home screen the register result as if RegisterActivity returned RESULT_OK;
        // home then starts MainActivity and finishes.
        shadowOf(home).receiveResult(register.getIntent(), Activity.RESULT_OK, null);
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    /** A taken phone (code 214) gets a verification code instead, and registering sets that user's password. */
    @Test
    public void registerWithTakenPhoneVerifiesExistingUser() {
        // signUp leaves the phone registered with password 123456, so the checks below show that
        // the register flow replaced that password.
        signUp(PHONE);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().visible().get();
        type(register, R.id.phone_et, PHONE);
        click(register, R.id.code_btn);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        fillRegister(register, smsCode(PHONE), "again1", "again1");
        assertTrue(register.isFinishing());
        List<AVObject> users = rows("_User", "mobilePhoneNumber", PHONE);
        assertEquals(1, users.size());
        assertTrue(signsIn(PHONE, "again1"));
        assertFalse(signsIn(PHONE, "123456"));
    }

    @Test
    public void signInWithPassword() {
        otherUserSignedOut();
        LoginHomeActivity home = Robolectric.buildActivity(LoginHomeActivity.class).setup().visible().get();
        click(home, R.id.login_btn);
        LoginActivity login = follow(home, LoginActivity.class);
        type(login, R.id.name_et, PHONE);
        type(login, R.id.pw_et, "secret");
        click(login, R.id.login_btn);
        assertSignedIn(login);
    }

    @Test
    public void signInWithSmsCode() {
        otherUserSignedOut();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        // The first code button click switches the form from password to code entry; the second,
        // made after the phone is typed, sends the code.
        click(login, R.id.code_btn);
        assertEquals(View.GONE, login.findViewById(R.id.pw_et).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.code_et).getVisibility());
        type(login, R.id.name_et, PHONE);
        click(login, R.id.code_btn);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        type(login, R.id.code_et, smsCode(PHONE));
        click(login, R.id.login_btn);
        assertSignedIn(login);
    }

    @Test
    public void signInRejectsWrongPasswordAndWrongCode() {
        otherUserSignedOut();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        type(login, R.id.name_et, PHONE);
        // Differs from the stored "secret" only in the case of one letter.
        type(login, R.id.pw_et, "secreT");
        click(login, R.id.login_btn);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

        // Switches to code entry and sends a code for the phone; 12345 is then typed as the code,
        // which the assertion below expects to be refused.
        click(login, R.id.code_btn);
        click(login, R.id.code_btn);
        type(login, R.id.code_et, "12345");
        click(login, R.id.login_btn);
        assertEquals("验证码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(PreferencesHelper.getIntance().getBoolean("isLogin"));
    }

    @Test
    public void formsCheckTheirFields() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().visible().get();
        type(register, R.id.phone_et, "12345");
        click(register, R.id.code_btn);
        assertEquals("请输入正确的电话号码", ShadowToast.getTextOfLatestToast());
        assertEquals(null, smsCode("12345"));
        // With the malformed phone still typed, the toast reports the mismatched repeat password.
        fillRegister(register, "123456", "pw1234", "pw1235");
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(register, R.id.phone_et, "");
        click(register, R.id.register_btn);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        type(login, R.id.pw_et, "secret");
        click(login, R.id.login_btn);
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    /** PHONE is registered with password "secret"; another user is the current one and the app is signed out. */
    private static void otherUserSignedOut() {
        // The first signUp makes PHONE the current user; setting and saving a password changes its
        // password from 123456 to secret.
        AVUser user = signUp(PHONE);
        user.setPassword("secret");
        user.saveInBackground();
        // Signing up a second number makes that user current, so a passing sign-in must switch the
        // current user back to PHONE.
        signUp("13900000002");
        // signUp marks the app signed in; resetting the flag lets the sign-in tests see it turn
        // true.
        PreferencesHelper.getIntance().putBoolean("isLogin", false);
    }

    private static void assertSignedIn(Activity login) {
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(PreferencesHelper.getIntance().getBoolean("isLogin"));
        // Proves that the backend session, not only the preference, belongs to PHONE.
        assertEquals(PHONE, AVUser.getCurrentUser().getMobilePhoneNumber());
    }

    /** Whether the backend signs the user of this phone in with this password. */
    static boolean signsIn(String phone, String password) {
        // The callback adds its single result to this list; waitFor idles the looper until the
        // list is non-empty, and the result is true only when no error came back.
        List<Boolean> out = new ArrayList<>();
        AVUser.logInInBackground(phone, password, new LogInCallback<AVUser>() {
            @Override
            public void done(AVUser user, AVException e) {
                out.add(e == null);
            }
        });
        waitFor(() -> !out.isEmpty());
        return out.get(0);
    }

    private static void fillRegister(Activity register, String code, String password, String again) {
        type(register, R.id.code_et, code);
        type(register, R.id.pw_et, password);
        type(register, R.id.pw_v_et, again);
        // The click idles the looper afterwards, so the callbacks and toasts are in place for the
        // caller's assertions.
        click(register, R.id.register_btn);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks the view, then runs the main looper: the backend's callbacks and ButterKnife's re-enabling of clicks. */
    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first Button under the view with this text. */
    static Button button(View view, String text) {
        // Depth-first search: the view itself is checked first, then each child in order,
        // returning the earliest match or null.
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                Button found = button(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

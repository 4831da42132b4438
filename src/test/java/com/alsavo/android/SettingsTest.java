/*
 * Robolectric tests for MainActivity's five tabs and for the settings tab with the user info,
 * password, feedback, cache and sign-out screens it opens. A user is signed up with PHONE before
 * each test, and openMain keeps the activity and its controller in fields that settings and
 * text(int) read. settings looks views up in fragment 4, the settings tab, whose position the tab
 * test asserts. Saved data is checked by querying rows such as "_User" and "feed", and sign-in
 * results through AccountTest.signsIn.
 */
package com.alsavo.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alsavo.android.model.util.PreferencesHelper;
import com.alsavo.android.view.activity.ChangePasswordActivity;
import com.alsavo.android.view.activity.FeedbackActivity;
import com.alsavo.android.view.activity.LoginActivity;
import com.alsavo.android.view.activity.MainActivity;
import com.alsavo.android.view.activity.UserInfoActivity;
import com.alsavo.android.view.fragment.CarFirstFragment;
import com.alsavo.android.view.fragment.RecommendFragment;
import com.alsavo.android.view.fragment.SettingFragment;
import com.alsavo.android.view.fragment.SignFragment;
import com.alsavo.android.view.fragment.SquareFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import static com.alsavo.android.AccountTest.button;
import static com.alsavo.android.AccountTest.click;
import static com.alsavo.android.AccountTest.signsIn;
import static com.alsavo.android.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's five tabs, and the settings tab and the screens it opens. */
public class SettingsTest extends AppTest {

    /**
     * Used both to sign up and to find the user's row and check passwords afterwards.
     */
    private static final String PHONE = "13700000001";

    /**
     * Set only by openMain; tests that never open the main screen leave both null.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void signIn() {
        // Runs before each test, so the screens start with this user signed in, which the 退出登录
        // label confirms.
        signUp(PHONE);
    }

    @Test
    public void mainSwitchesBetweenFiveTabs() {
        openMain();
        // The list is read once; the loop checks that tab clicks only show and hide these same
        // five fragments in a fixed order.
        List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        List<Class<?>> types = Arrays.asList(RecommendFragment.class, CarFirstFragment.class, SquareFragment.class,
                SignFragment.class, SettingFragment.class);
        int[] tabs = {R.id.food_tab, R.id.car_tab, R.id.square_tab, R.id.sign_tab, R.id.setting_tab};
        String[] titles = {null, "驾考", "广场", "签到", "设置"};
        // Going from the last tab down to the first makes every click change the shown tab; the
        // first tab is shown at start, and the last click returns to it.
        for (int i = tabs.length - 1; i >= 0; i--) {
            click(main, tabs[i]);
            for (int j = 0; j < tabs.length; j++) {
                assertEquals(types.get(j), fragments.get(j).getClass());
                // Exactly one fragment is visible: the one whose tab was clicked.
                assertEquals(i == j, fragments.get(j).isVisible());
            }
            View navi = main.findViewById(R.id.navi_view);
            // The recipe tab, titled null here, hides the navigation bar, while the other four
            // show it with their own title.
            assertEquals(titles[i] == null ? View.GONE : View.VISIBLE, navi.getVisibility());
            if (titles[i] != null) {
                assertEquals(titles[i], text(R.id.title_view));
            }
        }
    }

    @Test
    public void userInfoSavesNameAndSex() {
        openSettings();
        assertEquals("退出登录", text(R.id.login_btn));
        click(settings(R.id.user_layout));
        UserInfoActivity info = follow(main, UserInfoActivity.class);
        type(info, R.id.name_et, "小王");
        click(info, R.id.sex_layout);
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Item position 1 of the sex dialog is 女.
        dialog.getListView().performItemClick(null, 1, 1);
        assertEquals("女", text(info, R.id.sex_tv));
        click(info, R.id.save_btn);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Both fields reached the stored user row.
        assertEquals("小王", rows("_User", "mobilePhoneNumber", PHONE).get(0).get("name"));
        assertEquals("女", rows("_User", "mobilePhoneNumber", PHONE).get(0).get("sex"));

        // The name shows only after MainActivity is paused and resumed, as on returning from
        // UserInfoActivity.
        controller.pause().resume();
        assertEquals("小王", text(R.id.name_tv));

        // With the network down the same save reports 保存失败.
        offline();
        click(info, R.id.save_btn);
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changePasswordBySmsCode() {
        openSettings();
        click(settings(R.id.change_layout));
        ChangePasswordActivity change = follow(main, ChangePasswordActivity.class);
        // The phone field starts filled with the signed-in user's number.
        assertEquals(PHONE, text(change, R.id.phone_et));
        click(change, R.id.code_btn);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // smsCode reads the code sent to PHONE, so the change goes through the real verification.
        type(change, R.id.code_et, smsCode(PHONE));
        type(change, R.id.pw_et, "newpw1");
        type(change, R.id.pw_v_et, "newpw1");
        click(change, R.id.change_btn);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(change.isFinishing());
        assertTrue(signsIn(PHONE, "newpw1"));
        // After the change the earlier password 123456 no longer signs in.
        assertFalse(signsIn(PHONE, "123456"));
    }

    @Test
    public void feedbackIsSaved() {
        openSettings();
        click(settings(R.id.feed_layout));
        FeedbackActivity feedback = follow(main, FeedbackActivity.class);
        type(feedback, R.id.content_et, "菜谱再多一些");
        // The submit button is found by its text inside content_layout.
        click(button(feedback.findViewById(R.id.content_layout), "提交"));
        assertEquals("感谢您的反馈，我们会一直前进的", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows("feed", "content", "菜谱再多一些").size());
        // The content field is emptied after a successful submit.
        assertEquals("", text(feedback, R.id.content_et));
    }

    @Test
    public void clearCacheEmptiesCacheFolder() throws IOException {
        File cached = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "img.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 3072 bytes, shown as 3072 / 1024 = 3, that is "3KB".
            out.write(new byte[3072]);
        }
        openSettings();
        assertEquals("3KB", text(R.id.cache_tv));
        click(settings(R.id.cache_layout));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认清除3KB缓存？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the dialog's click handling on the main looper; idleFor then lets 1500 ms of
        // delayed work run before the label is read.
        shadowOf(Looper.getMainLooper()).idle();
        idleFor(1500);
        assertEquals("0K", text(R.id.cache_tv));
        assertFalse(cached.exists());
    }

    /** Signing out resets the tab; then user info asks to sign in first and offers the sign-in screen. */
    @Test
    public void signOutThenUserInfoAsksToSignIn() {
        openSettings();
        click(settings(R.id.login_btn));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Signing out clears the isLogin flag in preferences as well as the labels.
        assertFalse(PreferencesHelper.getIntance().getBoolean("isLogin"));
        assertEquals("登录后可同步数据", text(R.id.name_tv));
        assertEquals("登录/注册", text(R.id.login_btn));

        click(settings(R.id.user_layout));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("登录后可进行此操作，是否前往登录", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // follow must find LoginActivity started from main.
        follow(main, LoginActivity.class);
    }

    @Test
    public void settingsFormsCheckTheirFields() {
        // Built directly, so each check runs without going through the settings tab.
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().visible().get();
        type(info, R.id.name_et, "");
        click(info, R.id.save_btn);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());

        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().visible().get();
        // The passwords differ, so the mismatch is reported before the code 12345 is ever checked.
        type(change, R.id.code_et, "12345");
        type(change, R.id.pw_et, "newpw1");
        type(change, R.id.pw_v_et, "newpw2");
        click(change, R.id.change_btn);
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(change, R.id.pw_v_et, "newpw1");
        click(change, R.id.change_btn);
        // With matching passwords the wrong code makes the change fail, and the screen stays open.
        assertEquals("修改失败", ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());
        assertFalse(signsIn(PHONE, "newpw1"));

        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().visible().get();
        click(button(feedback.findViewById(R.id.content_layout), "提交"));
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // An empty submit saved no row with empty content.
        assertEquals(0, rows("feed", "content", "").size());
    }

    private void openMain() {
        controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        main = controller.get();
        // The recipe tab's loading dialog covers the screen until its recipes have come.
        RecyclerView recipes = main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycler_view);
        // Tab index 0 is the recipe tab; the wait needs recipes past the header row and the
        // loading dialog closed before clicks can reach the tabs.
        waitFor(() -> recipes.getAdapter().getItemCount() > 1 && !ShadowDialog.getLatestDialog().isShowing());
    }

    private void openSettings() {
        openMain();
        click(main, R.id.setting_tab);
    }

    /** A view of the settings tab (its ids also occur in other tabs). */
    private View settings(int id) {
        // Index 4 is SettingFragment in the fragment order that mainSwitchesBetweenFiveTabs
        // asserts.
        return main.getSupportFragmentManager().getFragments().get(4).getView().findViewById(id);
    }

    private String text(int id) {
        // title_view sits in the activity's navigation bar, so it is looked up in main; every
        // other id is looked up in the settings tab, since those ids also occur in other tabs.
        View view = id == R.id.title_view ? main.findViewById(id) : settings(id);
        return ((TextView) view).getText().toString();
    }
}

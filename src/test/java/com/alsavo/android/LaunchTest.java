package com.alsavo.android;

import android.app.Activity;

import com.alsavo.android.model.util.PreferencesHelper;
import com.alsavo.android.view.activity.LoginHomeActivity;
import com.alsavo.android.view.activity.MainActivity;
import com.alsavo.android.view.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the launcher asks the switch service and opens the native app. */
public class LaunchTest extends AppTest {

    @Test
    public void newInstallOpensLoginHome() {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        follow(welcome, LoginHomeActivity.class);
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void signedInOpensMain() {
        PreferencesHelper.getIntance().putBoolean("isLogin", true);
        signUp("13800000001");
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        follow(welcome, MainActivity.class);
    }
}

/*
 * Drives the launcher activity under Robolectric and checks which screen it starts next. Each test
 * builds WelcomeActivity, waits until it has queued a start intent, then follows that intent and
 * inspects the new screen. The switch answer is steered through three system properties: vs picks
 * the branch, while url and ud carry the targets. resetSwitch clears them after each test. With
 * none set, login state alone picks between LoginHomeActivity and MainActivity, and offline the
 * launcher stays put with an error toast.
 */
package com.alsavo.android;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alsavo.android.model.net.MyWebViewActivity;
import com.alsavo.android.model.util.PreferencesHelper;
import com.alsavo.android.view.activity.DownActivity;
import com.alsavo.android.view.activity.LoginHomeActivity;
import com.alsavo.android.view.activity.MainActivity;
import com.alsavo.android.view.activity.WelcomeActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher asks the switch service and opens the native app, the web view or the download page. */
public class LaunchTest extends AppTest {

    /**
     * Runs after every test so that a vs of 4 or 5 set by one test cannot redirect the next test's
     * launch.
     */
    @After
    public void resetSwitch() {
        System.clearProperty("api.switch.vs");
        System.clearProperty("api.switch.url");
        System.clearProperty("api.switch.ud");
    }

    @Test
    public void newInstallOpensLoginHome() {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        follow(welcome, LoginHomeActivity.class);
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void signedInOpensMain() {
        // The stored flag and a signed-up user are set together. The test treats this pair as the
        // signed-in state that sends the launcher to MainActivity.
        PreferencesHelper.getIntance().putBoolean("isLogin", true);
        signUp("13800000001");
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        follow(welcome, MainActivity.class);
    }

    @Test
    public void switchFourOpensWebViewOnItsUrl() {
        String url = System.getProperty("alsavo.api.url") + "page.html";
        System.setProperty("api.switch.vs", "4");
        System.setProperty("api.switch.url", url);
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        Activity web = follow(welcome, MyWebViewActivity.class);
        // The web view is taken as the first child of the content frame, so this relies on it
        // being the root view MyWebViewActivity sets.
        WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void switchFiveOpensDownloadPageOnItsUd() {
        String ud = System.getProperty("alsavo.api.url") + "app.apk";
        System.setProperty("api.switch.vs", "5");
        System.setProperty("api.switch.ud", ud);
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        DownActivity down = follow(welcome, DownActivity.class);
        assertEquals(ud, text(down, R.id.url_tv));
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void noNetworkShowsToastAndStays() {
        offline();
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitFor(() -> "请求错误".equals(ShadowToast.getTextOfLatestToast()));
        // A null peek means no activity was started at all, not merely that a different one was.
        assertEquals(null, shadowOf(welcome).peekNextStartedActivity());
    }
}

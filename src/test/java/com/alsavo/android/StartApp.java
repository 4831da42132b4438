package com.alsavo.android;

import android.app.Activity;
import android.content.Intent;

import com.alsavo.android.view.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): the host's part only. Launches the launcher activity in Robolectric with the
 * API stand-in running, follows it to the first screen and prints what that screen shows. Left out
 * of the test run; `mvn -q test -Dtest=StartApp` runs it.
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().visible().get();
        waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        Intent intent = shadowOf(welcome).getNextStartedActivity();
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity first = Robolectric.buildActivity(screen, intent).setup().visible().get();
        settle();
        System.out.println("Opened " + screen.getSimpleName() + ", showing:");
        for (String text : texts(first.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}

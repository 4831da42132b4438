package com.alsavo.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsavo.android.model.util.PreferencesHelper;
import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.SignUpCallback;
import com.avos.avoscloud.AVException;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import apistub.ApiServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared set-up for the app's tests: the API stand-in on a free port of this machine (once per JVM,
 * before RetrofitUtils reads its address), the backend stand-in opened on this test's files folder,
 * and helpers that let the main looper and the background work finish.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private static HttpServer api;
    private static boolean apiDown;

    static {
        if (System.getProperty("alsavo.api.url") == null) {
            api = ApiServer.start(0);
            String url = "http://127.0.0.1:" + api.getAddress().getPort() + "/";
            System.setProperty("alsavo.api.url", url);
            System.setProperty("alsavo.switch.url", url);
        }
    }

    /** Stops the API stand-in until this test ends, so requests to it fail as with a server out of reach. */
    public static void apiDown() {
        api.stop(0);
        apiDown = true;
    }

    @After
    public void apiUp() {
        if (apiDown) {
            api = ApiServer.start(api.getAddress().getPort());
            apiDown = false;
        }
    }

    /** Takes the device off the network, so the backend's calls fail. */
    public static void offline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    @Before
    public void openBackend() {
        AVOSCloud.initialize(RuntimeEnvironment.getApplication(), "YOUR_APP_ID", "YOUR_APP_KEY");
    }

    /** Runs what the test left queued, such as ButterKnife's re-enabling of clicks after a click. */
    @After
    public void drainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, waiting for background work; fails after 10 s. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out");
    }

    /** Runs the main looper with its clock moved on by millis. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets queued main-thread work and short background work finish. */
    public static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs a new user up through the backend stand-in and marks the app signed in, as LoginActivity does. */
    public static AVUser signUp(String phone) {
        AVUser user = new AVUser();
        user.setUsername(phone);
        user.setPassword("123456");
        user.put("mobilePhoneNumber", phone);
        user.signUpInBackground(new SignUpCallback() {
            @Override
            public void done(AVException e) {
            }
        });
        waitFor(() -> AVUser.getCurrentUser() != null);
        PreferencesHelper.getIntance().putBoolean("isLogin", true);
        return AVUser.getCurrentUser();
    }

    /** The last SMS code the backend stand-in wrote to the log for this phone. */
    public static String smsCode(String phone) {
        String code = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.startsWith("SMS code for " + phone + ": ")) {
                code = item.msg.substring(item.msg.lastIndexOf(' ') + 1);
            }
        }
        return code;
    }

    /** Starts the activity that the given one asked to start last, as the system would. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(expected.getName())) {
            fail("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup().visible().get();
    }

    /** The backend stand-in's rows of the class, where each key given (key, value, ...) holds its value. */
    public static List<AVObject> rows(String cls, Object... where) {
        AVQuery<AVObject> query = new AVQuery<>(cls);
        for (int i = 0; i < where.length; i += 2) {
            query.whereEqualTo((String) where[i], where[i + 1]);
        }
        List<List<AVObject>> out = new ArrayList<>();
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                out.add(list);
            }
        });
        waitFor(() -> !out.isEmpty());
        return out.get(0);
    }

    /** How many rows the list's adapter holds. */
    public static int rows(RecyclerView rv) {
        return rv.getAdapter().getItemCount();
    }

    /** The text of the TextView with this id under the view. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Pulls the SmartRefreshLayout down from the top of its list, as a finger does. */
    public static void pullDown(View layout) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 60, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    /** The texts of the shown TextViews under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}

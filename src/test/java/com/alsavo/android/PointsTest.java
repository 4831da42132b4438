/*
 * Exercises the points features through the UI on Robolectric: the sign tab's calendar and button,
 * the goods shop with its detail screen, and the points history. Helpers reach each screen in
 * order: openSign loads home and then the sign tab, and openFirstGoods goes from the right icon to
 * the shop and its first goods. The tests then read the backend back through rows to check the
 * user's integral balance and the integral and sign rows written. setPoints and record seed the
 * backend before a screen opens, because the screens read balances and records as they load.
 */
package com.alsavo.android;

import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alsavo.android.model.util.PreferencesHelper;
import com.alsavo.android.view.activity.GoodsActivity;
import com.alsavo.android.view.activity.GoodsDetailActivity;
import com.alsavo.android.view.activity.IntegralActivity;
import com.alsavo.android.view.activity.MainActivity;
import com.alsavo.android.view.fragment.SignFragment;
import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The daily sign-in calendar, the points shop and my points. */
public class PointsTest extends AppTest {

    /** The main screen once the home tab has loaded (its loading would cover the sign-in's messages), on the sign tab. */
    private static MainActivity openSign() {
        MainActivity main = RecipeTest.home();
        main.findViewById(R.id.sign_tab).performClick();
        settle();
        return main;
    }

    /**
     * Waits for sign_layout to become visible before returning the button, so callers read its
     * text only after the sign state is shown.
     */
    private static Button signButton(MainActivity main) {
        View layout = main.findViewById(R.id.sign_layout);
        waitFor(() -> layout.getVisibility() == View.VISIBLE);
        return main.findViewById(R.id.sign_btn);
    }

    /** Today's cell of the calendar: the month's days follow the empty cells before the 1st (weeks start on Monday). */
    private static View todayCell(MainActivity main) {
        // Stays null until a SignFragment is found among the attached fragments, so callers open
        // the sign tab first.
        RecyclerView rv = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SignFragment) {
                rv = fragment.getView().findViewById(R.id.recycler_view);
            }
        }
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DATE, 1);
        // Calendar.DAY_OF_WEEK runs from Sunday as 1 to Saturday as 7, so (d + 5) % 7 is the count
        // of empty Monday-first cells. Monday gives 0 and Sunday gives 6. For a month starting on
        // Wednesday (4) there are 2 empty cells, and the 10th sits at 2 + 10 - 1 = 11.
        int position = (first.get(Calendar.DAY_OF_WEEK) + 5) % 7 + Calendar.getInstance().get(Calendar.DATE) - 1;
        // Scrolling first gets the cell laid out, since findViewByPosition only returns views that
        // are currently attached.
        rv.scrollToPosition(position);
        settle();
        return rv.getLayoutManager().findViewByPosition(position);
    }

    private static boolean shows(View cell, int id) {
        return cell.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static GoodsDetailActivity openFirstGoods(MainActivity main) {
        main.getRightIV().performClick();
        GoodsActivity shop = follow(main, GoodsActivity.class);
        RecyclerView rv = shop.findViewById(R.id.recycler_view);
        // Both conditions are needed. The adapter must hold all 5 goods, and at least one row must
        // be laid out so getChildAt(0) has a view to click.
        waitFor(() -> rv.getAdapter().getItemCount() == 5 && rv.getChildCount() > 0);
        rv.getChildAt(0).performClick();
        return follow(shop, GoodsDetailActivity.class);
    }

    private static void setPoints(AVUser user, int points) {
        user.put("integral", points);
        // Call this before opening a screen, since the screens read the balance when they load.
        user.saveInBackground();
    }

    @Test
    public void signInAddsFivePointsAndMarksToday() {
        AVUser user = signUp("13800001701");
        MainActivity main = openSign();
        Button button = signButton(main);
        assertEquals("签到", button.getText().toString());
        assertTrue(button.isEnabled());
        assertTrue(shows(todayCell(main), R.id.now_day_tv));

        button.performClick();
        waitFor(() -> "已签到".equals(button.getText().toString()));
        assertFalse(button.isEnabled());
        AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("签到成功，积分+5", shadowOf(message).getMessage().toString());
        assertTrue(message.isShowing());
        // The success dialog closes by itself. It is showing right after the click and gone once
        // 1.5 seconds of the main looper have passed.
        idleFor(1500);
        assertFalse(message.isShowing());
        // The balance of 5 and the single type-0 integral row with count 5 are both written by the
        // one sign-in.
        assertEquals(5, user.getInt("integral"));
        List<AVObject> rows = rows("integral");
        assertEquals(1, rows.size());
        assertEquals(Arrays.asList(user.getObjectId(), 0, 5, "签到获得积分"), Arrays.asList(rows.get(0).get("userId"),
                rows.get(0).get("type"), rows.get(0).get("count"), rows.get(0).get("name")));
        View today = todayCell(main);
        assertTrue(shows(today, R.id.sign_day_tv));
        assertFalse(shows(today, R.id.now_day_tv));
        // The signed cell shows the day zero-padded to two digits, so on the 7th it reads 07.
        assertEquals(String.format("%02d", Calendar.getInstance().get(Calendar.DATE)), text(today, R.id.sign_day_tv));
    }

    @Test
    public void signedTodayStaysSignedWithoutSecondPoints() {
        AVUser user = signUp("13800001702");
        MainActivity main = openSign();
        signButton(main).performClick();
        // Waiting for both the record and the disabled button makes sure the sign was saved before
        // the second MainActivity loads its state.
        waitFor(() -> rows("integral").size() == 1 && !signButton(main).isEnabled());

        MainActivity again = openSign();
        Button button = signButton(again);
        settle();
        assertEquals("已签到", button.getText().toString());
        assertFalse(button.isEnabled());
        assertTrue(shows(todayCell(again), R.id.sign_day_tv));
        assertEquals(5, user.getInt("integral"));
        // Exactly one sign row and an unchanged 5 points show that the reopened screen did not
        // sign again.
        assertEquals(1, rows("sign").size());
    }

    @Test
    public void signingTodayAfterMonthsOfSignsShowsSigned() throws Exception {
        AVUser user = signUp("13800001704");
        // the backend already holds 31 signs of the user from an earlier year
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        // The current store file is read so that the seeded copy keeps the user just signed up,
        // along with the other classes.
        JSONObject store = new JSONObject(new String(Files.readAllBytes(new File(dir, "avoscloud.json").toPath()), "UTF-8"));
        JSONArray signs = new JSONArray();
        for (int i = 0; i < 31; i++) {
            String day = String.format("2020-01-%02dT08:00:00.000Z", i + 1);
            signs.put(new JSONObject().put("objectId", "sign" + i).put("createdAt", day).put("updatedAt", day)
                    .put("userId", user.getObjectId()));
        }
        // Replaces the whole sign class with the 31 seeded rows.
        store.getJSONObject("classes").put("sign", signs);
        File earlier = new File(dir, "earlier");
        earlier.mkdir();
        Files.write(new File(earlier, "avoscloud.json").toPath(), store.toString().getBytes("UTF-8"));
        // Re-initialising with a context whose files dir is the seeded folder makes later backend
        // calls use that store. It must run before openSign so the sign tab reads the seeded data.
        AVOSCloud.initialize(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public File getFilesDir() {
                return earlier;
            }
        }, "YOUR_APP_ID", "YOUR_APP_KEY");

        MainActivity main = openSign();
        Button button = signButton(main);
        button.performClick();
        // A balance reaching 5 shows the sign counted as today's despite the 31 older rows.
        waitFor(() -> AVUser.getCurrentUser().getInt("integral") == 5);
        settle();
        assertEquals("已签到", button.getText().toString());
        assertFalse(button.isEnabled());
    }

    @Test
    public void signedOutSeesCalendarWithoutSignButton() {
        signUp("13800001703");
        PreferencesHelper.getIntance().putBoolean("isLogin", false);
        MainActivity main = openSign();
        // INVISIBLE rather than GONE, so the layout keeps its space while the calendar below still
        // marks today.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.sign_layout).getVisibility());
        assertTrue(shows(todayCell(main), R.id.now_day_tv));
    }

    @Test
    public void shopListsGoodsAndDetailCountsPoints() {
        signUp("13800001801");
        MainActivity main = openSign();
        main.getRightIV().performClick();
        GoodsActivity shop = follow(main, GoodsActivity.class);
        RecyclerView rv = shop.findViewById(R.id.recycler_view);
        waitFor(() -> rv.getAdapter().getItemCount() == 5 && rv.getChildCount() > 0);
        assertEquals(Arrays.asList("定制围裙", "积分：30"), texts(rv.getChildAt(0)));
        // Scrolling far past the end brings the last goods into view, so the bottom child is the
        // last of the 5.
        rv.scrollBy(0, 100000);
        settle();
        assertEquals(Arrays.asList("家常菜谱", "积分：200"), texts(rv.getChildAt(rv.getChildCount() - 1)));

        // The second-to-last row is the goods priced 120, used to check that the total follows the
        // count.
        rv.getChildAt(rv.getChildCount() - 2).performClick();
        GoodsDetailActivity detail = follow(shop, GoodsDetailActivity.class);
        assertEquals("车载手机支架", text(detail, R.id.title_tv));
        assertEquals("出风口卡扣式手机支架，导航更方便。", text(detail, R.id.desc_tv));
        assertEquals("积分：120", text(detail, R.id.integral_tv));
        detail.findViewById(R.id.add_btn).performClick();
        settle();
        assertEquals("2", text(detail, R.id.count_tv));
        assertEquals("积分：240", text(detail, R.id.integral_tv));
        // From a count of 2, the first reduce gives 1, and the second reduce leaves it at 1 with
        // the total back at 120.
        detail.findViewById(R.id.reduce_btn).performClick();
        settle();
        detail.findViewById(R.id.reduce_btn).performClick();
        settle();
        assertEquals("1", text(detail, R.id.count_tv));
        assertEquals("积分：120", text(detail, R.id.integral_tv));
    }

    @Test
    public void exchangeDeductsPointsAndWritesRecord() {
        AVUser user = signUp("13800001802");
        setPoints(user, 100);
        GoodsDetailActivity detail = openFirstGoods(openSign());
        // One add makes the count 2, so the first goods at 30 each costs 60. That leaves 100 - 60
        // = 40, and the row records type 1 with count 60.
        detail.findViewById(R.id.add_btn).performClick();
        settle();
        ((EditText) detail.findViewById(R.id.phone_et)).setText("13800001802");
        detail.findViewById(R.id.confirm_button).performClick();
        waitFor(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(40, user.getInt("integral"));
        List<AVObject> rows = rows("integral");
        assertEquals(1, rows.size());
        assertEquals(Arrays.asList(user.getObjectId(), 1, 60, "兑换定制围裙"), Arrays.asList(rows.get(0).get("userId"),
                rows.get(0).get("type"), rows.get(0).get("count"), rows.get(0).get("name")));
    }

    @Test
    public void exchangeNeedsPhoneAndEnoughPoints() {
        AVUser user = signUp("13800001803");
        setPoints(user, 29);
        GoodsDetailActivity detail = openFirstGoods(openSign());
        // With no phone entered, the toast asks for one, even though 29 points is also short of
        // the 30 price.
        detail.findViewById(R.id.confirm_button).performClick();
        settle();
        assertEquals("请输入电话号码", ShadowToast.getTextOfLatestToast());

        ((EditText) detail.findViewById(R.id.phone_et)).setText("13800001803");
        detail.findViewById(R.id.confirm_button).performClick();
        settle();
        assertEquals("您的积分不足", ShadowToast.getTextOfLatestToast());
        assertEquals(29, user.getInt("integral"));
        assertTrue(rows("integral").isEmpty());

        // exactly the price is enough
        setPoints(user, 30);
        // A balance equal to the price of 30 passes and leaves 0, so the comparison admits
        // equality.
        detail.findViewById(R.id.confirm_button).performClick();
        waitFor(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, user.getInt("integral"));
    }

    @Test
    public void exchangeAfterPointsSpentElsewhereTakesNothing() {
        AVUser user = signUp("13800001805");
        setPoints(user, 100);
        GoodsDetailActivity detail = openFirstGoods(openSign());
        // another device spends 80 of the points after this screen read them
        AVObject elsewhere = AVObject.createWithoutData("_User", user.getObjectId());
        elsewhere.put("integral", 20);
        elsewhere.saveInBackground();
        ((EditText) detail.findViewById(R.id.phone_et)).setText("13800001805");
        detail.findViewById(R.id.confirm_button).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        settle();
        assertEquals("兑换失败", ShadowToast.getTextOfLatestToast());
        // Reads the user row from the store itself to see the balance that was saved.
        assertEquals(20, rows("_User", "objectId", user.getObjectId()).get(0).getInt("integral"));
        assertTrue(rows("integral").isEmpty());
    }

    @Test
    public void myPointsShowsBalanceAndRecordsNewestFirstByPages() {
        AVUser user = signUp("13800001804");
        // Seeds 20 signs, then one exchange, then another user's row. The first page shows 20
        // items with the exchange on top as the newest. Scrolling loads the oldest sign for 21 in
        // total, and the other user's row is never listed.
        for (int i = 0; i < 20; i++) {
            record(user.getObjectId(), 0, 5, "签到获得积分");
        }
        record(user.getObjectId(), 1, 30, "兑换定制围裙");
        record("someone", 0, 5, "别人的积分");
        setPoints(user, 70);
        MainActivity main = openSign();
        main.getRightIV().performClick();
        GoodsActivity shop = follow(main, GoodsActivity.class);
        shop.getRightTV().performClick();
        IntegralActivity mine = follow(shop, IntegralActivity.class);
        assertEquals("70", text(mine, R.id.integral_tv));
        RecyclerView rv = mine.findViewById(R.id.recycler_view);
        waitFor(() -> rv.getAdapter().getItemCount() == 20 && rv.getChildCount() > 0);
        List<String> first = texts(rv.getChildAt(0));
        assertEquals(Arrays.asList("兑换定制围裙", "-30"), Arrays.asList(first.get(0), first.get(2)));
        rv.scrollBy(0, 100000);
        waitFor(() -> rv.getAdapter().getItemCount() == 21);
        // A second scroll past the end loads nothing more, so the count stays at 21.
        rv.scrollBy(0, 100000);
        settle();
        assertEquals(21, rv.getAdapter().getItemCount());
        List<String> last = texts(rv.getChildAt(rv.getChildCount() - 1));
        assertEquals(Arrays.asList("签到获得积分", "+5"), Arrays.asList(last.get(0), last.get(2)));
    }

    @Test
    public void shopAndMyPointsOfflineShowTheFailure() {
        AVUser user = signUp("13800001806");
        user.put("integral", null); // a user saved before the points column had its default
        user.saveInBackground();
        // Offline, each screen's load fails with one toast, which gives the 2 counted below. The
        // history screen shows 0 for the null integral and an empty list.
        offline();
        Robolectric.buildActivity(GoodsActivity.class).setup().visible();
        settle();
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
        IntegralActivity mine = Robolectric.buildActivity(IntegralActivity.class).setup().visible().get();
        settle();
        assertEquals("0", text(mine, R.id.integral_tv));
        assertEquals(0, rows((RecyclerView) mine.findViewById(R.id.recycler_view)));
        assertEquals(2, ShadowToast.shownToastCount());
    }

    /** An "integral" row with the keys SignFragment and GoodsDetailActivity write. */
    private static void record(String userId, int type, int count, String name) {
        AVObject row = new AVObject("integral");
        row.put("userId", userId);
        row.put("type", type);
        row.put("count", count);
        row.put("name", name);
        row.saveInBackground();
    }
}

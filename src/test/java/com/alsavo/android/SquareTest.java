/*
 * Drives the square feature end to end under Robolectric. Rows are written to the "share" and
 * "comment" tables through AVObject, real activities are opened, and their RecyclerView rows are
 * read back as lists of texts. The helpers share one static NetworkInfo, so goOffline must run
 * before online to put the saved network back. Most checks wait with waitRows until the adapter
 * holds an exact count and has laid out at least one child. They then read rows by laid-out
 * position; on square and detail rows, text 0 is the masked user name and text 2 the content.
 */
package com.alsavo.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alsavo.android.model.util.PreferencesHelper;
import com.alsavo.android.view.activity.AddCommentActivity;
import com.alsavo.android.view.activity.LoginActivity;
import com.alsavo.android.view.activity.MainActivity;
import com.alsavo.android.view.activity.MomentDetailActivity;
import com.alsavo.android.view.activity.MyMomentActivity;
import com.alsavo.android.view.activity.SendActivity;
import com.alsavo.android.view.fragment.MyCommentFragment;
import com.alsavo.android.view.fragment.MySendFragment;
import com.alsavo.android.view.fragment.SquareFragment;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The square, a post with its comments, adding a comment, my posts and my comments. */
public class SquareTest extends AppTest {

    /** A "share" row with the keys SendActivity and CarSendActivity write. */
    private static AVObject post(String userId, String userName, String content) {
        // Returns the object so tests can link comments to it and open its detail by object id.
        AVObject share = new AVObject("share");
        share.put("userId", userId);
        share.put("userName", userName);
        share.put("content", content);
        share.saveInBackground();
        return share;
    }

    /** A "comment" row with the keys AddCommentActivity writes. */
    private static void comment(String userId, String userName, String content, AVObject share) {
        AVObject comment = new AVObject("comment");
        comment.put("userId", userId);
        comment.put("userName", userName);
        comment.put("content", content);
        // Type 0 is the only value these tests write.
        comment.put("type", 0);
        // Links the comment to its post by the post's object id, the same id that openDetail
        // passes as momentId.
        comment.put("shareId", share.getObjectId());
        comment.saveInBackground();
    }

    /**
     * The active network saved by goOffline for online() to restore. Because it is static, every
     * test in this class shares it, and it holds whatever the last goOffline call saved.
     */
    private static NetworkInfo network;

    /** Takes the device off the network; online() brings the network back. */
    private static void goOffline() {
        // Read before offline() runs, so what is saved is the network that was up.
        network = manager().getActiveNetworkInfo();
        offline();
    }

    private static void online() {
        // Puts back the saved info; without an earlier goOffline this sets null.
        shadowOf(manager()).setActiveNetworkInfo(network);
    }

    private static ConnectivityManager manager() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static String dialogText() {
        // This is the message of the most recent AlertDialog shown anywhere, so it must be read
        // right after the action that raised it.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static <T extends Fragment> RecyclerView list(FragmentActivity activity, Class<T> cls) {
        // The first fragment of the class wins. It must already have its view, since getView() is
        // dereferenced.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.recycler_view);
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not added");
    }

    private static RecyclerView waitRows(RecyclerView rv, int count) {
        // Waiting for a laid-out child as well as the count matters because row() reads child
        // views, which exist only after layout.
        waitFor(() -> rv.getAdapter().getItemCount() == count && rv.getChildCount() > 0);
        return rv;
    }

    private static List<String> row(RecyclerView rv, int index) {
        // The index counts laid-out children, not adapter positions: 0 is the top row only while
        // the list is scrolled to the start.
        return texts(rv.getChildAt(index));
    }

    /** The main screen once the home tab has loaded (its loading would cover the square's messages), on the square tab. */
    private static MainActivity openSquare() {
        MainActivity main = RecipeTest.home();
        main.findViewById(R.id.square_tab).performClick();
        // Lets the tab switch and the square's first load run before the caller waits for rows.
        settle();
        return main;
    }

    @Test
    public void squareListsPostsNewestFirst() {
        AVUser user = signUp("13800001101");
        post(user.getObjectId(), user.getUsername(), "第一条");
        // Written after the user's post, so it is newer and must come first. Its author
        // 13900002222 shows masked as 139****2222, keeping the first three and last four digits.
        post("u2", "13900002222", "第二条");
        MainActivity main = openSquare();
        RecyclerView rv = waitRows(list(main, SquareFragment.class), 2);
        assertEquals("139****2222", row(rv, 0).get(0));
        assertEquals("第二条", row(rv, 0).get(2));
        assertEquals(Arrays.asList("138****1101", "第一条"),
                Arrays.asList(row(rv, 1).get(0), row(rv, 1).get(2)));
    }

    @Test
    public void squarePagesTwentyAtATimeAndRefreshes() {
        // 25 posts make one full page of 20 and a second page of 5, with 帖子25 the newest.
        for (int i = 1; i <= 25; i++) {
            post("u2", "13900002222", "帖子" + i);
        }
        signUp("13800001102");
        MainActivity main = openSquare();
        RecyclerView rv = waitRows(list(main, SquareFragment.class), 20);
        assertEquals("帖子25", row(rv, 0).get(2));
        // a failed load-more says so and lets the next scroll to the end try again
        goOffline();
        // Scrolls far past the end to reach the last row and set off a load of the next page.
        rv.scrollBy(0, 100000);
        settle();
        assertEquals("加载失败", dialogText());
        assertEquals(20, rv.getAdapter().getItemCount());
        online();
        // Moves up a little first, so the next scroll reaches the end anew instead of staying
        // there.
        rv.scrollBy(0, -100);
        rv.scrollBy(0, 100000);
        // 20 + 5 = 25 once the retried second page arrives.
        waitRows(rv, 25);
        // a page under 20 rows ends the list: scrolling on loads nothing twice
        rv.scrollBy(0, 100000);
        settle();
        assertEquals(25, rv.getAdapter().getItemCount());
        // The last laid-out child is the oldest post.
        assertEquals("帖子1", row(rv, rv.getChildCount() - 1).get(2));

        post("u2", "13900002222", "帖子26");
        // Returns to the top before the pull-down refresh. The refresh reloads from the first
        // page, so the count drops to 20 and the new 帖子26 leads.
        rv.scrollToPosition(0);
        settle();
        pullDown((View) rv.getParent());
        waitFor(() -> rv.getAdapter().getItemCount() == 20 && "帖子26".equals(row(rv, 0).get(2)));
        rv.scrollBy(0, 100000);
        // Loading more after the refresh gives 20 + 6 = 26.
        waitRows(rv, 26);
    }

    @Test
    public void postDetailShowsPostAndItsCommentsNewestFirst() {
        signUp("13800001103");
        // Written first, so in the square this post is the second row, the one clicked below.
        AVObject share = post("u2", "13900002222", "今天做了红烧肉");
        comment("u3", "13700003333", "看着不错", share);
        comment("u4", "13600004444", "求做法", share);
        post("u2", "13900002222", "别的帖子");
        MainActivity main = openSquare();
        RecyclerView rv = waitRows(list(main, SquareFragment.class), 2);
        rv.getChildAt(1).performClick();
        MomentDetailActivity detail = follow(main, MomentDetailActivity.class);
        // Three rows: the post as a header, whose text 3 is the 全部评论 heading, then its two
        // comments.
        RecyclerView comments = waitRows(detail.findViewById(R.id.recycler_view), 3);
        settle();
        assertEquals(Arrays.asList("139****2222", "今天做了红烧肉", "全部评论"),
                Arrays.asList(row(comments, 0).get(0), row(comments, 0).get(2), row(comments, 0).get(3)));
        // 求做法 was saved after 看着不错, so newest first puts it right under the header.
        assertEquals("136****4444", row(comments, 1).get(0));
        assertEquals("求做法", row(comments, 1).get(2));
        assertEquals("看着不错", row(comments, 2).get(2));
    }

    private static MomentDetailActivity openDetail(AVObject share) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MomentDetailActivity.class);
        // Opens the detail directly by object id, without going through the square. It waits for
        // the header row only, since the post may have no comments.
        intent.putExtra("momentId", share.getObjectId());
        MomentDetailActivity detail = Robolectric.buildActivity(MomentDetailActivity.class, intent).setup().visible().get();
        waitRows(detail.findViewById(R.id.recycler_view), 1);
        return detail;
    }

    @Test
    public void addCommentSavesItAndDetailShowsIt() {
        AVUser user = signUp("13800001104");
        AVObject share = post("u2", "13900002222", "今天做了红烧肉");
        MomentDetailActivity detail = openDetail(share);
        detail.findViewById(R.id.comment_btn).performClick();
        // The request intent is kept so that receiveResult can answer it later, as if
        // AddCommentActivity had returned.
        Intent request = shadowOf(detail).peekNextStartedActivityForResult().intent;
        AddCommentActivity add = follow(detail, AddCommentActivity.class);
        ((EditText) add.findViewById(R.id.comment_et)).setText("看着好香");
        // a failed save says so and keeps the screen and its text for another try
        goOffline();
        add.findViewById(R.id.comment_btn).performClick();
        settle();
        assertFalse(add.isFinishing());
        assertEquals("评论失败", ShadowToast.getTextOfLatestToast());
        online();
        add.findViewById(R.id.comment_btn).performClick();
        // Once online, the same text is saved and the screen finishes with RESULT_OK.
        waitFor(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        List<AVObject> rows = rows("comment");
        assertEquals(1, rows.size());
        // The row links to the post and to the signed-up user, not to the post's author u2.
        assertEquals(share.getObjectId(), rows.get(0).get("shareId"));
        assertEquals(user.getObjectId(), rows.get(0).get("userId"));
        assertEquals("看着好香", rows.get(0).get("content"));

        // Hands RESULT_OK back to the detail screen, which then reloads. The header plus the new
        // comment makes 2 rows, with the author shown as 138****1104.
        shadowOf(detail).receiveResult(request, Activity.RESULT_OK, null);
        RecyclerView comments = waitRows(detail.findViewById(R.id.recycler_view), 2);
        settle();
        assertEquals(Arrays.asList("138****1104", "看着好香"),
                Arrays.asList(row(comments, 1).get(0), row(comments, 1).get(2)));
    }

    @Test
    public void emptyCommentIsRefused() {
        signUp("13800001105");
        MomentDetailActivity detail = openDetail(post("u2", "13900002222", "今天做了红烧肉"));
        detail.findViewById(R.id.comment_btn).performClick();
        AddCommentActivity add = follow(detail, AddCommentActivity.class);
        // Clicked with the comment field left empty.
        add.findViewById(R.id.comment_btn).performClick();
        settle();
        assertEquals("请输入评论", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // Nothing was written to the comment table.
        assertTrue(rows("comment").isEmpty());
    }

    @Test
    public void signedOutUserIsAskedToLogInBeforePostingOrCommenting() {
        signUp("13800001106");
        AVObject share = post("u2", "13900002222", "今天做了红烧肉");
        // Marks the session as signed out in preferences even though a user was just signed up;
        // the square still lists posts.
        PreferencesHelper.getIntance().putBoolean("isLogin", false);
        MainActivity main = openSquare();
        waitRows(list(main, SquareFragment.class), 1);
        // Once signed in, the right button leads to SendActivity and the left one to
        // MyMomentActivity. Signed out, each must first ask, starting nothing until the positive
        // button sends the user to LoginActivity.
        for (View button : new View[]{main.getRightTV(), main.getLeftTV()}) {
            button.performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("登录后可进行此操作，是否前往登录", shadowOf(dialog).getMessage().toString());
            assertTrue(shadowOf(main).peekNextStartedActivity() == null);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            settle();
            follow(main, LoginActivity.class);
        }
        MomentDetailActivity detail = openDetail(share);
        detail.findViewById(R.id.comment_btn).performClick();
        // The comment button on the detail screen asks the same way.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        follow(detail, LoginActivity.class);

        // Signed in again, the right button goes straight to SendActivity with no dialog.
        PreferencesHelper.getIntance().putBoolean("isLogin", true);
        main.getRightTV().performClick();
        follow(main, SendActivity.class);
    }

    @Test
    public void myPostsAndMyCommentsShowOnlyMine() {
        AVUser user = signUp("13800001107");
        // The user writes one post and one comment, and u2 writes one of each; both comments are
        // on u2's post.
        post(user.getObjectId(), user.getUsername(), "我的帖子");
        AVObject other = post("u2", "13900002222", "别人的帖子");
        comment(user.getObjectId(), user.getUsername(), "我的评论", other);
        comment("u2", "13900002222", "别人的评论", other);
        MainActivity main = openSquare();
        main.getLeftTV().performClick();
        // with no network both lists say so and stay empty; pulling down once online loads them
        goOffline();
        MyMomentActivity mine = follow(main, MyMomentActivity.class);
        settle();
        assertEquals("加载失败", dialogText());
        online();
        for (Class<? extends Fragment> cls : Arrays.asList(MySendFragment.class, MyCommentFragment.class)) {
            assertEquals(0, rows(list(mine, cls)));
            pullDown((View) list(mine, cls).getParent());
        }
        RecyclerView sent = waitRows(list(mine, MySendFragment.class), 1);
        // MySendFragment rows show the content as text 0, unlike the square.
        assertEquals("我的帖子", row(sent, 0).get(0));

        ((TabLayout) mine.findViewById(R.id.tab_layout)).getTabAt(1).select();
        settle();
        assertEquals(1, ((ViewPager) mine.findViewById(R.id.view_pager)).getCurrentItem());
        RecyclerView comments = waitRows(list(mine, MyCommentFragment.class), 1);
        assertEquals("我的评论", row(comments, 0).get(0));
        // Clicking my comment opens the post it belongs to; the header plus the two comments on it
        // make 3 rows.
        comments.getChildAt(0).performClick();
        MomentDetailActivity detail = follow(mine, MomentDetailActivity.class);
        RecyclerView rv = waitRows(detail.findViewById(R.id.recycler_view), 3);
        settle();
        assertEquals("别人的帖子", row(rv, 0).get(2));
    }

    /** Screens left before their lists' answers come back: the late answers find the views unbound. */
    @Test
    public void leavingBeforeTheListsLoadDoesNotCrash() {
        signUp("13800001108");
        ActivityController<MyMomentActivity> mine = Robolectric.buildActivity(MyMomentActivity.class).setup();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        for (Class<? extends Fragment> cls : Arrays.asList(MySendFragment.class, MyCommentFragment.class)) {
            pullDown((View) list(mine.get(), cls).getParent());
        }
        pullDown((View) list(main.get(), SquareFragment.class).getParent());
        // The screens are destroyed before settle lets the pending answers arrive, and the test
        // passes as long as none of them throws.
        mine.pause().stop().destroy();
        main.pause().stop().destroy();
        settle();
    }
}

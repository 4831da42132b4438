package com.alsavo.android;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsavo.android.view.activity.CarSendActivity;
import com.alsavo.android.view.activity.MainActivity;
import com.alsavo.android.view.activity.QuestionActivity;
import com.alsavo.android.view.activity.QuestionChartActivity;
import com.alsavo.android.view.fragment.CarFirstFragment;
import com.alsavo.android.view.fragment.SubjectFragment;
import com.alsavo.android.view.view.QuestionDialog;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The driving test home, practice, practice statistics and the pre-exam wish. */
public class DrivingTest extends AppTest {

    /** The API stand-in's question bank: subject "1" and "4", 101 each, one with answer "7". */
    static final JsonObject BANK = new Gson().fromJson(new InputStreamReader(
            DrivingTest.class.getResourceAsStream("/apistub/questions.json"), StandardCharsets.UTF_8), JsonObject.class);

    /** The bank entry whose text a screen shows as "n、text". */
    static JsonObject question(TextView title) {
        // Strips everything up to the first '、', so "3、abc" becomes "abc" for an exact match
        // against the bank's question text; without a '、', indexOf gives -1 and the whole text is
        // kept.
        String text = title.getText().toString();
        text = text.substring(text.indexOf('、') + 1);
        // Searches subject 1 and then subject 4 and returns the first match; a text found in
        // neither fails the test.
        for (String subject : new String[]{"1", "4"}) {
            for (JsonElement q : BANK.getAsJsonArray(subject)) {
                if (q.getAsJsonObject().get("question").getAsString().equals(text)) {
                    return q.getAsJsonObject();
                }
            }
        }
        throw new AssertionError("not in the bank: " + text);
    }

    /** A "question" row as QuestionActivity saves it: type 1 right, 2 wrong, 3 collected. */
    static void record(int subject, int id, int type) {
        // Entries are matched by id, so an id missing from this subject saves nothing, and a
        // repeated id saves one row per match.
        for (JsonElement e : BANK.getAsJsonArray(subject + "")) {
            JsonObject q = e.getAsJsonObject();
            if (q.get("id").getAsInt() == id) {
                AVObject row = new AVObject("question");
                // Copies each of these text fields from the bank entry, so every key must exist
                // there.
                for (String key : new String[]{"question", "explains", "item1", "item2", "item3", "item4", "answer", "url"}) {
                    row.put(key, q.get(key).getAsString());
                }
                int answer = q.get("answer").getAsInt();
                row.put("id", id);
                row.put("isJudge", q.get("isJudge").getAsBoolean());
                row.put("type", type);
                // Both seeding helpers read the current user, so a test must sign up first;
                // otherwise getObjectId is called on null.
                row.put("userId", AVUser.getCurrentUser().getObjectId());
                row.put("subject", subject);
                row.put("finish", true);
                // A wrong row needs a choice other than the answer: answer % 2 + 1 maps 1 to 2, 2
                // to 1, 3 to 2 and 4 to 1, which is never the answer itself.
                row.put("answerIndex", type == 2 ? answer % 2 + 1 : answer);
                row.saveInBackground();
            }
        }
    }

    /** A "test" row as ExamActivity saves it. */
    static void exam(int subject, int score, long duration) {
        AVObject row = new AVObject("test");
        row.put("duration", duration);
        // Splits the duration into duration / 60 and duration % 60 without padding, so 750 gives
        // "12:30" and 65 gives "1:5".
        row.put("time", duration / 60 + ":" + duration % 60);
        row.put("examination", "[]");
        row.put("score", score);
        row.put("userId", AVUser.getCurrentUser().getObjectId());
        row.put("subject", subject);
        row.saveInBackground();
    }

    /** The main screen on its driving tab, both subject pages loaded. */
    static ActivityController<MainActivity> home() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup().visible();
        // Switching to the car tab creates the subject pages; the wait holds until both exist and
        // show their content layout, and settle lets the remaining loads finish.
        main.get().findViewById(R.id.car_tab).performClick();
        waitFor(() -> subject(main.get(), 1) != null && subject(main.get(), 4) != null
                && subject(main.get(), 1).findViewById(R.id.content_layout).getVisibility() == View.VISIBLE
                && subject(main.get(), 4).findViewById(R.id.content_layout).getVisibility() == View.VISIBLE);
        settle();
        return main;
    }

    /** The page of subject 1 or 4, a fragment of the activity or of one of its fragments. */
    static View subject(FragmentActivity main, int subject) {
        // Subject pages may sit directly in the activity or inside a tab fragment, so the
        // top-level fragments and each one's child fragments are all searched.
        List<Fragment> fragments = new ArrayList<>(main.getSupportFragmentManager().getFragments());
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            fragments.addAll(tab.getChildFragmentManager().getFragments());
        }
        for (Fragment fragment : fragments) {
            // SubjectFragment.type is 0 for subject 1 and 1 for any other subject number; a page
            // that is not yet created yields null.
            if (fragment instanceof SubjectFragment && ((SubjectFragment) fragment).type == (subject == 1 ? 0 : 1)) {
                return fragment.getView();
            }
        }
        return null;
    }

    /** Clicks a view of a subject page and opens what it started. */
    static <T extends android.app.Activity> T open(FragmentActivity main, int subject, int id, Class<T> next) {
        // follow fails the test unless the click started an activity of the expected class.
        subject(main, subject).findViewById(id).performClick();
        return follow(main, next);
    }

    static boolean collectShown(QuestionActivity activity) {
        // Compares the resource the collect icon's drawable was created from; the selected icon
        // means the question is shown as collected.
        return shadowOf(((ImageView) activity.findViewById(R.id.collect_iv)).getDrawable()).getCreatedFromResId()
                == R.drawable.ic_question_collect_selected;
    }

    @Test
    public void homeShowsBankProgressAndExamStats() {
        signUp("13900000001");
        record(1, 101, 1);
        record(1, 102, 2);
        record(1, 103, 3);
        MainActivity main = home().get();
        View one = subject(main, 1);
        // 101 in the bank, 112 (answer "7") left out, 101 and 102 answered; 103 only collected stays
        assertEquals("98", text(one, R.id.total_count));
        assertEquals("2", text(one, R.id.question_right_tv));
        assertEquals("1", text(one, R.id.wrong_tv));
        assertEquals("100", text(subject(main, 4), R.id.total_count));
        // There are no exam rows yet, so the best score reads 0.
        assertEquals("0", text(one, R.id.score_tv));

        // exam rows counted after a pull to refresh, each subject on its own page
        exam(1, 95, 600);
        exam(1, 80, 750);
        exam(4, 91, 65);
        pullDown(one.findViewById(R.id.refresh_layout));
        pullDown(subject(main, 4).findViewById(R.id.refresh_layout));
        waitFor(() -> text(one, R.id.score_tv).equals("95") && text(subject(main, 4), R.id.score_tv).equals("91"));
        // One of subject 1's two exams counts as passed, giving 0.5; the average of 600 s and 750
        // s is 675, shown as 11:15. The subject 4 page shows 1:05 where the row's time field holds
        // "1:5", so the page formats the average from the durations.
        assertEquals("0.5", text(one, R.id.pass_tv));
        assertEquals("11:15", text(one, R.id.avrage_tv));
        assertEquals("1.0", text(subject(main, 4), R.id.pass_tv));
        assertEquals("1:05", text(subject(main, 4), R.id.avrage_tv));
        // Refreshing the exam statistics leaves the not-done count unchanged.
        assertEquals("98", text(one, R.id.total_count));
    }

    @Test
    public void practiceAnswersSaveAndLeaveTheNotDoneList() {
        signUp("13900000002");
        ActivityController<MainActivity> home = home();
        // The new user has no wrong rows, so the wrong list closes at once with the no-questions
        // toast.
        QuestionActivity none = open(home.get(), 1, R.id.wrong_layout, QuestionActivity.class);
        assertTrue(none.isFinishing());
        assertEquals("暂无考题", ShadowToast.getTextOfLatestToast());
        QuestionActivity practice = open(home.get(), 1, R.id.sort_btn, QuestionActivity.class);
        assertEquals("未做题", text(practice, R.id.title_view));
        assertEquals("1/100", text(practice, R.id.num_tv));

        // first question right, second wrong: counters, explanation and a "question" row each
        int right = question(practice.findViewById(R.id.title_tv)).get("answer").getAsInt();
        // The choice views are indexed by answer minus one, so an answer of 3 clicks third_item;
        // this needs an answer from 1 to 4.
        practice.findViewById(new int[]{R.id.first_item, R.id.second_item, R.id.third_item, R.id.forth_item}[right - 1]).performClick();
        settle();
        assertEquals("1", text(practice, R.id.question_right_tv));
        assertEquals(View.VISIBLE, practice.findViewById(R.id.answer_layout).getVisibility());
        practice.findViewById(R.id.btn_go).performClick();
        settle();
        assertEquals("2/100", text(practice, R.id.num_tv));
        assertEquals(View.GONE, practice.findViewById(R.id.answer_layout).getVisibility());
        // Any choice other than the answer is wrong: second_item when the answer is 1, first_item
        // otherwise.
        int wrong = question(practice.findViewById(R.id.title_tv)).get("answer").getAsInt() == 1 ? R.id.second_item : R.id.first_item;
        practice.findViewById(wrong).performClick();
        settle();
        assertEquals("1", text(practice, R.id.wrong_tv));
        List<AVObject> rows = rows("question", "userId", AVUser.getCurrentUser().getObjectId());
        assertEquals(2, rows.size());
        // The rows come back in save order: the right answer (type 1), then the wrong one (type
        // 2).
        assertEquals(Arrays.asList(1, 2), Arrays.asList(rows.get(0).getInt("type"), rows.get(1).getInt("type")));

        // jump to the last question through the question number dialog
        practice.findViewById(R.id.total_layout).performClick();
        settle();
        QuestionDialog dialog = (QuestionDialog) ShadowDialog.getLatestDialog();
        assertEquals("1", ((TextView) dialog.findViewById(R.id.question_right_tv)).getText().toString());
        RecyclerView numbers = dialog.findViewById(R.id.recycler_view);
        // The number list is a RecyclerView, so position 99 must be scrolled into view before a
        // holder exists to click.
        numbers.scrollToPosition(99);
        settle();
        numbers.findViewHolderForAdapterPosition(99).itemView.performClick();
        settle();
        assertEquals("100/100", text(practice, R.id.num_tv));
        // The next button is hidden on the last question.
        assertEquals(View.GONE, practice.findViewById(R.id.btn_go).getVisibility());
        assertTrue(!dialog.isShowing());

        // back home: both answered questions left the not-done count
        practice.finish();
        // After pausing and resuming, the home page is waited on until its not-done total drops by
        // the two answered questions.
        home.pause().resume();
        waitFor(() -> text(subject(home.get(), 1), R.id.total_count).equals("98"));
        assertEquals("2", text(subject(home.get(), 1), R.id.question_right_tv));
    }

    @Test
    public void collectAndUncollect() {
        signUp("13900000003");
        QuestionActivity practice = open(home().get(), 4, R.id.not_done_layout, QuestionActivity.class);
        practice.findViewById(R.id.collect_layout).performClick();
        waitFor(() -> collectShown(practice));
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
        List<AVObject> rows = rows("question", "userId", AVUser.getCurrentUser().getObjectId());
        assertEquals(1, rows.size());
        assertEquals(3, rows.get(0).getInt("type"));
        assertEquals(4, rows.get(0).getInt("subject"));

        // Lets queued work run first, such as ButterKnife re-enabling clicks, so that the next
        // click is not swallowed.
        settle();
        practice.findViewById(R.id.collect_layout).performClick();
        waitFor(() -> !collectShown(practice));
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows("question", "userId", AVUser.getCurrentUser().getObjectId()).size());

        // collected, then answered, then un-collected: the collect row goes, the answer row stays
        String user = AVUser.getCurrentUser().getObjectId();
        settle();
        practice.findViewById(R.id.collect_layout).performClick();
        waitFor(() -> collectShown(practice));
        settle();
        practice.findViewById(R.id.first_item).performClick();
        settle();
        practice.findViewById(R.id.collect_layout).performClick();
        waitFor(() -> !collectShown(practice));
        // Filtering by type 3 separates the collect row from the answer row for the same question.
        assertEquals(0, rows("question", "userId", user, "type", 3).size());
        assertEquals(1, rows("question", "userId", user).size());

        // an answer whose save returns after going back to a collected question leaves that one alone
        settle();
        practice.findViewById(R.id.btn_go).performClick();
        settle();
        practice.findViewById(R.id.collect_layout).performClick();
        waitFor(() -> collectShown(practice));
        settle();
        practice.findViewById(R.id.btn_go).performClick();
        settle();
        // The answer's save starts, and before the looper runs its reply, the back click returns
        // to the collected previous question.
        practice.findViewById(R.id.first_item).performClick();
        practice.onClick(practice.findViewById(R.id.btn_back));
        settle();
        practice.findViewById(R.id.collect_layout).performClick();
        waitFor(() -> !collectShown(practice));
        assertEquals(0, rows("question", "userId", user, "type", 3).size());
        // Two answer rows remain, the earlier one and the one just saved, and no collect row is
        // left.
        assertEquals(2, rows("question", "userId", user).size());
    }

    @Test
    public void failedDownloadsShowAnErrorAndCanBeRetried() {
        signUp("13900000008");
        // With the API stopped, the subject page loads nothing and shows the pull-to-retry
        // placeholder.
        apiDown();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup().visible();
        home.get().findViewById(R.id.car_tab).performClick();
        waitFor(() -> subject(home.get(), 1) != null && text(subject(home.get(), 1), R.id.place_tv).equals("加载错误，下拉重试"));
        View one = subject(home.get(), 1);
        // back from another screen with no bank stored yet, then a pull that fails too
        home.pause().resume();
        settle();
        pullDown(one.findViewById(R.id.refresh_layout));
        settle();
        apiUp();
        pullDown(one.findViewById(R.id.refresh_layout));
        waitFor(() -> one.findViewById(R.id.content_layout).getVisibility() == View.VISIBLE);
        assertEquals("100", text(one, R.id.total_count));

        // random practice with the API down closes with an error
        apiDown();
        QuestionActivity rand = open(home.get(), 1, R.id.rand_layout, QuestionActivity.class);
        waitFor(rand::isFinishing);
        assertEquals("请求错误", ShadowToast.getTextOfLatestToast());
        // The dialog shown last is closed after the failure.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void drivingPagesShowAgainWhenTheMainScreenIsRebuilt() {
        signUp("13900000009");
        ActivityController<MainActivity> main = home();
        // recreate destroys and rebuilds the activity, and the tab fragments restored by the
        // fragment manager must still render their content.
        main.recreate();
        main.get().findViewById(R.id.car_tab).performClick();
        settle();
        int shown = 0;
        for (Fragment tab : main.get().getSupportFragmentManager().getFragments()) {
            // More than one CarFirstFragment may exist after the rebuild; each visible one must
            // show the sequence practice entry.
            if (tab instanceof CarFirstFragment && tab.isVisible()) {
                waitFor(() -> texts(tab.getView()).contains("顺序练习"));
                shown++;
            }
        }
        assertTrue(shown > 0);
    }

    @Test
    public void wrongCollectedAndDoneListsComeFromTheRows() {
        signUp("13900000004");
        record(1, 101, 1);
        record(1, 102, 2);
        record(1, 103, 3);
        MainActivity main = home().get();

        // not done starts at 103, marked as collected by the merge
        QuestionActivity notDone = open(main, 1, R.id.sort_btn, QuestionActivity.class);
        // Subject 1 has 98 not done, since 101 and 102 are answered; 103 is only collected, so it
        // leads the list.
        assertEquals("1/98", text(notDone, R.id.num_tv));
        assertEquals(103, question(notDone.findViewById(R.id.title_tv)).get("id").getAsInt());
        assertTrue(collectShown(notDone));

        // the wrong list shows 102 answered, with its explanation
        QuestionActivity wrong = open(main, 1, R.id.wrong_layout, QuestionActivity.class);
        assertEquals("错题集", text(wrong, R.id.title_view));
        assertEquals("1/1", text(wrong, R.id.num_tv));
        assertEquals(102, question(wrong.findViewById(R.id.title_tv)).get("id").getAsInt());
        assertEquals(View.VISIBLE, wrong.findViewById(R.id.answer_layout).getVisibility());

        QuestionActivity collected = open(main, 1, R.id.collect_layout, QuestionActivity.class);
        assertEquals("收藏", text(collected, R.id.title_view));
        assertEquals(103, question(collected.findViewById(R.id.title_tv)).get("id").getAsInt());
        // un-collecting from the list deletes the row the merge found
        collected.findViewById(R.id.collect_layout).performClick();
        waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        // Three seeded rows, less the deleted collect row, leave two.
        assertEquals(2, rows("question", "userId", AVUser.getCurrentUser().getObjectId()).size());

        QuestionActivity done = open(main, 1, R.id.alread_layout, QuestionActivity.class);
        assertEquals("已做题", text(done, R.id.title_view));
        // Only the two answered questions, 101 and 102, count as done.
        assertEquals("1/2", text(done, R.id.num_tv));
    }

    @Test
    public void randomPracticeMarksCollectedAndSavesNoAnswers() {
        signUp("13900000005");
        record(4, 405, 3);
        QuestionActivity rand = open(home().get(), 4, R.id.rand_layout, QuestionActivity.class);
        assertEquals("随机练习", text(rand, R.id.title_view));
        waitFor(() -> text(rand, R.id.num_tv).endsWith("/100"));
        // Pages through all 100 questions, checking that only question 405, the collected one,
        // shows the collected icon.
        for (int i = 0; i < 100; i++) {
            assertEquals(question(rand.findViewById(R.id.title_tv)).get("id").getAsInt() == 405, collectShown(rand));
            if (i < 99) {
                rand.findViewById(R.id.btn_go).performClick();
            }
        }
        // answers in random practice are not saved; only the collect record stays
        rand.findViewById(R.id.first_item).performClick();
        settle();
        assertEquals(1, rows("question", "userId", AVUser.getCurrentUser().getObjectId()).size());
    }

    @Test
    public void statisticsShowRightWrongAndDoneShares() {
        signUp("13900000006");
        record(1, 101, 1);
        record(1, 102, 2);
        QuestionChartActivity chart = open(home().get(), 1, R.id.tongji_layout, QuestionChartActivity.class);
        assertEquals("练习统计", text(chart, R.id.title_view));
        assertEquals("1", text(chart, R.id.right_count));
        // One right and one wrong answer give 50.00% each of the answered questions.
        assertEquals("50.00%", text(chart, R.id.right_percent));
        assertEquals("1", text(chart, R.id.wrong_count));
        assertEquals("50.00%", text(chart, R.id.wrong_percent));
        // 2 done of 100 (98 not done)
        assertEquals("2.00%", text(chart, R.id.already_percent));
    }

    @Test
    public void wishIsSavedAsAShare() {
        signUp("13900000007");
        CarSendActivity wish = open(home().get(), 1, R.id.send_layout, CarSendActivity.class);
        // The submit control is taken as the second child of the text field's parent, since no id
        // is used for it here.
        View submit = ((android.view.ViewGroup) wish.findViewById(R.id.content_et).getParent()).getChildAt(1);
        submit.performClick();
        settle();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // Empty input is refused and no share row is saved.
        assertEquals(0, rows("share", "userId", AVUser.getCurrentUser().getObjectId()).size());

        ((EditText) wish.findViewById(R.id.content_et)).setText("逢考必过");
        submit.performClick();
        waitFor(wish::isFinishing);
        List<AVObject> rows = rows("share", "userId", AVUser.getCurrentUser().getObjectId());
        assertEquals(1, rows.size());
        assertEquals("逢考必过", rows.get(0).get("content"));
    }
}

/*
 * Drives the mock exam through the app's screens, from the home page to the result, its review and
 * the exam records list. Each test signs up a new phone number so its "test" rows are its own, and
 * most start with the shared start and answer helpers. Answers are picked from the question JSON
 * that DrivingTest.question reads off the title view, and the timer is moved with idleFor rather
 * than real waiting. The last test stops the API and then the network to check that each screen
 * closes with its loading dialog gone.
 */
package com.alsavo.android;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alsavo.android.view.activity.CarTestActivity;
import com.alsavo.android.view.activity.ExamActivity;
import com.alsavo.android.view.activity.MainActivity;
import com.alsavo.android.view.activity.TestHistoryActivity;
import com.alsavo.android.view.activity.TestRecordActivity;
import com.alsavo.android.view.activity.TestResultActivity;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.alsavo.android.DrivingTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mock exam with its timer and pause, the result, the review and the exam records. */
public class ExamTest extends AppTest {

    /**
     * Option views in the order of the answers "1".."4", so answer n is OPTIONS[n - 1].
     */
    static final int[] OPTIONS = {R.id.first_item, R.id.second_item, R.id.third_item, R.id.forth_item};

    /** The subject one exam, opened from the home: 模拟考试, then the start button. */
    static ExamActivity start(MainActivity home) {
        // The intro must show subject one's small-car title before its start button is pressed.
        CarTestActivity intro = open(home, 1, R.id.test_btn, CarTestActivity.class);
        assertEquals("科目一小车", text(intro, R.id.subject_tv));
        intro.findViewById(R.id.start_btn).performClick();
        // Starting closes the intro, so back from the exam does not return to it.
        assertTrue(intro.isFinishing());
        ExamActivity exam = follow(intro, ExamActivity.class);
        // Questions load in the background; the counter reaches "1/100" only once they have
        // arrived.
        waitFor(() -> text(exam, R.id.num_tv).equals("1/100"));
        return exam;
    }

    /** Answers the question on screen right or wrong and waits the 300 ms until the next one shows. */
    static void answer(ExamActivity exam, boolean right) {
        // The right answer comes from the question shown under title_tv, as an int from 1 to 4.
        int answer = DrivingTest.question(exam.findViewById(R.id.title_tv)).get("answer").getAsInt();
        // A wrong pick uses answer % 2, which never equals answer - 1 for 1..4: answer 1 gives
        // index 1, 2 gives 0, 3 gives 1, 4 gives 0. It also stays within the first two options.
        exam.findViewById(OPTIONS[right ? answer - 1 : answer % 2]).performClick();
        // Moving the clock 300 ms lets the delayed switch to the next question run.
        idleFor(300);
    }

    /** The time left that the exam's title shows as "m:s". */
    static int seconds(ExamActivity exam) {
        String[] time = text(exam, R.id.title_view).split(":");
        // For example "44:59" gives 44 * 60 + 59 = 2699 seconds.
        return Integer.parseInt(time[0]) * 60 + Integer.parseInt(time[1]);
    }

    static int color(TestHistoryActivity review, int option) {
        // The colour is read from text_tv inside the option's view, not from the option view
        // itself.
        return ((TextView) review.findViewById(OPTIONS[option]).findViewById(R.id.text_tv)).getCurrentTextColor();
    }

    @Test
    public void examIsScoredSavedAndReviewed() {
        // The right-then-wrong pair leaves one right and one wrong, and 100 - 2 = 98 questions
        // unanswered for the confirm text.
        signUp("13900000011");
        ExamActivity exam = start(DrivingTest.home().get());
        answer(exam, true);
        assertEquals("2/100", text(exam, R.id.num_tv));
        String second = text(exam, R.id.title_tv);
        answer(exam, false);
        assertEquals("1", text(exam, R.id.question_right_tv));
        assertEquals("1", text(exam, R.id.wrong_tv));

        exam.findViewById(R.id.send_layout).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您还有98道题未做，确认交卷?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(exam::isFinishing);
        // Only this user's rows are fetched; one right answer is saved as a score of 1 for subject
        // 1.
        List<AVObject> rows = rows("test", "userId", AVUser.getCurrentUser().getObjectId());
        assertEquals(1, rows.size());
        assertEquals(1, rows.get(0).getInt("score"));
        assertEquals(1, rows.get(0).getInt("subject"));

        TestResultActivity result = follow(exam, TestResultActivity.class);
        waitFor(() -> text(result, R.id.score_tv).equals("1分"));
        assertEquals("马路杀手", text(result, R.id.desc_tv));
        assertEquals("科目一", text(result, R.id.subject_tv));
        // Two quick answers take under a minute, so the duration starts with "0:".
        assertTrue(text(result, R.id.duration_tv).startsWith("0:"));

        // the review shows the wrong answer of the second question and the right one beside it
        result.findViewById(R.id.look_layout).performClick();
        TestHistoryActivity review = follow(result, TestHistoryActivity.class);
        waitFor(() -> text(review, R.id.num_tv).equals("1/100"));
        // btn_go and settle bring up the next question; the title check proves it is the one
        // answered wrong.
        review.findViewById(R.id.btn_go).performClick();
        settle();
        assertEquals(second, text(review, R.id.title_tv));
        int answer = DrivingTest.question(review.findViewById(R.id.title_tv)).get("answer").getAsInt();
        // The option the wrong answer() clicked is marked wrong, and the right option is marked
        // right beside it.
        assertEquals(review.getResources().getColor(R.color.wrong_color), color(review, answer % 2));
        assertEquals(review.getResources().getColor(R.color.right_color), color(review, answer - 1));
    }

    @Test
    public void hundredRightAnswersSubmitThemselvesAndPass() {
        signUp("13900000016");
        MainActivity home = DrivingTest.home().get();
        ExamActivity exam = start(home);
        for (int i = 0; i < 100; i++) {
            // The exam must not end before the hundredth answer, and nothing presses submit.
            assertFalse(exam.isFinishing());
            answer(exam, true);
        }
        waitFor(exam::isFinishing);
        TestResultActivity result = follow(exam, TestResultActivity.class);
        waitFor(() -> text(result, R.id.score_tv).equals("100分"));
        assertEquals("老司机", text(result, R.id.desc_tv));

        View one = DrivingTest.subject(home, 1);
        // The home's subject-one page updates only after a pull-down refresh; one passed exam
        // gives a pass rate of "1.0".
        pullDown(one.findViewById(R.id.refresh_layout));
        waitFor(() -> text(one, R.id.score_tv).equals("100"));
        assertEquals("1.0", text(one, R.id.pass_tv));
    }

    @Test
    public void timerCountsDownAndSubmitsAtTheEnd() {
        signUp("13900000012");
        ExamActivity exam = start(DrivingTest.home().get());
        int left = seconds(exam);
        // Either 45 minutes exactly, or one tick already spent before the title was read.
        assertTrue(left == 2700 || left == 2699);
        idleFor(61000);
        assertEquals(left - 61, seconds(exam));

        // This is more than the time left, so the timer runs out and the exam submits itself with
        // nothing answered.
        idleFor(45 * 60000);
        waitFor(exam::isFinishing);
        TestResultActivity result = follow(exam, TestResultActivity.class);
        waitFor(() -> text(result, R.id.score_tv).equals("0分"));
        // The duration is written as minutes and seconds without padding, so the full 45 minutes
        // is "45:0".
        assertEquals("45:0", text(result, R.id.duration_tv));
    }

    @Test
    public void pauseStopsTheClockUntilResumed() {
        signUp("13900000013");
        ExamActivity exam = start(DrivingTest.home().get());
        answer(exam, true);
        idleFor(10000);
        int left = seconds(exam);
        // The clock has gone down by about 10 s, so the pause dialog shows a real remaining time.
        assertTrue(left < 2700 - 9);

        exam.findViewById(R.id.right_btn).performClick();
        Dialog pause = ShadowDialog.getLatestDialog();
        assertEquals("已答题   1", text(pause.getWindow().getDecorView(), R.id.answer_num_tv));
        // The remaining time is formatted like the title, for example 2689 as "44:49".
        assertEquals("剩余时间：" + left / 60 + ":" + left % 60, text(pause.getWindow().getDecorView(), R.id.time_tv));
        // While paused, a full minute passes without changing the title.
        idleFor(60000);
        assertEquals(left, seconds(exam));

        // The dialog's test_btn both closes it and starts the clock again.
        pause.findViewById(R.id.test_btn).performClick();
        assertFalse(pause.isShowing());
        idleFor(10000);
        assertEquals(left - 10, seconds(exam));
    }

    @Test
    public void backAsksBeforeLeavingWithoutSaving() {
        signUp("13900000014");
        ExamActivity exam = start(DrivingTest.home().get());
        exam.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("考试还未结束，确认退出？", shadowOf(confirm).getMessage().toString());
        assertFalse(exam.isFinishing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(exam.isFinishing());
        // Leaving through back saves no "test" row.
        assertEquals(0, rows("test", "userId", AVUser.getCurrentUser().getObjectId()).size());
    }

    @Test
    public void recordsListTheSubjectsExamsAndOpenTheirResult() {
        signUp("13900000015");
        // Exams of subjects 1 and 4 are seeded, but the subject-one records list shows only the
        // first.
        DrivingTest.exam(1, 92, 1205);
        DrivingTest.exam(4, 50, 100);
        TestRecordActivity records = open(DrivingTest.home().get(), 1, R.id.record_layout, TestRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("92分", text(list.getChildAt(0), R.id.score_tv));
        assertEquals("老司机", text(list.getChildAt(0), R.id.desc_tv));
        // 1205 seconds = 20 * 60 + 5 shows as "20:5"; a score of 92 gets the same "老司机" as 100.
        assertEquals("用时  20:5", text(list.getChildAt(0), R.id.duration_tv));

        list.getChildAt(0).performClick();
        TestResultActivity result = follow(records, TestResultActivity.class);
        waitFor(() -> text(result, R.id.score_tv).equals("92分"));
        assertEquals("老司机", text(result, R.id.desc_tv));
        assertEquals("20:5", text(result, R.id.duration_tv));
    }

    @Test
    public void failedLoadsShowAnErrorAndCloseTheScreen() {
        signUp("13900000017");
        DrivingTest.exam(1, 92, 1205);
        MainActivity home = DrivingTest.home().get();
        // an exam whose questions can't be fetched
        apiDown();
        CarTestActivity intro = open(home, 1, R.id.test_btn, CarTestActivity.class);
        intro.findViewById(R.id.start_btn).performClick();
        ExamActivity exam = follow(intro, ExamActivity.class);
        waitFor(exam::isFinishing);
        assertEquals("请求错误", ShadowToast.getTextOfLatestToast());
        // The failed load closes the loading dialog as well as the screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // a result's review, then a result, opened with the device offline
        TestRecordActivity records = open(home, 1, R.id.record_layout, TestRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.recycler_view);
        // The records load before going offline, so the list still has the seeded exam to click.
        waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        TestResultActivity result = follow(records, TestResultActivity.class);
        waitFor(() -> text(result, R.id.score_tv).equals("92分"));
        offline();
        result.findViewById(R.id.look_layout).performClick();
        TestHistoryActivity review = follow(result, TestHistoryActivity.class);
        waitFor(review::isFinishing);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // settle lets the review's pending work finish before the result is opened again.
        settle();
        list.getChildAt(0).performClick();
        TestResultActivity again = follow(records, TestResultActivity.class);
        // Offline, the result screen fails to load and closes too.
        waitFor(again::isFinishing);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}

/*
 * Runs a timed 45-minute exam. It fetches a random question list for the chosen subject over
 * Retrofit, shows one question at a time and starts the countdown. Choosing an option marks it
 * right or wrong against the stored answer, updates the tallies and moves on after 300 ms. The
 * summary dialog can jump to any question, and the pause button stops the timer and rebuilds it
 * from the seconds left. The result is saved as a "test" object on hand-in, on timeout, or after
 * the last question once 100 answers are counted, and then TestResultActivity opens with the saved
 * object's id.
 */
package com.alsavo.android.view.activity;

import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.SaveCallback;
import com.alsavo.android.R;
import com.alsavo.android.model.entity.QuestionEntity;
import com.alsavo.android.model.entity.ResultEntity;
import com.alsavo.android.model.net.FoodService;
import com.alsavo.android.model.net.RetrofitUtils;
import com.alsavo.android.model.util.CustomDialog;
import com.alsavo.android.model.util.SkipUtil;
import com.alsavo.android.view.view.AnswerView;
import com.alsavo.android.view.view.ExamPauseDialog;
import com.alsavo.android.view.view.QuestionDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExamActivity extends BaseActivity {

    /**
     * Zero-based position of the shown question in entityList; changed by nextTest and by the
     * summary dialog.
     */
    private int index = 0;
    private int subject;
    /**
     * Filled by addAll in onNext. Each entry also records its chosen option, whether it is
     * answered and its right or wrong type, and the whole list is serialized as the exam record.
     */
    private List<QuestionEntity> entityList;
    @BindView(R.id.title_tv)
    TextView titleTV;
    @BindView(R.id.quest_iv)
    ImageView questIV;
    @BindView(R.id.first_item)
    AnswerView firstItem;
    @BindView(R.id.second_item)
    AnswerView secondItem;
    @BindView(R.id.third_item)
    AnswerView thirdItem;
    @BindView(R.id.forth_item)
    AnswerView forthItem;
    @BindView(R.id.num_tv)
    TextView numTV;
    @BindView(R.id.question_right_tv)
    TextView rightTV;
    @BindView(R.id.wrong_tv)
    TextView wrongTV;
    private QuestionEntity currentQuestion;

    private int rightNum = 0;
    private int wrongNum = 0;

    private List<AnswerView> items;

    private TimeCount timeCount; //倒计时工具类

    /**
     * Number of questions answered. chooseAnswer raises it once per newly answered question, and
     * it is compared with 100 on hand-in and at the end.
     */
    private int count = 0;

    /**
     * 剩余时间（秒）
     */
    private long time;
    /**
     * Delays the move to the next question so the marked answer stays visible for a moment.
     */
    private Handler handler;
    /**
     * Kept from onSubscribe so onDestroy can cancel a request that has not finished.
     */
    private Disposable disposable;

    @Override
    protected void initView() {
        entityList = new ArrayList<>();
        // The starting intent must carry an int "subject" extra; getExtras() is dereferenced
        // directly.
        subject = getIntent().getExtras().getInt("subject");
        setTitle("45:00");
        items = new ArrayList<>();
        items.add(firstItem);
        items.add(secondItem);
        items.add(thirdItem);
        items.add(forthItem);

        // 2700000 ms is 45 minutes, matching the starting title, with one tick per second.
        timeCount = new TimeCount(2700000, 1000);
        handler = new Handler();
        // Shows the toolbar's right icon, which initListener turns into the pause button.
        showRightBtn();
    }

    @Override
    protected void initData() {
        requestRand();
    }

    /**
     * 随机请求题目
     */
    protected void requestRand() {

        showLoading();
        // The request runs on the io scheduler and delivers its result on the main thread, where
        // the views are updated.
        RetrofitUtils.getInstance(RetrofitUtils.BASE_URL)
                .getRetrofit()
                .create(FoodService.class)
                .getCardData(subject, "c1", "rand")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.d("result", "onSubscribe: " + d);
                        disposable = d;
                    }

                    @Override
                    public void onNext(ResultEntity value) {
                        // The result arrives as a JSON string and is parsed into a question list;
                        // the TypeToken keeps the generic element type for Gson.
                        List<QuestionEntity> entityList = new Gson().fromJson(value.getStringResult(),
                                new TypeToken<List<QuestionEntity>>() {
                                }.getType());
                        ExamActivity.this.entityList.addAll(entityList);
                        // setCurrent reads entityList.get(index), so an empty list throws here.
                        // The timer starts only after the first question is shown.
                        setCurrent();
                        setBottomView();
                        timeCount.start();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("result", "onError: " + e);
                        dismissLoading();
                        showError("请求错误");
                        // A failed request shows the error and closes the exam.
                        finish();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();
                    }
                });
    }

    /**
     * 设置当前题目
     */
    protected void setCurrent() {
        // Every move to a question goes through here, so the counter line and the question view
        // stay in step with index.
        currentQuestion = entityList.get(index);
        setBottomView();
        setDataToView();
    }

    /**
     * 设置底部数据
     */
    protected void setBottomView() {
        // For example, index 4 of 100 questions shows 5/100.
        numTV.setText((index + 1) + "/" + entityList.size());
        rightTV.setText(rightNum + "");
        wrongTV.setText(wrongNum + "");
    }

    @Override
    protected void initListener() {
        getRightIV().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling leaves time at its last tick value, and the dialog shows it with the
                // answered count.
                timeCount.cancel();
                ExamPauseDialog dialog = new ExamPauseDialog.Builder(getContext())
                        .setAnswerNum(count)
                        .setTime(time)
                        .setOnClickListener(new ExamPauseDialog.Builder.MyClickListener() {
                            @Override
                            public void onClick() {
                                // A CountDownTimer cannot be resumed, so a new one is built from
                                // the seconds left; for example, time 1830 gives 1830000 ms.
                                timeCount = new TimeCount(time * 1000, 1000);
                                timeCount.start();
                            }
                        })
                        .create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        });
    }

    protected void setDataToView() {
        titleTV.setText((index + 1) + "、" + currentQuestion.getQuestion());

        // The option views are reused between questions and keep their earlier marks, so all four
        // are reset before being filled.
        firstItem.setNormal();
        secondItem.setNormal();
        thirdItem.setNormal();
        forthItem.setNormal();
        firstItem.setItemAndIndex(1, currentQuestion.getItem1());
        secondItem.setItemAndIndex(2, currentQuestion.getItem2());
        thirdItem.setItemAndIndex(3, currentQuestion.getItem3());
        forthItem.setItemAndIndex(4, currentQuestion.getItem4());

        // True/false questions use only the first two options, so the other two are hidden.
        if (currentQuestion.isJudge()) {
            thirdItem.setVisibility(View.GONE);
            forthItem.setVisibility(View.GONE);
        } else {
            thirdItem.setVisibility(View.VISIBLE);
            forthItem.setVisibility(View.VISIBLE);
        }

        // The picture is shown only when the question has a non-empty URL; otherwise the image
        // view is hidden.
        if (currentQuestion.getUrl() != null && currentQuestion.getUrl().length() > 0) {
            questIV.setVisibility(View.VISIBLE);
            Picasso.with(getContext()).load(currentQuestion.getUrl()).into(questIV);
        } else {
            questIV.setVisibility(View.GONE);
        }

        // Going back to an answered question redraws its stored choice. setAnswerContent then
        // skips scoring because the question is already finished.
        if (currentQuestion.isFinish()) {
            setAnswerContent(currentQuestion.getAnswerIndex());
        }
    }

    @OnClick({R.id.first_item, R.id.second_item, R.id.third_item, R.id.forth_item, R.id.send_layout, R.id.total_layout})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Asks for confirmation before leaving; confirming stops the timer and closes without
            // saving.
            case R.id.back_view:
                new CustomDialog.Builder(getActivity())
                        .setTitle("交卷")
                        .setMessage("考试还未结束，确认退出？")
                        .setPositionButton("确认退出", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                timeCount.cancel();
                                finish();
                            }
                        })
                        .setNegativeButton("取消", null)
                        .create()
                        .show();
                break;
            case R.id.first_item:
                chooseAnswer(1);
                break;
            case R.id.second_item:
                chooseAnswer(2);
                break;
            case R.id.third_item:
                chooseAnswer(3);
                break;
            case R.id.forth_item:
                chooseAnswer(4);
                break;
            case R.id.send_layout:
                String message = "";
                // The hand-in prompt assumes 100 questions; for example, count 73 reports 27
                // unanswered.
                if (count < 100) {
                    message = "您还有" + (100 - count) + "道题未做，确认交卷?";
                } else {
                    message = "题目已做完，确认交卷?";
                }
                new CustomDialog.Builder(getActivity())
                        .setTitle("交卷")
                        .setMessage(message)
                        .setPositionButton("交卷", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                saveQuestion();
                            }
                        })
                        .setNegativeButton("取消", null)
                        .create()
                        .show();
                break;
            case R.id.total_layout:
                // The summary dialog gets the whole list and both tallies. Picking a question
                // there sets index and shows that question.
                QuestionDialog dialog = new QuestionDialog.Builder(getContext())
                        .setRightNum(rightNum)
                        .setWrongNum(wrongNum)
                        .setQuestion(entityList)
                        .setOnClickListener(new QuestionDialog.Builder.MyClickListener() {
                            @Override
                            public void onClick(int index) {
                                ExamActivity.this.index = index;
                                setCurrent();
                            }
                        })
                        .create();
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                break;
        }
    }

    /**
     * 选择答案
     *
     * @param index 1-4中的一个
     */
    protected void chooseAnswer(int index) {
        // An answered question keeps its first choice, and count is not raised twice for it.
        if (currentQuestion.isFinish()) {
            return;
        }
        count++;
        setAnswerContent(index);
    }

    /**
     * 设置答案内容
     *
     * @param index 1-4中的一个
     */
    protected void setAnswerContent(int index) {
        // The stored answer is a string holding the 1-based option number. It must parse as an int
        // from 1 to 4, or the items lookups below throw.
        int answer = Integer.parseInt(currentQuestion.getAnswer());
        currentQuestion.setAnswerIndex(index);
        if (answer == index) { //正确答案
            // Options are numbered from 1 while items is indexed from 0, hence index - 1.
            items.get(index - 1).setRight();
        } else { //错误答案
            items.get(index - 1).setWrong();
            // A wrong choice also marks the correct option; for example, choosing 2 when the
            // answer is 3 marks item 2 wrong and item 3 right.
            items.get(answer - 1).setRight();
        }
        // Scoring and the automatic move happen only on the first answer; redraws from
        // setDataToView skip this block.
        if (!currentQuestion.isFinish()) { //防止重复计分
            currentQuestion.setFinish(true);
            if (answer == index) {
                rightNum++;
                // Records on the question whether it was right (1) or wrong (2); the value is
                // saved with the serialized list.
                currentQuestion.setType(1);
            } else {
                wrongNum++;
                currentQuestion.setType(2);
            }
            setBottomView();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    nextTest();
                }
            }, 300);
        }
    }

    /**
     * 进行下一题
     */
    protected void nextTest() {
        // Moves forward until the last question. At the end it saves only if count is exactly 100;
        // otherwise it stays on the last question until the user hands in.
        if (index < entityList.size() - 1) {
            index++;
            setCurrent();
        } else {
            if (count == 100) {
                saveQuestion();
            }
        }
    }

    /**
     * 保存试题
     */
    protected void saveQuestion() {
        showLoading();
        final AVObject object = new AVObject("test");
        // Elapsed seconds are 2700 minus the seconds left. For example, 1830 left gives 870,
        // stored with time "14:30".
        long duration = 2700 - time;
        object.put("duration", duration);
        object.put("time", duration / 60 + ":" + duration % 60);
        object.put("examination", new Gson().toJson(entityList));
        object.put("score", rightNum);
        // getCurrentUser() must be non-null here because it is dereferenced directly.
        object.put("userId", AVUser.getCurrentUser().getObjectId());
        object.put("subject", subject);
        object.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                dismissLoading();
                if (e == null) { //保存成功
                    // The timer is cancelled only after a successful save; on failure it keeps
                    // running.
                    timeCount.cancel();
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("objectId", object.getObjectId());
                    SkipUtil.getInstance(getActivity()).startNewActivityWithParams(TestResultActivity.class, params);
                    finish();
                } else { //保存失败
                    showError("请求错误");
                }
            }
        });
    }

    /**
     * 按下返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new CustomDialog.Builder(getActivity())
                    .setTitle("交卷")
                    .setMessage("考试还未结束，确认退出？")
                    .setPositionButton("确认退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            timeCount.cancel();
                            finish();
                        }
                    })
                    .setNegativeButton("取消", null)
                    .create()
                    .show();
            // The back key shows the dialog without calling super, so the activity stays open
            // until the user confirms.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    class TimeCount extends CountDownTimer {

        /**
         * 构造函数
         *
         * @param millisInFuture    总的时间
         * @param countDownInterval 时间间隔
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() { //计时完毕的方法
            // On timeout the time left is set to 0, so the saved duration is the full 2700
            // seconds.
            time = 0;
            saveQuestion();
        }

        @Override
        public void onTick(long millisUntilFinished) {  //计时过程显示
            // Ticks that arrive after the activity starts finishing are ignored, so the title of a
            // closing screen is not updated.
            if (getActivity().isFinishing()) {
                return;
            }
            time = (millisUntilFinished / 1000);
            // The title shows minutes and seconds with no zero padding; for example, 605 seconds
            // shows 10:5.
            setTitle(time / 60 + ":" + time % 60);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_exam;
    }

    @Override
    protected void onDestroy() {
        // disposable stays null if the subscription never started.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}

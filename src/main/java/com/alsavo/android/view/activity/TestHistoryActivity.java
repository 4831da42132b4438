/*
 * Shows a read-only review of one stored exam, one question at a time. initView starts
 * requestData, which loads the "test" record by its objectId and parses its examination JSON into
 * entityList. setCurrent then draws the question at index through setBottomView, setDataToView and
 * setAnswerContent. The back, forward and question-list clicks change index and call setCurrent
 * again, so index and entityList are the state every drawing method shares.
 */
package com.alsavo.android.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.GetCallback;
import com.alsavo.android.R;
import com.alsavo.android.model.entity.QuestionEntity;
import com.alsavo.android.model.entity.TestResult;
import com.alsavo.android.view.view.AnswerView;
import com.alsavo.android.view.view.QuestionDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 考试记录
 *
 */

public class TestHistoryActivity extends BaseActivity {

    @BindView(R.id.title_tv) TextView titleTV;
    @BindView(R.id.quest_iv) ImageView questIV;
    @BindView(R.id.num_tv) TextView numTV;
    @BindView(R.id.first_item) AnswerView firstItem;
    @BindView(R.id.second_item) AnswerView secondItem;
    @BindView(R.id.third_item) AnswerView thirdItem;
    @BindView(R.id.forth_item) AnswerView forthItem;
    @BindView(R.id.answer_layout) LinearLayout answerLayout;
    @BindView(R.id.answer_no_tv) TextView answerNoTv;
    @BindView(R.id.answer_tv) TextView answerTv;
    @BindView(R.id.btn_back) ImageView backBtn;
    @BindView(R.id.btn_go) ImageView goBtn;
    @BindView(R.id.content_layout) LinearLayout contentView;

    private int subject;
    /**
     * Zero-based position in entityList of the question on screen; the "n/total" counter and the
     * title number show it plus one.
     */
    private int index = 0;
    private QuestionEntity currentQuestion;
    /**
     * Stays null until the query callback parses the record, so setCurrent and the click handlers
     * depend on that callback having run first.
     */
    private List<QuestionEntity> entityList;
    /**
     * Holds the four answer rows in display order, so a 1-based answer number n maps to
     * items.get(n - 1).
     */
    private List<AnswerView> items;



    @Override
    protected int getLayout() {
        return R.layout.activity_test_history;
    }

    @Override
    protected void initView() {
        // The caller must pass extras with an "objectId" string; a missing Bundle makes the getInt
        // call throw.
        Bundle bundle = getIntent().getExtras();
        subject = bundle.getInt("subject");
        String objectId = bundle.getString("objectId");

        setTitle("考试记录");

        items = new ArrayList<>();
        // The add order must match the 1-based numbers passed to setItemAndIndex, or
        // setAnswerContent would mark the wrong row.
        items.add(firstItem);items.add(secondItem);items.add(thirdItem);items.add(forthItem);

        requestData(objectId);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    protected void requestData(String objectId){
        showLoading();
        AVQuery<AVObject> query = new AVQuery<>("test");
        query.whereEqualTo("objectId", objectId);
        query.getFirstInBackground(new GetCallback<AVObject>() {
            @Override
            public void done(AVObject object, AVException e) {
                // A null object, on error or no match, shows the error and closes the screen.
                if(object != null){
                    dismissLoading();
                    contentView.setVisibility(View.VISIBLE);
                    // The record is turned into JSON and read back as a TestResult; its
                    // examination value is itself a JSON string, parsed on the next line into the
                    // question list.
                    TestResult result = new Gson().fromJson(object.toJSONObject().toString(), TestResult.class);
                    entityList = new Gson().fromJson(result.getExamination(), new TypeToken<List<QuestionEntity>>(){}.getType());
                    for(QuestionEntity entity : entityList){
                        // An answerIndex of 0 means no choice was saved. Such a question is marked
                        // finished and given the correct answer as its choice, so the review shows
                        // only that row as right. For example, answer "3" with answerIndex 0
                        // becomes answerIndex 3, and the third row is marked right.
                        if(entity.getAnswerIndex() == 0){
                            entity.setFinish(true);
                            entity.setAnswerIndex(Integer.parseInt(entity.getAnswer()));
                        }

                    }

                    setCurrent();
                }else {
                    dismissLoading();
                    showError("请求错误");
                    finish();
                }
            }
        });
    }

    protected void setCurrent(){
        // An empty list shows an error and returns before entityList.get(index), which would throw
        // on an empty list.
        if(entityList.size() == 0){
            showError("暂无考题");
            return;
        }else if(entityList.size() == 1){
            goBtn.setVisibility(View.GONE);
            backBtn.setVisibility(View.GONE);
        }else if(index == 0){
            backBtn.setVisibility(View.GONE);
            goBtn.setVisibility(View.VISIBLE);
        }else if(index == entityList.size() - 1){
            goBtn.setVisibility(View.GONE);
            backBtn.setVisibility(View.VISIBLE);
        }else{
            goBtn.setVisibility(View.VISIBLE);
            backBtn.setVisibility(View.VISIBLE);
        }

        currentQuestion = entityList.get(index);

        setBottomView();
        setDataToView();
    }

    protected void setBottomView(){
        // For index 2 of 10 questions, the counter reads "3/10".
        numTV.setText((index + 1) + "/" + entityList.size());
    }

    protected void setDataToView(){
        titleTV.setText((index + 1) + "、" + currentQuestion.getQuestion());

        // Every row gets setNormal before its new text, and before setAnswerContent may call
        // setRight or setWrong on it.
        firstItem.setNormal();
        secondItem.setNormal();
        thirdItem.setNormal();
        forthItem.setNormal();

        firstItem.setItemAndIndex(1, currentQuestion.getItem1());
        secondItem.setItemAndIndex(2, currentQuestion.getItem2());
        thirdItem.setItemAndIndex(3, currentQuestion.getItem3());
        forthItem.setItemAndIndex(4, currentQuestion.getItem4());

        // A judge question uses only the first two rows, and its answer label depends on whether
        // the stored answer parses to 1.
        if(currentQuestion.isJudge()){
            thirdItem.setVisibility(View.GONE);
            forthItem.setVisibility(View.GONE);
            // getAnswer must hold an integer string here; any other text makes parseInt throw.
            if(Integer.parseInt(currentQuestion.getAnswer()) == 1){
                answerNoTv.setText("答案：正确");
            }else{
                answerNoTv.setText("答案：错误");
            }
        }else{
            thirdItem.setVisibility(View.VISIBLE);
            forthItem.setVisibility(View.VISIBLE);
            answerNoTv.setText("答案：" + currentQuestion.getAnswer());
        }
        answerTv.setText(currentQuestion.getExplains());
        // The image view is shown and loaded by Picasso only for a non-empty URL; otherwise it is
        // hidden, so no image from an earlier question stays on screen.
        if(currentQuestion.getUrl() != null && currentQuestion.getUrl().length() > 0) {
            questIV.setVisibility(View.VISIBLE);
            Picasso.with(getContext()).load(currentQuestion.getUrl()).into(questIV);
        }else {
            questIV.setVisibility(View.GONE);
        }

        // After requestData runs, a loaded question has a nonzero answerIndex, so this normally
        // marks the answer rows.
        if(currentQuestion.getAnswerIndex() != 0){
            setAnswerContent(currentQuestion.getAnswerIndex());
        }

    }

    /**
     * Marks the chosen row right or wrong and, on a miss, also marks the correct row. For example,
     * answer "2" with choice 4 calls setWrong on items.get(3) and setRight on items.get(1). Both
     * numbers must be 1 to 4, or items.get throws.
     */
    protected void setAnswerContent(int answerIndex){
        int answer = Integer.parseInt(currentQuestion.getAnswer());

        answerLayout.setVisibility(View.VISIBLE);
        currentQuestion.setAnswerIndex(answerIndex);
        if(answer == answerIndex){

            //选的是正确
            items.get(answerIndex - 1).setRight();

        }else {
            //选的是错误
            items.get(answerIndex - 1).setWrong();
            items.get(answer - 1).setRight();
        }
    }

    @Override
    @OnClick({R.id.btn_back, R.id.btn_go, R.id.total_layout})
    public void onClick(View v) {
        super.onClick(v);
        // Back and forward move one question at a time; each call to setCurrent redraws the
        // buttons, counter and content for the new index.
        switch (v.getId()){
            case R.id.btn_back:
                index--;
                setCurrent();
                break;
            case R.id.btn_go:
                index++;
                setCurrent();
                break;
            case R.id.total_layout:
                // Opens a dialog that lists every question; the number it returns is used as the
                // new index without any change.
                QuestionDialog dialog = new QuestionDialog.Builder(getContext()).showNum(false).setQuestion(entityList).setOnClickListener(new QuestionDialog.Builder.MyClickListener() {
                    @Override
                    public void onClick(int num) {
                        index = num;
                        setCurrent();
                    }
                }).create();
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                break;

        }
    }
}

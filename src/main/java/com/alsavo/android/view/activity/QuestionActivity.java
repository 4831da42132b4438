/*
 * A question-practice screen loads one subject's questions into entityList, shows one at a time by
 * index, and records the user's answers and collects. The list is either a Gson copy of a
 * QuestionUtil list chosen by the intent's type, or the result of an asynchronous request for
 * random questions. Every position change goes through setCurrent, which refreshes the bottom bar
 * and then the question views. The first answer to a question updates the session counters and
 * saves the question as a new "question" object on the AVOS cloud backend, and the collect button
 * saves or deletes such an object.
 */
package com.alsavo.android.view.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.DeleteCallback;
import com.avos.avoscloud.SaveCallback;
import com.alsavo.android.R;
import com.alsavo.android.model.entity.QuestionEntity;
import com.alsavo.android.model.entity.ResultEntity;
import com.alsavo.android.model.net.FoodService;
import com.alsavo.android.model.net.RetrofitUtils;
import com.alsavo.android.model.util.QuestionUtil;
import com.alsavo.android.view.view.AnswerView;
import com.alsavo.android.view.view.QuestionDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class QuestionActivity extends BaseActivity {

    @BindView(R.id.content_layout)LinearLayout contentView;

    @BindView(R.id.title_tv) TextView titleTV;

    @BindView(R.id.quest_iv) ImageView questIV;

    @BindView(R.id.first_item) AnswerView firstItem;

    @BindView(R.id.second_item) AnswerView secondItem;

    @BindView(R.id.third_item) AnswerView thirdItem;

    @BindView(R.id.forth_item) AnswerView forthItem;

    @BindView(R.id.answer_layout) LinearLayout answerLayout;

    @BindView(R.id.answer_no_tv) TextView answerNoTv;

    @BindView(R.id.answer_tv) TextView answerTv;

    @BindView(R.id.num_tv)TextView numTV;

    @BindView(R.id.question_right_tv)TextView rightTV;

    @BindView(R.id.wrong_tv)TextView wrongTV;

    @BindView(R.id.btn_back) ImageView backBtn;

    @BindView(R.id.btn_go) ImageView goBtn;

    @BindView(R.id.collect_iv) ImageView collectIV;

    /**
     * Questions for this screen; it stays null until initView copies a local list or the random
     * request returns, which is why initData checks it.
     */
    private List<QuestionEntity> entityList;

    /**
     * Zero-based position in entityList of the question on screen; the back and go buttons are
     * hidden at the ends, so single steps cannot move it out of range.
     */
    private int index = 0;

    /**
     * Counts only answers given during this session; redrawing an already finished question does
     * not count it again.
     */
    private int rightNum = 0;

    private int wrongNum = 0;

    /**
     * Set to entityList.get(index) by setCurrent; answering, collecting and saving all act on this
     * object and change it in place.
     */
    private QuestionEntity currentQuestion;

    /**
     * Option views in display order, so option number n (1 to 4) is items.get(n - 1).
     */
    private List<AnswerView> items;

    private boolean isRand;

    /**
     * Taken from the intent; 1 selects the subject 1 lists and any other value selects the subject
     * 4 lists. It is also sent with the random request and stored on saved objects.
     */
    private int subject;

    /**
     * The random request's subscription, disposed when the screen is destroyed.
     */
    private Disposable disposable;

    @Override
    protected void initView() {

        // The launching intent must carry extras, because getExtras returns null when there are
        // none and the next line would then throw.
        Bundle bundle = getIntent().getExtras();
        subject = bundle.getInt("subject");

        //根据type判断显示未做题、错题、收藏、已做题
        int type = bundle.getInt("type");

        String title;

        if (subject == 1){
            if (type == 0){
                title = "未做题";
                // The toJson/fromJson round trip builds new QuestionEntity objects, so answers and
                // collects marked on this screen leave QuestionUtil's cached lists unchanged.
                entityList = new Gson().fromJson(new Gson().toJson(QuestionUtil.getInstance().getSubject1List()),new TypeToken<List<QuestionEntity>>(){}.getType());
            }else if (type == 1){
                title = "错题集";
                entityList = new Gson().fromJson(new Gson().toJson(QuestionUtil.getInstance().getSubject1WrongList()),new TypeToken<List<QuestionEntity>>(){}.getType());
            }else if (type == 2){
                title = "收藏";
                entityList = new Gson().fromJson(new Gson().toJson(QuestionUtil.getInstance().getSubject1CollectList()),new TypeToken<List<QuestionEntity>>(){}.getType());
            }else if (type == 3){
                title = "已做题";
                entityList = new Gson().fromJson(new Gson().toJson(QuestionUtil.getInstance().getAlreadySubject1List()),new TypeToken<List<QuestionEntity>>(){}.getType());
            }else {
                // Any type other than 0 to 3 means random practice; entityList stays null here and
                // requestRand fills it later.
                title = "随机练习";
                requestRand();
            }
        }else {
            if (type == 0){
                title = "未做题";
                entityList = new Gson().fromJson(new Gson().toJson(QuestionUtil.getInstance().getSubject4List()),new TypeToken<List<QuestionEntity>>(){}.getType());
            }else if (type == 1){
                title = "错题集";
                entityList = new Gson().fromJson(new Gson().toJson(QuestionUtil.getInstance().getSubject4WrongList()),new TypeToken<List<QuestionEntity>>(){}.getType());
            }else if (type == 2){
                title = "收藏";
                entityList = new Gson().fromJson(new Gson().toJson(QuestionUtil.getInstance().getSubject4CollectList()),new TypeToken<List<QuestionEntity>>(){}.getType());
            }else if (type == 3){
                title = "已做题";
                entityList = new Gson().fromJson(new Gson().toJson(QuestionUtil.getInstance().getAlreadySubject4List()),new TypeToken<List<QuestionEntity>>(){}.getType());
            }else {
                title = "随机练习";
                requestRand();
            }
        }

        setTitle(title);

        items = new ArrayList<>();

        items.add(firstItem);

        items.add(secondItem);

        items.add(thirdItem);

        items.add(forthItem);
    }

    /**
     * Requests random questions for the subject with the fixed arguments "c1" and "rand". The work
     * runs on an io thread and results come back on the main thread, so views can be updated
     * directly.
     */
    protected void requestRand(){
        isRand = true;
        showLoading();

        FoodService service = RetrofitUtils.getInstance(RetrofitUtils.BASE_URL).getRetrofit().create(FoodService.class);
        service.getCardData(subject,"c1","rand")
                //新建一个子线程来完成任务
                .subscribeOn(Schedulers.io())
                //回到主线程中，更新UI
                .observeOn(AndroidSchedulers.mainThread())
                //订阅在观察者上，使观察者与被观察着建立订阅关系
                .subscribe(new Observer<ResultEntity>() {
                    //订阅的时候调用
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.d("result", "onSubscribe: "+d);
                        disposable = d;
                    }
                    //数据获取完成的时候调用
                    @Override
                    public void onNext(ResultEntity resultEntity) {

                        // The response carries the questions as a JSON string, which is parsed
                        // again into a list.
                        List<QuestionEntity> questions = new Gson().fromJson(resultEntity.getStringResult(),new TypeToken<List<QuestionEntity>>(){}.getType());

                        // Each fetched question whose id is in the subject's collected list is
                        // marked collected and given that record's objectId, so un-collecting
                        // deletes the matching backend object.
                        for (QuestionEntity entity:questions){
                            if (subject == 1){
                                for (QuestionEntity question : QuestionUtil.getInstance().getSubject1CollectList()){
                                    if (question.getId().equals(entity.getId())){
                                        entity.setCollect(true);
                                        question.setCollect(true);
                                        entity.setObjectId(question.getObjectId());
                                    }
                                }
                            }else {
                                for (QuestionEntity question : QuestionUtil.getInstance().getSubject4CollectList()){
                                    if (question.getId().equals(entity.getId())){
                                        entity.setCollect(true);
                                        question.setCollect(true);
                                        entity.setObjectId(question.getObjectId());
                                    }
                                }
                            }
                        }

                        // Replaces the list, then shows the question at index and refreshes the
                        // bottom bar.
                        entityList = new ArrayList<>();
                        entityList.addAll(questions);
                        setCurrent();
                        setBottomView();
                    }
                    //出错时调用
                    @Override
                    public void onError(Throwable e) {
                        Log.d("result", "onError: "+e);
                        // No questions came, so the screen closes with the error.
                        QuestionActivity.this.dismissLoading();
                        showError("请求错误");
                        finish();
                    }
                    //数据整体完成之后调用
                    @Override
                    public void onComplete() {
                        QuestionActivity.this.dismissLoading();
                    }
                });
    }

    /**
     * Only local lists exist at this point; in random mode entityList is still null and
     * requestRand's onNext does this work once the data arrives.
     */
    @Override
    protected void initData() {
        if (entityList != null){
            setCurrent();
            setBottomView();
        }
    }

    /**
     * Shows entityList.get(index): it hides the previous explanation, sets the back and go buttons
     * for the position, then refreshes the bottom bar and the question views.
     */
    protected void setCurrent(){

        answerLayout.setVisibility(View.GONE);

        // An empty list shows an error and closes the screen, as there is no question to draw
        // or answer.
        if (entityList.size() == 0){
            showError("暂无考题");
            finish();
            return;
        }

        // Example with 5 questions: index 0 hides back, index 4 hides go, and indices 1 to 3 show
        // both. A single question hides both buttons.
        if (entityList.size() == 1){
            goBtn.setVisibility(View.GONE);
            backBtn.setVisibility(View.GONE);

        }else if (index == 0){
            backBtn.setVisibility(View.GONE);
            goBtn.setVisibility(View.VISIBLE);

        }else if (index == entityList.size()-1){
            goBtn.setVisibility(View.GONE);
            backBtn.setVisibility(View.VISIBLE);

        }else {
            goBtn.setVisibility(View.VISIBLE);
            backBtn.setVisibility(View.VISIBLE);
        }

        currentQuestion = entityList.get(index);

        setBottomView();
        setDataToView();
    }

    /**
     * Shows the one-based position (index 2 of 10 questions reads "3/10"), the session counters,
     * and the collect icon for currentQuestion.
     */
    protected void setBottomView(){
        numTV.setText((index+1)+"/"+entityList.size());
        rightTV.setText(rightNum+"");
        wrongTV.setText(wrongNum+"");

        // currentQuestion is null until the first question is shown, and the unselected icon is
        // used in that case.
        if (currentQuestion != null && currentQuestion.isCollect()){
            collectIV.setImageDrawable(getResources().getDrawable(R.drawable.ic_question_collect_selected));
        }else {
            collectIV.setImageDrawable(getResources().getDrawable(R.drawable.ic_question_collect));

        }
    }

    protected void setDataToView(){

        titleTV.setText((index + 1)+"、"+currentQuestion.getQuestion());

        // Clears the right and wrong marks left by the previous question before the new options
        // are filled in.
        firstItem.setNormal();
        secondItem.setNormal();
        thirdItem.setNormal();
        forthItem.setNormal();

        firstItem.setItemAndIndex(1,currentQuestion.getItem1());
        secondItem.setItemAndIndex(2,currentQuestion.getItem2());
        thirdItem.setItemAndIndex(3,currentQuestion.getItem3());
        forthItem.setItemAndIndex(4,currentQuestion.getItem4());

        // Judge questions use only the first two options; an answer of 1 shows the "correct" text
        // and any other answer shows the "wrong" text.
        if (currentQuestion.isJudge()){
            thirdItem.setVisibility(View.GONE);
            forthItem.setVisibility(View.GONE);
            if (Integer.parseInt(currentQuestion.getAnswer()) == 1){
                answerNoTv.setText("答案：正确");
            }else {
                answerNoTv.setText("答案：错误");
            }
        }else {
            thirdItem.setVisibility(View.VISIBLE);
            forthItem.setVisibility(View.VISIBLE);
            answerNoTv.setText("答案："+currentQuestion.getAnswer());
        }

        answerTv.setText(currentQuestion.getExplains());

        // A null or empty url hides the image; otherwise Picasso loads it into questIV
        // asynchronously.
        if (currentQuestion.getUrl() == null || currentQuestion.getUrl().length() <= 0){
            questIV.setVisibility(View.GONE);
        }else{
            questIV.setVisibility(View.VISIBLE);
            Picasso.with(getContext()).load(currentQuestion.getUrl()).into(questIV);
        }

        // A nonzero answerIndex means a choice is already stored, so its marks and the explanation
        // are redrawn. The counters change only if the question is not yet finished.
        if (currentQuestion.getAnswerIndex() != 0){
            setAnswerContent(currentQuestion.getAnswerIndex());
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_question;
    }

    @Override
    protected void initListener() {

    }

    /**
     * Option rows pass their 1-based number, back and go move index by one, collect_layout toggles
     * the collect state, and total_layout opens a summary dialog.
     */
    @OnClick({R.id.first_item,R.id.second_item,R.id.third_item,R.id.forth_item,R.id.btn_back,R.id.btn_go,R.id.collect_layout,R.id.total_layout})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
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
            case R.id.btn_back:
                index--;
                setCurrent();
                break;
            case R.id.btn_go:
                index++;
                setCurrent();
                break;
            case R.id.collect_layout:
                clickCollect();
                break;
            case R.id.total_layout:
                // The dialog receives the counters and the whole list; its listener gets a
                // position and jumps to it through setCurrent.
                QuestionDialog dialog = new QuestionDialog.Builder(getContext())
                        .setRightNum(rightNum)
                        .setWrongNum(wrongNum)
                        .setQuestion(entityList)
                        .setOnClickListener(new QuestionDialog.Builder.MyClickListener() {
                            @Override
                            public void onClick(int i) {
                                // The position is used as given, so it must lie within entityList.
                                QuestionActivity.this.index = i;
                                setCurrent();
                            }
                        })
                        .create();
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * The parameter is the option number 1 to 4, not the index field. Taps after the first answer
     * are ignored, so the first choice stands.
     */
    protected void chooseAnswer(int index){

        if (currentQuestion.isFinish()){
            return;
        }

        setAnswerContent(index);
    }

    /**
     * The answer string must parse to an option number from 1 to 4 (1 or 2 for judge questions),
     * because it is used to pick an entry in items.
     */
    protected void setAnswerContent(int index){

        int answerIndex = Integer.parseInt(currentQuestion.getAnswer());
        answerLayout.setVisibility(View.VISIBLE);

        currentQuestion.setAnswerIndex(index);

        // Example: with answer "3" and choice 2, items.get(1) is marked wrong, items.get(2) is
        // marked right, wrongNum rises and the type becomes 2.
        if (answerIndex == index){

            items.get(index-1).setRight();
        }else {
            items.get(index-1).setWrong();
            items.get(answerIndex-1).setRight();
        }

        // Counting, setting the type and saving happen only on the first answer; redrawing a
        // finished question only repaints it.
        if (!currentQuestion.isFinish()){
            currentQuestion.setFinish(true);

            if (answerIndex == index){
                rightNum++;
                currentQuestion.setType(1);
            }else {
                wrongNum++;
                currentQuestion.setType(2);
            }
            setBottomView();
            saveQuestion();
        }
    }

    /**
     * A collected question is un-collected by deleting its backend object by objectId; any other
     * question is collected by saving it with type 3.
     */
    protected void clickCollect(){
        final QuestionEntity question = currentQuestion;
        if (currentQuestion.isCollect()){
            showLoading();
            AVObject.createWithoutData("question", currentQuestion.getObjectId()).deleteInBackground(new DeleteCallback() {
                @Override
                public void done(AVException e) {
                    QuestionActivity.this.dismissLoading();
                    if (e == null){
                        Toast.makeText(getContext(),"已取消收藏",Toast.LENGTH_SHORT).show();
                        // The local flag and the icon change only after the delete succeeds.
                        question.setCollect(false);
                        if (question == currentQuestion){
                            collectIV.setImageDrawable(getResources().getDrawable(R.drawable.ic_question_collect));
                        }
                    }else {
                        showError("请求错误");
                    }
                }
            });

        }else {
            // Type 3 replaces any right or wrong type already set on the question.
            currentQuestion.setType(3);
            saveQuestion();
        }
    }

    /**
     * Each call creates a new "question" object rather than updating an earlier one. A collect
     * shows loading because the user waits for the icon, while answer saves run without it.
     */
    protected void saveQuestion(){
        // The callback acts on the saved question, which may no longer be the one on screen.
        final QuestionEntity question = currentQuestion;

        if (currentQuestion.getType() == 3){
            showLoading();
        }else {
            if (isRand)return;
        }

        AVObject object = new AVObject("question");

        object.put("id",currentQuestion.getId());
        object.put("isJudge",currentQuestion.isJudge());
        object.put("question",currentQuestion.getQuestion());
        object.put("explains",currentQuestion.getExplains());
        object.put("item1",currentQuestion.getItem1());
        object.put("item2",currentQuestion.getItem2());
        object.put("item3",currentQuestion.getItem3());
        object.put("item4",currentQuestion.getItem4());
        object.put("type",currentQuestion.getType());
        object.put("answer",currentQuestion.getAnswer());
        object.put("url",currentQuestion.getUrl());
        // The object is tied to the current AVUser, so a user must be logged in.
        object.put("userId", AVUser.getCurrentUser().getObjectId());
        object.put("subject",subject);

        // A collected object is stored as finished, with answerIndex set to the correct option; an
        // answered one keeps the user's choice and finish flag.
        if (currentQuestion.getType() == 3){
            object.put("finish",true);
            object.put("answerIndex",Integer.parseInt(currentQuestion.getAnswer()));
        }else {
            object.put("finish",currentQuestion.isFinish());
            object.put("answerIndex",currentQuestion.getAnswerIndex());
        }

        object.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                QuestionActivity.this.dismissLoading();
                if (e == null){
                    // Only a collect changes the icon and shows a toast; answer saves finish
                    // without feedback on success.
                    if (question.getType() == 3){
                        // Keeping the collect object's objectId lets clickCollect delete it later.
                        question.setObjectId(object.getObjectId());
                        Toast.makeText(getContext(),"已收藏",Toast.LENGTH_SHORT).show();
                        question.setCollect(true);
                        if (question == currentQuestion){
                            collectIV.setImageDrawable(getResources().getDrawable(R.drawable.ic_question_collect_selected));
                        }
                    }
                }else {
                    showError("请求错误");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (disposable != null){
            disposable.dispose();
        }
        super.onDestroy();
    }
}

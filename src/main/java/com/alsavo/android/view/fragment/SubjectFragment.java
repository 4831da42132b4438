/*
 * Shows practice and test statistics for one driving-test subject, chosen by the public field
 * type. initData parses the question bank cached in preferences, or downloads it through the
 * Retrofit FoodService and caches it. The bank then goes to the question-record query, which sorts
 * the user's records into right, wrong and collected lists, removes answered questions from the
 * bank, and hands all four lists to the QuestionUtil singleton. requestTestData separately
 * summarises the user's test results into best score, pass ratio and average duration.
 * Pull-to-refresh always downloads the bank again, onResume re-runs the record query after a
 * pause, and the click handler opens the question, test, record and chart screens with the subject
 * code.
 */
package com.alsavo.android.view.fragment;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;
import com.alsavo.android.R;
import com.alsavo.android.model.entity.QuestionEntity;
import com.alsavo.android.model.entity.ResultEntity;
import com.alsavo.android.model.entity.TestResult;
import com.alsavo.android.model.net.FoodService;
import com.alsavo.android.model.net.RetrofitUtils;
import com.alsavo.android.model.util.PreferencesHelper;
import com.alsavo.android.model.util.QuestionUtil;
import com.alsavo.android.model.util.SkipUtil;
import com.alsavo.android.view.activity.CarSendActivity;
import com.alsavo.android.view.activity.CarTestActivity;
import com.alsavo.android.view.activity.QuestionActivity;
import com.alsavo.android.view.activity.QuestionChartActivity;
import com.alsavo.android.view.activity.TestRecordActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SubjectFragment extends BaseFragment {
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.content_layout)
    LinearLayout contentLayout;
    @BindView(R.id.place_tv)
    TextView placeTV;
    @BindView(R.id.total_count)
    TextView totalTV;
    @BindView(R.id.question_right_tv)
    TextView questRightTV;
    @BindView(R.id.wrong_tv)
    TextView wrongTV;
    @BindView(R.id.score_tv)
    TextView scoreTV;
    @BindView(R.id.pass_tv)
    TextView passTV;
    @BindView(R.id.avrage_tv)
    TextView avrageTV;

    /**
     * Must be set before initData runs. The value 0 selects subject 1, and any other value selects
     * subject 4 in every request and screen launch.
     */
    public int type;//0科目一 1科目四
    /**
     * Set true in initView and false in onPause, so onResume reloads only when the fragment comes
     * back after a pause, not on its first showing.
     */
    private boolean isActive;

    @Override
    protected void initView(View view) {
        isActive = true;
    }

    @Override
    protected void initData() {
        // A bank cached under "question1" or "question4" skips the download. Only a missing key
        // leads to a network request.
        if(type == 0){
            String question1 = PreferencesHelper.getIntance().getString("question1");
            if(question1 != null){
                List<QuestionEntity> entityList = new Gson().fromJson(question1,
                        new TypeToken<List<QuestionEntity>>(){}.getType());
                requestFirstASData(entityList);
            }else {
                requestFirstData();
            }
        }else{
            String question4 = PreferencesHelper.getIntance().getString("question4");
            if(question4 != null){
                List<QuestionEntity> entityList = new Gson().fromJson(question4,
                        new TypeToken<List<QuestionEntity>>(){}.getType());
                requestForthASData(entityList);
            }else {
                requestForthData();
            }
        }
        // Test statistics are queried on every initData, whether or not the bank came from the
        // cache.
        requestTestData();
    }

    /**
     * 请求科目一数据
     */
    protected void requestFirstData() {
        // Downloads the subject 1 bank on the io scheduler and delivers the result on the main
        // thread, so the callbacks below can change views directly.
        RetrofitUtils.getInstance(RetrofitUtils.BASE_URL)
                .getRetrofit()
                .create(FoodService.class)
                .getCardData(1, "c1","order")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.d("result", "onSubscribe: "+d);
                    }

                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        // Only reason "ok" stores the result and goes on. A failed request that
                        // reaches onError ends the refresh there, because onComplete then never
                        // runs.
                        if(resultEntity.getReason().equals("ok")){
                            // Caches the raw result string, so later initData and onResume calls
                            // parse it instead of downloading it again.
                            PreferencesHelper.getIntance().put("question1",resultEntity.getStringResult());
                            List<QuestionEntity> questionList1 = new Gson().fromJson(resultEntity.getStringResult(),
                                    new TypeToken<List<QuestionEntity>>(){}.getType());
                            requestFirstASData(questionList1);
                        }else{
                            // Any reason other than "ok" hides the statistics and leaves only the
                            // pull-to-retry placeholder. The refresh spinner is then stopped by
                            // onComplete.
                            contentLayout.setVisibility(View.GONE);
                            placeTV.setVisibility(View.VISIBLE);
                            placeTV.setText("加载错误，下拉重试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("result", "onError: "+e);
                        placeTV.setVisibility(View.VISIBLE);
                        placeTV.setText("加载错误，下拉重试");
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onComplete() {
                        refreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * Matches the bank against the current user's subject 1 records and fills the statistics
     * views. A logged-in AVUser is required, since its object id is read without a check.
     */
    protected void requestFirstASData(List<QuestionEntity> questionList1){
        AVQuery<AVObject> query = new AVQuery<>("question");
        query.whereEqualTo("userId", AVUser.getCurrentUser().getObjectId());
        query.whereEqualTo("subject",1);
        query.findInBackground(new FindCallback<AVObject>() {
            public void done(List<AVObject> avObjects, AVException avException) {
                if (avException == null) {
                    contentLayout.setVisibility(View.VISIBLE);
                    placeTV.setVisibility(View.GONE);
                    List<QuestionEntity> cList = new ArrayList<>();
                    List<QuestionEntity> rList = new ArrayList<>();
                    List<QuestionEntity> wList = new ArrayList<>();
                    if(avObjects != null){
                        for(AVObject avObject : avObjects){
                            QuestionEntity entity = new Gson().fromJson(avObject.toJSONObject()
                                    .toString(),QuestionEntity.class);
                            // Records of type 1 count as right and type 2 as wrong. Any other type
                            // is treated as a collected question.
                            if(entity.getType() == 1){
                                rList.add(entity);
                            }else if(entity.getType() == 2){
                                wList.add(entity);
                            }else{
                                cList.add(entity);
                            }
                        }
                        List<QuestionEntity> resultList = new ArrayList<>();
                        for(QuestionEntity question : questionList1){
                            // Questions whose answer parses above 4 are left out. The answer must
                            // be numeric text, or parseInt throws NumberFormatException.
                            if(Integer.parseInt(question.getAnswer()) > 4 ){
                                continue;
                            }
                            // flag stays true only if the question id appears in neither the right
                            // nor the wrong records, so each answered question is dropped once,
                            // however many records match it.
                            boolean flag = true;
                            for(QuestionEntity questionEntity : rList){
                                if(questionEntity.getId().equals(question.getId())){
                                    flag = false;
                                }
                            }
                            for(QuestionEntity questionEntity : wList){
                                if(questionEntity.getId().equals(question.getId())){
                                    flag = false;
                                }
                            }
                            // Collected questions stay in the bank and are marked. When several
                            // collect records match, the last one's objectId is the one kept on
                            // the question.
                            for(QuestionEntity questionEntity : cList){
                                if(questionEntity.getId().equals(question.getId())){
                                    question.setCollect(true);
                                    questionEntity.setCollect(true);
                                    question.setObjectId(questionEntity.getObjectId());
                                }
                            }
                            if(flag){
                                resultList.add(question);
                            }
                        }
                        // All four lists replace the subject 1 lists held by QuestionUtil,
                        // including empty lists when the user has no records.
                        QuestionUtil.getInstance().setSubject1List(resultList);
                        QuestionUtil.getInstance().setSubject1CollectList(cList);
                        QuestionUtil.getInstance().setSubject1RightList(rList);
                        QuestionUtil.getInstance().setSubject1WrongList(wList);

                        // Example: a bank of 10 with one answer "7", two right and one wrong
                        // record gives 6 in totalTV, 3 in questRightTV and 1 in wrongTV.
                        totalTV.setText(resultList.size()+"");
                        int doneCount = rList.size() + wList.size();
                        questRightTV.setText(doneCount + "");
                        wrongTV.setText(wList.size() + "");
                    }
                } else {
                    // On error the placeholder shows the message, above any content already shown.
                    placeTV.setVisibility(View.VISIBLE);
                    placeTV.setText("加载错误，下拉重试");
                }
            }
        });
    }

    /**
     * 请求科目四数据
     */
    protected void requestForthData() {
        // Same flow as requestFirstData, but for bank 4 cached under "question4", handing off to
        // requestForthASData.
        RetrofitUtils.getInstance(RetrofitUtils.BASE_URL)
                .getRetrofit()
                .create(FoodService.class)
                .getCardData(4, "c1","order")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.d("result", "onSubscribe: "+d);
                    }

                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        if(resultEntity.getReason().equals("ok")){
                            PreferencesHelper.getIntance().put("question4",resultEntity.getStringResult());
                            List<QuestionEntity> questionList4 = new Gson().fromJson(resultEntity.getStringResult(),
                                    new TypeToken<List<QuestionEntity>>(){}.getType());
                            requestForthASData(questionList4);
                        }else{
                            contentLayout.setVisibility(View.GONE);
                            placeTV.setVisibility(View.VISIBLE);
                            placeTV.setText("加载错误，下拉重试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("result", "onError: "+e);
                        placeTV.setVisibility(View.VISIBLE);
                        placeTV.setText("加载错误，下拉重试");
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onComplete() {
                        refreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * Same matching as requestFirstASData, applied to subject 4 records. It writes QuestionUtil's
     * subject 4 lists and the same three counters.
     */
    protected void requestForthASData(List<QuestionEntity> questionList4){
        AVQuery<AVObject> query = new AVQuery<>("question");
        query.whereEqualTo("userId", AVUser.getCurrentUser().getObjectId());
        query.whereEqualTo("subject",4);
        query.findInBackground(new FindCallback<AVObject>() {
            public void done(List<AVObject> avObjects, AVException avException) {
                if (avException == null) {
                    contentLayout.setVisibility(View.VISIBLE);
                    placeTV.setVisibility(View.GONE);
                    List<QuestionEntity> cList = new ArrayList<>();
                    List<QuestionEntity> rList = new ArrayList<>();
                    List<QuestionEntity> wList = new ArrayList<>();
                    if(avObjects != null){
                        for(AVObject avObject : avObjects){
                            QuestionEntity entity = new Gson().fromJson(avObject.toJSONObject()
                                    .toString(),QuestionEntity.class);
                            if(entity.getType() == 1){
                                rList.add(entity);
                            }else if(entity.getType() == 2){
                                wList.add(entity);
                            }else{
                                cList.add(entity);
                            }
                        }
                        List<QuestionEntity> resultList = new ArrayList<>();
                        for(QuestionEntity question : questionList4){
                            // Same answer filter as for subject 1: numeric text only, and values
                            // above 4 are skipped.
                            if(Integer.parseInt(question.getAnswer()) > 4 ){
                                continue;
                            }
                            boolean flag = true;
                            for(QuestionEntity questionEntity : rList){
                                if(questionEntity.getId().equals(question.getId())){
                                    flag = false;
                                }
                            }
                            for(QuestionEntity questionEntity : wList){
                                if(questionEntity.getId().equals(question.getId())){
                                    flag = false;
                                }
                            }
                            // As for subject 1, the matching collect record's objectId is copied
                            // onto the bank question, with the last match kept.
                            for(QuestionEntity questionEntity : cList){
                                if(questionEntity.getId().equals(question.getId())){
                                    question.setCollect(true);
                                    questionEntity.setCollect(true);
                                    question.setObjectId(questionEntity.getObjectId());
                                }
                            }
                            if(flag){
                                resultList.add(question);
                            }
                        }

                        QuestionUtil.getInstance().setSubject4List(resultList);
                        QuestionUtil.getInstance().setSubject4CollectList(cList);
                        QuestionUtil.getInstance().setSubject4RightList(rList);
                        QuestionUtil.getInstance().setSubject4WrongList(wList);

                        // totalTV counts the questions still unanswered, while questRightTV shows
                        // right plus wrong, not right alone.
                        totalTV.setText(resultList.size()+"");
                        int doneCount = rList.size() + wList.size();
                        questRightTV.setText(doneCount + "");
                        wrongTV.setText(wList.size() + "");
                    }
                } else {
                    placeTV.setVisibility(View.VISIBLE);
                    placeTV.setText("加载错误，下拉重试");
                }
            }
        });
    }

    /**
     * Summarises every test record of the current user for the subject picked by type. It runs
     * independently of the bank requests, so its views may update before or after theirs.
     */
    protected void requestTestData() {
        AVQuery<AVObject> query = new AVQuery<>("test");
        query.whereEqualTo("userId", AVUser.getCurrentUser().getObjectId());
        query.whereEqualTo("subject", type == 0?1:4);

        query.findInBackground(new FindCallback<AVObject>() {
            public void done(List<AVObject> avObjects, AVException e) {
                if (e == null) {
                    // With no test records, the score, pass and average views keep whatever they
                    // showed before.
                    if(avObjects != null && avObjects.size() > 0){
                        int maxScore = 0;
                        int passCount = 0;
                        int durationCount = 0;
                        for(AVObject avObject : avObjects){
                            TestResult testResult = new Gson().fromJson(avObject.toJSONObject().toString(),TestResult.class);
                            // the query already limits results to the current subject
                            if(testResult.getScore() > maxScore){
                                maxScore = testResult.getScore();
                            }
                            // A score of 90 or more counts as a pass.
                            if(testResult.getScore() >= 90){
                                passCount ++;
                            }
                            durationCount += testResult.getDuration();
                        }
                        scoreTV.setText(maxScore+"");
                        // Shows the raw double ratio, not a percentage: 3 passes in 4 tests shows
                        // "0.75", and 1 in 3 shows every digit of the double.
                        passTV.setText((double)passCount/avObjects.size() + "");
                        // The duration total is divided with integer division, which assumes
                        // seconds. For a total of 750 over 2 tests the average is 375 and shows
                        // "6:15". The seconds part is zero-padded, so 65 shows "1:05".
                        int avrage = durationCount/avObjects.size();
                        avrageTV.setText(String.format("%d:%02d", avrage/60, avrage%60));
                    }
                } else {
                    placeTV.setVisibility(View.VISIBLE);
                    placeTV.setText("加载错误，下拉重试");
                }
            }
        });

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_subject;
    }

    @Override
    protected void initListener() {
        // Refresh ignores the cached bank and always downloads it again, then re-queries the test
        // records.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if(type == 0){
                    requestFirstData();
                }else{
                    requestForthData();
                }
                requestTestData();
            }
        });
    }

    @OnClick({R.id.sort_btn,R.id.collect_layout,R.id.wrong_layout,R.id.rand_layout,R.id.qiang_layout,
        R.id.alread_layout,R.id.test_btn,R.id.toast_layout,R.id.record_layout,R.id.tongji_layout,
            R.id.not_done_layout,R.id.send_layout})
    @Override
    protected void onMyOnclick(View v) {
        // Each case passes subject 1 when type is 0 and subject 4 otherwise. Only the code that
        // follows it differs between the buttons.
        switch (v.getId()){
            case R.id.sort_btn:
                // sort_btn and not_done_layout both open QuestionActivity with list code 0, and
                // wrong_layout and qiang_layout both use code 1.
                pushQuestion(type == 0?1:4,0);
                break;
            case R.id.collect_layout:
                pushQuestion(type == 0?1:4,2);
                break;
            case R.id.wrong_layout:
                pushQuestion(type == 0?1:4,1);
                break;
            case R.id.rand_layout:
                pushQuestion(type == 0?1:4,4);
                break;
            case R.id.qiang_layout:
                pushQuestion(type == 0?1:4,1);
                break;
            case R.id.alread_layout:
                pushQuestion(type == 0?1:4,3);
                break;
            case R.id.test_btn:
                // The test screen receives only the subject code.
                HashMap<String, Object> map = new HashMap<>();
                map.put("subject",type == 0?1:4);
                SkipUtil.getInstance(getActivity()).startNewActivityWithParams(CarTestActivity.class,
                        map);
                break;
            case R.id.toast_layout:
                // This entry only shows a toast and opens no screen.
                Toast.makeText(getContext(),"即将开放，敬请期待",Toast.LENGTH_SHORT).show();
                break;
            case R.id.not_done_layout:
                pushQuestion(type == 0?1:4,0);
                break;
            case R.id.send_layout:
                SkipUtil.getInstance(getActivity()).startNewActivity(CarSendActivity.class);
                break;
            case R.id.record_layout:
                HashMap<String, Object> map1 = new HashMap<>();
                map1.put("subject",type == 0?1:4);
                SkipUtil.getInstance(getActivity()).startNewActivityWithParams(TestRecordActivity.class,
                        map1);
                break;
            case R.id.tongji_layout:
                HashMap<String, Object> map2 = new HashMap<>();
                map2.put("subject",type == 0?1:4);
                SkipUtil.getInstance(getActivity()).startNewActivityWithParams(QuestionChartActivity.class,
                        map2);
                break;
        }
    }

    /**
     * The parameter type hides the field type inside this method, so the map carries the list code
     * here, not the subject selector.
     */
    private void pushQuestion(int subject,int type){
        HashMap<String, Object> map = new HashMap<>();
        map.put("subject",subject);
        map.put("type",type);
        SkipUtil.getInstance(getActivity()).startNewActivityWithParams(QuestionActivity.class, map);
    }

    @Override
    public void onResume() {
        super.onResume();
        // If neither initData nor a refresh ever stored the question bank, Gson gives null and the
        // bank is downloaded again instead, as initData does.
        if(!isActive){
            isActive = true;
            if(type == 0){
                String question1 = PreferencesHelper.getIntance().getString("question1");
                List<QuestionEntity> entityList = new Gson().fromJson(question1,
                        new TypeToken<List<QuestionEntity>>(){}.getType());
                if(entityList != null){
                    requestFirstASData(entityList);
                }else {
                    requestFirstData();
                }
            }else{
                String question4 = PreferencesHelper.getIntance().getString("question4");
                List<QuestionEntity> entityList = new Gson().fromJson(question4,
                        new TypeToken<List<QuestionEntity>>(){}.getType());
                if(entityList != null){
                    requestForthASData(entityList);
                }else {
                    requestForthData();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Arms the reload in onResume for the next time the fragment becomes visible.
        isActive = false;
    }
}

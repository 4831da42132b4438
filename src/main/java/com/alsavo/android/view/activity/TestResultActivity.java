/*
 * Loads one exam record by the objectId extra and shows its time, subject, duration, score and a
 * label based on the score. The parsed TestResult is kept in result so the click handler can open
 * the detailed review in TestHistoryActivity using the same objectId. Another tap opens
 * CarSendActivity. If the record cannot be loaded, the screen shows an error and closes.
 */
package com.alsavo.android.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.GetCallback;
import com.alsavo.android.R;
import com.alsavo.android.model.entity.TestResult;
import com.alsavo.android.model.util.SkipUtil;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.HashMap;

/**
 * 考试结果
 *
 */

public class TestResultActivity extends BaseActivity {

    @BindView(R.id.time_tv) TextView timeTV;
    @BindView(R.id.subject_tv) TextView subjectTV;
    @BindView(R.id.duration_tv) TextView durationTV;
    @BindView(R.id.score_tv) TextView scoreTV;
    @BindView(R.id.desc_tv) TextView descTV;
    @BindView(R.id.content_layout) LinearLayout contentLayout;

    /**
     * Set only in the query callback, and read by the "look" click to pass its objectId on.
     */
    private TestResult result;

    @Override
    protected int getLayout() {
        return R.layout.activity_test_result;
    }

    @Override
    protected void initView() {
        setTitle("考试结果");

        Bundle bundle = getIntent().getExtras();
        String objectId = bundle.getString("objectId");

        requestData(objectId);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    private void requestData(String objectId){
        showLoading();
        AVQuery<AVObject> query = new AVQuery<>("test");
        query.whereEqualTo("objectId", objectId);
        query.getFirstInBackground(new GetCallback<AVObject>() {
            @Override
            public void done(AVObject object, AVException e) {
                // A missing record, on error or no match, shows the error and closes the screen.
                if(object != null){
                    dismissLoading();
                    contentLayout.setVisibility(View.VISIBLE);
                    result = new Gson().fromJson(object.toJSONObject().toString(), TestResult.class);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                    // createdAt is formatted as year-month-day and 24-hour time.
                    timeTV.setText(sdf.format(result.getCreatedAt()));
                    // A subject of 1 shows "科目一"; every other value shows "科目四".
                    subjectTV.setText(result.getSubject() == 1 ? "科目一" : "科目四");
                    durationTV.setText(result.getTime());
                    scoreTV.setText(result.getScore() + "分");
                    // The label switches at 90: a score of 89 shows "马路杀手" and a score of 90 shows
                    // "老司机".
                    if(result.getScore() < 90){
                        descTV.setText("马路杀手");
                    }else {
                        descTV.setText("老司机");
                    }
                }else {
                    dismissLoading();
                    showError("请求错误");
                    finish();
                }
            }
        });
    }

    @Override
    @OnClick({R.id.look_layout, R.id.send_layout})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.look_layout:
                HashMap<String, Object> params = new HashMap<>();
                // Only objectId is passed, which is the key TestHistoryActivity uses to query the
                // same record again.
                params.put("objectId", result.getObjectId());
                SkipUtil.getInstance(getActivity()).startNewActivityWithParams(TestHistoryActivity.class, params);
                break;

            case R.id.send_layout:
                SkipUtil.getInstance(getActivity()).startNewActivity(CarSendActivity.class);
                break;
        }
    }
}

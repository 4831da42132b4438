/*
 * Intro screen for a practice exam that starts ExamActivity for the chosen subject. The subject
 * number comes from the "subject" intent extra. A value of 1 picks the subject-one labels, and any
 * other value picks the subject-four labels. The number is passed on unchanged to ExamActivity.
 */
package com.alsavo.android.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alsavo.android.R;
import com.alsavo.android.model.util.SkipUtil;

import java.util.HashMap;

/**
 * Description：考试分类
 */
public class CarTestActivity extends BaseActivity {

    @BindView(R.id.subject_tv)
    TextView subjectTV;

    private int subject;

    @Override
    protected int getLayout() {
        return R.layout.activity_car_test;
    }

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        // getInt returns 0 when the key is absent, and 0 falls into the else branch.
        subject = bundle.getInt("subject");
        if (subject == 1){
            subjectTV.setText("科目一小车");
            setTitle("科目一模拟考题");
        }else {
            subjectTV.setText("科目四小车");
            setTitle("科目四模拟考题");
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.start_btn)
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.start_btn:
                HashMap<String,Object> map = new HashMap<>();
                map.put("subject",subject);
                SkipUtil.getInstance(getActivity()).startNewActivityWithParams(ExamActivity.class,map);
                // Finishing after the launch means Back from ExamActivity skips this intro screen.
                finish();
                break;
        }
    }
}

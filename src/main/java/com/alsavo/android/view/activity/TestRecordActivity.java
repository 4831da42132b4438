/*
 * Lists the current user's stored exam results for one subject. initView reads the subject extra
 * and connects a RecyclerView to a TestRecordAdapter that shares resultList. initData calls
 * requestData, which queries "test" records by user and subject, parses each record into a
 * TestResult, appends it to that shared list and tells the adapter to refresh.
 */
package com.alsavo.android.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;
import com.alsavo.android.R;
import com.alsavo.android.model.entity.TestResult;
import com.alsavo.android.view.adapter.TestRecordAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 考试记录
 *
 */

public class TestRecordActivity extends BaseActivity {

    @BindView(R.id.recycler_view) RecyclerView recyclerView;

    private TestRecordAdapter adapter;
    /**
     * This same list object is passed to the adapter, so items added here show up after
     * notifyDataSetChanged.
     */
    private List<TestResult> resultList;
    private int subject;

    @Override
    protected int getLayout() {
        return R.layout.activity_test_record;
    }

    @Override
    protected void initView() {
        setTitle("考试记录");

        Bundle bundle = getIntent().getExtras();
        // subject is read here because the query in requestData filters on it.
        subject = bundle.getInt("subject");

        resultList = new ArrayList<>();

        adapter = new TestRecordAdapter(getActivity(), resultList);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        requestData();
    }

    protected void requestData(){
        showLoading();
        AVQuery<AVObject> query = new AVQuery<>("test");
        // Only records whose userId is the signed-in user's objectId and whose subject matches the
        // extra are returned.
        query.whereEqualTo("userId", AVUser.getCurrentUser().getObjectId());
        query.whereEqualTo("subject", subject);
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                dismissLoading();
                // Empty results only dismiss loading, leaving the list empty with no message; an
                // error also shows one.
                if(e == null && list != null && list.size() > 0){

                    // Results are added without clearing first, so each later call to requestData
                    // appends another copy of the matches.
                    for(AVObject object : list){
                        TestResult result = new Gson().fromJson(object.toJSONObject().toString(), TestResult.class);
                        resultList.add(result);
                    }

                    adapter.notifyDataSetChanged();
                }else if(e != null){
                    showError("请求错误");
                }
            }
        });
    }
}

/*
 * Shows the signed-in user's saved recipes. initView sets up an empty list and its adapter.
 * initData then fetches every "collect" record whose userId is the current user's object id, turns
 * each record into a CollectEntity and adds it to that same list before refreshing the view.
 */
package com.alsavo.android.view.activity;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;
import com.alsavo.android.R;
import com.alsavo.android.model.entity.CollectEntity;
import com.alsavo.android.view.adapter.CollectAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏：当前用户收藏的菜谱
 */
public class CollectActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Shared with the adapter by reference, so rows appear by adding to this list and notifying,
     * never by assigning a new list.
     */
    private List<CollectEntity> entityList;
    private CollectAdapter adapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_collect;
    }

    @Override
    protected void initView() {
        setTitle("我的收藏");

        entityList = new ArrayList<>();
        adapter = new CollectAdapter(getActivity(), entityList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        showLoading();
        AVQuery<AVObject> query = new AVQuery<>("collect");
        // Needs a signed-in user, since the filter reads the current user's object id.
        query.whereEqualTo("userId", AVUser.getCurrentUser().getObjectId());
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                dismissLoading();
                // On failure the list is null, so the spinner is dismissed and the list stays
                // empty.
                if (list != null) {
                    for (AVObject object : list) {
                        // Each record is converted through its JSON form, so CollectEntity's field
                        // names must match the stored keys.
                        CollectEntity entity = new Gson().fromJson(object.toJSONObject().toString(), CollectEntity.class);
                        entityList.add(entity);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void initListener() {

    }
}

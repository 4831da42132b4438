/*
 * Lists the current user's rows from the cloud "comment" class, newest first, 20 per page, in a
 * pull-to-refresh list. The first load and each refresh start at page 0 and replace the list;
 * load-more asks for the page after the last one loaded. One callback handles every answer: it
 * ends the refresh or load-more animation, appends converted CommentEntity rows and decides
 * whether more pages may exist.
 */
package com.alsavo.android.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;
import com.alsavo.android.R;
import com.alsavo.android.model.entity.CommentEntity;
import com.alsavo.android.view.adapter.MyCommentAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评论
 */

public class MyCommentFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Count of pages loaded so far; the next query skips pn * 20 rows, e.g. after two good loads
     * it skips 40.
     */
    private int pn = 0;
    private List<CommentEntity> entityList;
    private MyCommentAdapter adapter;

    @Override
    protected void initView(View view) {

        entityList = new ArrayList<>();
        adapter = new MyCommentAdapter(getActivity(), getContext(), entityList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void initData() {

        showLoading();
        requestData();

    }

    protected void requestData() {

        AVQuery<AVObject> query = new AVQuery<>("comment");
        query.orderByDescending("createdAt");
        // Needs a logged-in user; only rows whose userId is that user's objectId are matched.
        query.whereEqualTo("userId", AVUser.getCurrentUser().getObjectId());
        // Skip and limit must both use the page size 20, which is also the end-of-data test in the
        // callback.
        query.setSkip(pn * 20);
        query.setLimit(20);
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {

                // Runs whether or not the query failed; a failed query shows an error and keeps
                // the list and page as they were.
                dismissLoading();

                // The fragment was destroyed before the answer came, and its views are unbound.
                if (refreshLayout == null) {
                    return;
                }

                // The refresh animation is stopped on every answer that reaches a live fragment,
                // good or bad.
                refreshLayout.finishRefresh();

                if (e != null) {
                    refreshLayout.finishLoadmore();
                    showError("加载失败");
                    return;
                }

                // Page 0 replaces what is shown, so a refresh drops old rows; later pages append.
                if (pn == 0) {
                    entityList.clear();
                }
                // Because pn only advances here, the next load-more after a failure asks for the
                // same skip again.
                pn += 1;

                for (AVObject item : list) {
                    // Each row goes through its JSON form and Gson into a CommentEntity, so entity
                    // field names must match the JSON keys.
                    CommentEntity entity = new Gson().fromJson(item.toJSONObject().toString(), CommentEntity.class);
                    entityList.add(entity);
                }

                adapter.notifyDataSetChanged();

                // A short page means the end: 7 rows turns load-more off. Exactly 20 leaves it on,
                // and the next page, with 0 rows, then ends it.
                if(list.size() < 20){
                    refreshLayout.finishLoadmoreWithNoMoreData();
                }else{
                    refreshLayout.finishLoadmore();
                }

            }
        });
    }

    @Override
    protected void initListener() {

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pn = 0;
                // Clears the no-more-data state left by an earlier short page, so load-more works
                // again after the refresh.
                refreshLayout.resetNoMoreData();
                requestData();

            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                requestData();
            }
        });

    }

    @Override
    protected void onMyOnclick(View v) {

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_my_comment;
    }

}

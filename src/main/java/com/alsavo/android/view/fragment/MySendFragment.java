/*
 * Shows the current user's posts from the cloud "share" class as MomentEntity rows, newest first,
 * in pages of 20 under pull-to-refresh. Refresh resets the page counter and the no-more-data flag;
 * load-more continues from the counter. requestData is the single loader for both, and its
 * callback clears the list only when page 0 is loaded.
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
import com.alsavo.android.model.entity.MomentEntity;
import com.alsavo.android.view.adapter.MomentListAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MySendFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Pages fetched so far; with pn at 3 the next query skips 60 rows.
     */
    private int pn = 0;
    private List<MomentEntity> entityList;
    private MomentListAdapter adapter;

    @Override
    protected void onMyOnclick(View v) {

    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pn = 0;
                // Without this reset, a list that once reached its end would refuse load-more even
                // after new posts exist.
                refreshLayout.resetNoMoreData();
                requestData();

            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // pn is not touched here: it already names the next page, because each success
                // adds one.
                requestData();
            }
        });
    }

    @Override
    protected void initData() {
        showLoading();
        requestData();
    }

    protected void requestData() {
        AVQuery<AVObject> query = new AVQuery<>("share");
        query.orderByDescending("createdAt");
        // Requires a signed-in user; only rows whose userId is that user's objectId come back.
        query.whereEqualTo("userId", AVUser.getCurrentUser().getObjectId());
        query.setSkip(pn * 20);
        query.setLimit(20);
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {

                // Runs on both success and failure; a failure shows an error and keeps the list
                // and page as they were.
                dismissLoading();

                // The fragment was destroyed before the answer came, and its views are unbound.
                if (refreshLayout == null) {
                    return;
                }

                // The refresh spinner stops on every answer that reaches a live fragment;
                // load-more is finished separately below.
                refreshLayout.finishRefresh();

                if (e != null) {
                    refreshLayout.finishLoadmore();
                    showError("加载失败");
                    return;
                }

                // Clearing only on page 0 makes a refresh a replacement and a load-more an append.
                if (pn == 0) {
                    entityList.clear();
                }
                pn += 1;

                for (AVObject item : list) {
                    // Rows become MomentEntity through their JSON text, so entity fields follow
                    // the server's key names.
                    MomentEntity entity = new Gson().fromJson(item.toJSONObject().toString(), MomentEntity.class);
                    entityList.add(entity);
                }

                adapter.notifyDataSetChanged();

                // Fewer than 20 rows marks the last page. A full page of 20 leaves load-more on,
                // and if nothing follows, the next answer has 0 rows and ends it.
                if(list.size() < 20){
                    refreshLayout.finishLoadmoreWithNoMoreData();
                }else{
                    refreshLayout.finishLoadmore();
                }
            }
        });
    }

    @Override
    protected void initView(View view) {
        // The list is created once here and afterwards only cleared or appended to.
        entityList = new ArrayList<>();
        adapter = new MomentListAdapter(getActivity(), getContext(), entityList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_my_send;
    }

}

/*
 * Shows the current user's points balance and a paged, newest-first history of their records in
 * the "integral" class, with pull-to-refresh and load-more. The page counter pn is shared by the
 * listeners and requestData. Refresh resets it to 0 before asking, and each successful response
 * advances it by one, so the next load-more asks for the following page. Results go into
 * entityList, the list given to the adapter.
 */
package com.alsavo.android.view.activity;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;
import com.alsavo.android.R;
import com.alsavo.android.model.entity.IntegralEntity;
import com.alsavo.android.view.adapter.IntegralAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class IntegralActivity extends BaseActivity {

    @BindView(R.id.integral_tv)
    TextView countTV;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Zero-based index of the next page to request; each page holds 20 rows.
     */
    private int pn = 0;

    private List<IntegralEntity> entityList;

    IntegralAdapter adapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_integral;
    }

    @Override
    protected void initView() {
        setTitle("我的积分");

        // The balance is read once from the locally cached user and is not updated by refresh.
        countTV.setText(String.valueOf(AVUser.getCurrentUser().getInt("integral")));

        entityList = new ArrayList<>();
        adapter = new IntegralAdapter(getContext(), entityList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Only the first load shows the loading dialog; refresh and load-more rely on the layout's
        // own indicators.
        showLoading();
        requestData();
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pn = 0;
                // Re-enables load-more if an earlier short page had marked the end of the data.
                IntegralActivity.this.refreshLayout.resetNoMoreData();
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

    protected void requestData() {
        AVQuery<AVObject> query = new AVQuery<>("integral");
        query.whereEqualTo("userId", AVUser.getCurrentUser().getObjectId());
        query.addDescendingOrder("createdAt");
        // Skip is pages times 20, e.g. pn 2 skips 40 rows and fetches rows 41 to 60.
        query.setSkip(pn * 20);
        query.setLimit(20);
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                dismissLoading();
                // Called for every response, whichever gesture started the request.
                refreshLayout.finishRefresh();
                if (e != null) {
                    refreshLayout.finishLoadmore();
                    showError("加载失败");
                    return;
                }
                // A response for page 0 replaces the list, so a refresh discards older pages
                // rather than appending to them.
                if (pn == 0) {
                    entityList.clear();
                }
                // Advanced only on success, so a failed load-more asks for the same page again.
                pn++;
                for (AVObject object : list) {
                    IntegralEntity entity = new Gson().fromJson(object.toJSONObject().toString(), IntegralEntity.class);
                    entityList.add(entity);
                }
                adapter.notifyDataSetChanged();

                // A page shorter than 20 rows marks the end; exactly 20 leaves load-more enabled,
                // even if the next page comes back empty.
                if (list.size() < 20) {
                    refreshLayout.finishLoadmoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadmore();
                }
            }
        });
    }
}

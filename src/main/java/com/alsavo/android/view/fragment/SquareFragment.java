/*
 * Shows a paged feed of "share" records, newest first, in a RecyclerView with pull-to-refresh and
 * load-more. initView binds the adapter to entityList, and requestData fills that same list.
 * initData loads the first page. The refresh listener sets pn back to 0 before it requests, while
 * load-more requests the page that pn already points at. Each successful answer advances pn, so
 * pages are appended in order. The two title-bar text views of the host activity open the send
 * screen and the user's own moments when the user is logged in, and otherwise offer a login
 * dialog.
 */
package com.alsavo.android.view.fragment;

import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.alsavo.android.R;
import com.alsavo.android.model.entity.MomentEntity;
import com.alsavo.android.model.util.CustomDialog;
import com.alsavo.android.model.util.PreferencesHelper;
import com.alsavo.android.model.util.SkipUtil;
import com.alsavo.android.view.activity.BaseActivity;
import com.alsavo.android.view.activity.LoginActivity;
import com.alsavo.android.view.activity.MyMomentActivity;
import com.alsavo.android.view.activity.SendActivity;
import com.alsavo.android.view.adapter.MomentAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 广场
 */

public class SquareFragment extends BaseFragment {
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * The adapter is built on the entityList instance itself, so clearing or appending to that
     * list shows on screen after notifyDataSetChanged.
     */
    private MomentAdapter adapter;
    private List<MomentEntity> entityList;
    /**
     * Counts the pages loaded so far, and the next query skips pn*20 rows. For example, after two
     * pages pn is 2 and the next request skips 40.
     */
    private int pn = 0;//页码
    @Override
    protected void initView(View view) {
        entityList = new ArrayList<>();
        adapter = new MomentAdapter(getActivity(),getContext(),entityList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        requestData();
    }

    /**
     * Fetches one page of at most 20 rows, starting after the pages already loaded. It is used for
     * the first load, for refresh and for load-more alike, and pn alone decides which page comes
     * back.
     */
    protected void requestData() {
        AVQuery<AVObject> query = new AVQuery<>("share");
        query.orderByDescending("createdAt");
        query.setSkip(pn*20);// 忽略前面已加载的页
        query.setLimit(20);// 限制最多20条结果
        query.findInBackground(new FindCallback<AVObject>() {
            public void done(List<AVObject> avObjects, AVException avException) {
                dismissLoading();
                // The fragment was destroyed before the answer came, and its views are unbound.
                if(refreshLayout == null){
                    return;
                }
                // The refresh spinner is stopped on every callback, including an error with null
                // results; the load-more state is finished in both branches below.
                refreshLayout.finishRefresh();
                if(avObjects != null){
                    // When pn is 0 (first load or refresh), the new page replaces the old rows
                    // instead of being appended to them.
                    if(pn == 0){
                        entityList.clear();
                    }
                    // pn only advances on a non-null answer, so a failed load-more asks for the
                    // same page again next time.
                    pn++;
                    for(AVObject avObject : avObjects){
                        // Each record is turned into its JSON text and parsed by Gson, so
                        // MomentEntity's field names must match the record's keys.
                        MomentEntity entity = new Gson().fromJson(avObject.toJSONObject().toString(),MomentEntity.class);
                        entityList.add(entity);
                    }
                    adapter.notifyDataSetChanged();
                    // A page shorter than 20 marks the end of the feed: 13 rows stops load-more.
                    // When the total is an exact multiple of 20, one more request returning 0 rows
                    // is needed before no-more is shown.
                    if(avObjects.size() < 20){
                        refreshLayout.finishLoadmoreWithNoMoreData();
                    }else{
                        refreshLayout.finishLoadmore();
                    }
                }else{
                    refreshLayout.finishLoadmore();
                    showError("加载失败");
                }
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_square;
    }


    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pn = 0;
                // Clears the no-more state that an earlier short page set, so load-more works
                // again after a refresh.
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
        // The host activity must be a BaseActivity, or this cast throws ClassCastException. Its
        // right and left title views receive the click handlers set here.
        BaseActivity activity = (BaseActivity) getActivity();
        activity.getRightTV().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login state is read from the "isLogin" preference at click time, so a login
                // made after the fragment was created is seen.
                if(PreferencesHelper.getIntance().getBoolean("isLogin")) {
                    SkipUtil.getInstance(getActivity()).startNewActivity(SendActivity.class);
                }else{
                    new CustomDialog.Builder(getActivity())
                            .setTitle("登录提醒")
                            .setMessage("登录后可进行此操作，是否前往登录")
                            .setPositionButton("前往登录", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    SkipUtil.getInstance(getActivity()).startNewActivity(LoginActivity.class);
                                }
                            })
                            .setNegativeButton("取消",null)
                            .create()
                            .show();
                }
            }
        });
        // Same login check as the right title view, but it leads to MyMomentActivity.
        activity.getLeftTV().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(PreferencesHelper.getIntance().getBoolean("isLogin")) {
                    SkipUtil.getInstance(getActivity()).startNewActivity(MyMomentActivity.class);
                }else{
                    new CustomDialog.Builder(getActivity())
                            .setTitle("登录提醒")
                            .setMessage("登录后可进行此操作，是否前往登录")
                            .setPositionButton("前往登录", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    SkipUtil.getInstance(getActivity()).startNewActivity(LoginActivity.class);
                                }
                            })
                            .setNegativeButton("取消",null)
                            .create()
                            .show();
                }
            }
        });
    }

    @Override
    protected void onMyOnclick(View v) {

    }
}

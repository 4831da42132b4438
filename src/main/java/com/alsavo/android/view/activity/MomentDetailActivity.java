/*
 * Shows one post and its comments. requestMoment fetches the "share" record whose objectId is the
 * momentId extra and builds the CommentAdapter around it. Only then does it call requestComment
 * for the "comment" records with that shareId, newest first. The comment list is a single instance
 * shared with the adapter and refilled in place. Posting a comment goes through AddCommentActivity
 * when the stored login flag is set, and a RESULT_OK coming back reloads the comments.
 */
package com.alsavo.android.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.GetCallback;
import com.alsavo.android.R;
import com.alsavo.android.model.entity.CommentEntity;
import com.alsavo.android.model.entity.MomentEntity;
import com.alsavo.android.model.util.CustomDialog;
import com.alsavo.android.model.util.PreferencesHelper;
import com.alsavo.android.model.util.SkipUtil;
import com.alsavo.android.view.adapter.CommentAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子详情：帖子（列表头部）和它的评论，可添加评论
 */
public class MomentDetailActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Used as the objectId of the post and as the shareId of its comments.
     */
    private String momentId;
    /**
     * Null until requestMoment succeeds; the comment button sends it on to AddCommentActivity.
     */
    private MomentEntity momentEntity;
    private List<CommentEntity> entityList;
    private CommentAdapter adapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_moment_detail;
    }

    @Override
    protected void initView() {
        setTitle("详情");
        // The starting intent must carry extras that include "momentId".
        momentId = getIntent().getExtras().getString("momentId");
        entityList = new ArrayList<>();
        // No adapter yet; requestMoment sets one once the post has loaded.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void initData() {
        showLoading();
        // The spinner stays up through both requests and is dismissed by whichever callback ends
        // the chain.
        requestMoment();
    }

    @Override
    protected void initListener() {

    }

    /**
     * 先取帖子，CommentAdapter 要用它做头部，再取评论
     */
    protected void requestMoment() {
        AVQuery<AVObject> query = new AVQuery<>("share");
        query.whereEqualTo("objectId", momentId);
        query.getFirstInBackground(new GetCallback<AVObject>() {
            @Override
            public void done(AVObject avObject, AVException e) {
                // A null record, from a failed query or no match, stops the chain, so comments are
                // not requested.
                if (avObject != null) {
                    momentEntity = new Gson().fromJson(avObject.toJSONObject().toString(), MomentEntity.class);
                    adapter = new CommentAdapter(getContext(), getActivity(), entityList, momentEntity);
                    recyclerView.setAdapter(adapter);
                    // Called after the adapter exists, which requestComment needs for
                    // notifyDataSetChanged.
                    requestComment();
                } else {
                    dismissLoading();
                    showError("加载失败");
                }
            }
        });
    }

    protected void requestComment() {
        AVQuery<AVObject> query = new AVQuery<>("comment");
        query.whereEqualTo("shareId", momentId);
        query.orderByDescending("createdAt");
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                // The spinner is dismissed even when the query fails; in that case the current
                // comments stay.
                dismissLoading();
                if (list != null) {
                    // Cleared first, so a reload after posting replaces the comments rather than
                    // appending to them.
                    entityList.clear();
                    for (AVObject object : list) {
                        CommentEntity entity = new Gson().fromJson(object.toJSONObject().toString(), CommentEntity.class);
                        entityList.add(entity);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @OnClick(R.id.comment_btn)
    public void onViewClick(View view) {
        if (PreferencesHelper.getIntance().getBoolean("isLogin")) {
            Intent intent = new Intent(getContext(), AddCommentActivity.class);
            // The whole post is passed over as JSON under the "moment" extra.
            intent.putExtra("moment", new Gson().toJson(momentEntity));
            startActivityForResult(intent, 1);
        } else {
            new CustomDialog.Builder(getActivity())
                    .setTitle("登录提醒")
                    .setMessage("登录后可进行此操作，是否前往登录")
                    .setPositionButton("前往登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SkipUtil.getInstance(getActivity()).startNewActivity(LoginActivity.class);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .create()
                    .show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 评论已发表，重新加载评论
        if (resultCode == RESULT_OK) {
            // showLoading is called again because requestComment's callback dismisses it; any
            // request code counts.
            showLoading();
            requestComment();
        }
    }
}

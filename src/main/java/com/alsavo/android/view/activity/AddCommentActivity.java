/*
 * Lets the signed-in user write a comment on one moment and saves it as a "comment" object through
 * the AVOSCloud SDK. The moment arrives as a JSON string in the "moment" intent extra and is
 * parsed in initData. The comment button reaches clickComment through onViewClick, and that method
 * uses the parsed entity's object id as the comment's "shareId". When the background save succeeds,
 * the activity returns RESULT_OK to its caller and closes.
 */
package com.alsavo.android.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.SaveCallback;
import com.alsavo.android.R;
import com.alsavo.android.model.entity.MomentEntity;
import com.google.gson.Gson;

public class AddCommentActivity extends BaseActivity {

    @BindView(R.id.comment_et)
    EditText commentET;

    /**
     * Parsed in initData, which BaseActivity runs before any click can happen; clickComment reads
     * only its object id.
     */
    private MomentEntity momentEntity;

    @Override
    protected int getLayout() {
        return R.layout.activity_add_comment;
    }

    @Override
    protected void initView() {
        setTitle("添加评论");
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        Gson gson = new Gson();
        // getExtras() returns null when the launching intent carried no extras, and this line then
        // throws.
        momentEntity = gson.fromJson(bundle.getString("moment"), MomentEntity.class);
    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.comment_btn)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.comment_btn:
                clickComment();
                break;
        }
    }

    /**
     * Blank input shows a toast and returns before the loading dialog or any network call.
     */
    protected void clickComment() {
        String content = commentET.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showError("请输入评论");
            return;
        }
        showLoading();
        AVObject comment = new AVObject("comment");
        comment.put("userId", AVUser.getCurrentUser().getObjectId());
        comment.put("userName", AVUser.getCurrentUser().getUsername());
        comment.put("content", content);
        comment.put("type", 0);
        comment.put("shareId", momentEntity.getObjectId());
        // saveInBackground uploads off the main thread and calls done later, which is where the
        // loading dialog shown above is dismissed.
        comment.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                dismissLoading();
                // Only a saved comment closes the screen; on failure the text stays for another try.
                if (e == null) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showError("评论失败");
                }
            }
        });
    }

}

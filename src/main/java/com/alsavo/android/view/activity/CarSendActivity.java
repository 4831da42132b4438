/*
 * Lets the signed-in user write a short text before an exam and saves it as a "share" object
 * through AVOSCloud, with the user's object id and custom "name" property. clickSubmit has no
 * @OnClick binding; it is public and takes a single View, which is the signature Android needs for
 * a layout android:onClick handler.
 */
package com.alsavo.android.view.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.SaveCallback;
import com.alsavo.android.R;
import com.alsavo.android.model.util.SystemUtil;

public class CarSendActivity extends BaseActivity {

    @BindView(R.id.content_et)
    EditText contentET;

    @Override
    protected int getLayout() {
        return R.layout.activity_car_send;
    }

    @Override
    protected void initView() {
        setTitle("考前许愿");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    public void clickSubmit(View view){
        // Hides the keyboard before validation, so it closes even when the input is rejected.
        SystemUtil.hide_keyboard_from(getContext(),getCurrentFocus());
        final String content = contentET.getText().toString();
        if (TextUtils.isEmpty(content)){
            Toast.makeText(getActivity(),"请输入内容", Toast.LENGTH_LONG).show();
            return;
        }
        showLoading();
        AVObject share = new AVObject("share");
        share.put("userId", AVUser.getCurrentUser().getObjectId());
        // Stores the custom "name" property, whereas AddCommentActivity stores getUsername().
        share.put("userName", AVUser.getCurrentUser().get("name").toString());
        share.put("content", content);
        share.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                dismissLoading();
                // Only a successful save closes the screen; on failure the text stays in the field
                // so the user can submit again.
                if (e==null) {
                    finish();
                }else{
                    showError("提交失败");
                }
            }
        });
    }
}

/*
 * Edits the signed-in user's name and sex. initData fills the form from the user's "name" and
 * "sex" values, and the sex row opens a two-choice dialog that writes the choice into sexTV. The
 * save button checks that the name is not empty, puts both values on the current user and saves
 * them in the background, then reports success or failure.
 */
package com.alsavo.android.view.activity;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.SaveCallback;
import com.alsavo.android.R;
import com.alsavo.android.model.util.SystemUtil;

/**
 * 更改个人信息
 *
 */

public class UserInfoActivity extends BaseActivity {

    @BindView(R.id.name_et) EditText nameET;
    @BindView(R.id.sex_tv) TextView sexTV;

    private String picturePath;

    @Override
    protected int getLayout() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initView() {
        setTitle("个人信息");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Both values are cast to String, so non-string values stored under these keys would throw
        // here.
        nameET.setText((String) AVUser.getCurrentUser().get("name"));
        sexTV.setText((String) AVUser.getCurrentUser().get("sex"));
    }

    @Override
    @OnClick({R.id.save_btn, R.id.sex_layout})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.sex_layout:
                // The keyboard is hidden before the dialog opens or the save starts, using the
                // currently focused view.
                SystemUtil.hide_keyboard_from(getContext(), getCurrentFocus());
                chooseSex();
                break;

            case R.id.save_btn:
                SystemUtil.hide_keyboard_from(getContext(), getCurrentFocus());
                saveInfo();
                break;
        }
    }

    private void chooseSex(){
        // The dialog index maps straight into this array, so "which" 0 picks the first entry and 1
        // picks the second.
        final String[] items={"男","女"};
        AlertDialog.Builder listDialog =
                new AlertDialog.Builder(UserInfoActivity.this);
        listDialog.setTitle("选择性别");
        listDialog.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // which 下标从0开始
                sexTV.setText(items[which]);
            }
        });
        listDialog.create().show();
    }

    private void saveInfo(){
        // An empty name stops the save before anything is put on the user.
        if(TextUtils.isEmpty(nameET.getText().toString())){
            showError("请输入姓名");
            return;
        }

        AVUser.getCurrentUser().put("name", nameET.getText().toString());
        // Whatever sexTV shows is saved, including text loaded in initData if no new choice was
        // made.
        AVUser.getCurrentUser().put("sex", sexTV.getText().toString());
        showLoading();
        AVUser.getCurrentUser().saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                // Loading is dismissed on both outcomes before the result is reported.
                dismissLoading();
                if (e == null) {
                    Toast.makeText(getContext(), "保存成功", Toast.LENGTH_SHORT).show();
                } else {
                    showError("保存失败");
                }
            }
        });
    }


}

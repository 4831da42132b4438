/*
 * Lets the signed-in user post a "share" record that links a chosen recipe, typed text and a
 * picture. The recipe arrives either as JSON in the starting intent's "food" extra or, after
 * tapping the cover or name, from SearchActivity opened in choose mode with request code 1. The
 * picture comes from the system content picker with request code 2 and is copied into the cache as
 * send.jpg. Both results land in onActivityResult, which sets foodEntity and picturePath.
 * clickSend runs from the right title and needs both values plus non-empty text before it saves in
 * the background and closes the screen on success.
 */
package com.alsavo.android.view.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.SaveCallback;
import com.alsavo.android.R;
import com.alsavo.android.model.entity.FoodEntity;
import com.alsavo.android.model.util.RoundTransform;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SendActivity extends BaseActivity {
    /**
     * 封面图片
     */
    @BindView(R.id.cover_iv)
    ImageView coverImageView;

    /**
     * 菜名
     */
    @BindView(R.id.name_tv)
    TextView nameTV;
    /**
     * 发表内容
     */
    @BindView(R.id.content_et)
    EditText contentET;
    @BindView(R.id.image_view)
    ImageView imageView;

    /**
     * Set from the intent extra or from a choose result; while it is null, clickSend refuses to
     * send.
     */
    private FoodEntity foodEntity;
    /**
     * Absolute path of the cached copy of the picked image; it stays null until a pick has been
     * copied successfully.
     */
    private String picturePath ;

    @Override
    protected void initView() {
        setTitle("晒一晒");
        showRightTitle("发送");
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            // The "food" extra carries a FoodEntity as JSON. Without extras the screen stays empty
            // until a recipe is chosen in SearchActivity (onActivityResult).
            foodEntity = new Gson().fromJson(bundle.getString("food"), FoodEntity.class);
            setFoodToView();
        }
    }

    @Override
    protected void initListener() {
        // The send action is the right-hand title text shown in initView, not a button in the
        // layout.
        getRightTV().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickSend();
            }
        });
        // 点击菜谱区域：到搜索页（选择模式）选一个菜谱
        View.OnClickListener chooseFood = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), SearchActivity.class);
                intent.putExtra("choose", true);
                // Request code 1 is matched in onActivityResult, which reads the returned "food"
                // JSON.
                startActivityForResult(intent, 1);
            }
        };
        coverImageView.setOnClickListener(chooseFood);
        nameTV.setOnClickListener(chooseFood);
        // 点击图片：系统图片选择
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // Request code 2 is matched in onActivityResult, which copies the content at the
                // returned URI.
                startActivityForResult(intent, 2);
            }
        });

    }

    protected void clickSend(){
        if (foodEntity==null){
            showError("请选择关联菜谱");
            return;
        }
        if (TextUtils.isEmpty(contentET.getText().toString())){
            showError("请输入您的心得");
            return;
        }
        if (picturePath == null){
            showError("请选择图片");
            return;
        }
        // The loading indicator shown here is dismissed in the save callback, whether the save
        // succeeds or fails.
        showLoading();
        AVObject object = new AVObject("share");
        // getCurrentUser is dereferenced directly, so the current user must be signed in and have
        // "name" and "avatar" set.
        object.put("userId", AVUser.getCurrentUser().getObjectId());
        object.put("userName", AVUser.getCurrentUser().get("name").toString());
        object.put("avatar", ((AVFile)AVUser.getCurrentUser().get("avatar")).getUrl());
        object.put("content", contentET.getText().toString());
        object.put("foodId", foodEntity.getId());
        // The recipe's first album image stands as its picture; setFoodToView also reads index 0,
        // so albums must not be empty.
        object.put("foodImage",foodEntity.getAlbums().get(0));
        object.put("foodName", foodEntity.getTitle());
        if (picturePath != null){
            try {
                // The upload is named image.jpg whatever the local file is called. If the file is
                // missing, the exception is printed and the record is saved without "image".
                object.put("image", AVFile.withAbsoluteLocalPath("image.jpg", picturePath));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        object.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                dismissLoading();
                if (e == null){
                    showError("发送成功");
                    finish();
                }else{
                    showError("发送失败");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data keeps the current recipe and picture.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 1) {
            foodEntity = new Gson().fromJson(data.getStringExtra("food"), FoodEntity.class);
            setFoodToView();
        } else if (requestCode == 2) {
            // 把选中的图片复制到本地文件，发送时用它的路径
            try {
                // Every pick writes to the same cache file, so only the latest picture is kept and
                // sent.
                File file = new File(getCacheDir(), "send.jpg");
                InputStream in = getContentResolver().openInputStream(data.getData());
                OutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[4096];
                int len;
                // Copies in 4096-byte chunks until read returns -1 at the end of the stream.
                while ((len = in.read(buffer)) > 0) {
                    out.write(buffer, 0, len);
                }
                in.close();
                out.close();
                // picturePath is assigned only after both streams close without error; on an
                // IOException it keeps its previous value.
                picturePath = file.getAbsolutePath();
                imageView.setImageBitmap(BitmapFactory.decodeFile(picturePath));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    protected void setFoodToView(){
        // Loads the first album image through Picasso, rounds it with RoundTransform, and places
        // it in the cover view.
        Picasso.with(getContext())
                .load(foodEntity.getAlbums().get(0))
                .transform(new RoundTransform())
                .into(coverImageView);
        nameTV.setText(foodEntity.getTitle());

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_send;
    }
}

/*
 * Shows one good passed in as JSON, lets the user pick a quantity, and redeems it for points. A
 * redemption first saves a record in the "integral" class (confirmPay). It then deducts the cost
 * from the current user with a server-side condition (updateUser). If the deduction fails, the
 * record is deleted again. The count field is shared by the buttons, the displayed total and both
 * save steps, so each of them uses count times the unit price.
 */
package com.alsavo.android.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVSaveOption;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.SaveCallback;
import com.alsavo.android.R;
import com.alsavo.android.model.entity.GoodsEntity;
import com.alsavo.android.model.util.RoundTransform;
import com.alsavo.android.model.util.SystemUtil;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

public class GoodsDetailActivity extends BaseActivity {

    @BindView(R.id.cover_iv)
    ImageView coverIV;
    @BindView(R.id.title_tv)
    TextView nameView;
    @BindView(R.id.desc_tv)
    TextView descTV;
    @BindView(R.id.count_tv)
    TextView countTV;
    @BindView(R.id.phone_et)
    EditText phoneET;
    @BindView(R.id.integral_tv)
    TextView integralTV;

    private GoodsEntity entity;

    /**
     * Quantity chosen; the reduce button keeps it at 1 or more, and the add button has no upper
     * bound.
     */
    private int count = 1;

    @Override
    protected int getLayout() {
        return R.layout.activity_goods_detail;
    }

    @Override
    protected void initView() {
        setTitle("积分兑换");

        Bundle bundle = getIntent().getExtras();

        // Expects the launching Intent to carry the good as a JSON string under "goods"; initData
        // relies on entity having been set here.
        entity = new Gson().fromJson(bundle.getString("goods"), GoodsEntity.class);
    }

    @Override
    protected void initData() {
        Picasso.with(getContext()).load(entity.getImage().getUrl()).placeholder(R.drawable.placeholder).transform(new RoundTransform()).into(coverIV);
        nameView.setText(entity.getName());
        descTV.setText(entity.getDesc());
        integralTV.setText("积分：" + entity.getIntegral());
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.add_btn, R.id.reduce_btn, R.id.confirm_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_btn:
                count++;
                countTV.setText(count + "");
                // The shown total is quantity times unit price, e.g. 3 units at 50 points show
                // 150.
                integralTV.setText("积分：" + count * entity.getIntegral());
                break;
            case R.id.reduce_btn:
                // At 1 the reduce press is ignored, so count never drops below 1.
                if (count > 1) {
                    count--;
                    countTV.setText(count + "");
                    integralTV.setText("积分：" + count * entity.getIntegral());
                }
                break;
            case R.id.confirm_button:
                SystemUtil.hide_keyboard_from(getContext(), getCurrentFocus());
                String phoneNum = phoneET.getText().toString();
                // Only emptiness is checked here.
                if (TextUtils.isEmpty(phoneNum)) {
                    showError("请输入电话号码");
                    return;
                }

                //判断用户积分是否足够
                int totalInt = entity.getIntegral() * count;
                // Compares against the locally cached balance of the current user; the server
                // checks again in updateUser.
                if (totalInt > AVUser.getCurrentUser().getInt("integral")) {
                    showError("您的积分不足");
                } else {
                    confirmPay();
                }

                break;
        }
    }

    //开始兑换商品
    protected void confirmPay(){
        showLoading();
        // A new row in the integral class, which IntegralActivity lists for the same userId,
        // newest first.
        final AVObject integralObj = new AVObject("integral");
        integralObj.put("userId", AVUser.getCurrentUser().getObjectId());
        integralObj.put("type", 1);
        integralObj.put("count", entity.getIntegral() * count);
        integralObj.put("name", "兑换" + entity.getName());
        integralObj.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    // The loading indicator stays up until updateUser's callback dismisses it.
                    updateUser(integralObj);
                } else {
                    dismissLoading();
                    showError("兑换失败");
                }
            }
        });
    }

    //更新用户积分
    protected void updateUser(final AVObject integralObj){
        AVQuery<AVUser> query = new AVQuery<>("_User");
        // Combined with the save option below, the increment is applied only if the server-side
        // balance is at least the cost, so a stale local balance cannot push it below zero.
        query.whereGreaterThanOrEqualTo("integral", entity.getIntegral() * count);
        AVUser user = AVUser.getCurrentUser();
        // The increment is applied on the server relative to the stored value; a negative amount
        // deducts, e.g. -150 for 3 units at 50.
        user.increment("integral", -entity.getIntegral() * count);
        // setFetchWhenSave refreshes the local user's fields after the save, so later reads of
        // "integral" see the new balance.
        user.saveInBackground(new AVSaveOption().query(query).setFetchWhenSave(true), new SaveCallback() {
            @Override
            public void done(AVException e) {
                dismissLoading();
                if (e == null) {
                    showSuccess("兑换成功");
                } else {
                    // Removes confirmPay's record when the deduction was refused or failed, so no
                    // history entry remains without a deduction; the delete's own result is not
                    // checked.
                    integralObj.deleteInBackground();
                    showError("兑换失败");
                }
            }
        });
    }

}

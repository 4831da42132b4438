/*
 * Shows the settings screen: a name label and a login button that follow a stored login flag, a
 * cache-size label, and rows that open other screens. Every click goes through onMyOnclick, which
 * reads the "isLogin" preference at click time. It then opens the target activity or, for rows
 * that need an account, shows the prompt from alertLogin. setUser is the one place that repaints
 * the labels, and onResume and onHiddenChanged both call it so the screen catches up after it
 * comes back into view. cacheStr is filled by setUser and quoted by the clear-cache dialog.
 */
package com.alsavo.android.view.fragment;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.avos.avoscloud.AVUser;
import com.alsavo.android.R;
import com.alsavo.android.model.util.CustomDialog;
import com.alsavo.android.model.util.DataCleanManager;
import com.alsavo.android.model.util.PreferencesHelper;
import com.alsavo.android.model.util.SkipUtil;
import com.alsavo.android.view.activity.ChangePasswordActivity;
import com.alsavo.android.view.activity.CollectActivity;
import com.alsavo.android.view.activity.FeedbackActivity;
import com.alsavo.android.view.activity.LoginActivity;
import com.alsavo.android.view.activity.UserInfoActivity;

public class SettingFragment extends BaseFragment {

    @BindView(R.id.name_tv)
    TextView nameTV;
    @BindView(R.id.login_btn)
    Button loginBtn;
    @BindView(R.id.cache_tv)
    TextView cacheTV;

    /**
     * Last cache-size text measured by setUser and quoted in the clear-cache dialog; it keeps its
     * earlier value if measuring throws.
     */
    private String cacheStr;


    @Override
    protected int getLayout() {
        return R.layout.fragment_setting;
    }

    /**
     * No setup here; the labels are filled by setUser, which onResume calls.
     */
    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    @OnClick({R.id.login_btn, R.id.user_layout, R.id.change_layout, R.id.feed_layout, R.id.cache_layout, R.id.collect_layout})
    protected void onMyOnclick(View view) {

        // Read fresh on every click, so a login or logout done on another screen takes effect on
        // the next tap.
        Boolean isLogin = PreferencesHelper.getIntance().getBoolean("isLogin");

        switch (view.getId()) {
            case R.id.login_btn://登陆按钮
                // The same button logs out when logged in and opens the login screen otherwise;
                // setUser switches its text to match.
                if (isLogin) {
                    logout();
                } else {
                    SkipUtil.getInstance(getActivity()).startNewActivity(LoginActivity.class);
                }
                break;
            case R.id.user_layout://用户信息
                // User info, password change and favourites need an account, so a logged-out tap
                // gets the login prompt instead of the activity.
                if (isLogin) {
                    SkipUtil.getInstance(getActivity()).startNewActivity(UserInfoActivity.class);
                } else {
                    alertLogin();
                }
                break;
            case R.id.change_layout://修改密码
                if (isLogin) {
                    SkipUtil.getInstance(getActivity()).startNewActivity(ChangePasswordActivity.class);
                } else {
                    alertLogin();
                }
                break;
            case R.id.collect_layout://我的收藏
                if (isLogin) {
                    SkipUtil.getInstance(getActivity()).startNewActivity(CollectActivity.class);
                } else {
                    alertLogin();
                }
                break;
            case R.id.feed_layout://反馈
                // Feedback is open to everyone, so the login flag is not checked here.
                SkipUtil.getInstance(getActivity()).startNewActivity(FeedbackActivity.class);
                break;
            case R.id.cache_layout://清理缓存
                clearCache();
                break;
        }
    }

    /**
     * Confirmation dialog offering to open LoginActivity; the negative button has no listener, so
     * cancelling only closes the dialog.
     */
    private void alertLogin() {
        new CustomDialog
                .Builder(getActivity())
                .setTitle("登录提醒")
                .setMessage("登录后可进行此操作，是否前往登录")
                .setPositionButton("前往登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SkipUtil.getInstance(getActivity()).startNewActivity(LoginActivity.class);
                    }
                })
                .setNegativeButton("取消", null)
                .create().show();
    }

    private void clearCache() {
        new CustomDialog
                .Builder(getActivity())
                .setTitle("清除缓存")
                .setMessage("确认清除" + cacheStr + "缓存？")
                .setPositionButton("确认清除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showLoadingText("清理中");
                        // The Handler is created inside a dialog click, which runs on the main
                        // thread, so the delayed task also runs there and may touch views. After a
                        // fixed 1500 ms it dismisses the loading text, shows success, clears the
                        // cache and sets the label to "0K" without measuring it again.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
                                showSuccess("清理成功");
                                DataCleanManager.clearAllCache(getContext());
                                cacheTV.setText("0K");
                            }
                        }, 1500);

                    }
                })
                .setNegativeButton("取消", null)
                .create().show();
    }

    private void logout() {
        new CustomDialog
                .Builder(getActivity())
                .setTitle("退出登录")
                .setMessage("退出登录后数据无法同步，确定退出登录?")
                .setPositionButton("退出登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the stored flag is cleared; setUser then repaints the name and
                        // button as logged out.
                        PreferencesHelper.getIntance().putBoolean("isLogin", false);
                        setUser();
                    }
                })
                .setNegativeButton("取消", null)
                .create().show();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment does not call onResume, so the labels are refreshed here when
        // the fragment becomes visible again.
        if (!hidden) {
            setUser();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes after returning from any of the activities opened here, for example after
        // logging in.
        setUser();
    }

    private void setUser() {
        Boolean isLogin = PreferencesHelper.getIntance().getBoolean("isLogin");

        if (isLogin) {
            // Reads the "name" field of the current cloud user; this branch expects a current user
            // to exist whenever the flag is true.
            nameTV.setText((String) AVUser.getCurrentUser().get("name"));
            loginBtn.setText("退出登录");
        } else {
            nameTV.setText("登录后可同步数据");
            loginBtn.setText("登录/注册");
        }

        // A failure while measuring is only logged; the cache label and cacheStr keep their
        // earlier values.
        try {
            cacheStr = DataCleanManager.getTotalCacheSize(getContext());
            cacheTV.setText(cacheStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

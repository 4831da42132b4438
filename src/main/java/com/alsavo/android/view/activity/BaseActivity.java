/*
 * Common shell for the app's screens. Every subclass layout is inflated into a shared layout that
 * has a navigation bar (back arrow, title, left and right items) above a content area. onCreate
 * styles the status bar, installs activity_base and calls init. init registers the activity with
 * MyActivityGroup, inserts the layout from getLayout, binds views with ButterKnife and then runs
 * initView, initData and initListener in that fixed order. Subclasses use the title-bar helpers,
 * the loading-dialog helpers and the toast helpers from those hooks and from their click handlers.
 */
package com.alsavo.android.view.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alsavo.android.R;
import com.alsavo.android.model.util.DialogUtils;
import com.alsavo.android.model.util.MyActivityGroup;
import com.alsavo.android.model.util.MyApplication;
import com.alsavo.android.model.util.StatusUtil;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * The navigation-bar fields come from activity_base and are null until ButterKnife.bind runs
     * in init.
     */
    @BindView(R.id.back_view)
    ImageView backIV;
    @BindView(R.id.title_view)
    TextView titleTV;
    @BindView(R.id.right_btn)
    ImageView rightIV;
    @BindView(R.id.left_tv)
    TextView leftTV;
    @BindView(R.id.right_tv)
    TextView rightTV;
    @BindView(R.id.navi_view)
    LinearLayout naviView;

    /**
     * Container in activity_base that receives the subclass layout; init fills it.
     */
    private LinearLayout contentLayout;
    private LayoutInflater layoutInflater;
    private LinearLayout.LayoutParams layoutParams;

    /**
     * Both fields hold this instance and are set in init, so getContext and getActivity return
     * null before onCreate has run.
     */
    private Context context;
    private Activity activity;

    private Handler handler;

    /**
     * 子类布局资源
     **/
    protected abstract int getLayout();

    /**
     * 初始化视图
     **/
    protected abstract void initView();

    /**
     * 初始化数据
     **/
    protected abstract void initData();

    /**
     * 初始化事件监听
     **/
    protected abstract void initListener();

    //   BaseActivity ：onCreate()=》init()=》getLayout()=>ButterKnife.bind(this)=》initView()=》initData() =》
    //   initListener()
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStatusBar();
        // Must come before init, because init looks up content_layout and binds the bar views, and
        // both exist only in this layout.
        setContentView(R.layout.activity_base);

        init();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on every gain and loss of focus, so the height stored in MyApplication is written
        // again each time.
        super.onWindowFocusChanged(hasFocus);
        ((MyApplication) getApplication()).setStatus_height(statusHeight()); // 获取状态栏高度
    }
    /**
     * 设置根布局参数  注意这里的操作步骤
     **/
    private void init() {
        context = BaseActivity.this;
        activity = BaseActivity.this;
        handler = new Handler();

        // activity基类的管理类 将activity加入到栈中 (activity collector)
        MyActivityGroup.addActivity(this);

        // Found only because setContentView(activity_base) has already run.
        contentLayout = findViewById(R.id.content_layout);
        layoutInflater = LayoutInflater.from(this);
        // The child layout is inflated with a null parent, so its root's own layout attributes are
        // dropped and these MATCH_PARENT params make it fill the content area.
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        // 父类加载子类的布局内容
        contentLayout.addView(layoutInflater.inflate(getLayout(), null),
                layoutParams);

        // 以下是固定顺序
        ButterKnife.bind(this);
        // Must follow bind, because subclasses touch bound views in initView. Subclasses such as
        // CategoryActivity also attach listeners in initListener to adapters created in initView.
        this.initView();
        this.initData();
        this.initListener();

        // Set after the hooks, so this listener replaces any listener a subclass put on backIV in
        // initListener.
        backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 这是修改系统状态栏UI的地方
     **/
    public void setStatusBar() {
        StatusUtil.setStatusBarColor(this, R.color.white);   // 宿主，状态栏颜色
        StatusUtil.setStatue(this, true);
    }

    /**
     * 设置标题，显示 navi 和返回键
     **/
    public void setTitle(String title) {
        // Overloads rather than overrides Activity.setTitle(CharSequence), because the parameter
        // type differs; a call with a String argument picks this method. setNoBackTitle below does
        // the same but hides the arrow.
        naviView.setVisibility(View.VISIBLE);
        backIV.setVisibility(View.VISIBLE);
        titleTV.setText(title);
    }

    public void setNoBackTitle(String title) {
        naviView.setVisibility(View.VISIBLE);
        backIV.setVisibility(View.GONE);
        titleTV.setText(title);
    }

    /**
     * 右边按钮
     **/
    public void showRightBtn() {
        // The right image and the right text are exclusive: each show method hides the other, and
        // hideRightItem hides both.
        rightIV.setVisibility(View.VISIBLE);
        rightTV.setVisibility(View.GONE);
    }

    public void showRightTitle(String title) {
        rightIV.setVisibility(View.GONE);
        rightTV.setVisibility(View.VISIBLE);
        rightTV.setText(title);
    }

    public void hideRightItem() {
        rightIV.setVisibility(View.GONE);
        rightTV.setVisibility(View.GONE);
    }

    public void hideLeftItem() {
        leftTV.setVisibility(View.GONE);
        backIV.setVisibility(View.GONE);
    }
    public void showLeftTitle(String title) {
        leftTV.setVisibility(View.VISIBLE);
        // The left text takes the place of the back arrow instead of sitting next to it.
        backIV.setVisibility(View.GONE);
        leftTV.setText(title);
    }
    public ImageView getRightIV() {
        return rightIV;
    }

    public TextView getRightTV() {
        return rightTV;
    }

    public TextView getLeftTV() {
        return leftTV;
    }

    public void hideNaviView() {
        naviView.setVisibility(View.GONE);
    }

    /**
     * Empty on purpose, so subclasses such as CarTestActivity can override it and call super
     * without side effects.
     */
    @Override
    public void onClick(View v) {
    }


    public Context getContext() {
        return context;
    }

    public Activity getActivity() {
        return activity;
    }

    private int statusHeight() {           //获取状态栏高度
        int result = 0;
        // Looks up the framework's "status_bar_height" dimen. getIdentifier returns 0 when it is
        // missing, and the method then returns 0.
        int resourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    /**
     * Each call should be paired with dismissLoading, as the save and request callbacks in the
     * subclasses do.
     */
    public void showLoading(){
        DialogUtils.showWithStatus(getContext());
    }



    public void dismissLoading(){
        DialogUtils.disMissDialog();
    }
    /**
     * showSuccess and showError behave the same, each showing a long toast with the message.
     */
    public void showSuccess(String msg){
        Toast.makeText(getContext(),msg,Toast.LENGTH_LONG).show();
    }
    public void showError(String msg){
        Toast.makeText(getContext(),msg,Toast.LENGTH_LONG).show();
    }


}

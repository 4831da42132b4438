/*
 * Hosts the five bottom tabs. initView creates one fragment per tab, adds all of them hidden in a
 * single transaction and shows the first, and every later tap goes through showTab. The fragments
 * and tabs lists share the same index order, and current holds the index on screen. This lets
 * showTab hide the old page, grey its tab, show the new page, colour its tab and set the
 * navigation bar for it.
 */
package com.alsavo.android.view.activity;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alsavo.android.R;
import com.alsavo.android.view.fragment.CarFirstFragment;
import com.alsavo.android.view.fragment.RecommendFragment;
import com.alsavo.android.view.fragment.SettingFragment;
import com.alsavo.android.view.fragment.SignFragment;
import com.alsavo.android.view.fragment.SquareFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 主页：底部五个标签（菜谱、驾考、广场、签到、设置），每个标签一个 Fragment。
 * 五个 Fragment 只添加一次，之后用 show/hide 切换，所以 SignFragment 和 SettingFragment
 * 在 onHiddenChanged 里加载数据。
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.food_tab)
    TextView foodTab;
    @BindView(R.id.car_tab)
    TextView carTab;
    @BindView(R.id.square_tab)
    TextView squareTab;
    @BindView(R.id.sign_tab)
    TextView signTab;
    @BindView(R.id.setting_tab)
    TextView settingTab;

    private List<Fragment> fragments;
    private List<TextView> tabs;
    /**
     * -1 means no page is shown yet, so the first showTab has nothing to hide.
     */
    private int current = -1;

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // 顺序与底部标签一致
        fragments = new ArrayList<>();
        fragments.add(new RecommendFragment());
        fragments.add(new CarFirstFragment());
        fragments.add(new SquareFragment());
        fragments.add(new SignFragment());
        fragments.add(new SettingFragment());
        tabs = Arrays.asList(foodTab, carTab, squareTab, signTab, settingTab);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            // Adding and hiding in one step keeps every page invisible until showTab shows one.
            transaction.add(R.id.main_container, fragment).hide(fragment);
        }
        transaction.commit();

        // With current at -1, this only shows page 0, colours the food tab and hides the
        // navigation bar.
        showTab(0);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.food_tab, R.id.car_tab, R.id.square_tab, R.id.sign_tab, R.id.setting_tab})
    public void onViewClicked(View view) {
        // Only the five tabs are wired to this method, so indexOf gives 0 to 4; for example, the
        // square tab gives 2.
        showTab(tabs.indexOf(view));
    }

    /**
     * 隐藏当前页面，显示第 index 个页面，并设置对应的导航栏
     */
    protected void showTab(int index) {
        // Tapping the tab already shown does nothing, so no transaction is made and the navigation
        // bar is left as it is.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments.get(current));
            tabs.get(current).setTextColor(Color.GRAY);
        }
        transaction.show(fragments.get(index)).commit();
        tabs.get(index).setTextColor(getResources().getColor(R.color.main_color));
        current = index;

        // Both side items are cleared first, so items set for 广场 or 签到 don't stay on other tabs;
        // for example, going from 广场 to 设置 drops "我的" and "发布".
        hideLeftItem();
        hideRightItem();
        switch (index) {
            case 0://菜谱：页面自带搜索栏
                hideNaviView();
                break;
            case 1://驾考
                setNoBackTitle("驾考");
                break;
            case 2://广场：左右文字的点击由 SquareFragment 设置
                setNoBackTitle("广场");
                showLeftTitle("我的");
                showRightTitle("发布");
                break;
            case 3://签到：右边图片的点击（积分商城）由 SignFragment 设置
                setNoBackTitle("签到");
                showRightBtn();
                break;
            case 4://设置
                setNoBackTitle("设置");
                break;
        }
    }
}

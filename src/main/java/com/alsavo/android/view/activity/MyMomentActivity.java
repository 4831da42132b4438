/*
 * Shows the user's own posts and comments as two tabs over a ViewPager. initView adds two custom
 * tab views and two fragments in the same order, so tab position and page index match.
 * initListener keeps them in step both ways: a tab tap moves the pager, and a swipe moves the tab.
 */
package com.alsavo.android.view.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alsavo.android.R;
import com.alsavo.android.view.fragment.MyCommentFragment;
import com.alsavo.android.view.fragment.MySendFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的：我的发布和我的评论两个标签
 */
public class MyMomentActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private List<Fragment> fragments;

    @Override
    protected int getLayout() {
        return R.layout.activity_my_moment;
    }

    @Override
    protected void initView() {
        setTitle("我的");

        // A height of 0 hides the selection underline.
        tabLayout.setSelectedTabIndicatorHeight(0);

        // 标签顺序与 fragments 顺序一致
        addTabItem("我的发布");
        addTabItem("我的评论");

        fragments = new ArrayList<>();
        fragments.add(new MySendFragment());
        fragments.add(new MyCommentFragment());

        // getItem returns the instances created above by position, and getCount is 2, matching the
        // two tabs.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };

        viewPager.setAdapter(adapter);
    }

    /**
     * 为TablayoutItem添加自定义布局
     * @param title
     */
    protected void addTabItem(String title) {
        TabLayout.Tab item = tabLayout.newTab();
        // Inflated with no parent, so any layout parameters on its root are ignored.
        View customView = getLayoutInflater().inflate(R.layout.tab_item_layout, null);
        ((TextView) customView.findViewById(R.id.text_view)).setText(title);
        // The custom view replaces the tab's default content, so tab_item_layout must provide the
        // text_view that shows the title.
        item.setCustomView(customView);
        tabLayout.addTab(item);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position is the page index; for example, tapping 我的评论 shows page 1.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // setScrollPosition changes no tab selection and fires no tab listener; passing
                // true also updates which title looks selected.
                tabLayout.setScrollPosition(position, 0, true);//设置tablayout与ViewPager的指示线同步
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}

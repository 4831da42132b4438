/*
 * Shows two tabs over a ViewPager, each page a SubjectFragment whose type is 0 or 1, and keeps
 * tabs and pages in step. Picking a tab moves the pager, and swiping the pager moves the tab
 * indicator. Everything is built in initView; initData and the click hook are empty.
 */
package com.alsavo.android.view.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alsavo.android.R;

import java.util.ArrayList;
import java.util.List;

public class CarFirstFragment extends BaseFragment {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private List<Fragment> fragments;

    @Override
    protected void initView(View view) {

        // A zero height hides the selected-tab underline.
        tabLayout.setSelectedTabIndicatorHeight(0);

        // Tab order must match the order of the fragments list below, since a tab's position is
        // used directly as the pager index.
        addTabItem("科目一");
        addTabItem("科目四");

        fragments = new ArrayList<>();

        SubjectFragment subjectFragment = new SubjectFragment();
        // type is set on the field before the fragment is attached, not through arguments; page 0
        // gets type 0 and page 1 gets type 1.
        subjectFragment.type = 0;
        fragments.add(subjectFragment);

        SubjectFragment subjectFragment2 = new SubjectFragment();
        subjectFragment2.type = 1;
        fragments.add(subjectFragment2);

        // The adapter is built on this fragment's child fragment manager, and getItem returns
        // preexisting instances, so positions 0 and 1 map straight to the list.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getChildFragmentManager()) {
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
        // Inflated with no parent, so the layout_ attributes on the root of tab_item_layout are
        // not applied; only the text_view child receives the title.
        View customView = getActivity().getLayoutInflater().inflate(R.layout.tab_item_layout, null);
        ((TextView) customView.findViewById(R.id.text_view)).setText(title);
        item.setCustomView(customView);
        tabLayout.addTab(item);
    }

    @Override
    protected void initListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position is the pager index, e.g. tapping the second tab shows
                // fragments.get(1).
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
                // Offset 0 puts the indicator fully under the selected page's tab rather than
                // between two tabs.
                tabLayout.setScrollPosition(position, 0, true);//设置tablayout与ViewPager的指示线同步
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onMyOnclick(View v) {

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_car_first;
    }

    @Override
    protected void initData() {

    }
}

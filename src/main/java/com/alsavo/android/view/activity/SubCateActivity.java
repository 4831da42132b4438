/*
 * Shows the recipes of one sub-category, picked from a row of radio buttons built at startup from
 * a fixed table keyed by the "type" extra. index selects the current entry of categoryEntityList,
 * and pageNo counts the pages loaded so far. requestData reads both, fetches 20 recipes on an IO
 * thread, and appends them to the shared list on the main thread. Starting, pulling to refresh and
 * switching category all reset pageNo to 0, so the next result replaces the list; load-more keeps
 * pageNo and appends. The latest request's Disposable is kept so a category switch can cancel it.
 * Tapping a recipe opens FoodActivity with its id and title.
 */
package com.alsavo.android.view.activity;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alsavo.android.R;
import com.alsavo.android.model.entity.CategoryEntity;
import com.alsavo.android.model.entity.FoodEntity;
import com.alsavo.android.model.entity.ResultEntity;
import com.alsavo.android.model.net.FoodService;
import com.alsavo.android.model.net.RetrofitUtils;
import com.alsavo.android.model.util.SkipUtil;
import com.alsavo.android.view.adapter.FoodListAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public  class SubCateActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title)
    TextView titleText;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private FoodListAdapter adapter;
    /**
     * index is the position and tag of the selected category button. pageNo is the number of pages
     * received so far, which is also the next page to request.
     */
    private int index,pageNo;
    /**
     * Parallel to categoryEntityList: the button at position i has tag i and shows entry i's
     * title.
     */
    List<RadioButton> radioButtons;
    List<CategoryEntity> categoryEntityList;
    List<FoodEntity> entityList;
    /**
     * The request in flight; a category switch disposes it so its page does not land in the new
     * category's list.
     */
    private Disposable disposable;
    @Override
    protected void initView() {
        hideNaviView();
        Bundle bundle = getIntent().getExtras();
        index = 0;
        pageNo = 0;
        // getExtras must not be null here. A missing "type" reads as 0, which selects the
        // breakfast, lunch and dinner table.
        int type = bundle.getInt("type");
        titleText.setText(bundle.getString("title"));
        radioButtons = new ArrayList<>();
        entityList = new ArrayList<>();
        // The adapter holds entityList itself, so onNext changes this list in place and only calls
        // notifyDataSetChanged.
        adapter = new FoodListAdapter(getContext(),entityList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
        // Fills categoryEntityList, which requestData indexes with index, and builds one button
        // per entry.
        setCategoryList(type);


    }
    protected void setCategoryList(int type){

        categoryEntityList = new ArrayList<>();
        // Each type maps to a fixed list of title and id pairs, and the id is what getData
        // receives as the category. Any other type leaves both the list and the button row empty.
        switch (type){
            case 0:
                categoryEntityList.add(new CategoryEntity("早餐",37));
                categoryEntityList.add(new CategoryEntity("午餐",38));
                categoryEntityList.add(new CategoryEntity("晚餐",40));
                break;
            case 1:
                categoryEntityList.add(new CategoryEntity("二月二",245));
                categoryEntityList.add(new CategoryEntity("元宵节",246));
                categoryEntityList.add(new CategoryEntity("清明节",247));
                categoryEntityList.add(new CategoryEntity("端午节",248));
                categoryEntityList.add(new CategoryEntity("七夕节",249));
                categoryEntityList.add(new CategoryEntity("中秋节",250));
                categoryEntityList.add(new CategoryEntity("重阳节",251));
                categoryEntityList.add(new CategoryEntity("情人节",252));
                categoryEntityList.add(new CategoryEntity("春节",261));
                break;
            case 2:
                categoryEntityList.add(new CategoryEntity("家常菜",1));
                categoryEntityList.add(new CategoryEntity("快手菜",2));
                categoryEntityList.add(new CategoryEntity("下午茶",39));
                categoryEntityList.add(new CategoryEntity("0-20分钟",44));
                categoryEntityList.add(new CategoryEntity("小吃",61));
                break;
            case 3:
                categoryEntityList.add(new CategoryEntity("美容",129));
                categoryEntityList.add(new CategoryEntity("排毒",33));
                categoryEntityList.add(new CategoryEntity("补血",34));
                categoryEntityList.add(new CategoryEntity("滋阴",133));
                categoryEntityList.add(new CategoryEntity("祛痘",137));
                break;
            case 4:
                categoryEntityList.add(new CategoryEntity("减肥",30));
                categoryEntityList.add(new CategoryEntity("降血压",136));
                categoryEntityList.add(new CategoryEntity("润肠通便",153));
                break;
                default:break;
        }
        for (int i = 0; i < categoryEntityList.size(); i++){
            CategoryEntity entity = categoryEntityList.get(i);
            RadioButton radioButton = new RadioButton(this);
            radioButton.setTextColor(getResources().getColorStateList(R.color.color_white));
            radioButton.setButtonDrawable(R.color.color_tranprent);
            // The tag is the button's position; onClick reads it back to set index.
            radioButton.setTag(i);
            if (i==0){
                // The first button starts selected and enlarged, matching index 0. It needs an id
                // for the group to uncheck it when another is checked.
                radioButton.setId(View.generateViewId());
                radioButton.setChecked(true);
                radioButton.setTextSize(18);
            }else{
                radioButton.setTextSize(14);
            }
            radioButton.setOnClickListener(this);
            radioButton.setPadding(40,0,40,0);
            radioButton.setText(entity.getTitle());
            // Each button fills the group's height and is as wide as its text plus 40 pixels of
            // padding on each side.
            radioGroup.addView(radioButton,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
            radioButtons.add(radioButton);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v instanceof RadioButton){
            RadioButton radioButton = (RadioButton)v;
            // A click on the category that is already selected does nothing; only a change
            // triggers a reload.
            int tag = (int)radioButton.getTag();
            if (index != tag){
                index = tag;
                // Sets text size 18 on every checked button and 14 on the rest. For example,
                // moving from tag 0 to tag 2 shrinks button 0 and enlarges button 2.
                for (int i = 0; i < radioButtons.size(); i++ ){
                    RadioButton rButton = radioButtons.get(i);
                    if (rButton.isChecked()){
                        rButton.setTextSize(18);
                    }else{
                        rButton.setTextSize(14);
                    }
                }
                showLoading();
                // With pageNo at 0, the next onNext clears the list before adding. Disposing the
                // request in flight keeps a late page from the old category out of the list.
                // resetNoMoreData re-enables load-more if the old category had run out.
                pageNo = 0;
                disposable.dispose();
                refreshLayout.resetNoMoreData();
                requestData();
            }

        }
    }

    @Override
    protected void initData() {
        showLoading();
        requestData();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_sub_cate;
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The same reset as a category switch, but the request in flight is not disposed.
                pageNo = 0;
                SubCateActivity.this.refreshLayout.resetNoMoreData();
                requestData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Requests page pageNo, which onNext advanced after the last successful page.
                requestData();
            }
        });
        adapter.setOnIndexClickListener(new FoodListAdapter.MyClickListener() {
            @Override
            public void onClick(FoodEntity foodEntity) {
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("id",foodEntity.getId());
                hashMap.put("title",foodEntity.getTitle());
                SkipUtil.getInstance(SubCateActivity.this.getActivity()).startNewActivityWithParams(FoodActivity.class,hashMap);
            }
        });

    }

    protected void requestData(){
        // Uses index and pageNo as they are at call time. The page size of 20 must match the
        // less-than-20 check in onNext.
        CategoryEntity entity = categoryEntityList.get(index);
        RetrofitUtils.getInstance(RetrofitUtils.BASE_URL).getRetrofit()
                .create(FoodService.class)
                .getData(entity.getId(),pageNo,20).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Replaced on every subscribe, so only the newest request can be
                        // cancelled.
                        Log.d("result","onSubscribe: "+d);
                        disposable = d;
                    }

                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        // Results other than 200 leave the list as it was and end a load-more.
                        if (resultEntity.getResultcode() == 200){
                            String jsonStr = resultEntity.getObjectResult().getDataString();
                            Gson gson = new Gson();
                            List<FoodEntity> foodEntityList = gson.fromJson(jsonStr,new TypeToken<List<FoodEntity>>() {}.getType());
                            // Page 0 replaces the whole list, which covers the first load, a
                            // refresh and a category switch.
                            if (pageNo == 0){
                                entityList.clear();
                            }
                            // A short page means the category is exhausted. For example, 20 items
                            // keep load-more active, while 13 items set the no-more state until
                            // resetNoMoreData is called.
                            if (foodEntityList.size() < 20){
                                refreshLayout.finishLoadmoreWithNoMoreData();
                            }else{
                                refreshLayout.finishLoadmore();
                            }
                            // pageNo advances only on a 200 result. For example, after pages 0 and
                            // 1 it is 2, which the next load-more requests.
                            pageNo ++;
                            entityList.addAll(foodEntityList);
                            adapter.notifyDataSetChanged();

                        }else{
                            // A non-200 result does not advance pageNo, so the next load-more asks
                            // for the same page again.
                            refreshLayout.finishLoadmore();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("result","onError: "+e);
                        // Ends both the refresh and load-more spinners, since either gesture may
                        // have started the failed request.
                        dismissLoading();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                        showError("加载失败");
                    }

                    @Override
                    public void onComplete() {
                        // Loading and the refresh spinner end on completion, or in onError after a
                        // failure.
                        dismissLoading();
                        refreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * Wired to the back button by SubCateActivity_ViewBinding; the view id selects the action.
     */
    @OnClick({R.id.back_btn})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.back_btn:
                finish();
                break;
                default:break;
        }
    }
}

/*
 * Shows a paged grid of foods for the category id passed in the extras, 28 per page, and opens
 * FoodActivity for a tapped item. requestData is the single loader: the first load,
 * pull-to-refresh and load-more all call it with the current pageNo. Its result either replaces
 * entities (page 0) or is appended to them. pageNo advances only after a successful page, and a
 * short page tells the refresh layout that no more data exists.
 */
package com.alsavo.android.view.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import butterknife.BindView;

import com.alsavo.android.R;
import com.alsavo.android.model.entity.FoodEntity;
import com.alsavo.android.model.entity.ResultEntity;
import com.alsavo.android.model.net.FoodService;
import com.alsavo.android.model.net.RetrofitUtils;
import com.alsavo.android.model.util.SkipUtil;
import com.alsavo.android.view.adapter.FoodItemAdapater;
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

public class FoodListActivity extends BaseActivity {

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        // id is read as an int extra; pageNo starts at 0 so the first request fetches the first
        // page.
        id = bundle.getInt("id");
        pageNo = 0;

        setTitle(bundle.getString("title"));

        entities = new ArrayList<>();
        adapter = new FoodItemAdapater(getContext(), entities);

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Only the first load uses the loading indicator; refresh and load-more rely on the
        // refresh layout's own header and footer.
        showLoading();
        requestData();
    }


    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 0 makes the next success replace the list. resetNoMoreData
                // lets load-more work again after an earlier short page.
                pageNo = 0;
                FoodListActivity.this.refreshLayout.resetNoMoreData();
                requestData();
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // pageNo already points at the next page, since it was advanced after the last
                // success.
                requestData();
            }
        });

        adapter.setOnClickListener(new FoodItemAdapater.MyClickListener() {
            @Override
            public void onClick(FoodEntity food) {
                HashMap<String, Object> hashMap = new HashMap<>();

                hashMap.put("id", food.getId());
                hashMap.put("title", food.getTitle());
                SkipUtil.getInstance(getActivity()).startNewActivityWithParams(FoodActivity.class, hashMap);
            }
        });
    }

    protected void requestData() {

        RetrofitUtils.getInstance(RetrofitUtils.BASE_URL).getRetrofit().create(FoodService.class).getData(id, pageNo, 28).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResultEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                Log.d("result", "onSubscribe: " + d);
            }

            @Override
            public void onNext(ResultEntity resultEntity) {
                if (resultEntity.getResultcode() == 200) {
                    List<FoodEntity> foodList = new Gson().fromJson(resultEntity.getObjectResult().getDataString(), new TypeToken<List<FoodEntity>>() {
                    }.getType());
                    // Clearing waits for the new data, so during a refresh the old items stay on
                    // screen until page 0 arrives.
                    if (pageNo == 0) {
                        entities.clear();
                    }
                    // A page shorter than the 28 requested is the last one.
                    if (foodList.size() < 28) {
                        refreshLayout.finishLoadmoreWithNoMoreData();
                    } else {
                        refreshLayout.finishLoadmore();
                    }
                    // For example, after pages 0 and 1 load, pageNo is 2 and the next load-more
                    // asks for page 2.
                    pageNo++;
                    entities.addAll(foodList);
                    adapter.notifyDataSetChanged();
                } else {
                    // A non-200 result ends the load-more footer without touching the list or
                    // pageNo, so the same page is asked for again next time.
                    refreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.d("result", "onError: " + e);
                dismissLoading();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                showError("加载失败");
            }

            // Runs only when no error ended the request; onError finishes them after an error.
            @Override
            public void onComplete() {
                dismissLoading();
                refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_food_list;
    }

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private int pageNo;
    private int id;
    private FoodItemAdapater adapter;
    private List<FoodEntity> entities;

}

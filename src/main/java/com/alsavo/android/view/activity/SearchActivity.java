/*
 * Searches foods by keyword with paged loading and keeps a comma-joined search history in
 * preferences. A single adapter list, datas, shows either history strings or result entities.
 * getHistory fills it on start, searchFood clears it and restarts at page 0, and requestData
 * appends pages of 20. The pull-to-refresh and load-more gestures reuse the current key and page.
 * Tapping a food either returns it as JSON to the caller, when the activity was started with
 * extras, or opens that food's detail screen.
 */
package com.alsavo.android.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alsavo.android.R;
import com.alsavo.android.model.entity.FoodEntity;
import com.alsavo.android.model.entity.ResultEntity;
import com.alsavo.android.model.net.FoodService;
import com.alsavo.android.model.net.RetrofitUtils;
import com.alsavo.android.model.util.PreferencesHelper;
import com.alsavo.android.model.util.SkipUtil;
import com.alsavo.android.model.util.SystemUtil;
import com.alsavo.android.view.adapter.SearchAdapter;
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.search_edit)
    EditText searchEdit;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    SearchAdapter adapter;
    /**
     * Holds String history entries or FoodEntity results, hence List<Object>; the adapter reads
     * this same list instance.
     */
    List<Object> datas;
    List<String> history;
    /**
     * Index of the next page to fetch; when it is 0, the next response replaces datas instead of
     * appending to it.
     */
    private int pageNo;

    /**
     * Last searched keyword; while it is null or empty, requestData only ends the refresh and
     * load-more gestures.
     */
    private String key;

    /**
     * Set to true when the intent carries any extras, which makes food taps return a result.
     */
    private Boolean isChoose = false;

    @Override
    protected int getLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        hideNaviView();
    }

    @Override
    protected void initData() {

        if (getIntent().getExtras() != null) {
            isChoose = true;
        }


        history = new ArrayList<>();
        datas = new ArrayList<>();
        adapter = new SearchAdapter(getContext(), datas);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        //设置分隔线
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
        getHistory();

    }

    protected void getHistory() {
        String itemStr = PreferencesHelper.getIntance().getString("history");
        // History is stored as one comma-joined string, so "a,b" is split back into "a" and "b".
        // Arrays.asList is fixed-size, so its elements are copied into history rather than used
        // directly.
        if (itemStr != null) {
            String[] items = itemStr.split(",");
            List<String> list = Arrays.asList(items);
            history.addAll(list);
            datas.addAll(history);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initListener() {

        adapter.setOnClickListener(new SearchAdapter.MyClickListener() {
            @Override
            public void onClick(String str) {
                searchEdit.setText(str);
                searchFood(str);
            }

            @Override
            public void onRemove() {
                // Clearing history also clears datas, because on this screen datas holds the
                // history entries.
                datas.clear();
                history.clear();
                adapter.notifyDataSetChanged();
                PreferencesHelper.getIntance().clear("history");
            }

            @Override
            public void onClickFood(FoodEntity entity) {
                if (isChoose) {
                    Intent intent = getIntent();
                    Bundle extras = intent.getExtras();
                    // The chosen food is serialized with Gson into the extras of the intent that
                    // started this activity and returned with RESULT_OK. extras is non-null here
                    // because isChoose is only set when extras exist.
                    extras.putString("food", new Gson().toJson(entity, FoodEntity.class));
                    intent.putExtras(extras);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("id", entity.getId());
                    map.put("title", entity.getTitle());
                    SkipUtil.getInstance(getActivity()).startNewActivityWithParams(FoodActivity.class, map);

                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 0 and clears the no-more-data flag, so
                // load-more works again after a short last page.
                pageNo = 0;
                SearchActivity.this.refreshLayout.resetNoMoreData();
                requestData();

            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                requestData();
            }
        });
    }


    @OnClick({R.id.back_btn, R.id.search_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.search_button:
                searchFood(searchEdit.getText().toString());
                break;
        }
    }

    protected void searchFood(String str) {
        if (str == null || str.length() == 0) {
            return;
        }
        // Only new keywords are appended, and the whole list is then written back to preferences.
        if (!history.contains(str)) {
            history.add(str);
            PreferencesHelper.getIntance().put("history", listToString(history));
        }
        key = str;
        SystemUtil.hide_keyboard_from(getContext(), getCurrentFocus());
        datas.clear();
        // Switches the adapter from history display to result display before the first page
        // arrives.
        adapter.isHistory = false;
        adapter.notifyDataSetChanged();
        showLoading();
        pageNo = 0;
        requestData();
    }

    protected void requestData() {


        if (key == null || key.length() == 0) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
            return;
        }

        RetrofitUtils.getInstance(RetrofitUtils.BASE_URL).getRetrofit().
                create(FoodService.class).searchData(key, pageNo, 20).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<ResultEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.d("result", "onSubscribe: "+d);
                    }

                    @Override
                    public void onNext(ResultEntity entity) {
                        // The first page replaces the list and later pages append to it. With 45
                        // matches, pages 0 and 1 return 20 each and page 2 returns 5; since 5 is
                        // under 20, no more data is marked, and pageNo ends at 3.
                        if (pageNo == 0) {
                            datas.clear();
                        }
                        List<FoodEntity> list = new Gson().fromJson(entity.getObjectResult().getDataString(),
                                new TypeToken<List<FoodEntity>>() {
                                }.getType());
                        if (list.size() < 20) {
                            refreshLayout.finishLoadmoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadmore();
                        }
                        pageNo++;
                        datas.addAll(list);
                        adapter.notifyDataSetChanged();
                    }

                    // pageNo is left unchanged on error, so a later load-more requests the same
                    // page again.
                    @Override
                    public void onError(Throwable e) {
                        Log.d("result", "onError: "+e);
                        dismissLoading();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }

                    @Override
                    public void onComplete() {
                        // onComplete ends the refresh gesture; load-more was already ended in
                        // onNext.
                        dismissLoading();
                        refreshLayout.finishRefresh();
                    }
                });
    }


    /**
     * Builds ",a,b" and drops the first character to give "a,b". It is called only right after an
     * add, so the list has at least one entry and there is a leading comma for substring(1) to
     * remove.
     */
    protected String listToString(List<String> list) {
        StringBuffer sb = new StringBuffer();
        for (String str : list) {
            sb.append("," + str);
        }
        return sb.toString().substring(1);
    }

}

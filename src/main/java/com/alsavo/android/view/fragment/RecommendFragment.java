/*
 * Recommend screen: a two-column grid filled with 10 foods fetched through Retrofit and RxJava for
 * a random category id, a search bar that fades in as the grid scrolls, and one click handler that
 * turns adapter clicks into activity starts through SkipUtil. initData builds the list and adapter
 * and makes the first request. initListener, which BaseFragment runs after it, attaches the scroll
 * and click listeners to them. A result code other than 200 is retried with a new random id until
 * 50 fail in a row, and the refresh button asks for a new random set.
 */
package com.alsavo.android.view.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alsavo.android.R;
import com.alsavo.android.model.entity.FoodEntity;
import com.alsavo.android.model.entity.ResultEntity;
import com.alsavo.android.model.net.FoodService;
import com.alsavo.android.model.net.RetrofitUtils;
import com.alsavo.android.model.util.SkipUtil;
import com.alsavo.android.view.activity.CategoryActivity;
import com.alsavo.android.view.activity.FoodActivity;
import com.alsavo.android.view.activity.FoodListActivity;
import com.alsavo.android.view.activity.SearchActivity;
import com.alsavo.android.view.activity.SubCateActivity;
import com.alsavo.android.view.adapter.MainAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 推荐
 */

public class RecommendFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.navi_search)
    LinearLayout searchNavi;

    /**
     * Created in initData rather than initView, and first used in initListener.
     */
    MainAdapter adapter;
    /**
     * Holds only the latest batch, since each successful answer clears it first.
     */
    List<FoodEntity> entityList;

    @Override
    protected int getLayout() {
        return R.layout.fragment_recommend;
    }

    @Override
    protected void initView(View view) {

    }

    /**
     * Running sum of every dy the grid reports, i.e. how far it has scrolled from the top; it
     * drives the search bar's alpha.
     */
    private int scrollY = 0;

    /**
     * Random categories in a row that answered other than 200. After 50 the API itself, not the
     * chance of unknown ids, is taken to be failing, and the retries stop.
     */
    private int failures = 0;

    @Override
    protected void initData() {
        entityList = new ArrayList<>();
        adapter = new MainAdapter(getActivity(), entityList);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(adapter);
        // The adapter is attached empty and filled when the first answer arrives.
        requestData();
    }

    protected void requestData() {
        // Shown on every call, including retries and the refresh button.
        showLoading();
        // Picks a random category id (getData's cid) from 0 to 99 so each load or refresh shows a
        // different set of 10 items.
        int page = (int) (Math.random() * 100);
        // subscribeOn(io) runs the call off the main thread, and observeOn(mainThread) brings the
        // answer back, so onNext may touch the list and adapter.
        RetrofitUtils.getInstance(RetrofitUtils.BASE_URL)
                .getRetrofit()
                .create(FoodService.class)
                .getData(page, 0, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The Disposable is only logged here.
                        Log.d("result", "onSubscribe: " + d);
                    }

                    @Override
                    public void onNext(ResultEntity entity) {
                        // Any result code other than 200 (an unknown category) starts a fresh
                        // request with a new random id, up to 50 in a row; then the load ends with
                        // a message.
                        if (entity.getResultcode() != 200) {
                            // The retry's showLoading replaces the dialog on screen; dismissLoading
                            // runs on completion.
                            if (++failures < 50) {
                                requestData();
                            } else {
                                // Resetting here gives a later refresh a full new run of 50 tries.
                                failures = 0;
                                showError("加载失败");
                            }
                        } else {
                            // A good answer also restarts the count, so 49 failures, a success and
                            // then 49 more never reach the cap.
                            failures = 0;
                            // Cleared, not appended to: each good answer replaces the whole grid
                            // with a new batch.
                            entityList.clear();
                            //fromJson 指定解析类型
                            List<FoodEntity> list = new Gson().fromJson(entity.getObjectResult().getDataString(),
                                    new TypeToken<List<FoodEntity>>() {
                                    }.getType());
                            // The data string is a JSON array; the TypeToken supplies
                            // List<FoodEntity> as the target type, which a plain class literal
                            // cannot express because generic types are erased.
                            entityList.addAll(list);

                            // One full rebind after the swap, since every item may have changed.
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onComplete does not follow onError, so the loading dialog ends here.
                        Log.d("result", "onError: " + e);
                        dismissLoading();
                        showError("加载失败");
                    }

                    @Override
                    public void onComplete() {
                        // Ends the dialog for this request; a retry started from onNext has its
                        // own observer, which dismisses again when it ends.
                        dismissLoading();
                    }
                });
    }

    @Override
    protected void initListener() {

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is positive when scrolling down and negative when scrolling up, so the sum
                // falls back toward 0 on the way up.
                scrollY += dy;
                Log.d("0", "onScrolled: " + scrollY);
                float alpha = 0;
                // Alpha stays 0 for the first 140 pixels, then rises over the next 100: scrollY
                // 190 gives (190 - 140) / 100 = 0.5, and 240 or more gives 1.
                if (scrollY > 140) {
                    // Casting before the division keeps the fraction; integer division would jump
                    // straight from 0 to 1.
                    alpha = (float) (scrollY - 140) / 100;
                    if (alpha > 1) {
                        alpha = 1;
                    }
                }

                searchNavi.setAlpha(alpha);
            }
        });

        // adapter exists here because BaseFragment calls initData before initListener.
        adapter.setOnClick(new MainAdapter.MyClickListener() {
            @Override
            public void clickListener(View view) {

                // A new map per click carries the extras, and which keys it gets depends on the
                // target activity.
                HashMap<String, Object> parmas = new HashMap<>();

                // The cases fall into three groups: SubCateActivity gets a "type" and a "title",
                // FoodListActivity gets an "id" and a "title", and search, all-categories and
                // refresh take no extras. An id matching no case does nothing.
                switch (view.getId()) {
                    //三餐推荐
                    case R.id.sancan:
                        parmas.put("type", 0);
                        parmas.put("title", "三餐推荐");
                        SkipUtil.getInstance(getActivity()).startNewActivityWithParams(SubCateActivity.class, parmas);
                        break;
                    //女生食谱
                    case R.id.nvsheng:
                        parmas.put("type", 3);
                        parmas.put("title", "女生食谱");
                        SkipUtil.getInstance(getActivity()).startNewActivityWithParams(SubCateActivity.class, parmas);
                        break;
                    //节日必备
                    case R.id.jieri:
                        parmas.put("type", 1);
                        parmas.put("title", "节日必备");
                        SkipUtil.getInstance(getActivity()).startNewActivityWithParams(SubCateActivity.class, parmas);
                        break;
                    //小白推荐
                    case R.id.xiaobai:
                        parmas.put("type", 2);
                        parmas.put("title", "小白推荐");
                        SkipUtil.getInstance(getActivity()).startNewActivityWithParams(SubCateActivity.class, parmas);
                        break;
                    //减肥餐
                    case R.id.jianfei:
                        parmas.put("type", 4);
                        parmas.put("title", "减肥餐");
                        SkipUtil.getInstance(getActivity()).startNewActivityWithParams(SubCateActivity.class, parmas);
                        break;
                    case R.id.refresh_view:
                        // Fetches a fresh random category and replaces the grid on success.
                        requestData();
                        break;
                    case R.id.search_view:
                        //搜索
                        SkipUtil.getInstance(getActivity()).startNewActivity(SearchActivity.class);
                        break;

                    case R.id.cate_all:
                        SkipUtil.getInstance(getActivity()).startNewActivity(CategoryActivity.class);
                        break;

                    case R.id.cate_ms:
                        // The number is passed unchanged under "id" and the text under "title";
                        // each case below differs only in these two values.
                        parmas.put("id", 7);
                        parmas.put("title", "面食");
                        SkipUtil.getInstance(getActivity()).startNewActivityWithParams(FoodListActivity.class, parmas);
                        break;
                    case R.id.cate_hb:
                        parmas.put("id", 6);
                        parmas.put("title", "烘焙");
                        SkipUtil.getInstance(getActivity()).startNewActivityWithParams(FoodListActivity.class, parmas);
                        break;
                    case R.id.cate_lc:
                        parmas.put("id", 5);
                        parmas.put("title", "凉菜");
                        SkipUtil.getInstance(getActivity()).startNewActivityWithParams(FoodListActivity.class, parmas);
                        break;
                    case R.id.cate_t:
                        parmas.put("id", 8);
                        parmas.put("title", "汤");
                        SkipUtil.getInstance(getActivity()).startNewActivityWithParams(FoodListActivity.class, parmas);
                        break;
                    case R.id.cate_rb:
                        parmas.put("id", 17);
                        parmas.put("title", "日本料理");
                        SkipUtil.getInstance(getActivity()).startNewActivityWithParams(FoodListActivity.class, parmas);
                        break;
                    case R.id.cate_jc:
                        parmas.put("id", 1);
                        parmas.put("title", "家常菜");
                        SkipUtil.getInstance(getActivity()).startNewActivityWithParams(FoodListActivity.class, parmas);
                        break;
                    case R.id.cate_ks:
                        parmas.put("id", 2);
                        parmas.put("title", "快手菜");
                        SkipUtil.getInstance(getActivity()).startNewActivityWithParams(FoodListActivity.class, parmas);
                        break;
                    case R.id.cate_cy:
                        parmas.put("id", 3);
                        parmas.put("title", "创意菜");
                        SkipUtil.getInstance(getActivity()).startNewActivityWithParams(FoodListActivity.class, parmas);
                        break;
                    case R.id.cate_cc:
                        parmas.put("id", 10);
                        parmas.put("title", "川菜");
                        SkipUtil.getInstance(getActivity()).startNewActivityWithParams(FoodListActivity.class, parmas);
                        break;
                }
            }

            @Override
            public void clickFood(int position) {

                // position is used directly as an index into entityList, so MainAdapter must
                // report the food's list index, not its own adapter row.
                FoodEntity entity = entityList.get(position);

                HashMap<String, Object> parmas = new HashMap<>();
                // FoodActivity receives the food's own id and title under the same keys that
                // FoodListActivity gets.
                parmas.put("id", entity.getId());
                parmas.put("title", entity.getTitle());
                SkipUtil.getInstance(getActivity()).startNewActivityWithParams(FoodActivity.class, parmas);

            }

        });

    }

    @Override
    protected void onMyOnclick(View v) {

    }

}

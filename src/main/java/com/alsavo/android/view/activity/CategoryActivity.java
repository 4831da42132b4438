/*
 * Two-pane category browser: a list of top-level categories beside a three-column grid of the
 * selected category's subcategories. initView builds both adapters over lists owned by this class
 * and requests the categories from FoodService through Retrofit and RxJava. The response's string
 * payload is parsed into AllCategoryEntity objects, and the first category starts selected.
 * Tapping a category refills the grid in place; tapping a subcategory opens FoodListActivity. The
 * adapters keep references to categoryEntities and subCategoryList, so those lists are changed in
 * place and never replaced.
 */
package com.alsavo.android.view.activity;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import butterknife.BindView;

import com.alsavo.android.R;
import com.alsavo.android.model.entity.AllCategoryEntity;
import com.alsavo.android.model.entity.ResultEntity;
import com.alsavo.android.model.net.FoodService;
import com.alsavo.android.model.net.RetrofitUtils;
import com.alsavo.android.model.util.SkipUtil;
import com.alsavo.android.view.adapter.CategoryAdapter;
import com.alsavo.android.view.adapter.CategoryItemAdapter;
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
 * Description：全部分类
 */
public class CategoryActivity extends BaseActivity {

    @BindView(R.id.cate_view)
    RecyclerView cateRecycler;

    @BindView(R.id.item_view)
    RecyclerView itemRecycler;

    CategoryAdapter categoryAdapter;

    /**
     * Shared with categoryAdapter; filled once by the network response.
     */
    List<AllCategoryEntity> categoryEntities;

    /**
     * Shared with itemAdapter; always holds the subcategories of categoryEntities at selectIndex.
     */
    List<AllCategoryEntity.CategoryEntity> subCategoryList;
    CategoryItemAdapter itemAdapter;

    /**
     * Index into categoryEntities; starts at 0 so the first category is shown when data arrives.
     */
    private int selectIndex;
    @Override
    protected int getLayout() {
        return R.layout.activity_category;
    }

    @Override
    protected void initView() {
        setTitle("全部分类");
        categoryEntities = new ArrayList<>();
        categoryAdapter = new CategoryAdapter(getContext(),categoryEntities);
        cateRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        cateRecycler.addItemDecoration(new DividerItemDecoration(getContext(),DividerItemDecoration.VERTICAL));
        cateRecycler.setAdapter(categoryAdapter);

        selectIndex = 0;
        subCategoryList = new ArrayList<>();
        itemAdapter = new CategoryItemAdapter(getContext(),subCategoryList);
        itemRecycler.setLayoutManager(new GridLayoutManager(getContext(),3));
        itemRecycler.setAdapter(itemAdapter);

        // The request is asynchronous, so its result is handled only after initListener has
        // attached the click listeners.
        requestData();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        categoryAdapter.setOnClickListener(new CategoryAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                // Tapping the category that is already selected changes nothing.
                if (selectIndex!=position){
                    selectIndex = position;
                    categoryAdapter.setIndex(selectIndex);
                    categoryAdapter.notifyDataSetChanged();

                    // Cleared and refilled rather than reassigned, because itemAdapter holds this
                    // list instance.
                    subCategoryList.clear();
                    subCategoryList.addAll(categoryEntities.get(selectIndex).getList());
                    itemAdapter.notifyDataSetChanged();
                }
            }
        });

        itemAdapter.setOnClickListener(new CategoryItemAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                AllCategoryEntity.CategoryEntity cateEntity = subCategoryList.get(position);
                // SkipUtil passes these as extras: the id as an Integer under "id" and the display
                // name under "title".
                HashMap<String, Object> params = new HashMap<>();
                params.put("id", Integer.valueOf(cateEntity.getId()));
                params.put("title", cateEntity.getName());
                SkipUtil.getInstance(getActivity())
                        .startNewActivityWithParams(FoodListActivity.class, params);
            }
        });
    }

    protected void requestData(){
        showLoading();
        // subscribeOn(io) runs the call on a background thread, and observeOn(mainThread) delivers
        // the callbacks on the UI thread, which they need because they update adapters.
        RetrofitUtils.getInstance(RetrofitUtils.BASE_URL).getRetrofit().create(FoodService.class)
                .getCategory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.d("result","onSubscribe: " + d);
                    }

                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        // Any result code other than 200 leaves both lists empty; onComplete still
                        // closes the loading dialog.
                        if (resultEntity.getResultcode() == 200){
                            Gson gson = new Gson();
                            // The anonymous TypeToken keeps the generic List<AllCategoryEntity>
                            // type, which a plain class literal would lose to erasure.
                            List<AllCategoryEntity> resultList = gson.fromJson(resultEntity.getStringResult(), new TypeToken<List<AllCategoryEntity>>(){}.getType());

                            // Appends to whatever the list already holds; selectIndex is still 0
                            // here, so the first category is highlighted.
                            categoryEntities.addAll(resultList);
                            categoryAdapter.setIndex(selectIndex);
                            categoryAdapter.notifyDataSetChanged();

                            subCategoryList.addAll(categoryEntities.get(selectIndex).getList());
                            itemAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("result","onError: " + e);
                        // onComplete is not called after an error
                        dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        // Reached after a normal onNext, whether or not the result code was 200.
                        dismissLoading();
                    }
                });
    }
}

/*
 * Shows one recipe named by the "title" and "id" extras, and lets a logged-in user collect it or
 * pass it on to SendActivity. Loading runs as a chain that keeps one loading indicator up.
 * requestFood fetches the recipe over Retrofit and RxJava. requestCollect runs only when the
 * "isLogin" preference is true and asks AVOS Cloud whether the user has a collect record for it.
 * requestRelation then searches for related foods by title, and setDataToView fills the screen.
 * foodEntity and collectId are the shared state; the collect button reads both to choose between
 * clickCollect and cancelCollect.
 */
package com.alsavo.android.view.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.DeleteCallback;
import com.avos.avoscloud.GetCallback;
import com.avos.avoscloud.SaveCallback;
import com.alsavo.android.R;
import com.alsavo.android.model.entity.FoodEntity;
import com.alsavo.android.model.entity.ResultEntity;
import com.alsavo.android.model.net.FoodService;
import com.alsavo.android.model.net.RetrofitUtils;
import com.alsavo.android.model.util.CustomDialog;
import com.alsavo.android.model.util.PreferencesHelper;
import com.alsavo.android.model.util.RoundTransform;
import com.alsavo.android.model.util.SkipUtil;
import com.alsavo.android.view.adapter.MetarialAdapter;
import com.alsavo.android.view.adapter.RelationAdapter;
import com.alsavo.android.view.adapter.StepItemAdapter;
import com.alsavo.android.view.adapter.TagAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class FoodActivity extends BaseActivity {
    /**
     * The id extra is read as a String and parsed, so it must hold a decimal number or
     * Integer.valueOf throws before any list is built. The four lists start empty here and are
     * filled later by setDataToView, which then notifies the matching adapter. Tags use a 5-column
     * grid and related foods a 2-column grid.
     */
    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        setTitle(bundle.getString("title"));
        foodId = Integer.valueOf(bundle.getString("id"));

        tags = new ArrayList<>();
        tagAdapter = new TagAdapter(getContext(), tags);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        recyclerView.setAdapter(tagAdapter);

        metarials = new ArrayList<>();
        metarialAdapter = new MetarialAdapter(metarials);
        materialView.setLayoutManager(new LinearLayoutManager(getContext()));
        materialView.setAdapter(metarialAdapter);

        steps = new ArrayList<>();
        stepItemAdapter = new StepItemAdapter(getContext(), steps);
        stepView.setLayoutManager(new LinearLayoutManager(getContext()));
        stepView.setAdapter(stepItemAdapter);

        relationFoodList = new ArrayList<>();
        relationAdapter = new RelationAdapter(getContext(), relationFoodList);
        relationView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        relationView.setAdapter(relationAdapter);
    }

    @Override
    protected void initData() {
        // This is the only start of the load chain; nothing is shown until the chain reaches
        // setDataToView.
        requestFood();
    }

    @Override
    protected void initListener() {
        // Tapping a related food opens a new FoodActivity on top of this one, passing that food's
        // id and title as the same two extras initView reads.
        relationAdapter.setOnClick(new RelationAdapter.MyClickListener() {
            @Override
            public void clickFood(int index) {
                FoodEntity foodEntity = relationFoodList.get(index);
                HashMap<String, Object> hashMap = new HashMap<>();

                hashMap.put("id", foodEntity.getId());
                hashMap.put("title", foodEntity.getTitle());
                SkipUtil.getInstance(getActivity()).startNewActivityWithParams(FoodActivity.class, hashMap);
            }
        });
    }

    /**
     * The loading indicator stays visible until requestRelation completes. A non-200 result or an
     * error dismisses it and shows a failure message.
     */
    protected void requestFood() {
        showLoading();
        RetrofitUtils.getInstance(RetrofitUtils.BASE_URL).getRetrofit().create(FoodService.class).getFoodById(foodId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResultEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                Log.d("result", "onSubscribe: " + d);
            }

            @Override
            public void onNext(ResultEntity resultEntity) {
                // Only code 200 counts as success; the data string is JSON for a list of foods.
                if (resultEntity.getResultcode() == 200) {
                    List<FoodEntity> foodList = new Gson().fromJson(resultEntity.getObjectResult().getDataString(), new TypeToken<List<FoodEntity>>() {
                    }.getType());
                    // Only the first entry is used, so a successful response must hold at least
                    // one.
                    foodEntity = foodList.get(0);

                    // Both branches end in requestRelation with the loading indicator still
                    // visible. The logged-out branch sets collect to false because no record is
                    // looked up.
                    if (PreferencesHelper.getIntance().getBoolean("isLogin")) {
                        requestCollect();
                    } else {
                        foodEntity.setCollect(false);
                        requestRelation();
                    }
                } else {
                    dismissLoading();
                    showError("加载失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.d("result", "onError: " + e);
                dismissLoading();
                showError("加载失败");
            }

            @Override
            public void onComplete() {
            }
        });
    }


    protected void requestCollect() {
        // Looks for a record that matches both the current user's objectId and this food's id as a
        // string; the first match decides the collect state. AVUser.getCurrentUser() is read here,
        // so this runs only on the logged-in branch of requestFood.
        AVQuery<AVObject> query = new AVQuery<>("collect");
        query.whereEqualTo("userId", AVUser.getCurrentUser().getObjectId());
        query.whereEqualTo("foodId", String.valueOf(foodId));
        query.getFirstInBackground(new GetCallback<AVObject>() {
            @Override
            public void done(AVObject avObject, AVException e) {
                // collectId is set only when a record exists. cancelCollect depends on it, and
                // foodEntity's collect flag mirrors the same check. A failed lookup (other than no
                // record, code 101) leaves the state unknown, so the load ends with a message.
                if (e != null && e.getCode() != 101) {
                    dismissLoading();
                    showError("加载失败");
                    return;
                }
                if (avObject != null) {
                    collectId = avObject.getObjectId();
                }
                foodEntity.setCollect(avObject != null);
                requestRelation();
            }
        });
    }


    /**
     * Searches by the recipe's title for page 1 with 10 results and appends them to
     * relationFoodList. onNext both stores the results and calls setDataToView, so the recipe
     * appears only once this search answers.
     */
    private void requestRelation() {
        RetrofitUtils.getInstance(RetrofitUtils.BASE_URL).getRetrofit().create(FoodService.class).searchData(foodEntity.getTitle(), 1, 10).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResultEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                Log.d("result", "onSubscribe: " + d);
            }

            @Override
            public void onNext(ResultEntity resultEntity) {
                List<FoodEntity> foodList = new Gson().fromJson(resultEntity.getObjectResult().getDataString(), new TypeToken<List<FoodEntity>>() {
                }.getType());
                relationFoodList.addAll(foodList);
                setDataToView();
            }

            @Override
            public void onError(Throwable e) {
                // The recipe is shown without related foods.
                Log.d("result", "onError: " + e);
                setDataToView();
                dismissLoading();
            }

            // On success, the indicator shown by requestFood is dismissed here, ending the chain.
            @Override
            public void onComplete() {
                dismissLoading();
            }
        });
    }

    /**
     * Appends to the lists built in initView rather than replacing them, so each call adds its
     * tags, materials and steps after any already present. The cover is the first album image,
     * loaded with a placeholder and RoundTransform. The button label follows the collect flag set
     * by requestFood or requestCollect.
     */
    protected void setDataToView() {
        contentView.setVisibility(View.VISIBLE);
        Picasso.with(getContext()).load(foodEntity.getAlbums().get(0)).placeholder(R.drawable.placeholder).transform(new RoundTransform()).into(cover_image);
        collectBtn.setText(foodEntity.getCollect() ? "取消收藏" : "收藏");
        nameTV.setText(foodEntity.getTitle());

        // Tags arrive as one string split on semicolons; for example, "fish;soup;quick" gives the
        // three tags "fish", "soup" and "quick".
        tags.addAll(Arrays.asList(foodEntity.getTags().split(";")));
        tagAdapter.notifyDataSetChanged();

        descView.setText(foodEntity.getImtro());

        metarials.addAll(foodEntity.getMetarials());
        metarialAdapter.notifyDataSetChanged();

        steps.addAll(foodEntity.getSteps());
        stepItemAdapter.notifyDataSetChanged();

        // The related section stays hidden when the search failed or returned nothing.
        if (relationFoodList.size() > 0) {
            relationLayout.setVisibility(View.VISIBLE);
            relationAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_food;
    }

    /**
     * Both buttons require the "isLogin" preference. Without it, a dialog offers to open
     * LoginActivity, and its cancel button only dismisses the dialog.
     */
    @OnClick({R.id.collect_btn, R.id.send_btn})
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.collect_btn:
                if (PreferencesHelper.getIntance().getBoolean("isLogin")) {
                    // foodEntity's collect flag picks the action, so the same button adds a record
                    // when the flag is false and deletes one when it is true.
                    if (foodEntity.getCollect()) {
                        cancelCollect();
                    } else {
                        clickCollect();
                    }
                } else {
                    new CustomDialog.Builder(getActivity()).setTitle("登录提醒").setMessage("登录后可进行此操作，是否前往登录").setPositionButton("前往登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SkipUtil.getInstance(getActivity()).startNewActivity(LoginActivity.class);

                        }
                    }).setNegativeButton("取消", null).create().show();
                }
                break;
            case R.id.send_btn:
                if (PreferencesHelper.getIntance().getBoolean("isLogin")) {
                    HashMap<String, Object> hashmap = new HashMap<>();
                    // The whole recipe is passed as one JSON string under the "food" key.
                    hashmap.put("food", new Gson().toJson(foodEntity));
                    SkipUtil.getInstance(getActivity()).startNewActivityWithParams(SendActivity.class, hashmap);
                } else {
                    new CustomDialog.Builder(getActivity()).setTitle("登录提醒").setMessage("登录后可进行此操作，是否前往登录").setPositionButton("前往登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SkipUtil.getInstance(getActivity()).startNewActivity(LoginActivity.class);

                        }
                    }).setNegativeButton("取消", null).create().show();
                }
                break;
        }
    }

    /**
     * Saves a collect record holding the food's tags, title, first image and id, plus the current
     * user's objectId. On success the flag turns true and the new record's objectId becomes
     * collectId, so cancelCollect can delete it without another query. On failure the flag and
     * label stay as they were.
     */
    protected void clickCollect() {
        showLoading();
        AVObject collect = new AVObject("collect");
        collect.put("foodTags", foodEntity.getTags());
        collect.put("foodName", foodEntity.getTitle());
        collect.put("foodImage", foodEntity.getAlbums().get(0));
        collect.put("userId", AVUser.getCurrentUser().getObjectId());
        collect.put("foodId", foodEntity.getId());
        collect.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                dismissLoading();
                if (e == null) {
                    foodEntity.setCollect(true);
                    collectId = collect.getObjectId();
                    collectBtn.setText("取消收藏");
                } else {
                    showError("收藏失败");
                }
            }
        });

    }

    /**
     * Deletes the record named by collectId, which comes from requestCollect or clickCollect.
     * Success only flips the flag and label; collectId keeps the deleted id until the next
     * clickCollect replaces it.
     */
    protected void cancelCollect() {
        showLoading();
        Log.d("1", "cancelCollect: " + collectId);
        AVObject todo = AVObject.createWithoutData("collect", collectId);
        todo.deleteInBackground(new DeleteCallback() {
            @Override
            public void done(AVException e) {
                dismissLoading();
                if (e == null) {
                    foodEntity.setCollect(false);
                    collectBtn.setText("收藏");
                } else {
                    showError("取消收藏失败");
                }
            }
        });
    }


    @BindView(R.id.cover_image)
    ImageView cover_image;

    @BindView(R.id.collect_btn)
    Button collectBtn;

    @BindView(R.id.name_tv)
    TextView nameTV;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.desc_view)
    TextView descView;

    @BindView(R.id.material_view)
    RecyclerView materialView;

    @BindView(R.id.step_view)
    RecyclerView stepView;

    @BindView(R.id.relation_view)

    RecyclerView relationView;
    @BindView(R.id.relation_layout)
    LinearLayout relationLayout;
    @BindView(R.id.content_view)
    LinearLayout contentView;
    /**
     * Parsed from the "id" extra; requestFood and requestCollect both use it.
     */
    private int foodId;
    /**
     * Set by requestFood and read by every later step and click handler, so none of them may run
     * before that request succeeds.
     */
    private FoodEntity foodEntity;
    List<String> tags;
    TagAdapter tagAdapter;
    List<FoodEntity.Metarial> metarials;
    MetarialAdapter metarialAdapter;
    List<FoodEntity.Step> steps;
    StepItemAdapter stepItemAdapter;
    List<FoodEntity> relationFoodList;
    RelationAdapter relationAdapter;
    /**
     * ObjectId of the user's collect record for this food; it is null until requestCollect finds
     * one or clickCollect saves one.
     */
    private String collectId;
}

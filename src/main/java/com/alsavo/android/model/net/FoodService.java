package com.alsavo.android.model.net;

import com.alsavo.android.model.entity.ResultEntity;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The API: recipes (cook/*), driving-test questions (jztk/query) and the launch switch.
 */
public interface FoodService {

    /**
     * 全部分类
     */
    @GET("cook/category")
    Observable<ResultEntity> getCategory();

    /**
     * 分类下的菜谱; pn is the page (from 0), rn the page size
     */
    @GET("cook/index")
    Observable<ResultEntity> getData(@Query("cid") int cid, @Query("pn") int pn, @Query("rn") int rn);

    /**
     * 菜谱详情
     */
    @GET("cook/queryid")
    Observable<ResultEntity> getFoodById(@Query("id") int id);

    /**
     * 按菜名搜索
     */
    @GET("cook/query")
    Observable<ResultEntity> searchData(@Query("menu") String menu, @Query("pn") int pn, @Query("rn") int rn);

    /**
     * 驾考题库; model is the licence class ("c1"), testType "order" or "rand"
     */
    @GET("jztk/query")
    Observable<ResultEntity> getCardData(@Query("subject") int subject, @Query("model") String model,
                                         @Query("testType") String testType);

    /**
     * 启动开关
     */
    @GET("switch")
    Observable<ResultEntity> getSwitch();
}

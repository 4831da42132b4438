/*
 * Shows a vertical, divider-separated list of goods fetched from the "goods" class of the
 * LeanCloud backend, with a right-side title action that opens IntegralActivity. initView creates
 * the backing list and hands it to the adapter. initData later fills that same list from a
 * background query and asks the adapter to redraw.
 */
package com.alsavo.android.view.activity;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.alsavo.android.R;
import com.alsavo.android.model.entity.GoodsEntity;
import com.alsavo.android.model.util.SkipUtil;
import com.alsavo.android.view.adapter.GoodsAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class GoodsActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    GoodsAdapter adapter;

    /**
     * Backing rows for the adapter; it must be created in initView before initData's callback
     * appends to it.
     */
    List<GoodsEntity> entityList;

    @Override
    protected int getLayout() {
        return R.layout.activity_goods;
    }

    @Override
    protected void initView() {
        setTitle("积分商城");
        showRightTitle("我的积分");

        entityList = new ArrayList<>();
        adapter = new GoodsAdapter(getActivity(), entityList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // The loading indicator is dismissed in the callback on both success and failure.
        showLoading();
        AVQuery<AVObject> query = new AVQuery<>("goods");
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                dismissLoading();
                // On error nothing is added, so the list stays as it was and no retry is made.
                if (e != null) {
                    showError("加载失败");
                    return;
                }
                for (AVObject object : list) {
                    // Each backend row is turned into JSON text and then mapped by field name onto
                    // GoodsEntity, with a new Gson for each row.
                    GoodsEntity entity = new Gson().fromJson(object.toJSONObject().toString(), GoodsEntity.class);
                    entityList.add(entity);
                }
                // A full refresh is signalled because rows were appended in bulk rather than one
                // by one.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initListener() {
        // The right-side title view, made visible by showRightTitle in initView, opens the points
        // history.
        getRightTV().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SkipUtil.getInstance(getActivity()).startNewActivity(IntegralActivity.class);
            }
        });
    }

}

/*
 * Adapter for the user's collected foods that reuses the search-result row layout. Each row shows
 * the food name, its tags and a rounded image, and a tap opens FoodActivity. The tap passes the
 * food's id and name under the keys "id" and "title" through SkipUtil, so FoodActivity must read
 * those keys.
 */
package com.alsavo.android.view.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsavo.android.R;
import com.alsavo.android.model.entity.CollectEntity;
import com.alsavo.android.model.util.RoundTransform;
import com.alsavo.android.model.util.SkipUtil;
import com.alsavo.android.view.activity.FoodActivity;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

public class CollectAdapter extends RecyclerView.Adapter<CollectAdapter.FoodVH> {

    private Activity activity;
    private List<CollectEntity> datas;

    public CollectAdapter(Activity activity, List<CollectEntity> datas) {
        this.activity = activity;
        this.datas = datas;

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @NonNull
    @Override
    public FoodVH onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_search_food, viewGroup, false);
        FoodVH holder = new FoodVH(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull FoodVH foodVH, int position) {
        // The listener below captures this entity, so a tap opens the food that was bound to the
        // row, even if the list changes later without a rebind.
        final CollectEntity entity = datas.get(position);
        foodVH.titleView.setText(entity.getFoodName());
        foodVH.descView.setText(entity.getFoodTags());
        // Picasso shows the placeholder drawable until the image loads, then applies
        // RoundTransform; a new transform object is created on every bind.
        Picasso.with(activity).load(entity.getFoodImage()).placeholder(R.drawable.placeholder).transform(new RoundTransform()).into(foodVH.iconImageView);
        foodVH.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("id", entity.getFoodId());
                map.put("title", entity.getFoodName());
                SkipUtil.getInstance(activity).startNewActivityWithParams(FoodActivity.class, map);
            }
        });


    }

    /**
     * Holds the row root for click handling plus the image, title and tag views.
     */
    public class FoodVH extends RecyclerView.ViewHolder {
        private View view;
        private ImageView iconImageView;
        private TextView titleView;
        private TextView descView;

        public FoodVH(@NonNull View convertView) {
            super(convertView);
            view = convertView;
            iconImageView = convertView.findViewById(R.id.icon_image);
            titleView = convertView.findViewById(R.id.title_view);
            descView = convertView.findViewById(R.id.desc_view);
        }
    }

}

/*
 * Lists GoodsEntity items, each with a rounded cover image, its name and its integral value. Each
 * bound row gets a click handler that turns its entity into a JSON string with fastjson. SkipUtil
 * then starts GoodsDetailActivity with that string under the "goods" key, so the detail screen
 * receives the entity as text rather than as an object reference.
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

import com.alibaba.fastjson.JSON;
import com.alsavo.android.R;
import com.alsavo.android.model.entity.GoodsEntity;
import com.alsavo.android.model.util.RoundTransform;
import com.alsavo.android.model.util.SkipUtil;
import com.alsavo.android.view.activity.GoodsDetailActivity;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

public class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.VH> {

    /**
     * Serves both as Picasso's context and as the context SkipUtil uses to start the detail
     * screen.
     */
    Activity activity;
    List<GoodsEntity> goodsEntityList;

    public GoodsAdapter(Activity activity, List<GoodsEntity> goodsEntityList) {
        this.activity = activity;
        this.goodsEntityList = goodsEntityList;
    }

    @Override
    public int getItemCount() {
        return goodsEntityList.size();
    }

    @NonNull
    @Override
    public GoodsAdapter.VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View contactView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_goods, parent, false);
        return new GoodsAdapter.VH(contactView);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        final GoodsEntity entity = goodsEntityList.get(position);
        // The cover URL is read through getImage(), so every entity must carry an image object.
        Picasso.with(activity)
                .load(entity.getImage().getUrl())
                .placeholder(R.drawable.placeholder)
                .transform(new RoundTransform())
                .into(holder.coverIV);
        holder.titleTV.setText(entity.getName());
        // The integral value is appended to a fixed label, and string concatenation turns it into
        // text.
        holder.integralTV.setText("积分：" + entity.getIntegral());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The JSON is built when the row is tapped, so it reflects the entity's state at
                // tap time rather than at bind time.
                HashMap<String, Object> params = new HashMap<>();
                params.put("goods", JSON.toJSONString(entity));
                SkipUtil.getInstance(activity).startNewActivityWithParams(GoodsDetailActivity.class, params);
            }
        });
    }

    /**
     * Caches the cover, title and integral views of adapter_goods.
     */
    public class VH extends RecyclerView.ViewHolder {
        public ImageView coverIV;
        public TextView titleTV;
        public TextView integralTV;

        public VH(View v) {
            super(v);
            coverIV = v.findViewById(R.id.cover_iv);
            titleTV = v.findViewById(R.id.title_tv);
            integralTV = v.findViewById(R.id.integral_tv);
        }
    }
}

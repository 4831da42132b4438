/*
 * Lists CommentEntity items, each showing its content and creation time. Tapping one starts
 * MomentDetailActivity through SkipUtil with the comment's share id under the "momentId" key, the
 * same key the moment adapters fill with a moment's object id.
 */
package com.alsavo.android.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsavo.android.R;
import com.alsavo.android.model.entity.CommentEntity;
import com.alsavo.android.model.util.SkipUtil;
import com.alsavo.android.view.activity.MomentDetailActivity;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

public class MyCommentAdapter extends RecyclerView.Adapter<MyCommentAdapter.VH> {

    /**
     * The context SkipUtil uses to start the detail screen.
     */
    private Activity activity;
    private Context context;
    private List<CommentEntity> entityList;

    public MyCommentAdapter(Activity activity, Context context, List<CommentEntity> entityList) {
        this.activity = activity;
        this.context = context;
        this.entityList = entityList;
    }

    @Override
    public int getItemCount() {
        return entityList.size();
    }

    @NonNull
    @Override
    public MyCommentAdapter.VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View contactView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_my_comment_item, parent, false);
        return new MyCommentAdapter.VH(contactView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyCommentAdapter.VH holder, int position) {
        // Declared final so the click handler below can capture it and read it when the row is
        // tapped.
        final CommentEntity entity = entityList.get(position);
        holder.contentTV.setText(entity.getContent());
        // Formats the time as year-month-day with 24-hour time to the second, in the device's
        // default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        holder.timeTV.setText(sdf.format(entity.getCreatedAt()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> params = new HashMap<>();
                // The share id goes under "momentId" in place of the comment's own id.
                params.put("momentId", entity.getShareId());
                SkipUtil.getInstance(activity).startNewActivityWithParams(MomentDetailActivity.class, params);
            }
        });

    }

    /**
     * Caches the content and time views of adapter_my_comment_item.
     */
    public class VH extends RecyclerView.ViewHolder {

        private TextView timeTV;
        private TextView contentTV;

        public VH(View v) {
            super(v);
            contentTV = v.findViewById(R.id.content_tv);
            timeTV = v.findViewById(R.id.time_tv);
        }
    }
}

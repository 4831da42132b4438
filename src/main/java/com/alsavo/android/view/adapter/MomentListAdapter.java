/*
 * Lists MomentEntity posts showing only their content and creation time, with no user name.
 * Tapping a row opens MomentDetailActivity through SkipUtil, which receives the moment's object id
 * under the "momentId" key.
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
import com.alsavo.android.model.entity.MomentEntity;
import com.alsavo.android.model.util.SkipUtil;
import com.alsavo.android.view.activity.MomentDetailActivity;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

public class MomentListAdapter extends RecyclerView.Adapter<MomentListAdapter.VH> {


    /**
     * The context SkipUtil uses to start the detail screen.
     */
    private Activity activity;
    private Context context;
    private List<MomentEntity> entityList;

    public MomentListAdapter(Activity activity, Context context, List<MomentEntity> entityList) {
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
    public MomentListAdapter.VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View contactView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_moment_list_item, parent, false);
        return new MomentListAdapter.VH(contactView);
    }

    @Override
    public void onBindViewHolder(@NonNull MomentListAdapter.VH holder, int position) {
        final MomentEntity entity = entityList.get(position);
        holder.contentTV.setText(entity.getContent());
        // Formats the time as year-month-day with 24-hour time to the second, in the device's
        // default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        holder.timeTV.setText(sdf.format(entity.getCreatedAt()));

        // The handler set on each bind replaces the one left by the row's previous entry, so a
        // recycled row opens the moment it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("momentId", entity.getObjectId());
                SkipUtil.getInstance(activity).startNewActivityWithParams(MomentDetailActivity.class, params);
            }
        });

    }

    /**
     * Caches the content and time views of adapter_moment_list_item.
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

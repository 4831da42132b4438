/*
 * Lists MomentEntity posts, each showing a partly masked user name, the creation time and the
 * content. Tapping a row opens MomentDetailActivity through SkipUtil, which receives the moment's
 * object id under the "momentId" key.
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

public class MomentAdapter extends RecyclerView.Adapter<MomentAdapter.VH> {

    /**
     * The context SkipUtil uses to start the detail screen.
     */
    private Activity activity;
    private Context context;
    private List<MomentEntity> entityList;

    public MomentAdapter(Activity activity, Context context, List<MomentEntity> entityList) {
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
    public MomentAdapter.VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View contactView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_moment, parent, false);
        return new MomentAdapter.VH(contactView);
    }

    @Override
    public void onBindViewHolder(@NonNull MomentAdapter.VH holder, int position) {
        final MomentEntity entity = entityList.get(position);
        StringBuilder str = new StringBuilder();
        // The characters at indices 3 to 6 become '*', at most four of them, and the rest stay as
        // they are. For example, "abcdefghij" becomes "abc****hij" and "abcde" becomes "abc**". A
        // name of three characters or fewer is shown unchanged.
        for (int i = 0; i < entity.getUserName().length(); i++) {
            char c = entity.getUserName().charAt(i);
            if (i < 3 || i > 6)
                str.append(c);
            else str.append('*');
        }
        holder.nameTV.setText(str.toString());
        // Formats the time as year-month-day with 24-hour time to the second, in the device's
        // default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        holder.timeTV.setText(sdf.format(entity.getCreatedAt()));
        holder.contentTV.setText(entity.getContent());

        // Each bind replaces the row's click handler, so a recycled row opens its current moment.
        // The id is read from the captured entity when the row is tapped.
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
     * Caches the name, time and content views of adapter_moment.
     */
    public class VH extends RecyclerView.ViewHolder {

        private TextView nameTV;
        private TextView timeTV;
        private TextView contentTV;

        public VH(View v) {
            super(v);
            nameTV = v.findViewById(R.id.name_tv);
            timeTV = v.findViewById(R.id.time_tv);
            contentTV = v.findViewById(R.id.content_tv);
        }
    }
}

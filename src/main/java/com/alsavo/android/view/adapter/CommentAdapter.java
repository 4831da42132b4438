/*
 * Adapter for a post's detail screen. Position 0 is a header showing the post itself, and each
 * later position shows one comment. getItemViewType, onCreateViewHolder and onBindViewHolder all
 * split on that same position, and binding casts the holder to the matching class. The header must
 * therefore stay at position 0 in all three methods. User names in both kinds of row are partly
 * masked with asterisks.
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
import com.alsavo.android.model.entity.MomentEntity;

import java.text.SimpleDateFormat;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private Activity activity;
    private MomentEntity entity;
    private List<CommentEntity> entityList;
    /**
     * Arbitrary view-type codes; only the fact that they differ matters.
     */
    private int TYPE_HEADER = 100;
    private int TYPE_NORMAL = 101;

    public CommentAdapter(Context context, Activity activity, List<CommentEntity> list, MomentEntity entity) {
        this.context = context;
        this.activity = activity;
        this.entity = entity;
        this.entityList = list;
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty comment list still shows the post on its own.
        return entityList.size() + 1;
    }


    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        } else {
            return TYPE_NORMAL;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_moment, viewGroup, false);
            MomentVH momentVH = new MomentVH(view);
            return momentVH;
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_comment, viewGroup, false);
            VH holder = new VH(view);
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (position == 0) {
            MomentVH vh = (MomentVH) viewHolder;
            StringBuilder sb = new StringBuilder();
            // Characters at indices 3 through 6 become '*'. For example, "12345678901" becomes
            // "123****8901" and "abcde" becomes "abc**"; names of three characters or fewer are
            // shown unchanged.
            for (int i = 0; i < entity.getUserName().length(); i++) {
                char c = entity.getUserName().charAt(i);
                if (i >= 3 && i <= 6) {
                    sb.append('*');
                } else {
                    sb.append(c);
                }
            }
            vh.nameTV.setText(sb.toString());
            // The timestamp uses the device's default time zone and 24-hour hours; a new formatter
            // is built on every bind.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            vh.timeTV.setText(sdf.format(entity.getCreatedAt()));
            vh.contentTV.setText(entity.getContent());
            // Only the header row has a divider line, and it is made visible on every bind.
            vh.lineTV.setVisibility(View.VISIBLE);
        } else {
            VH vh = (VH) viewHolder;
            // Shifts by one because position 0 is the header: position 1 shows comment 0, and the
            // last position shows the last comment.
            CommentEntity commentEntity = entityList.get(position - 1);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < commentEntity.getUserName().length(); i++) {
                char c = commentEntity.getUserName().charAt(i);
                if (i >= 3 && i <= 6) {
                    sb.append('*');
                } else {
                    sb.append(c);
                }
            }
            vh.nameTV.setText(sb.toString());
            vh.contentTV.setText(commentEntity.getContent());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            vh.timeTV.setText(sdf.format(commentEntity.getCreatedAt()));
        }
    }


    public class VH extends RecyclerView.ViewHolder {
        private TextView nameTV;
        private TextView timeTV;
        private TextView contentTV;

        public VH(@NonNull View convertView) {
            super(convertView);
            nameTV = convertView.findViewById(R.id.name_tv);
            timeTV = convertView.findViewById(R.id.time_tv);
            contentTV = convertView.findViewById(R.id.content_tv);
        }
    }

    public class MomentVH extends RecyclerView.ViewHolder {
        private TextView nameTV;
        private TextView timeTV;
        private TextView contentTV;
        private TextView lineTV;

        public MomentVH(@NonNull View convertView) {
            super(convertView);
            nameTV = convertView.findViewById(R.id.name_tv);
            timeTV = convertView.findViewById(R.id.time_tv);
            contentTV = convertView.findViewById(R.id.content_tv);
            lineTV = convertView.findViewById(R.id.line_tv);
        }
    }


}

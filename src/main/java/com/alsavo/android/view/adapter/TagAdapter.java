/*
 * Lists tag strings in a RecyclerView, one adapter_tag cell per string, with each string shown in
 * its cell's tag_tv text view.
 */
package com.alsavo.android.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsavo.android.R;

import java.util.List;

/**
 * 菜谱详情里的标签，一格一个
 */
public class TagAdapter extends RecyclerView.Adapter<TagAdapter.VH> {

    private Context context;
    /**
     * Kept by reference, so changes to the caller's list show only after a notify call.
     */
    private List<String> tags;

    public TagAdapter(Context context, List<String> tags) {
        this.context = context;
        this.tags = tags;
    }

    @NonNull
    @Override
    public TagAdapter.VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With attachToRoot false, RecyclerView adds the row itself, while parent still supplies
        // the layout parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_tag, parent, false);
        return new TagAdapter.VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TagAdapter.VH holder, int position) {
        holder.tagTV.setText(tags.get(position));
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    public class VH extends RecyclerView.ViewHolder {

        /**
         * Looked up once per holder, so binding only has to set the text.
         */
        private TextView tagTV;

        public VH(View v) {
            super(v);
            tagTV = v.findViewById(R.id.tag_tv);
        }
    }
}

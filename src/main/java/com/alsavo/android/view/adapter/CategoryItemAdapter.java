/*
 * Adapter listing a category's sub-categories as plain names and reporting the tapped position to
 * an optional OnClickListener. It keeps the caller's list, so the reported position indexes that
 * same list.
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
import com.alsavo.android.model.entity.AllCategoryEntity;

import java.util.List;

public class CategoryItemAdapter extends RecyclerView.Adapter<CategoryItemAdapter.VH> {

    private Context context;
    private List<AllCategoryEntity.CategoryEntity> entities;
    public OnClickListener clickListener;

    public void setOnClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    public CategoryItemAdapter(Context context, List<AllCategoryEntity.CategoryEntity> entities) {
        this.context = context;
        this.entities = entities;
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_category_item, viewGroup, false);
        VH holder = new VH(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull VH vh, int position) {
        AllCategoryEntity.CategoryEntity entity = entities.get(position);
        vh.titleView.setText(entity.getName());
        // The listener sits on the title view, not the whole row, so only taps on the name count.
        // It is looked up when the tap happens, so a listener set after binding still receives
        // taps.
        vh.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onClick(position);
                }
            }
        });
    }

    public class VH extends RecyclerView.ViewHolder {
        private TextView titleView;

        public VH(@NonNull View convertView) {
            super(convertView);
            titleView = convertView.findViewById(R.id.name_tv);
        }
    }

    /**
     * Receives the position of the tapped sub-category; with no listener registered, taps are
     * ignored.
     */
    public interface OnClickListener {
        void onClick(int index);
    }

}

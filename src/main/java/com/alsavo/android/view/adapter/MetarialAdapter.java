/*
 * Lists the materials of a food, one row per FoodEntity.Metarial showing its name and count. Rows
 * have no click handling.
 */
package com.alsavo.android.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsavo.android.R;
import com.alsavo.android.model.entity.FoodEntity;

import java.util.List;

public class MetarialAdapter extends RecyclerView.Adapter<MetarialAdapter.VH> {

    /**
     * Stored as given, so rows follow this list's order and size, and an empty list shows nothing.
     */
    private List<FoodEntity.Metarial> metarials;

    public MetarialAdapter(List<FoodEntity.Metarial> metarials) {
        this.metarials = metarials;
    }

    @NonNull
    @Override
    public MetarialAdapter.VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View contactView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_material_item, parent, false);
        return new MetarialAdapter.VH(contactView);
    }

    @Override
    public void onBindViewHolder(@NonNull MetarialAdapter.VH holder, int position) {
        FoodEntity.Metarial metarial = metarials.get(position);
        holder.nameTV.setText(metarial.getName());
        // The count from getCount is given to setText as it is, with nothing added to it.
        holder.countTV.setText(metarial.getCount());
    }

    @Override
    public int getItemCount() {
        return metarials.size();
    }

    /**
     * Caches the name and count views of adapter_material_item.
     */
    public class VH extends RecyclerView.ViewHolder {

        private TextView nameTV;
        private TextView countTV;

        public VH(View v) {
            super(v);
            nameTV = v.findViewById(R.id.name_tv);
            countTV = v.findViewById(R.id.count_tv);
        }
    }
}

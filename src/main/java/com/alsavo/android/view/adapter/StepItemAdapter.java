/*
 * Shows each cooking step of a recipe as an image with its text below, one FoodEntity.Step per
 * row. It has no click handling, and it reads the caller's list directly, so changes appear after
 * the adapter is notified.
 */
package com.alsavo.android.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsavo.android.R;
import com.alsavo.android.model.entity.FoodEntity;
import com.squareup.picasso.Picasso;

import java.util.List;

/*
* 单个步骤视图适配器
* */
public class StepItemAdapter extends RecyclerView.Adapter<StepItemAdapter.VH> {

    private List<FoodEntity.Step> steps;
    private Context context;

    public StepItemAdapter(Context context, List<FoodEntity.Step> steps) {
        this.context = context;
        this.steps = steps;
    }


    @Override
    public int getItemCount() {

        // The count comes straight from the list, so it must not change without a notify call.
        return steps.size();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.adapter_step_item,viewGroup,false);
        VH vh = new VH(view);

        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull VH vh, int i) {
        FoodEntity.Step step = steps.get(i);
        // Each bind starts a new Picasso load into the same ImageView, and Picasso cancels the
        // earlier request for that view. A recycled row therefore does not end up with another
        // step's image; the placeholder shows until the new one arrives.
        Picasso.with(context).load(step.getImg()).placeholder(R.drawable.placeholder).into(vh.coverImage);
        vh.stepTV.setText(step.getStep());
    }

    public class VH extends RecyclerView.ViewHolder {

        private ImageView coverImage;
        private TextView stepTV;

        public VH(View itemView) {
            super(itemView);

            coverImage = itemView.findViewById(R.id.cover_iv);
            stepTV = itemView.findViewById(R.id.step_tv);
        }
    }
}

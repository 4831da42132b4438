/*
 * Shows a list of FoodEntity rows, each with the title, the tags text and the first album image,
 * which Picasso loads and RoundTransform rounds. RecyclerView calls onCreateViewHolder to inflate
 * a row into a VH that caches its views, then onBindViewHolder to fill that VH for a list
 * position. Row clicks go to the MyClickListener set through setOnIndexClickListener, which
 * receives the bound entity rather than its position.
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
import com.alsavo.android.model.util.RoundTransform;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FoodListAdapter extends RecyclerView.Adapter<FoodListAdapter.VH> {

    private Context context;
    private List<FoodEntity> foodEntities;
    /**
     * Optional: while it is null, tapping a row does nothing.
     */
    private MyClickListener myClickListener;

    public void setOnIndexClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    /**
     * Receives the FoodEntity of the tapped row.
     */
    public interface MyClickListener {
        void onClick(FoodEntity foodEntity);
    }

    /**
     * Only the list reference is stored, so later changes to that list show up once the caller
     * notifies the adapter.
     */
    public FoodListAdapter(Context context, List<FoodEntity> foodEntities) {
        this.context = context;
        this.foodEntities = foodEntities;
    }

    @NonNull
    @Override
    public FoodListAdapter.VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View contactView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_search_food, parent, false);
        return new FoodListAdapter.VH(contactView);
    }

    @Override
    public int getItemCount() {
        // The row count equals the list size, so an empty list shows no rows.
        return foodEntities.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final FoodListAdapter.VH viewHolder, int pos) {
        // Get the data model based on position
        final FoodEntity entity = foodEntities.get(pos);
        viewHolder.titleView.setText(entity.getTitle());
        viewHolder.descView.setText(entity.getTags());

        // With no albums the placeholder is shown (a null path cancels any load still running
        // into this view), so a recycled row does not keep the picture of the entry bound before it.
        if (entity.getAlbums().size() > 0) {
            // Only the first album entry is shown, with the placeholder visible while it loads.
            Picasso.with(context)
                    .load(entity.getAlbums().get(0))
                    .placeholder(R.drawable.placeholder)
                    .transform(new RoundTransform())
                    .into(viewHolder.iconImageView);
        } else {
            Picasso.with(context).load((String) null).placeholder(R.drawable.placeholder).into(viewHolder.iconImageView);
        }

        // The listener field is read when the row is tapped, so a listener set after binding still
        // gets clicks. The entity is captured on each bind, so a recycled row reports its current
        // entry.
        viewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myClickListener != null) {
                    myClickListener.onClick(entity);
                }
            }
        });
    }

    /**
     * Looks up the row's views once per inflated layout, so binding does not need findViewById.
     */
    public class VH extends RecyclerView.ViewHolder {

        private ImageView iconImageView;
        private TextView titleView;
        private TextView descView;
        private View view;

        public VH(View v) {
            super(v);
            this.view = v;
            iconImageView = v.findViewById(R.id.icon_image);
            titleView = v.findViewById(R.id.title_view);
            descView = v.findViewById(R.id.desc_view);
        }
    }
}

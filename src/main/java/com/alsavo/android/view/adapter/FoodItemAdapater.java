/*
 * Adapter showing foods as cards with a title and the first album image as the cover. A tap passes
 * the bound FoodEntity to the registered MyClickListener, which decides what to open. The adapter
 * keeps the caller's list and reads the listener only when a tap happens.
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

public class FoodItemAdapater extends RecyclerView.Adapter<FoodItemAdapater.VH> {

    private Context context;
    private List<FoodEntity> entities;
    private MyClickListener myClickListener;

    public void setOnClickListener(MyClickListener listener) {
        this.myClickListener = listener;
    }

    public FoodItemAdapater(Context context, List<FoodEntity> entities) {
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
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_food_item, viewGroup, false);
        VH holder = new VH(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull VH vh, int position) {
        final FoodEntity foodEntity = entities.get(position);
        vh.nameTv.setText(foodEntity.getTitle());
        // Only the first album entry is used as the cover, and it is rounded with RoundTransform.
        if (foodEntity.getAlbums().size() > 0) {
            Picasso.with(context).load(foodEntity.getAlbums().get(0)).placeholder(R.drawable.placeholder).transform(new RoundTransform()).into(vh.coverIV);
        } else {
            // With no albums, a null path is loaded, so Picasso shows only the placeholder,
            // without rounding. The String cast selects one of Picasso's load overloads, since a
            // bare null would be ambiguous.
            Picasso.with(context).load((String) null).placeholder(R.drawable.placeholder).into(vh.coverIV);
        }

        // The whole card is clickable; if no listener is set, a tap does nothing.
        vh.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (myClickListener != null) {
                    myClickListener.onClick(foodEntity);
                }
            }
        });
    }

    public class VH extends RecyclerView.ViewHolder {
        private View view;
        private ImageView coverIV;
        private TextView nameTv;

        public VH(@NonNull View convertView) {
            super(convertView);
            view = convertView;
            coverIV = convertView.findViewById(R.id.cover_iv);
            nameTv = convertView.findViewById(R.id.name_tv);
        }
    }

    /**
     * Receives the FoodEntity captured when the row was bound, not a position, so the caller needs
     * no index lookup.
     */
    public interface MyClickListener {
        void onClick(FoodEntity entity);
    }
}

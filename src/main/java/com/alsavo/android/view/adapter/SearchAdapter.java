/*
 * Drives the search page in two modes, switched by the public isHistory flag. In history mode,
 * position 0 is a fixed header of shortcut tags and a remove button, and each later row shows one
 * datas entry as text. Otherwise every row is a FoodEntity with icon, title and tags.
 * getItemCount, getItemViewType and onBindViewHolder all read isHistory, so the caller must notify
 * the adapter after flipping it or changing datas. Every tap goes to one MyClickListener: tag text
 * to onClick, the remove button to onRemove, and a food row to onClickFood.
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

import java.util.ArrayList;
import java.util.List;

/*
* 搜索页菜单列表适配器
* */
public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Object> datas;
    private Context context;
    /**
     * When true, the row count is datas.size()+1 for the header. When false, every entry in datas
     * must be a FoodEntity, or the cast in onBindViewHolder throws ClassCastException.
     */
    public boolean isHistory = true;
    /**
     * These view type codes only need to differ from each other.
     */
    private int TYPE_HEADER = 100;
    private int TYPE_HISTORY = 101;
    private int TYPE_FOOD = 102;

    public interface MyClickListener {
        public void onClick(String tag);
        public void onRemove();
        public void onClickFood(FoodEntity foodEntity);

    }
    private MyClickListener myClickListener;
    public void setOnClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }
    public SearchAdapter(Context context, List<Object> datas) {
        this.context = context;
        this.datas = datas;
    }

    public class HeaderVH extends RecyclerView.ViewHolder {

        private TextView yu_view;
        private TextView hui_view;
        private TextView mapo_view;
        private TextView gong_view;
        private TextView mayi_view;
        private TextView suan_view;
        private TextView shui_view;
        private TextView mei_view;
        private ImageView remove_image;

        /**
         * Holds the eight shortcut tags so onBindViewHolder can attach their listeners in one
         * loop. remove_image is kept out of this list because it calls onRemove instead.
         */
        public final List<View> views;
        public HeaderVH(View itemView) {
            super(itemView);
            yu_view = itemView.findViewById(R.id.food_yu);
            hui_view = itemView.findViewById(R.id.food_hui);
            mapo_view = itemView.findViewById(R.id.food_mapo);
            gong_view = itemView.findViewById(R.id.food_gong);
            mayi_view = itemView.findViewById(R.id.food_mayi);
            suan_view = itemView.findViewById(R.id.food_suan);
            shui_view = itemView.findViewById(R.id.food_shui);
            mei_view = itemView.findViewById(R.id.food_mei);
            remove_image = itemView.findViewById(R.id.remove_btn);
            views = new ArrayList<>();
            views.add(yu_view);
            views.add(hui_view);
            views.add(mapo_view);
            views.add(gong_view);
            views.add(mayi_view);
            views.add(suan_view);
            views.add(shui_view);
            views.add(mei_view);
        }
    }
    public class HistoryVH extends RecyclerView.ViewHolder {
        private TextView titleView;
        private View rootView;
        public HistoryVH(View itemView) {
            super(itemView);
            rootView = itemView;
            titleView = itemView.findViewById(R.id.title_view);
        }
    }
    public class FoodVH extends RecyclerView.ViewHolder {
        private View view;
        private ImageView iconImageView;
        private TextView titleView;
        private TextView descView;

        public FoodVH(View itemView) {
            super(itemView);

            this.view = itemView;
            iconImageView = itemView.findViewById(R.id.icon_image);
            titleView = itemView.findViewById(R.id.title_view);
            descView = itemView.findViewById(R.id.desc_view);
        }
    }




    @Override
    public int getItemCount() {
        // Example: history mode with 3 entries gives 4 rows, the header plus 3. With an empty list
        // the header still shows alone.
        return isHistory? datas.size()+1:datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHistory){
            // The header exists only in history mode, and only at position 0.
            if (position==0) return TYPE_HEADER;
            else return TYPE_HISTORY;
        }
        else {
            return TYPE_FOOD;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Any code other than header or history gets the food layout.
        if (i==TYPE_HEADER) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.adapter_search_header,viewGroup,false);
            return new HeaderVH(view);

        } else if (i==TYPE_HISTORY) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.adpater_search_history,viewGroup,false);
            return new HistoryVH(view);

        } else {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.adapter_search_food,viewGroup,false);
            return new FoodVH(view);
        }
    }

    // 这里pos注意要-1
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, int pos) {

        // The branch follows the holder class, which always matches the type getItemViewType
        // returned for this position.
        if(vh instanceof HeaderVH) {
            HeaderVH headerVH = (HeaderVH) vh;
            for (View targetView:headerVH.views) {
                // Each view in the list was looked up as a TextView, so this cast holds. The text
                // is read when tapped, so the tag sent is whatever the layout shows.
                final TextView textView = (TextView) targetView;
                targetView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (myClickListener != null) {
                            myClickListener.onClick(textView.getText().toString());
                        }
                    }
                });
            }
            headerVH.remove_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (myClickListener != null) {
                        myClickListener.onRemove();
                    }
                }
            });

        } else if (vh instanceof HistoryVH) {
            // Subtracting 1 skips the header, so position 1 reads datas.get(0). toString lets
            // entries be Strings or any object with readable text.
            final String text = datas.get(pos-1).toString();
            HistoryVH historyVH = (HistoryVH) vh;
            historyVH.titleView.setText(text);
            historyVH.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (myClickListener != null) {
                        myClickListener.onClick(text);
                    }
                }
            });
        } else {
            // FOOD view
            final FoodEntity foodEntity = (FoodEntity) datas.get(pos);
            // Food mode has no header, so the food entity is read at pos with no offset.
            FoodVH foodVH = (FoodVH) vh;
            foodVH.titleView.setText(foodEntity.getTitle());
            foodVH.descView.setText(foodEntity.getTags());
            // The first album image is shown rounded by RoundTransform. With no albums, a null
            // load puts the placeholder in, so a recycled row drops its old icon.
            if (foodEntity.getAlbums().size()>0){
                Picasso.with(context).load(foodEntity.getAlbums().get(0)).placeholder(R.drawable.placeholder).transform(new RoundTransform()).into(foodVH.iconImageView);
            }else{
                Picasso.with(context).load((String) null).placeholder(R.drawable.placeholder).into(foodVH.iconImageView);
            }
            // The entity captured at bind time is passed on, so the listener needs no index back
            // into datas.
            foodVH.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (myClickListener != null) {
                        myClickListener.onClickFood(foodEntity);
                    }
                }
            });
        }



    }
}

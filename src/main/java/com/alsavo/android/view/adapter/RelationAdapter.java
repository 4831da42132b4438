/*
 * Lists recipes as title-and-cover cards, using the first album image of each FoodEntity as the
 * cover and a placeholder when there is none. Taps are reported by position through clickFood on
 * the listener given to setOnClick, and the caller maps that position back to its own list.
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
* 相似推荐菜单适配器
* */
public class RelationAdapter extends RecyclerView.Adapter<RelationAdapter.VH> {

    private List<FoodEntity> datas;
    private Context context;
    public interface MyClickListener {
        public void clickFood(int position);
    }
    private MyClickListener myClickListener;

    public void setOnClick(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public RelationAdapter(Context context, List<FoodEntity> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public void onBindViewHolder(@NonNull VH vh, int position) {
        // The list is read by position on every bind, so its order must match what the adapter was
        // last notified of.
        FoodEntity entity = datas.get(position);
        vh.titleView.setText(entity.getTitle());
        // An empty album list shows the placeholder, so a recycled holder does not keep the
        // picture it last showed.
        if (entity.getAlbums().size()>0){
            // Only the first album entry is used as the cover; the placeholder shows while it
            // loads.
            Picasso.with(context).load(entity.getAlbums().get(0)).placeholder(R.drawable.placeholder).into(vh.imageView);
        }else{
            Picasso.with(context).load((String) null).placeholder(R.drawable.placeholder).into(vh.imageView);
        }
        // 跳转到菜谱详情
        vh.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener, taps do nothing.
                if (myClickListener != null) {
                    myClickListener.clickFood(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Rows reuse the adapter_main layout, which must contain the title_view and cover_image
        // ids looked up in VH.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.adapter_main,viewGroup,false);
        VH vh = new VH(view);

        return vh;
    }

    /**
     * Static, so holders keep no reference to the adapter.
     */
    public static class  VH extends RecyclerView.ViewHolder {

        public final View view;
        public final TextView titleView;
        public final ImageView imageView;

        public  VH(View itemView) {
            super(itemView);
            this.view = itemView;
            titleView = itemView.findViewById(R.id.title_view);
            imageView = itemView.findViewById(R.id.cover_image);
        }
    }

}

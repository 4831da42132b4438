/*
 * Drives a feed whose first item is a header holding search, refresh, category and topic views,
 * followed by one row per FoodEntity. getItemViewType marks position 0 as the header,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder shifts every later
 * position down by one to index datas. When the adapter is attached to a RecyclerView with a
 * GridLayoutManager, it installs a span lookup so the header fills a whole row and each food takes
 * one span. Clicks on foods and on header views all go to the single MyClickListener set through
 * setOnClick.
 */
package com.alsavo.android.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsavo.android.R;
import com.alsavo.android.model.entity.FoodEntity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<FoodEntity> datas;
    /**
     * The two type codes only need to differ from each other, because getItemViewType and
     * onCreateViewHolder compare against them.
     */
    private int TYPE_NORMAL = 1000;
    private int TYPE_HEADER = 1001;
    private MyClickListener myClickListener;


    public MainAdapter(Context context, List<FoodEntity> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setOnClick(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    /**
     * Exactly one header exists, always at position 0, even when datas is empty.
     */
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holderOld, int position) {
        if (holderOld instanceof VH) {
            VH holder = (VH) holderOld;
            // Position 0 is the header, so adapter position 3 shows datas.get(2).
            FoodEntity entity = datas.get(position - 1);
            holder.titleView.setText(entity.getTitle());

            // An empty album list loads a null path, which leaves the placeholder in the view
            // instead of a recycled row's old picture. Unlike the header, these images are not
            // rounded.
            if (entity.getAlbums().size() > 0) {
                Picasso.with(context)
                        .load(entity.getAlbums().get(0))
                        .placeholder(R.drawable.placeholder)
                        .into(holder.imageView);
            } else {
                Picasso.with(context).load((String) null).placeholder(R.drawable.placeholder).into(holder.imageView);
            }
            // The listener receives the data index captured at bind time, which is the position
            // minus one, not the adapter position.
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myClickListener != null)
                        myClickListener.clickFood(position - 1);
                }
            });
        } else {
            // Any holder that is not a VH is taken to be the header.
            HeaderVH headerVH = (HeaderVH) holderOld;
            for (View v : headerVH.views) {
                // Each of the 17 header views passes itself to clickListener, so the listener must
                // tell them apart by the view, for example by its id.
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (myClickListener != null) {
                            myClickListener.clickListener(v);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count is one more than the data size to make room for the header, so an empty list
        // gives a count of 1.
        return datas.size() + 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type other than TYPE_NORMAL gets the header layout.
        if (viewType == TYPE_NORMAL) {
            View contactView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_main, parent, false);

            return new VH(contactView);
        }
        View contactView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_recommend_header, parent, false);
        return new HeaderVH(contactView);
    }

    /**
     * Set only on the first attach. A later attach to another RecyclerView keeps the first one,
     * and the span lookup is applied to the stored RecyclerView.
     */
    RecyclerView mrecyclerView;

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Exceptions from reading the layout manager are printed and do not propagate out of the
        // attach call.
        try {
            if (mrecyclerView == null) {
                if (mrecyclerView != recyclerView) {
                    mrecyclerView = recyclerView;
                }
            }
            // The RecyclerView must have its layout manager before the adapter is attached,
            // otherwise no span lookup is installed.
            ifGridLayoutManager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 如果是GridLayoutManager就处理
     */
    private void ifGridLayoutManager() {

        if (mrecyclerView == null) {
            return;
        }
        final RecyclerView.LayoutManager layoutManager = mrecyclerView.getLayoutManager();


        // Any other layout manager keeps its own sizing.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            gridManager.getSpanSizeLookup();
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With a span count of 2, the header at position 0 takes both spans and each
                    // food takes 1, so foods sit two to a row below the header.
                    return (position == 0) ? (gridManager.getSpanCount()) : 1;
                }
            });

        }
    }

    /**
     * clickFood receives an index into datas, and clickListener receives the tapped header view.
     */
    public interface MyClickListener {
        void clickFood(int position);

        void clickListener(View v);
    }

    /**
     * Finds the header's views and gathers all 17 of them, in a fixed order, into views so
     * onBindViewHolder can give each one a click handler.
     */
    public static class HeaderVH extends RecyclerView.ViewHolder {
        public final LinearLayout refreshView;
        public final LinearLayout searchView;
        public final LinearLayout jcView;
        public final LinearLayout ccView;
        public final LinearLayout cyView;
        public final LinearLayout hbView;
        public final LinearLayout ksView;
        public final LinearLayout lcView;
        public final LinearLayout msView;
        public final LinearLayout rbView;
        public final LinearLayout tView;
        public final LinearLayout allView;
        public final RelativeLayout sancan;
        public final RelativeLayout jieri;
        public final RelativeLayout xiaobai;
        public final RelativeLayout nvsheng;
        public final RelativeLayout jianfei;

        public final List<View> views;


        public HeaderVH(View view) {
            super(view);
            refreshView = view.findViewById(R.id.refresh_view);
            searchView = view.findViewById(R.id.search_view);
            jcView = view.findViewById(R.id.cate_jc);
            ccView = view.findViewById(R.id.cate_cc);
            cyView = view.findViewById(R.id.cate_cy);
            hbView = view.findViewById(R.id.cate_hb);
            ksView = view.findViewById(R.id.cate_ks);
            lcView = view.findViewById(R.id.cate_lc);
            msView = view.findViewById(R.id.cate_ms);
            rbView = view.findViewById(R.id.cate_rb);
            tView = view.findViewById(R.id.cate_t);
            allView = view.findViewById(R.id.cate_all);
            sancan = view.findViewById(R.id.sancan);
            jieri = view.findViewById(R.id.jieri);
            xiaobai = view.findViewById(R.id.xiaobai);
            nvsheng = view.findViewById(R.id.nvsheng);
            jianfei = view.findViewById(R.id.jianfei);
            views = new ArrayList<>();
            views.add(refreshView);
            views.add(searchView);
            views.add(jcView);
            views.add(ccView);
            views.add(cyView);
            views.add(hbView);
            views.add(ksView);
            views.add(lcView);
            views.add(msView);
            views.add(rbView);
            views.add(tView);
            views.add(allView);
            views.add(sancan);
            views.add(jieri);
            views.add(xiaobai);
            views.add(nvsheng);
            views.add(jianfei);

        }
    }

    /**
     * Caches a food row's title and cover image, plus the row root that takes the clicks.
     */
    public static class VH extends RecyclerView.ViewHolder {

        public final ImageView imageView;
        public final TextView titleView;
        public final View view;

        public VH(View v) {
            super(v);
            view = v;
            titleView = v.findViewById(R.id.title_view);
            imageView = v.findViewById(R.id.cover_image);
        }
    }
}

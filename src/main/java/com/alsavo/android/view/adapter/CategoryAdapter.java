/*
 * Adapter for a category list with one selected row. The row whose position equals index shows the
 * selected title view, and every other row shows the plain one. Tapping any other row reports its
 * position to the registered OnClickListener. The adapter never changes index itself, so the
 * caller must call setIndex and refresh the list for the highlight to move.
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

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.VH> {

    private Context context;
    private List<AllCategoryEntity> entities;
    /**
     * Position of the selected row; it defaults to 0, so the first row is highlighted until
     * setIndex is called.
     */
    private int index;
    public OnClickListener clickListener;

    public void setOnClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    public CategoryAdapter(Context context, List<AllCategoryEntity> entities) {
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
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_category, viewGroup, false);
        VH holder = new VH(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull VH vh, int position) {
        AllCategoryEntity entity = entities.get(position);
        vh.titleView.setText(entity.getName());
        // Both title views carry the name, so switching visibility is the only difference between
        // selected and plain rows.
        vh.selectedTitleView.setText(entity.getName());
        if (position == getIndex()) {
            vh.selectedTitleView.setVisibility(View.VISIBLE);
            vh.titleView.setVisibility(View.GONE);
        } else {
            vh.titleView.setVisibility(View.VISIBLE);
            vh.selectedTitleView.setVisibility(View.GONE);
        }
        vh.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // index is read at tap time, not bind time: tapping the currently selected row
                // does nothing, and with no listener set a tap also does nothing.
                if (position == getIndex()) {
                    return;
                } else {
                    if (clickListener != null) {
                        clickListener.onClick(position);
                    }
                }
            }
        });
    }

    public class VH extends RecyclerView.ViewHolder {
        private View view;
        private TextView titleView;
        private TextView selectedTitleView;

        public VH(@NonNull View convertView) {
            super(convertView);
            view = convertView;
            titleView = convertView.findViewById(R.id.title_view);
            selectedTitleView = convertView.findViewById(R.id.selected_title_view);
        }
    }

    /**
     * Receives the adapter position of the tapped row, which the caller resolves against its own
     * list.
     */
    public interface OnClickListener {
        void onClick(int index);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}

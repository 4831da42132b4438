/*
 * Lists point records (IntegralEntity), each showing its name, a signed and coloured amount, and
 * its creation time. The type field alone picks the sign and the colour of the amount.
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
import com.alsavo.android.model.entity.IntegralEntity;

import java.text.SimpleDateFormat;
import java.util.List;

public class IntegralAdapter extends RecyclerView.Adapter<IntegralAdapter.VH> {

    private Context context;
    private List<IntegralEntity> entities;

    public IntegralAdapter(Context context, List<IntegralEntity> entities) {
        this.context = context;
        this.entities = entities;
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    @NonNull
    @Override
    public IntegralAdapter.VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View contactView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_integral, parent, false);
        return new IntegralAdapter.VH(contactView);
    }

    @Override
    public void onBindViewHolder(@NonNull IntegralAdapter.VH holder, int position) {
        IntegralEntity integral = entities.get(position);
        holder.nameTV.setText(integral.getName());
        // The sign comes from the type and never from the count: type 0 with count 5 shows "+5" in
        // the success colour, and type 2 with count 5 shows "-5" in the warn colour. Both branches
        // set the colour, so a recycled row never keeps the other branch's colour.
        if (integral.getType() == 0) {
            holder.countTV.setTextColor(context.getResources().getColor(R.color.color_success));
            holder.countTV.setText("+" + integral.getCount().toString());
        } else {
            holder.countTV.setTextColor(context.getResources().getColor(R.color.color_warn));
            holder.countTV.setText("-" + integral.getCount().toString());
        }

        // Formats the time as year-month-day with 24-hour time to the second, in the device's
        // default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        holder.timeTV.setText(sdf.format(integral.getCreatedAt()));
    }

    public class VH extends RecyclerView.ViewHolder {

        /**
         * The name text goes into the view with id desc_tv.
         */
        private TextView nameTV;
        private TextView countTV;
        private TextView timeTV;

        public VH(View v) {
            super(v);
            nameTV = v.findViewById(R.id.desc_tv);
            countTV = v.findViewById(R.id.integral_tv);
            timeTV = v.findViewById(R.id.time_tv);
        }
    }
}

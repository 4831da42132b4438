/*
 * RecyclerView adapter for a calendar grid in which each cell shows its day of month in one of
 * three text views: signed, today, or ordinary. It keeps the caller's list rather than a copy, so
 * changes to that list appear after a notify call.
 */
package com.alsavo.android.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsavo.android.R;
import com.alsavo.android.model.entity.CalendarEntity;

import java.text.SimpleDateFormat;
import java.util.List;

public class CalendarItemAdapter extends RecyclerView.Adapter<CalendarItemAdapter.VH> {
    private List<CalendarEntity> calendarEntityList;

    public CalendarItemAdapter(List<CalendarEntity> entityList) {
        this.calendarEntityList = entityList;
    }

    @Override
    public int getItemCount() {
        return calendarEntityList.size();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_calendar_item, viewGroup, false);
        VH holder = new VH(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull VH vh, int position) {
        CalendarEntity entity = calendarEntityList.get(position);
        if (entity.isShow()) {
            // Pattern "dd" always gives two digits; for example, the 5th of a month becomes "05".
            SimpleDateFormat sdf = new SimpleDateFormat("dd");
            String str = sdf.format(entity.getDate());
            // A signed day takes precedence over today: a cell that is both signed and current
            // shows only signDayTV on the circular background.
            if (entity.isSign()) {
                vh.signDayTV.setVisibility(View.VISIBLE);
                vh.dayTV.setVisibility(View.GONE);
                vh.nowDayTV.setVisibility(View.GONE);
                vh.backView.setBackgroundResource(R.drawable.circle_item_layout);
            } else {
                if (entity.isNow()) {
                    vh.signDayTV.setVisibility(View.GONE);
                    vh.dayTV.setVisibility(View.GONE);
                    vh.nowDayTV.setVisibility(View.VISIBLE);
                } else {
                    vh.signDayTV.setVisibility(View.GONE);
                    vh.dayTV.setVisibility(View.VISIBLE);
                    vh.nowDayTV.setVisibility(View.GONE);
                }
            }
            // All three views get the same text, so whichever one is visible shows the day.
            vh.dayTV.setText(str);
            vh.nowDayTV.setText(str);
            vh.signDayTV.setText(str);
        } else {
            vh.dayTV.setText("");
        }
    }

    /**
     * Holds the three day views and the cell's background layout, each looked up once per inflated
     * cell.
     */
    public class VH extends RecyclerView.ViewHolder {
        private TextView dayTV;
        private TextView nowDayTV;
        private TextView signDayTV;
        private LinearLayout backView;

        public VH(@NonNull View convertView) {
            super(convertView);
            dayTV = convertView.findViewById(R.id.day_tv);
            nowDayTV = convertView.findViewById(R.id.now_day_tv);
            signDayTV = convertView.findViewById(R.id.sign_day_tv);
            backView = convertView.findViewById(R.id.back_view);
        }

    }
}

/*
 * Lists past test results with score, time taken, a rating label and the creation time. Tapping a
 * row opens TestResultActivity and passes only the result's objectId through SkipUtil, so that
 * page must look the result up by that id. The adapter holds an Activity because
 * SkipUtil.getInstance is given it to start the new screen.
 */
package com.alsavo.android.view.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsavo.android.R;
import com.alsavo.android.model.entity.TestResult;
import com.alsavo.android.model.util.SkipUtil;
import com.alsavo.android.view.activity.TestResultActivity;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

/*
* 测试记录页
* */
public class TestRecordAdapter extends RecyclerView.Adapter<TestRecordAdapter.VH>{

    private List<TestResult> entityList;
    private Activity activity;

    public TestRecordAdapter(Activity activity, List<TestResult> entityList) {
        this.entityList = entityList;
        this.activity = activity;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.adapter_test_record,viewGroup,false);
        VH vh = new VH(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull VH vh, int i) {
        final TestResult entity = entityList.get(i);
        // The score is followed by a unit suffix.
        vh.scoreTV.setText(entity.getScore()+"分");
        vh.durationTV.setText("用时  "+entity.getTime());
        // The cut-off is 90: a score of 89 gets the first label and 90 gets the second.
        if (entity.getScore() <90) {
            vh.descTV.setText("马路杀手");
        }else {
            vh.descTV.setText("老司机");
        }
        // The pattern gives year-month-day and 24-hour time to the second, in the device's default
        // time zone. format accepts only a Date or Number, so getCreatedAt must return one of
        // those.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        vh.timeTV.setText(sf.format(entity.getCreatedAt()));
        // 点击跳转到测试结果页
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The map carries only the objectId key, which the result page must read under
                // that exact name.
                HashMap<String, Object> maps = new HashMap<>();
                maps.put("objectId", entity.getObjectId());
                SkipUtil.getInstance(activity).startNewActivityWithParams(TestResultActivity.class, maps);
            }
        });
    }

    @Override
    public int getItemCount() {
        return entityList.size();
    }

    public class VH extends RecyclerView.ViewHolder {

        private TextView scoreTV;
        private TextView durationTV;
        private TextView descTV;
        private TextView timeTV;

        public VH(View itemView) {
            super(itemView);

            scoreTV = itemView.findViewById(R.id.score_tv);
            durationTV = itemView.findViewById(R.id.duration_tv);
            descTV = itemView.findViewById(R.id.desc_tv);
            timeTV = itemView.findViewById(R.id.time_tv);
        }
    }
}

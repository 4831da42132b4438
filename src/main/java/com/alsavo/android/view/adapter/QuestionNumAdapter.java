/*
 * Shows one numbered cell per question, counting from 1, with a background chosen from each
 * QuestionEntity's finished and right flags. Taps are reported by position to the listener set
 * through setOnClickListener. The adapter keeps the caller's list itself, so later edits to it
 * appear only after the adapter is notified.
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
import com.alsavo.android.model.entity.QuestionEntity;

import java.util.List;

/*
* 测试中题号适配器
* */
public class QuestionNumAdapter extends RecyclerView.Adapter<QuestionNumAdapter.VH> {

    private List<QuestionEntity> entityList;
    private Context context;
    private MyClickListener myClickListener;

    public interface MyClickListener {
        public void onClick(int position);
    }
    public void setOnClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public QuestionNumAdapter(Context context, List<QuestionEntity> entityList) {
        this.entityList = entityList;
        this.context = context;
    }


    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.adapter_question_num,viewGroup,false);
        VH vh = new VH(view);

        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull VH vh, int position) {
        QuestionEntity entity = entityList.get(position);
        // Adding 1 makes the first item read "1". Appending "" turns the int into text, because
        // setText(int) would treat the number as a string resource id.
        vh.numTV.setText((position+1)+"");
        // Every branch sets a background, including the unfinished case below, so a recycled
        // holder never keeps the colour of the question it showed before.
        if (entity.isFinish()){
            if(entity.isRight()){
                // 反馈正确
                vh.numTV.setBackground(context.getResources().getDrawable(R.drawable.round_right_layout));
            } else{
                // 反馈错误
                vh.numTV.setBackground(context.getResources().getDrawable(R.drawable.round_wrong_layout));
            }
        }
        else {
            vh.numTV.setBackground(context.getResources().getDrawable(R.drawable.round_item_layout));
        }
        // The listener is checked at click time, so it may be set after rows are bound. The
        // position is the one captured when the row was bound.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (myClickListener != null) {
                    myClickListener.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return entityList.size();
    }

    public class VH extends RecyclerView.ViewHolder {

        private TextView numTV;

        public VH(View itemView) {
            super(itemView);

            numTV = itemView.findViewById(R.id.num_tv);
        }
    }
}

/*
 * A dialog anchored at the bottom that shows a grid of question numbers, with either right/wrong
 * counts or a title above it. Builder gathers the counts, the question list, the showNum flag and
 * a listener. create inflates dialog_question, chooses which header to show, fills a six-column
 * grid through QuestionNumAdapter and forwards the index of the tapped cell. show pins the window
 * full-width to the bottom edge with a fixed height.
 */
package com.alsavo.android.view.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsavo.android.R;
import com.alsavo.android.model.entity.QuestionEntity;
import com.alsavo.android.view.adapter.QuestionNumAdapter;

import java.util.List;

public class QuestionDialog extends Dialog {

    public QuestionDialog(@NonNull Context context) {
        // The single-argument constructor, which create uses, always applies the R.style.dialog
        // theme.
        super(context, R.style.dialog);
    }

    public QuestionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected QuestionDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        //设置显示位置
        params.gravity = Gravity.BOTTOM;
        //设置长宽
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // 1200 is in raw pixels, not dp, so the share of the screen the dialog covers depends on
        // the device's resolution.
        params.height = 1200;
        //设置padding
        getWindow().getDecorView().setPadding(0,0,0,0);
        getWindow().setAttributes(params);
    }

    public static class Builder{

        private Context context;
        private TextView rightTV;
        private TextView wrongTV;
        private TextView titleTV;
        private LinearLayout wrongLayout;
        private LinearLayout rightLayout;
        private RecyclerView recyclerView;
        private int wrongNum;
        private int rightNum;

        /**
         * Defaults to true, so the right/wrong counts show unless showNum(false) is called.
         */
        private boolean showNum=true;

        private List<QuestionEntity> entityList;

        private MyClickListener myClickListener;
        public Builder setOnClickListener(MyClickListener myClickListener){
            this.myClickListener=myClickListener;
            return this;
        }

        public Builder(Context context){
            this.context=context;
        }

        public Builder setRightNum(int rightNum){
            this.rightNum=rightNum;
            return this;
        }

        public Builder setWrongNum(int wrongNum){
            this.wrongNum=wrongNum;
            return this;
        }

        public Builder setQuestion(List<QuestionEntity> entityList){
            this.entityList=entityList;
            return this;
        }

        /**
         * The Boolean is unboxed on assignment, so passing null throws NullPointerException.
         */
        public Builder showNum(Boolean show){
            this.showNum=show;
            return this;
        }

        public QuestionDialog create(){
            final QuestionDialog dialog=new QuestionDialog(context);
            View view= LayoutInflater.from(context).inflate(R.layout.dialog_question,null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            // Applied after setContentView; this animation style replaces the window's default
            // enter and exit animations.
            dialog.getWindow().setWindowAnimations(R.style.dialog_animation);
            titleTV=view.findViewById(R.id.title_tv);
            rightLayout=view.findViewById(R.id.right_layout);
            rightTV=view.findViewById(R.id.question_right_tv);
            // The int is turned into a String first, because setText(int) would treat it as a
            // string resource id.
            rightTV.setText(rightNum+"");
            wrongLayout=view.findViewById(R.id.wrong_layout);
            wrongTV=view.findViewById(R.id.wrong_tv);
            wrongTV.setText(wrongNum+"");
            // The two header modes exclude each other: the counts show and the title hides, or the
            // other way round.
            if (!showNum){
                rightLayout.setVisibility(View.GONE);
                wrongLayout.setVisibility(View.GONE);
                titleTV.setVisibility(View.VISIBLE);
            }
            else {
                rightLayout.setVisibility(View.VISIBLE);
                wrongLayout.setVisibility(View.VISIBLE);
                titleTV.setVisibility(View.GONE);
            }
            recyclerView=view.findViewById(R.id.recycler_view);
            // Six cells per row: 20 questions fill three full rows (18) and a fourth row holding
            // 2.
            recyclerView.setLayoutManager(new GridLayoutManager(context,6));
            final QuestionNumAdapter adapter=new QuestionNumAdapter(context,entityList);
            adapter.setOnClickListener(new QuestionNumAdapter.MyClickListener() {
                @Override
                public void onClick(int i) {
                    // With no listener, taps on the numbers do nothing and the dialog stays open;
                    // otherwise it is dismissed before the callback gets i, the reverse of
                    // ExamPauseDialog's order.
                    if (myClickListener!=null){
                        dialog.dismiss();
                        myClickListener.onClick(i);
                    }
                }
            });
            recyclerView.setAdapter(adapter);
            return dialog;
        }

        public interface MyClickListener{
            void onClick(int i);
        }
    }
}

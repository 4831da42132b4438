/*
 * A pause dialog for an exam, showing how many questions have been answered, the remaining time
 * and a resume button. Builder collects the count, the time and a listener. create reads those
 * values once, inflates dialog_exam_pause, fills the texts and wires the button, so setters called
 * after create have no effect on that dialog. show then centers the window and sizes it to its
 * content.
 */
package com.alsavo.android.view.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsavo.android.R;

public class ExamPauseDialog extends Dialog {

    public ExamPauseDialog(@NonNull Context context) {
        super(context);
    }

    public ExamPauseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ExamPauseDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        // super.show runs first so the window exists and is shown; the edited attributes are then
        // pushed back with setAttributes.
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        //设置显示位置
        params.gravity = Gravity.CENTER;
        //设置长宽
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        //设置padding
        getWindow().getDecorView().setPadding(0,0,0,0);
        getWindow().setAttributes(params);
    }

    public static class Builder{

        private Context context;
        private TextView answerTV;
        private TextView timeTV;
        private Button resumeBtn;
        private int answerNum;
        /**
         * Split with integer math in create: time=125 shows as 2:5, because the remainder is not
         * zero-padded.
         */
        private long time;

        private MyClickListener myClickListener;
        public Builder setOnClickListener(MyClickListener myClickListener){
            this.myClickListener=myClickListener;
            return this;
        }

        public Builder(Context context){
            this.context=context;
        }

        public Builder setAnswerNum(int answerNum) {
            this.answerNum = answerNum;
            return this;
        }

        public Builder setTime(long time){
            this.time=time;
            return this;
        }

        public ExamPauseDialog create(){
            final ExamPauseDialog dialog=new ExamPauseDialog(context);
            View view= LayoutInflater.from(context).inflate(R.layout.dialog_exam_pause,null);
            // Must come before setContentView, since Android rejects window feature requests once
            // content has been added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

            answerTV=view.findViewById(R.id.answer_num_tv);
            answerTV.setText("已答题   "+answerNum);
            timeTV=view.findViewById(R.id.time_tv);
            timeTV.setText("剩余时间："+time/60+":"+(time%60));
            resumeBtn=view.findViewById(R.id.test_btn);
            resumeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener set, the resume button does nothing and the dialog stays
                    // open; with one, the callback runs first and then the dialog is dismissed.
                    if (myClickListener!=null){
                        myClickListener.onClick();
                        dialog.dismiss();
                    }
                }
            });
            return dialog;
        }

        public interface MyClickListener{
            void onClick();
        }
    }
}

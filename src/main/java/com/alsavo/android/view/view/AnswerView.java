/*
 * Shows one answer option as an icon next to a line of text, inflated from answer_layout, and
 * restyles it as numbered, right, wrong or neutral. Only the (Context, AttributeSet) constructor
 * inflates the layout and finds iconIV and textTV. The setters therefore rely on the view having
 * been built through that constructor, for example from XML.
 */
package com.alsavo.android.view.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsavo.android.R;

public class AnswerView extends LinearLayout{

    private ImageView iconIV;
    private TextView textTV;


    /**
     * i chooses the numbered icon for 1 to 4 (i=3 gives ic_three); any other value sets the text
     * but leaves the icon as it was.
     */
    public void setItemAndIndex(int i, String item){
        textTV.setText(item);
        if (i==1)
            iconIV.setImageDrawable(getResources().getDrawable(R.drawable.ic_one));
        if (i==2)
            iconIV.setImageDrawable(getResources().getDrawable(R.drawable.ic_two));
        if (i==3)
            iconIV.setImageDrawable(getResources().getDrawable(R.drawable.ic_three));
        if (i==4)
            iconIV.setImageDrawable(getResources().getDrawable(R.drawable.ic_four));
    }

    /**
     * setWrong and setRight replace both icon and text color, while setNormal resets only the
     * color, so the right or wrong icon stays until setItemAndIndex is called again.
     */
    public void setWrong(){
        iconIV.setImageDrawable(getResources().getDrawable(R.drawable.ic_wrong));
        textTV.setTextColor(getResources().getColor(R.color.wrong_color));
    }

    public void setRight(){
        iconIV.setImageDrawable(getResources().getDrawable(R.drawable.ic_right));
        textTV.setTextColor(getResources().getColor(R.color.right_color));
    }

    public void setNormal(){
        textTV.setTextColor(getResources().getColor(R.color.color_deep_text));
    }

    public AnswerView(Context context) {
        super(context);
    }

    public AnswerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root attaches the layout's children directly under this
        // LinearLayout, which is why findViewById below can find them.
        LayoutInflater.from(context).inflate(R.layout.answer_layout,this);
        iconIV=findViewById(R.id.icon_iv);
        textTV=findViewById(R.id.text_tv);
    }

    public AnswerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AnswerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}

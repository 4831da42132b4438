// Stand-in for the pie chart of MPAndroidChart 3 (com.github.mikephil.charting), which no registry here serves.
// Written from this app's caller (QuestionChartActivity): only the members it uses.
package com.github.mikephil.charting.components;

/**
 * The chart's description, drawn at its bottom right when not empty.
 */
public class Description {

    private String text = "";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}

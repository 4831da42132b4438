// Stand-in for the pie chart of MPAndroidChart 3 (com.github.mikephil.charting), which no registry here serves.
// Written from this app's caller (QuestionChartActivity): only the members it uses.
package com.github.mikephil.charting.data;

/**
 * One value of a chart.
 */
public class Entry {

    private float y;

    public Entry(float y) {
        this.y = y;
    }

    public float getY() {
        return y;
    }
}

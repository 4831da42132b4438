// Stand-in for the pie chart of MPAndroidChart 3 (com.github.mikephil.charting), which no registry here serves.
// Written from this app's caller (QuestionChartActivity): only the members it uses.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * The slices of a pie with their look: colours (used in turn), the gap between slices and how far
 * a selected slice moves out (both in dp).
 */
public class PieDataSet {

    private List<PieEntry> entries;
    private float sliceSpace;
    private float selectionShift = 12f;
    private List<Integer> colors = new ArrayList<>();

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
        colors.add(Color.GRAY);
    }

    public void setSliceSpace(float sliceSpace) {
        this.sliceSpace = sliceSpace;
    }

    public void setSelectionShift(float selectionShift) {
        this.selectionShift = selectionShift;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    public float getSelectionShift() {
        return selectionShift;
    }

    public int getColor(int index) {
        return colors.get(index % colors.size());
    }
}

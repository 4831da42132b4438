// Stand-in for the pie chart of MPAndroidChart 3 (com.github.mikephil.charting), which no registry here serves.
// Written from this app's caller (QuestionChartActivity): only the members it uses.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

/**
 * Draws the entries of its PieData as slices in the data set's colours, each with its label and
 * value (as a share of the whole when percent values are used), an optional hole with a
 * see-through ring around it, and the no-data text while there is nothing to draw. A tap selects
 * the slice under it (it moves out by the selection shift) and tells the listener.
 * Offsets, gaps, shifts and text sizes are in dp; radii of the hole and ring in percent of the pie.
 */
public class PieChart extends View {

    private PieData data;
    private boolean usePercentValues;
    private float offsetLeft;
    private float offsetTop;
    private float offsetRight;
    private float offsetBottom;
    private boolean drawHoleEnabled = true;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float transparentCircleRadius = 55f;
    private float holeRadius = 50f;
    // No center text is ever set, so there is nothing to draw for it.
    private boolean drawCenterText = true;
    private String noDataText = "No chart data available.";
    private float rotationAngle = 270f;
    // Turning the pie by touch is not offered; the flag is only kept.
    private boolean rotationEnabled = true;
    private boolean highlightPerTapEnabled = true;
    private Description description;
    private OnChartValueSelectedListener listener;
    private int selected = -1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float density;
    // Where the pie was last drawn, for finding the slice under a tap.
    private float centerX;
    private float centerY;
    private float radius;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
    }

    public void setUsePercentValues(boolean usePercentValues) {
        this.usePercentValues = usePercentValues;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        offsetLeft = left;
        offsetTop = top;
        offsetRight = right;
        offsetBottom = bottom;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHoleEnabled = enabled;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    public void setData(PieData data) {
        this.data = data;
        selected = -1;
        invalidate();
    }

    /**
     * Selects the entry the first highlight names; null or an empty array clears the selection.
     */
    public void highlightValues(Highlight[] highlights) {
        selected = highlights == null || highlights.length == 0 ? -1 : (int) highlights[0].getX();
        invalidate();
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    /**
     * The sum of the drawable (positive) values; not above 0 when there is nothing to draw.
     */
    private float getTotal() {
        float total = 0;
        if (data != null && data.getDataSet() != null) {
            for (PieEntry entry : data.getDataSet().getEntries()) {
                if (entry.getY() > 0) {
                    total += entry.getY();
                }
            }
        }
        return total;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float total = getTotal();
        paint.setTextAlign(Paint.Align.CENTER);
        if (!(total > 0)) {
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(12 * density);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            radius = 0;
            return;
        }
        PieDataSet dataSet = data.getDataSet();
        List<PieEntry> entries = dataSet.getEntries();
        float shift = dataSet.getSelectionShift() * density;
        float left = getPaddingLeft() + offsetLeft * density;
        float top = getPaddingTop() + offsetTop * density;
        float right = getWidth() - getPaddingRight() - offsetRight * density;
        float bottom = getHeight() - getPaddingBottom() - offsetBottom * density;
        centerX = (left + right) / 2;
        centerY = (top + bottom) / 2;
        radius = Math.min(right - left, bottom - top) / 2 - shift;
        if (radius <= 0) {
            return;
        }
        oval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        int shown = 0;
        for (PieEntry entry : entries) {
            if (entry.getY() > 0) {
                shown++;
            }
        }
        // The gap between slices, as an angle at the rim; a lone slice has none.
        float gap = shown > 1 ? (float) Math.toDegrees(dataSet.getSliceSpace() * density / radius) : 0;

        paint.setStyle(Paint.Style.FILL);
        float angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float value = entries.get(i).getY();
            if (!(value > 0)) {
                continue;
            }
            float sweep = value / total * 360f;
            float dx = 0;
            float dy = 0;
            if (i == selected) {
                double mid = Math.toRadians(angle + sweep / 2);
                dx = (float) Math.cos(mid) * shift;
                dy = (float) Math.sin(mid) * shift;
            }
            paint.setColor(dataSet.getColor(i));
            canvas.save();
            canvas.translate(dx, dy);
            canvas.drawArc(oval, angle + gap / 2, Math.max(sweep - gap, 0.1f), true, paint);
            canvas.restore();
            angle += sweep;
        }

        float textRadius = radius * 0.7f;
        if (drawHoleEnabled) {
            paint.setColor(transparentCircleColor);
            paint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(centerX, centerY, radius * transparentCircleRadius / 100, paint);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(centerX, centerY, radius * holeRadius / 100, paint);
            textRadius = radius * (1 + holeRadius / 100) / 2;
        }

        float textSize = data.getValueTextSize() * density;
        paint.setTextSize(textSize);
        angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            PieEntry entry = entries.get(i);
            float value = entry.getY();
            if (!(value > 0)) {
                continue;
            }
            float sweep = value / total * 360f;
            double mid = Math.toRadians(angle + sweep / 2);
            float x = centerX + (float) Math.cos(mid) * textRadius;
            float y = centerY + (float) Math.sin(mid) * textRadius;
            if (entry.getLabel() != null && entry.getLabel().length() > 0) {
                paint.setColor(Color.WHITE);
                canvas.drawText(entry.getLabel(), x, y, paint);
            }
            paint.setColor(data.getValueTextColor());
            canvas.drawText(data.formatValue(usePercentValues ? value / total * 100 : value), x, y + textSize * 1.1f, paint);
            angle += sweep;
        }

        if (description != null && description.getText() != null && description.getText().length() > 0) {
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(8 * density);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - getPaddingRight() - 5 * density,
                    getHeight() - getPaddingBottom() - 5 * density, paint);
        }
    }

    /**
     * The index of the entry whose slice lies under (x, y), or -1.
     */
    private int indexAt(float x, float y) {
        float dx = x - centerX;
        float dy = y - centerY;
        float total = getTotal();
        if (!(total > 0) || radius <= 0 || Math.sqrt(dx * dx + dy * dy) > radius) {
            return -1;
        }
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx)) - rotationAngle;
        angle = ((angle % 360) + 360) % 360;
        List<PieEntry> entries = data.getDataSet().getEntries();
        float start = 0;
        for (int i = 0; i < entries.size(); i++) {
            float value = entries.get(i).getY();
            if (!(value > 0)) {
                continue;
            }
            start += value / total * 360f;
            if (angle < start) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!highlightPerTapEnabled || data == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int index = indexAt(event.getX(), event.getY());
            if (index < 0 || index == selected) {
                selected = -1;
                if (listener != null) {
                    listener.onNothingSelected();
                }
            } else {
                selected = index;
                if (listener != null) {
                    listener.onValueSelected(data.getDataSet().getEntries().get(index), new Highlight(index));
                }
            }
            invalidate();
        }
        return true;
    }
}

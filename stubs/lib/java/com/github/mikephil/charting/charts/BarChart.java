/*
 * Paints only the bars, the left axis and the bottom axis line. The description, legend and right
 * axis are kept so callers can set them, but they are never drawn, whereas MPAndroidChart draws
 * each of them while it is enabled.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;

/**
 * Stand-in for MPAndroidChart's BarChart: a plain View that keeps its BarData (read back with
 * getData) and draws each entry as a simple bar, scaled from the left axis' minimum up to the
 * largest value. No touch handling, animation or labels beyond the axis range and bar values.
 */
public class BarChart extends View {

    private BarData data;
    private boolean touchEnabled = true;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BarData getData() {
        return data;
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchEnabled && super.onTouchEvent(event);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSetCount() == 0) {
            return;
        }
        float textSize = 10 * getResources().getDisplayMetrics().density;
        paint.setTextSize(textSize);
        // The scale runs from the axis minimum (or the lowest value, at most 0) to the highest value.
        float min = 0f, max = 0f;
        int count = 0;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            BarDataSet set = data.getDataSetByIndex(s);
            count = Math.max(count, set.getEntryCount());
            for (int i = 0; i < set.getEntryCount(); i++) {
                float y = set.getEntryForIndex(i).getY();
                min = Math.min(min, y);
                max = Math.max(max, y);
            }
        }
        if (axisLeft.hasAxisMinimum()) {
            min = axisLeft.getAxisMinimum();
        }
        if (max <= min) {
            max = min + 1;
        }
        float left = axisLeft.isEnabled() ? paint.measureText(String.valueOf((int) max)) + textSize / 2 : 0;
        float top = textSize * 1.5f;
        float bottom = getHeight() - getPaddingBottom() - textSize / 2;
        float width = getWidth() - getPaddingRight() - getPaddingLeft() - left;
        left += getPaddingLeft();
        if (count == 0 || width <= 0 || bottom <= top) {
            return;
        }
        float slot = width / count;
        paint.setColor(Color.GRAY);
        if (axisLeft.isEnabled()) {
            canvas.drawLine(left, top, left, bottom, paint);
            // Only two labels are drawn, the top and bottom of the scale, cut to whole numbers.
            // MPAndroidChart instead labels several evenly spaced values along the axis.
            canvas.drawText(String.valueOf((int) max), getPaddingLeft(), top + textSize / 2, paint);
            canvas.drawText(String.valueOf((int) min), getPaddingLeft(), bottom, paint);
        }
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            canvas.drawLine(left, bottom, left + width, bottom, paint);
        }
        for (int s = 0; s < data.getDataSetCount(); s++) {
            BarDataSet set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                float y = Math.max(min, Math.min(max, set.getEntryForIndex(i).getY()));
                float barTop = bottom - (y - min) / (max - min) * (bottom - top);
                float x = left + slot * i;
                paint.setColor(set.getColor());
                canvas.drawRect(x + slot * 0.15f, barTop, x + slot * 0.85f, bottom, paint);
                if (set.isDrawValuesEnabled()) {
                    String value = String.valueOf((int) set.getEntryForIndex(i).getY());
                    canvas.drawText(value, x + (slot - paint.measureText(value)) / 2, barTop - 2, paint);
                }
            }
        }
    }
}

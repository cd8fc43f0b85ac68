package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart's BarEntry: one bar's y value. The x position is not kept: bars are
 * drawn in entry order.
 */
public class BarEntry {

    private float y;

    public BarEntry(float x, float y) {
        this.y = y;
    }

    public float getY() {
        return y;
    }
}

package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's YAxis: a value axis whose scale starts at its minimum, or at the
 * data's lowest value (or 0) when none was set.
 */
public class YAxis extends ComponentBase {

    private Float axisMinimum;

    public boolean hasAxisMinimum() {
        return axisMinimum != null;
    }

    public float getAxisMinimum() {
        return axisMinimum == null ? 0f : axisMinimum;
    }

    public void setAxisMinimum(float min) {
        this.axisMinimum = min;
    }
}

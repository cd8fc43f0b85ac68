package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's Description: the chart's caption, only switched on or off here.
 */
public class Description extends ComponentBase {
}

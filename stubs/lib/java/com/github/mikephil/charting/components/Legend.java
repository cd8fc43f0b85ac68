package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's Legend: only switched on or off here.
 */
public class Legend extends ComponentBase {
}

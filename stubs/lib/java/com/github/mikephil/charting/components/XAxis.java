package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's XAxis: whether its line is drawn. The position and the grid lines
 * are not kept (the stand-in draws the axis at the bottom, with no grid).
 */
public class XAxis extends ComponentBase {

    public enum XAxisPosition {
        BOTTOM
    }

    private boolean drawAxisLine = true;

    public void setPosition(XAxisPosition position) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawAxisLine(boolean enabled) {
        this.drawAxisLine = enabled;
    }
}

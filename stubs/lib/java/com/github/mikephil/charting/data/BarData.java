package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for MPAndroidChart's BarData: the data sets a BarChart shows.
 */
public class BarData {

    private List<BarDataSet> dataSets;

    public BarData(BarDataSet... dataSets) {
        this.dataSets = Arrays.asList(dataSets);
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public BarDataSet getDataSetByIndex(int index) {
        return dataSets.get(index);
    }
}

/*
 * Shows this week's drinking records as a total and as one bar per weekday. initData runs once,
 * from onActivityCreated. It finds the week's first day by moving today back using
 * DateUtil.getDayOfWeek, then queries the Water rows in the seven days from there. It sums their
 * amounts into tv_total_water and hands the list to getDataSet, which buckets them by
 * getDayOfWeek. The chart is set up without touch, description, legend or right axis, and without
 * x-axis line and grid.
 */
package com.teltarel.bottle.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.teltarel.bottle.R;
import com.teltarel.bottle.model.Water;
import com.teltarel.bottle.model.Water_Table;
import com.teltarel.bottle.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class WaterWeekFragment extends Fragment {

    @BindView(R.id.tv_total_water)
    TextView tv_total_water;
    @BindView(R.id.chat_week)
    BarChart chat_week;

    Unbinder binder;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.view_water_week,null);
        binder = ButterKnife.bind(this,rootView);
        return rootView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    public void initData(){
        // today is whatever DateUtil.getDate returns for the current date; it anchors the week's
        // start.
        long today = DateUtil.getDate(DateUtil.getTodayDate());
        // start is today moved back by getDayOfWeek(today)-1 days. The window spans seven days from
        // it.
        long start = DateUtil.getDate(DateUtil.getDateByDate(today,1-DateUtil.getDayOfWeek(today)));
        // 7 * 24 * 60 * 60 * 1000 is 604,800,000 ms, which stays within int's maximum of
        // 2,147,483,647, so the product needs no L suffix.
        long end = start + 7 * 24 * 60 * 60 * 1000;
        //拿到本周数据库 所有的数据
        List<Water> timelist = SQLite.select().from(Water.class).where(Water_Table.time.between(start).and(end)).queryList();

        // A null result leaves total at 0, shown as "0ml".
        int total = 0;
        if(timelist != null){
            for(Water water : timelist){
                total += water.getWater();
            }
        }

        tv_total_water.setText(total + "ml");

        BarDataSet set = getDataSet(timelist);
        BarData chartData = new BarData(set);
        chat_week.setData(chartData);

        // Disabling touch turns off the chart's gestures, so the bars stay at their first scale.
        chat_week.setTouchEnabled(false);

        Description description = chat_week.getDescription();
        description.setEnabled(false);

        Legend legend = chat_week.getLegend();
        legend.setEnabled(false);


        chat_week.getAxisRight().setEnabled(false);//隐藏右边 的坐标轴
        YAxis leftAxis = chat_week.getAxisLeft();//左边Y轴
        leftAxis.setYOffset(0f);//设置Y轴刻度线的偏移
        // A minimum of 0 keeps the axis anchored at zero even when every day is 0.
        leftAxis.setAxisMinimum(0f);//设置Y轴的最小值

        XAxis xAxis= chat_week.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//X轴位置
        xAxis.setDrawGridLines(false);//隐藏背景为灰色 的一根根 的网格
        xAxis.setDrawAxisLine(false);//隐藏X坐标轴线
    }

    /**
     * Builds 24 labels, "1" through "24", from i = 1 while i < 25.
     */
    private ArrayList<String> getXAxisValues() {
        ArrayList<String> xValues = new ArrayList<>();
        for (int i = 1; i < 25; i++) {
            xValues.add(i+"");
        }
        return xValues;
    }

    /**
     * Always produces 7 entries: for i from 0 to 6 it sums every record whose
     * DateUtil.getDayOfWeek equals i + 1 and puts the sum at x = i + 1. For example, records of
     * 300 and 200 with getDayOfWeek 3 give (3, 500), and days with no match get 0.
     */
    private BarDataSet getDataSet(List<Water> timelist) {
        ArrayList<BarEntry> entries = new ArrayList<>();
        for( int i =0;i < 7;i++ ){
            int waterFind = 0;
            // The null or empty check only skips the inner scan; each bar is still added, with 0.
            if(timelist != null && !timelist.isEmpty()){
                for( Water water : timelist ){
                    if(DateUtil.getDayOfWeek(water.getTime()) == i + 1 ){
                        waterFind += water.getWater();
                    }
                }
            }
            BarEntry entry = new BarEntry( 1+i, waterFind );
            entries.add(entry);
        }
        BarDataSet dataset = new BarDataSet(entries, "");
        // getResources needs the fragment to be attached, which holds when initData runs from
        // onActivityCreated.
        dataset.setColor(getResources().getColor(R.color.cl_primary));
        dataset.setDrawValues(false);//BarEntry 文字
        return dataset;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields, so initData must not run after this point.
        binder.unbind();
    }
}

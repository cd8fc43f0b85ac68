/*
 * Shows today's drinking records as a total and as a 24-bar chart. initData runs once, from
 * onActivityCreated. It queries every Water row whose time lies between the start of today and 24
 * hours later, then sums their amounts into tv_total_water. It passes the same list to getDataSet,
 * which buckets the amounts by hour. The chart is then set up without touch, description, legend
 * or right axis, and without x-axis line and grid.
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

public class WaterDayFragment extends Fragment {

    @BindView(R.id.tv_total_water)
    TextView tv_total_water;
    @BindView(R.id.chat_day)
    BarChart chat_day;

    Unbinder binder;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.view_water_day,null);
        binder = ButterKnife.bind(this,rootView);
        return rootView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }


    public void initData(){

        // today is whatever DateUtil.getDate returns for the current date; end adds 86,400,000 ms
        // (24 * 60 * 60 * 1000, within int range).
        long today = DateUtil.getDate(DateUtil.getTodayDate());
        long end = today + 24 * 60 * 60 * 1000;
        //拿到今天数据库 所有的数据
        List<Water> timelist = SQLite.select().from(Water.class).where(Water_Table.time.between(today).and(end)).queryList();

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
        chat_day.setData(chartData);

        // Disabling touch turns off the chart's gestures, so the bars stay at their first scale.
        chat_day.setTouchEnabled(false);

        Description description = chat_day.getDescription();
        description.setEnabled(false);

        Legend legend = chat_day.getLegend();
        legend.setEnabled(false);


        chat_day.getAxisRight().setEnabled(false);//隐藏右边 的坐标轴
        YAxis leftAxis = chat_day.getAxisLeft();//左边Y轴
        leftAxis.setYOffset(0f);//设置Y轴刻度线的偏移
        // A minimum of 0 keeps the axis anchored at zero even when every bar is 0.
        leftAxis.setAxisMinimum(0f);//设置Y轴的最小值

        XAxis xAxis= chat_day.getXAxis();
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
     * Always produces 24 entries: for i from 0 to 23 it sums the amounts of every record whose
     * DateUtil.getHour equals i + 1 and puts the sum at x = i + 1. For example, records of 200 and
     * 300 with getHour 8 give the entry (8, 500), and hours with no match get 0.
     */
    private BarDataSet getDataSet(List<Water> timelist) {
        ArrayList<BarEntry> entries = new ArrayList<>();
        for( int i =0;i < 24;i++ ){
            int waterFind = 0;
            // The null or empty check only skips the inner scan; the bar is still added, with 0.
            if(timelist != null && !timelist.isEmpty()){
                for( Water water : timelist ){
                    if(DateUtil.getHour(water.getTime()) == i + 1 ){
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

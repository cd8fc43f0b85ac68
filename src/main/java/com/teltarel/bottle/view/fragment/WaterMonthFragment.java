/*
 * Shows this month's drinking records as a total and as a bar per day of the month. initData runs
 * once, from onActivityCreated. It works out the window start from today and DateUtil.getDay, and
 * the window length from DateUtil.getDayCountOfMonth. It then queries the Water rows in that
 * window, sums their amounts into tv_total_water, and passes the list to getDataSet, which buckets
 * them by day. Chart styling matches the day and week views, and the views are bound in
 * onCreateView and released in onDestroyView.
 */
package com.teltarel.bottle.view.fragment;

import android.os.Bundle;
import android.util.Log;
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

public class WaterMonthFragment extends Fragment {

    @BindView(R.id.tv_total_water)
    TextView tv_total_water;
    @BindView(R.id.chat_month)
    BarChart chat_month;

    Unbinder binder;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.view_water_month,null);
        binder = ButterKnife.bind(this,rootView);
        return rootView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    public void initData(){
        long today = DateUtil.getDate(DateUtil.getTodayDate());
        // theday sets the window start here; getDataSet matches records to bars with the same
        // getDay call.
        int theday = DateUtil.getDay(today);
        int dayCount = DateUtil.getDayCountOfMonth(DateUtil.getTodayDate());
        // start is today moved back by getDay(today)-1 days. The window then runs dayCount days from
        // start.
        long start = DateUtil.getDate(DateUtil.getDateByDate(today,1-theday));
        // Logs today, dayCount and start under the tag "hq" so the computed window can be checked.
        Log.i("hq","today = "+today + " dayCount = "+dayCount + " start = "+start);
        // The L suffix makes the product long: for 31 days it is 2,678,400,000 ms, above int's
        // maximum of 2,147,483,647.
        long end = start + dayCount * 24 * 60 * 60 * 1000L;
        //拿到本月数据库 所有的数据
        List<Water> timelist = SQLite.select().from(Water.class).where(Water_Table.time.between(start).and(end)).queryList();

        // A null result leaves total at 0, shown as "0ml".
        int total = 0;
        if(timelist != null){
            for(Water water : timelist){
                total += water.getWater();
            }
        }

        tv_total_water.setText(total + "ml");

        // dayCount is passed along so the chart has one bar per day counted for the window, for
        // example 30 bars when it is 30.
        BarDataSet set = getDataSet(timelist,dayCount);
        BarData chartData = new BarData(set);
        chat_month.setData(chartData);

        // Disabling touch turns off the chart's gestures, so the bars stay at their first scale.
        chat_month.setTouchEnabled(false);

        Description description = chat_month.getDescription();
        description.setEnabled(false);

        Legend legend = chat_month.getLegend();
        legend.setEnabled(false);


        chat_month.getAxisRight().setEnabled(false);//隐藏右边 的坐标轴
        YAxis leftAxis = chat_month.getAxisLeft();//左边Y轴
        leftAxis.setYOffset(0f);//设置Y轴刻度线的偏移
        // A minimum of 0 keeps the axis anchored at zero even when every day is 0.
        leftAxis.setAxisMinimum(0f);//设置Y轴的最小值

        XAxis xAxis= chat_month.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//X轴位置
        xAxis.setDrawGridLines(false);//隐藏背景为灰色 的一根根 的网格
        xAxis.setDrawAxisLine(false);//隐藏X坐标轴线
    }

    /**
     * Builds 24 labels, "1" through "24", from i = 1 while i < 25, whatever dayCount is.
     */
    private ArrayList<String> getXAxisValues() {
        ArrayList<String> xValues = new ArrayList<>();
        for (int i = 1; i < 25; i++) {
            xValues.add(i+"");
        }
        return xValues;
    }

    /**
     * Produces exactly dayCount entries: for i from 0 to dayCount - 1 it sums every record whose
     * DateUtil.getDay equals i + 1 and puts the sum at x = i + 1. For example, with dayCount 30,
     * records of 250 and 150 with getDay 5 give (5, 400), and a record with getDay 31 matches no
     * bar.
     */
    private BarDataSet getDataSet(List<Water> timelist,int dayCount) {
        ArrayList<BarEntry> entries = new ArrayList<>();
        for( int i =0;i < dayCount;i++ ){
            int waterFind = 0;
            // The null or empty check only skips the inner scan; each bar is still added, with 0.
            if(timelist != null && !timelist.isEmpty()){
                for( Water water : timelist ){
                    if(DateUtil.getDay(water.getTime()) == i + 1 ){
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

/*
 * Shows this year's water records as one total and twelve monthly bars. onCreateView inflates the
 * layout and binds the views with ButterKnife. onActivityCreated then calls initData, which
 * queries the records by time range, sums their amounts into the total text and passes the same
 * list to getDataSet for the bars. onDestroyView releases the binding, so initData must only run
 * while the view exists.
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

/**
 * Year tab. It shows the total water for the current year and one bar per month.
 */
public class WaterYearFragment extends Fragment {

    @BindView(R.id.tv_total_water)
    TextView tv_total_water;
    @BindView(R.id.chat_year)
    BarChart chat_year;

    Unbinder binder;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.view_water_year,null);
        binder = ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData runs here, after onCreateView has bound the text and chart it writes to.
        initData();
    }

    public void initData(){
        int year = DateUtil.getYear(DateUtil.getCurTime());
        // From 1 January of this year to the last millisecond before 1 January of the next
        // (between is inclusive).
        long start = DateUtil.getDate(year + "-01-01");
        long end = DateUtil.getDate((year + 1) + "-01-01") - 1;
        //拿到本年数据库 所有的数据
        List<Water> timelist = SQLite.select().from(Water.class).where(Water_Table.time.between(start).and(end)).queryList();

        int total = 0;
        // A null list leaves the total at 0 and, in getDataSet, every bar at 0.
        if(timelist != null){
            for(Water water : timelist){
                total += water.getWater();
            }
        }

        // The amounts are summed without conversion, so records of 200 and 350 show "550ml".
        tv_total_water.setText(total + "ml");

        BarData chartData = new BarData(getDataSet(timelist));
        chat_year.setData(chartData);

        // With touch off, the chart gets no gestures, so it always shows the whole year.
        chat_year.setTouchEnabled(false);

        Description description = chat_year.getDescription();
        description.setEnabled(false);

        Legend legend = chat_year.getLegend();
        legend.setEnabled(false);

        chat_year.getAxisRight().setEnabled(false);//隐藏右边 的坐标轴
        YAxis leftAxis = chat_year.getAxisLeft();//左边Y轴
        leftAxis.setYOffset(0f);//设置Y轴刻度线的偏移
        // A minimum of 0 keeps a month with no records as an empty bar rather than letting the
        // axis start at the smallest monthly sum.
        leftAxis.setAxisMinimum(0f);//设置Y轴的最小值

        XAxis xAxis= chat_year.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//X轴位置
        xAxis.setDrawGridLines(false);//隐藏背景为灰色 的一根根 的网格
        xAxis.setDrawAxisLine(false);//隐藏X坐标轴线
    }

    /**
     * Builds bars at x = 1..12, where bar x sums the records whose DateUtil.getMonth equals x.
     */
    private BarDataSet getDataSet(List<Water> timelist) {
        ArrayList<BarEntry> entries = new ArrayList<>();
        for( int i =0;i < 12;i++ ){
            int waterFind = 0;
            if(timelist != null){
                for( Water water : timelist ){
                    // Each of the twelve passes scans the whole list. A record whose getMonth is 3
                    // adds to the pass with i = 2.
                    if(DateUtil.getMonth(water.getTime()) == i + 1 ){
                        waterFind += water.getWater();
                    }
                }
            }
            // That March sum becomes the bar at x = 3, so the bars read 1 to 12 with no gaps.
            entries.add(new BarEntry( 1+i, waterFind ));
        }
        BarDataSet dataset = new BarDataSet(entries, "");
        dataset.setColor(getResources().getColor(R.color.cl_primary));
        dataset.setDrawValues(false);//BarEntry 文字
        return dataset;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding releases the bound views, so they must not be used after the view is
        // destroyed.
        binder.unbind();
    }
}

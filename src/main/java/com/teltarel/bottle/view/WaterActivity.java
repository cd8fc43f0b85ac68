/*
 * Lists the water records stored for today and links to the ranking screen. initData reads the
 * Water table once through DBFlow, filtering on the time column, and hands the rows to
 * WaterAdapter. The back button closes the screen, and the action text opens WaterRankActivity.
 */
package com.teltarel.bottle.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.teltarel.bottle.R;
import com.teltarel.bottle.adapter.WaterAdapter;
import com.teltarel.bottle.common.BaseActivity;
import com.teltarel.bottle.model.Water;
import com.teltarel.bottle.model.Water_Table;
import com.teltarel.bottle.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class WaterActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_opt) TextView tv_opt;
    @BindView(R.id.rcy_water)
    RecyclerView rcy_water;

    private List<Water> waters;

    WaterAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water);
        ButterKnife.bind(this);
        initData();
    }

    @OnClick({R.id.iv_back, R.id.tv_opt})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_opt:
                startActivity(new Intent(this, WaterRankActivity.class));
                break;
        }
    }

    private void initData() {
        tv_title.setText(R.string.app_water);
        tv_opt.setText(getString(R.string.app_water_rank));
        tv_opt.setVisibility(View.VISIBLE);
        rcy_water.setLayoutManager(new LinearLayoutManager(this));

        waters = new ArrayList<>();
        // The window starts at the millisecond value that DateUtil.getDate returns for the date
        // string DateUtil.getTodayDate gives.
        long startTimeMills = DateUtil.getDate(DateUtil.getTodayDate());
        // The window is startTimeMills to startTimeMills + 86,400,000 ms (one day). The product
        // fits in an int. SQL BETWEEN includes both ends, so a record stamped exactly at the end
        // bound also appears.
        List<Water> todayList = SQLite.select().from(Water.class).where(Water_Table.time.between(startTimeMills).and(startTimeMills+1000*60*60*24)).queryList();
        // The query runs once, when the screen is created, so records saved while the screen stays
        // open do not appear until it is created again. The null check leaves waters empty, rather
        // than failing, when no list comes back.
        if (todayList != null) {
            waters.addAll(todayList);
        }
        adapter = new WaterAdapter(this, waters);
        rcy_water.setAdapter(adapter);
    }
}

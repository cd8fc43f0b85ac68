/*
 * Shows one of four ranking fragments (day, week, month, year) in a single container, switched by
 * four radio buttons. onCreate inflates the layout and binds views and listeners through
 * ButterKnife. initData then adds all four fragments in one transaction and shows the first. Each
 * checked-change event calls showFragment with an index from 0 to 3, which hides all four
 * fragments and shows the chosen one in a new transaction. addAll, hiddenAll and showFragment
 * share the fragment fields, so addAll must run before any hide or show.
 */
package com.teltarel.bottle.view;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.teltarel.bottle.R;
import com.teltarel.bottle.common.BaseActivity;
import com.teltarel.bottle.view.fragment.WaterDayFragment;
import com.teltarel.bottle.view.fragment.WaterMonthFragment;
import com.teltarel.bottle.view.fragment.WaterWeekFragment;
import com.teltarel.bottle.view.fragment.WaterYearFragment;

public class WaterRankActivity extends BaseActivity {

    /**
     * Set once in initData. addAll and showFragment both start transactions on it, so it must be
     * assigned before either runs.
     */
    FragmentManager manager;
    /**
     * addAll fills the four fragment fields, and after that they are only hidden or shown, so the
     * same instances stay in the container for the activity's life.
     */
    WaterDayFragment dayFragment;
    WaterWeekFragment weekFragment;
    WaterMonthFragment monthFragment;
    WaterYearFragment yearFragment;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_rank);
        // Binding must come before initData, which writes to tv_title; until binding the field is
        // null.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        tv_title.setText(R.string.app_water_rank);
        manager = getSupportFragmentManager();
        addAll();
        // Index 0 shows the day fragment as the first view, the same index rb_day passes.
        showFragment(0);
    }

    @OnCheckedChanged({R.id.rb_day, R.id.rb_week, R.id.rb_month, R.id.rb_year})
    public void OnCheckedChangeListener(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.rb_day:
                if (isChecked) {
                    showFragment(0);
                }
                break;
            case R.id.rb_week:
                if (isChecked) {
                    showFragment(1);
                }
                break;
            case R.id.rb_month:
                if (isChecked) {
                    showFragment(2);
                }
                break;
            case R.id.rb_year:
                if (isChecked) {
                    showFragment(3);
                }
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.iv_back)
    void onClick(View view) {
        // Only iv_back is bound to this method, so the default branch is not reached from the
        // shown bindings.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * One transaction adds all four fragments to the same container, in place of any restored with
     * a recreated activity. Its commit is queued ahead of the one from showFragment(0), so the
     * fragments are added before they are hidden.
     */
    void addAll() {
        FragmentTransaction ft = manager.beginTransaction();
        // Iterating getFragments while only queuing removals does not change the list during the
        // loop, because nothing runs until the transaction executes.
        for (Fragment restored : manager.getFragments()) ft.remove(restored);
        dayFragment = new WaterDayFragment();
        ft.add(R.id.rl_water_content, dayFragment);
        weekFragment = new WaterWeekFragment();
        ft.add(R.id.rl_water_content, weekFragment);
        monthFragment = new WaterMonthFragment();
        ft.add(R.id.rl_water_content, monthFragment);
        yearFragment = new WaterYearFragment();
        ft.add(R.id.rl_water_content, yearFragment);
        ft.commit();
    }

    void hiddenAll(FragmentTransaction ft) {
        // hiddenAll relies on addAll having set all four fields, and it only queues the hides on
        // the caller's transaction without committing.
        ft.hide(dayFragment);
        ft.hide(weekFragment);
        ft.hide(monthFragment);
        ft.hide(yearFragment);
    }

    public void showFragment(int position) {
        // Hides and the show are queued in one transaction, so the container switches in a single
        // commit. For example, showFragment(2) hides all four and then shows monthFragment,
        // leaving only it visible.
        FragmentTransaction ft = manager.beginTransaction();
        hiddenAll(ft);
        switch (position) {
            case 0:
                if (dayFragment == null) {
                    dayFragment = new WaterDayFragment();
                    ft.add(R.id.rl_water_content, dayFragment);
                } else {
                    ft.show(dayFragment);
                }
                break;
            case 1:
                if (weekFragment == null) {
                    weekFragment = new WaterWeekFragment();
                    ft.add(R.id.rl_water_content, weekFragment);
                } else {
                    ft.show(weekFragment);
                }
                break;
            case 2:
                if (monthFragment == null) {
                    monthFragment = new WaterMonthFragment();
                    ft.add(R.id.rl_water_content, monthFragment);
                } else {
                    ft.show(monthFragment);
                }
                break;
            case 3:
                if (yearFragment == null) {
                    yearFragment = new WaterYearFragment();
                    ft.add(R.id.rl_water_content, yearFragment);
                } else {
                    ft.show(yearFragment);
                }
                break;
            // An index outside 0 to 3 leaves all four fragments hidden after the commit.
            default:
                break;
        }
        // commit is asynchronous. The change applies when the manager next runs pending
        // transactions, in the order they were committed.
        ft.commit();
    }


}

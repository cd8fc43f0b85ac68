/*
 * Holds a day, week, month and year panel of water records in one container and the today-progress
 * HomeFragment in another, all as child fragments. initData runs from onActivityCreated. It
 * removes any restored children, adds fresh ones in one transaction and then shows the day panel.
 * After that, the radio buttons switch panels by hiding all four and showing one. Pull-to-refresh
 * asks the Bluetooth profile manager for new data when a bottle is connected, and MSG_SYNC_END
 * stops the spinner and reloads the panels.
 */
package com.teltarel.bottle.view.fragment;

import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.teltarel.bottle.R;
import com.teltarel.bottle.ble.BleProfileManager;
import com.teltarel.bottle.model.EventConstant;
import com.teltarel.bottle.model.EventMessage;
import com.teltarel.bottle.view.ClockActivity;
import com.teltarel.bottle.view.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment2 extends Fragment implements OnRefreshListener {
    private String TAG = HomeFragment2.class.getSimpleName();
    Unbinder binder;
    @BindView(R.id.sw_home)
    SmartRefreshLayout sw_home;
    /**
     * Set in initData. addAll and showFragment both use it, so neither may run before initData.
     */
    FragmentManager manager;
    /**
     * Assigned in addAll while the transaction is being built, before it commits. showFragment
     * hides and shows these same instances.
     */
    WaterDayFragment dayFragment;
    WaterWeekFragment weekFragment;
    WaterMonthFragment monthFragment;
    WaterYearFragment yearFragment;
    /**
     * On MSG_SYNC_END this stops the spinner and reloads every panel already created. The null checks
     * cover panels not yet made.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(EventMessage msg) {
        if (msg.getType() == EventConstant.MSG_SYNC_END) {
            Log.i(TAG, "connect");
            sw_home.finishRefresh();
            // The progress panel is not reloaded here, because the HomeFragment child registers
            // for this event itself.
            if(dayFragment!=null){
              dayFragment.initData();
            }
            if(weekFragment!=null){
                weekFragment.initData();
            }
            if(monthFragment!=null){
                monthFragment.initData();
            }
            if(yearFragment!=null){
                yearFragment.initData();
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View views = inflater.inflate(R.layout.view_home2, null);
        binder = ButterKnife.bind(this, views);
        return views;
    }

    @OnCheckedChanged({R.id.rb_day,R.id.rb_week,R.id.rb_month,R.id.rb_year})
    public void OnCheckedChangeListener(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()){
            case R.id.rb_day:
                if(b) {
                    showFragment(0);
                }
                break;
            case R.id.rb_week:
                if(b) {
                    showFragment(1);
                }
                break;
            case R.id.rb_month:
                if(b) {
                    showFragment(2);
                }
                break;
            case R.id.rb_year:
                if(b) {
                    showFragment(3);
                }
                break;

        }
    }
    @OnClick({R.id.iv_clock})
    void onClick(View views) {
        switch (views.getId()) {
            case R.id.iv_clock:
                startActivity(new Intent(getActivity(), ClockActivity.class));
                break;
        }
    }

    private void initData() {
        sw_home.setOnRefreshListener(this);
        // The panels are this fragment's children, in containers from its layout, so they come
        // and go with it.
        manager=getChildFragmentManager();
        // addAll commits before showFragment commits, and the manager runs committed transactions
        // in order, so the day panel is shown only after all four panels have been added.
        addAll();
        showFragment(0);
    }
    /**
     * All four panels go into one transaction, in place of any the system restored. The fields are
     * set right away, but commit() only schedules the attach.
     */
    void addAll(){
        FragmentTransaction transaction = manager.beginTransaction();
        // Children that the system recreated would otherwise sit in the same containers next to
        // the new ones. Removing them in this transaction swaps old for new in one step.
        for (Fragment restored : manager.getFragments()) transaction.remove(restored);
        transaction.add(R.id.rl_water_content, dayFragment=new WaterDayFragment());
        transaction.add(R.id.rl_water_content, weekFragment=new WaterWeekFragment());
        transaction.add(R.id.rl_water_content, monthFragment=new WaterMonthFragment());
        transaction.add(R.id.rl_water_content, yearFragment=new WaterYearFragment());
        // The progress area is a full HomeFragment with its own refresh, database query and event
        // subscription. The tabs never show or hide it.
        transaction.add(R.id.rl_progress_content, new HomeFragment());
        transaction.commit();
    }

    /**
     * Expects all four panel fields to be set, which addAll ensures once initData has run.
     */
    void hiddenAll(FragmentTransaction transaction){
        transaction.hide(dayFragment);
        transaction.hide(weekFragment);
        transaction.hide(monthFragment);
        transaction.hide(yearFragment);
    }
    /**
     * 根据点击的Tab切换不同的Fragment
     */
    public void showFragment(int position) {
        FragmentTransaction transaction = manager.beginTransaction();
        // Hiding all four first leaves at most one panel visible after the commit. A position
        // outside 0 to 3 leaves every panel hidden.
        hiddenAll(transaction);
        switch (position) {
            case 0:
                // Once addAll has set every field, this branch is not taken. It only creates a
                // panel whose field is still null.
                if (dayFragment== null) {
                    transaction.add(R.id.rl_water_content,dayFragment=new WaterDayFragment());
                } else {
                    transaction.show(dayFragment);
                }
                break;
            case 1:
                if (weekFragment == null) {
                    transaction.add(R.id.rl_water_content,weekFragment=new WaterWeekFragment());
                } else {
                    transaction.show(weekFragment);
                }
                break;
            case 2:
                if (monthFragment == null) {
                    transaction.add(R.id.rl_water_content,monthFragment=new WaterMonthFragment());
                } else {
                    transaction.show(monthFragment);
                }
                break;
            case 3:
                if (yearFragment== null) {
                    transaction.add(R.id.rl_water_content,yearFragment=new WaterYearFragment());
                } else {
                    transaction.show(yearFragment);
                }
                break;
        }
        transaction.commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering before unbind keeps MSG_SYNC_END from reaching the fragment after sw_home
        // has been cleared.
        EventBus.getDefault().unregister(this);
        binder.unbind();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refresh();
    }

    public void refresh() {
        // Without a connection this shows a toast and stops the spinner. The cast requires the
        // host activity to be MainActivity.
        if (BleProfileManager.getInstance(getActivity().getApplicationContext()).getConnectionState() != BluetoothGatt.STATE_CONNECTED) {
            ((MainActivity) getActivity()).showToast(R.string.app_connect_first);
            sw_home.finishRefresh();
            return;
        }
        // The spinner keeps turning until onReceiveMsg sees MSG_SYNC_END.
        BleProfileManager.getInstance(getActivity().getApplicationContext()).getWater();
    }
}

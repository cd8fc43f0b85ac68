/*
 * Shows today's water intake against the user's daily target. initData adds up the amounts in the
 * Water rows that fall inside a one-day window, then writes a percentage to a progress bar and two
 * text views. A pull-down refresh asks the Bluetooth profile manager for new readings when a
 * bottle is connected. When an MSG_SYNC_END event arrives on the main thread, the spinner stops
 * and initData runs again.
 */
package com.teltarel.bottle.view.fragment;

import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.teltarel.bottle.R;
import com.teltarel.bottle.ble.BleProfileManager;
import com.teltarel.bottle.common.DataManager;
import com.teltarel.bottle.model.EventConstant;
import com.teltarel.bottle.model.EventMessage;
import com.teltarel.bottle.model.Water;
import com.teltarel.bottle.model.Water_Table;
import com.teltarel.bottle.util.DateUtil;
import com.teltarel.bottle.view.ClockActivity;
import com.teltarel.bottle.view.MainActivity;
import com.teltarel.bottle.view.WaterActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends Fragment implements OnRefreshListener {
    private String TAG = HomeFragment.class.getSimpleName();
    Unbinder binder;
    @BindView(R.id.sw_home)
    SmartRefreshLayout sw_home;
    @BindView(R.id.pb_progress)
    ProgressBar pb_progress;
    @BindView(R.id.tv_value)
    TextView tv_value;
    @BindView(R.id.tv_percent)
    TextView tv_percent;

    /**
     * EventBus delivers this on the main thread, so touching sw_home here is allowed. MSG_SYNC_END stops
     * the spinner and recomputes the totals on screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(EventMessage msg) {
        if (msg.getType() == EventConstant.MSG_SYNC_END)
        {
            Log.i(TAG,"connect");
            sw_home.finishRefresh();
            initData();
        }
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration lasts until onDestroy, so MSG_SYNC_END reaches this fragment only between
        // the two calls. initData needs the views that onCreateView has already bound by now.
        EventBus.getDefault().register(this);
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View views=inflater.inflate(R.layout.view_home,null);
        binder= ButterKnife.bind(this,views);
        return views;
    }

    @OnClick({R.id.iv_clock,R.id.rl_progress,R.id.rl_water})
    void onClick(View views){
        switch (views.getId()){
            case R.id.iv_clock:
                startActivity(new Intent(getActivity(), ClockActivity.class));
                break;
            // rl_water falls through to rl_progress, so tapping either area opens WaterActivity.
            case R.id.rl_water:
            case R.id.rl_progress:
                startActivity(new Intent(getActivity(), WaterActivity.class));
                break;
        }
    }

    private void initData() {
        int target= DataManager.getInstance().getUserInfo().getDrinkingWaterTarget();
        // A missing or non-positive target falls back to 1000 ml, which also keeps the percentage
        // below from dividing by zero.
        if(target<=0){
            target=1000;
        }

        int cur=0;
        long time= DateUtil.getDate(DateUtil.getTodayDate());
        // The window starts at the value DateUtil gives for today and ends 86,400,000 ms (24
        // hours) later. SQL BETWEEN includes both ends.
        List<Water> list= SQLite.select().from(Water.class).where(Water_Table.time.between(time).and(time+86400000)).queryList();
        // With no rows, cur stays 0 and the display reads 0%.
        if(list!=null&&list.size()>0){
            for (Water w:list){
               cur+= w.getWater();
            }
        }
        // The float cast keeps the fraction before it is truncated. For example, 750 of 2000 ml
        // gives 0.375, then 37.5, shown as 37%; integer division would give 0. Intake above the
        // target goes past 100: 2500 of 2000 gives 125%.
        int per=(int)((cur/(float)target)*100);
        pb_progress.setProgress(per);
        tv_percent.setText(per+"%");
        tv_value.setText(cur+"/"+target+"ml");

        // Each load sets this listener again, replacing the previous one with the same fragment.
        sw_home.setOnRefreshListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        binder.unbind();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refresh();
    }

    public void refresh(){
        // Without a connection there is nothing to sync, so the spinner is stopped here. The cast
        // requires the host activity to be MainActivity.
        if( BleProfileManager.getInstance(getActivity().getApplicationContext()).getConnectionState()!=BluetoothGatt.STATE_CONNECTED)
        {
            ((MainActivity)getActivity()).showToast(R.string.app_connect_first);
            sw_home.finishRefresh();
            return;
        }
        // In this branch the spinner keeps turning until onReceiveMsg sees MSG_SYNC_END.
        BleProfileManager.getInstance(getActivity().getApplicationContext()).getWater();
    }
}

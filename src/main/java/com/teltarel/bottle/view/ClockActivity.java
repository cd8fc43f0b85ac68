/*
 * Manages up to five alarm clocks stored in a local DBFlow table, mirrors the whole list to the
 * Bluetooth device through BleProfileManager, and offers a do-not-disturb switch. The clocks list
 * is loaded once in initData and is shared by the adapter, the delete dialog and the time dialog.
 * Every change saves or deletes the Clock row, refreshes the adapter and updates the add button,
 * then sends the full list only when a connection exists. One lazily built time dialog serves both
 * adding and editing, and its hour and minute pickers write into selectHour and selectMin.
 */
package com.teltarel.bottle.view;

import android.app.Dialog;
import android.bluetooth.BluetoothProfile;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.teltarel.bottle.R;
import com.teltarel.bottle.adapter.ClockAdapter;
import com.teltarel.bottle.ble.BleProfileManager;
import com.teltarel.bottle.common.BaseActivity;
import com.teltarel.bottle.model.Clock;
import com.teltarel.bottle.util.Utils;
import com.teltarel.bottle.widget.ConfirmDialog;
import com.teltarel.bottle.widget.FullDialog;
import com.teltarel.bottle.widget.SlidePickerView;

import java.util.ArrayList;
import java.util.List;

public class ClockActivity extends BaseActivity {
    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.rcy_clock) RecyclerView rcy_clock;
    @BindView(R.id.rl_add) RelativeLayout rl_add;
    @BindView(R.id.sw_disturb) Switch sw_disturb;
    private ConfirmDialog tipDialog;
    private ClockAdapter adapter;
    private List<Clock> clocks;
    private SlidePickerView spv_start_hour;
    private SlidePickerView spv_start_min;
    private Button btn_start_sure;
    private Dialog startDialog;
    /**
     * selectHour and selectMin hold both the time the dialog opens on and the time saved on
     * confirm. They persist across dialogs, so if the pickers last settled on 07 and 30, a new
     * clock opens at 07:30 rather than 08:00.
     */
    private String selectHour = "08";
    private String selectMin = "00";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        tv_title.setText(R.string.app_clock);
        clocks = new ArrayList<>();
        // DBFlow returns every saved clock. From here the activity owns this list and keeps it in
        // step with the table by hand.
        List<Clock> list = SQLite.select().from(Clock.class).queryList();
        if (list != null) {
            clocks.addAll(list);
        }
        rcy_clock.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ClockAdapter(this, clocks);
        adapter.setItemListener(new ClockAdapter.ItemListener() {
            @Override
            public void onCLick(int pos) {
                Clock clock = clocks.get(pos);
                // The dialog opens on this clock's stored hour and minute.
                selectHour = Utils.getTwo(clock.getHour());
                selectMin = Utils.getTwo(clock.getMin());
                showStartDialog(false, clock, selectHour, selectMin);
            }

            @Override
            public void onLongCLick(int pos) {
                Clock clock = clocks.get(pos);
                showTip(clock);
            }

            @Override
            public void onSwitch(int pos, boolean open) {
                Clock clock = clocks.get(pos);
                // Saved locally first; sent only with a connection, else "connect first".
                clock.setOpen(open);
                clock.save();
                if (BleProfileManager.getInstance(getApplicationContext()).getConnectionState() != BluetoothProfile.STATE_CONNECTED) {
                    showToast(R.string.app_connect_first);
                    return;
                }
                // The whole list is sent, not only the clock that was toggled.
                BleProfileManager.getInstance(getApplicationContext()).setClock(clocks);
                showToast(R.string.app_set_success);
            }
        });
        rcy_clock.setAdapter(adapter);

        // With five or more clocks the add button is hidden. This line only hides it, so below
        // five the button keeps whatever visibility the layout gave it.
        if (clocks.size() >= 5) {
            rl_add.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick({R.id.iv_back, R.id.rl_add}) void onClick(final View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_add:
                // 2: device connected
                if (BleProfileManager.getInstance(getApplicationContext()).getConnectionState() != BluetoothProfile.STATE_CONNECTED) {
                    showToast(R.string.app_connect_first);
                    return;
                }
                // Adding needs a connection up front, unlike editing or deleting, which save
                // locally even while disconnected.
                showStartDialog(true, null, selectHour, selectMin);
                break;
        }
    }

    @OnCheckedChanged({R.id.sw_disturb}) void onCheckChanged(final CompoundButton view, final boolean ischecked) {
        switch (view.getId()) {
            case R.id.sw_disturb:
                // Without a connection only the toast is shown, and the setting is not stored
                // locally.
                if (BleProfileManager.getInstance(getApplicationContext()).getConnectionState() != BluetoothProfile.STATE_CONNECTED) {
                    showToast(R.string.app_connect_first);
                    return;
                }
                BleProfileManager.getInstance(getApplicationContext()).setDisturb(ischecked);
                showToast(R.string.app_set_success);
                break;
        }
    }

    void showTip(final Clock clock) {
        // A new confirm dialog is built on every long press and bound to the clock that was
        // pressed.
        tipDialog = new ConfirmDialog(this);
        tipDialog.setContent(getString(R.string.app_delete_clock_hint));
        tipDialog.setNegOpt(getString(R.string.app_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissTip();
            }
        });
        tipDialog.setOpt(getString(R.string.app_sure), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissTip();
                // The row is deleted from the table, and the same object is then removed by
                // reference from the list.
                clock.delete();
                clocks.remove(clock);
                adapter.notifyDataSetChanged();
                // The check is made both ways here because a delete can bring the count from five
                // to four, and the add button must then show again.
                if (clocks.size() >= 5) {
                    rl_add.setVisibility(View.INVISIBLE);
                } else {
                    rl_add.setVisibility(View.VISIBLE);
                }
                // When disconnected, the deletion stays local and no toast appears. The device
                // receives the updated list on a later change made while connected.
                if (BleProfileManager.getInstance(getApplicationContext()).getConnectionState() != BluetoothProfile.STATE_CONNECTED) {
                    return;
                }
                BleProfileManager.getInstance(getApplicationContext()).setClock(clocks);
                showToast(R.string.app_set_success);
            }
        });
        if (!tipDialog.isShowing()) {
            tipDialog.show();
        }
    }

    void dismissTip() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    /**
     * When addFlag is true, a new clock is created and item is ignored; when it is false, item is
     * edited in place. The two default strings set where the pickers start.
     */
    private void showStartDialog(final boolean addFlag, final Clock item, String selectHourDef, String selectMinDef) {
        // The dialog, its views and the picker data are built once on first use. Later calls only
        // rebind the confirm button and reset the pickers.
        if (startDialog == null) {
            startDialog = new FullDialog(this);
            View view = LayoutInflater.from(this).inflate(R.layout.view_time, null);
            View v = view.findViewById(R.id.view);
            Button btn_start_cancel = view.findViewById(R.id.btn_cancel);
            btn_start_sure = view.findViewById(R.id.btn_sure);
            spv_start_hour = view.findViewById(R.id.spv_hour);
            spv_start_min = view.findViewById(R.id.spv_min);

            List<String> selectData = new ArrayList<>();
            for (int i = 0; i < 24; i++) {
                // Single digits are zero-padded, so i = 5 becomes 05 and i = 12 stays 12, giving
                // hours 00 to 23.
                if (i <= 9) {
                    selectData.add("0" + i);
                } else {
                    selectData.add("" + i);
                }
            }
            spv_start_hour.setOnSelectListener(new SlidePickerView.onSelectListener() {
                @Override
                public void onSelect(String text) {
                    // Picker selections write straight into the shared fields, which the confirm
                    // button reads.
                    selectHour = text;
                }

                @Override
                public void onScroll(boolean isScrolling, String offset) {

                }
            });

            List<String> selectData2 = new ArrayList<>();
            // Minutes run from 00 to 59 with the same padding.
            for (int i = 0; i < 60; i++) {
                if (i <= 9) {
                    selectData2.add("0" + i);
                } else {
                    selectData2.add("" + i);
                }
            }
            spv_start_hour.setIsLoop(true);
            spv_start_min.setIsLoop(true);
            spv_start_hour.setData(selectData);
            spv_start_min.setData(selectData2);

            // Tapping the view with id view closes the dialog without saving, just as cancel does.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissStartDialog();
                }
            });
            btn_start_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissStartDialog();
                }
            });
            spv_start_min.setOnSelectListener(new SlidePickerView.onSelectListener() {
                @Override
                public void onSelect(String text) {
                    selectMin = text;
                }

                @Override
                public void onScroll(boolean isScrolling, String offset) {

                }
            });
            startDialog.setContentView(view);
            // Touches outside the dialog do not close it; only the cancel paths above do.
            startDialog.setCanceledOnTouchOutside(false);
        }
        // The listener is set on every call, not once, because it captures this call's addFlag and
        // item. Keeping the first one would keep editing the first clock.
        btn_start_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissStartDialog();
                if (addFlag) {
                    Clock clock = new Clock();
                    clock.setHour(Utils.string2Int(selectHour));
                    clock.setMin(Utils.string2Int(selectMin));
                    clock.setOpen(true);
                    clock.setType(1);
                    clock.save();
                    clocks.add(clock);
                } else {
                    // The edited item is the same object held in clocks, so the list shows the new
                    // time without being touched.
                    item.setHour(Utils.string2Int(selectHour));
                    item.setMin(Utils.string2Int(selectMin));
                    item.save();
                }
                Log.i("hq", "clock size = " + clocks.size());
                adapter.notifyDataSetChanged();
                // An add can bring the count to five here, which hides the add button until a
                // delete.
                if (clocks.size() >= 5) {
                    rl_add.setVisibility(View.INVISIBLE);
                } else {
                    rl_add.setVisibility(View.VISIBLE);
                }
                if (BleProfileManager.getInstance(getApplicationContext()).getConnectionState() != BluetoothProfile.STATE_CONNECTED) {
                    return;
                }
                BleProfileManager.getInstance(getApplicationContext()).setClock(clocks);
                showToast(R.string.app_set_success);
            }
        });
        // Each show points the pickers at the given default strings before the dialog appears.
        spv_start_hour.setSelected(selectHourDef);
        spv_start_min.setSelected(selectMinDef);
        startDialog.show();
    }

    /**
     * Does nothing if the dialog was never built.
     */
    private void dismissStartDialog() {
        if (startDialog != null) {
            startDialog.dismiss();
        }
    }
}

/*
 * Lists saved Bluetooth devices in a two-column grid and lets the user add or remove them or open
 * help. onActivityCreated sets up the RecyclerView with an adapter over deviceList. onResume
 * refills that list from the BleDevice table each time the fragment resumes. A delete tap opens a
 * confirm dialog; on confirm, the device row is deleted locally, removed from the list, and an
 * unbind request is sent over HTTP. deletePos carries the tapped position from showTip to the
 * confirm handler, because the dialog and its listeners are built only once.
 */
package com.teltarel.bottle.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.teltarel.bottle.R;
import com.teltarel.bottle.adapter.DeviceAdapter2;
import com.teltarel.bottle.common.DataManager;
import com.teltarel.bottle.http.HttpCallBack;
import com.teltarel.bottle.http.HttpUtil;
import com.teltarel.bottle.http.model.BaseResult;
import com.teltarel.bottle.http.model.UnBindRequest;
import com.teltarel.bottle.model.BleDevice;
import com.teltarel.bottle.model.EventConstant;
import com.teltarel.bottle.model.EventMessage;
import com.teltarel.bottle.view.HelpActivity;
import com.teltarel.bottle.view.MainActivity;
import com.teltarel.bottle.view.ScanActivity;
import com.teltarel.bottle.widget.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DeviceFragment extends Fragment {


    Unbinder binder;

    @BindView(R.id.rcy_device)
    RecyclerView rcy_device;
    private ConfirmDialog tipDialog;
    // position of the device the confirm dialog currently refers to
    private int deletePos;
    /**
     * The adapter is built on this same list object. onResume and the delete handler therefore
     * change it in place and notify the adapter instead of replacing it.
     */
    private List<BleDevice> deviceList;
    DeviceAdapter2 adapter2;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so rcy_device is already bound here.
        rcy_device.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        deviceList = new ArrayList<>();
        adapter2 = new DeviceAdapter2(getActivity(), deviceList);
        rcy_device.setAdapter(adapter2);
        adapter2.setListener(new DeviceAdapter2.OnItemCLickListener() {
            @Override
            public void onItemDelete(int position) {
                showTip(position);
            }

            @Override
            public void onItemClick(int position) {

            }

            // onAdd only starts ScanActivity. A device saved there appears when onResume reloads
            // the table on return.
            @Override
            public void onAdd() {
                Intent intent = new Intent(getActivity(), ScanActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing first makes each resume a full reload from the table, so rows added or deleted
        // elsewhere are reflected.
        deviceList.clear();
        List<BleDevice> onceList = SQLite.select().from(BleDevice.class).queryList();
        if (onceList != null && onceList.size() > 0) {
            for (BleDevice device : onceList) {
                // A row is skipped when its MAC already appears in deviceList, so a MAC repeated
                // in the table shows once. For example, rows A, B, A give the list A, B.
                boolean isContain = false;
                for (BleDevice device2 : deviceList) {
                    if (device.getMac().equals(device2.getMac())) {
                        isContain = true;
                    }
                }
                if (!isContain) {
                    deviceList.add(device);
                }
            }
            adapter2.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.view_device, null);
        binder = ButterKnife.bind(this, contentView);

        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binder.unbind();
    }

    @OnClick({R.id.rb_help, R.id.iv_help})
    void onClick(View view) {
        // Both help controls lead to HelpActivity. The switch has no default, so no other id does
        // anything.
        switch (view.getId()) {
            case R.id.rb_help:
            case R.id.iv_help:
                Intent intent = new Intent(getActivity(), HelpActivity.class);
                startActivity(intent);
                break;
        }
    }

    void showTip(final int pos) {
        // deletePos is written on every call, even when the dialog already exists, so the confirm
        // handler reads the most recent position.
        deletePos = pos;
        // The dialog and its two listeners are created on the first call only and reused
        // afterwards.
        if (this.tipDialog == null) {
            this.tipDialog = new ConfirmDialog(getActivity());
            tipDialog.setContent(getString(R.string.app_delete_device_hint));
            tipDialog.setNegOpt(getString(R.string.app_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissTip();
                }
            });
            tipDialog.setOpt(getString(R.string.app_sure), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissTip();
                    BleDevice cur = DataManager.getInstance().getDevice();
                    // The position is read at confirm time, so it must still be a valid index into
                    // deviceList; otherwise get throws IndexOutOfBoundsException.
                    BleDevice deleteDevice = deviceList.get(deletePos);
                    // Nothing is deleted unless the list entry is non-null.
                    if (deleteDevice != null) {
                        // Deleting the current device also clears it in DataManager and posts
                        // MSG_DISCONNECT on the default bus.
                        if (cur != null && cur.getMac().equals(deleteDevice.getMac())) {
                            deleteDevice.delete();
                            DataManager.getInstance().setDevice(null);
                            EventMessage myMessage = new EventMessage(EventConstant.MSG_DISCONNECT);
                            EventBus.getDefault().post(myMessage);
                            ((MainActivity) getActivity()).showToast(R.string.app_set_success);
                        } else {
                            deleteDevice.delete();
                            ((MainActivity) getActivity()).showToast(R.string.app_set_success);
                        }
                        // deleteDevice still holds its MAC after it is removed from the list, so
                        // it can still supply the request below.
                        deviceList.remove(deletePos);
                        adapter2.notifyDataSetChanged();
                        // The unbind request is sent after the local delete and does not depend on
                        // the server's answer. The local row is gone even if the request fails.
                        UnBindRequest request = new UnBindRequest();
                        request.setMacAddress(deleteDevice.getMac());
                        unBindDevice(request);
                    }
                }
            });
        }
        // The isShowing check stops a second delete tap from calling show on a dialog that is
        // already visible.
        if (!tipDialog.isShowing()) {
            tipDialog.show();
        }
    }

    void dismissTip() {
        // Does nothing when the dialog was never created or is already hidden.
        if (this.tipDialog != null && this.tipDialog.isShowing()) {
            this.tipDialog.dismiss();
        }
    }

    private void unBindDevice(UnBindRequest request) {
        // The callback only logs and parses. Neither success nor failure changes the list or the
        // database.
        HttpUtil.getInstance().unBindDevice(request, new HttpCallBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                Log.i("hq", "onSuccess" + result);
                BaseResult baseResult = new Gson().fromJson(result, BaseResult.class);
                if (baseResult != null) {
                    baseResult.getErrcode();
                }
            }

            @Override
            public void onNetWorkError() {

            }

            @Override
            public void onFail(String errMsg) {
                Log.i("hq", "onFail");
            }
        });
    }


}

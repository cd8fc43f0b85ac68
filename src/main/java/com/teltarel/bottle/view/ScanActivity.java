/*
 * Finds nearby BLE devices and binds the chosen one to the user's account. Tapping rl_scan swaps
 * the intro layout for the device list and runs checkPermission. That method either asks for
 * permissions, asks the system to turn Bluetooth on, or starts a scan whose results fill
 * deviceList without repeating a MAC. Tapping a list item stops the scan and connects through
 * BleProfileManager. When the BleProfileCallBack registered in initData reports onReady, the
 * device's MAC is sent to the server, and a successful reply starts ConnectService, publishes and
 * stores the device, then closes the screen. The device field carries the tapped item through to
 * onReady and the bind reply.
 */
package com.teltarel.bottle.view;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.teltarel.bottle.R;
import com.teltarel.bottle.adapter.DeviceAdapter;
import com.teltarel.bottle.ble.BleProfileCallBack;
import com.teltarel.bottle.ble.BleProfileManager;
import com.teltarel.bottle.ble.BleScanCallback;
import com.teltarel.bottle.common.BaseActivity;
import com.teltarel.bottle.common.DataManager;
import com.teltarel.bottle.http.HttpCallBack;
import com.teltarel.bottle.http.HttpUtil;
import com.teltarel.bottle.http.model.BaseResult;
import com.teltarel.bottle.http.model.BindDeviceRequest;
import com.teltarel.bottle.model.BleDevice;
import com.teltarel.bottle.model.EventConstant;
import com.teltarel.bottle.model.EventMessage;
import com.teltarel.bottle.util.PermissionUtils;
import com.teltarel.bottle.widget.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ScanActivity extends BaseActivity {

    @BindView(R.id.rl_init)
    RelativeLayout rl_init;

    @BindView(R.id.rl_device)
    RelativeLayout rl_device;

    @BindView(R.id.tv_title)
    TextView tv_title;


    @BindView(R.id.rcy_device)
    RecyclerView rcy_device;

    /**
     * This is the same list object handed to DeviceAdapter, so adding to it and calling
     * notifyDataSetChanged updates the screen.
     */
    private List<BleDevice> deviceList;
    DeviceAdapter adapter;


    /**
     * This is null until a list item is tapped, and onReady and bindDevice read it after that tap.
     */
    private BleDevice device;

    /**
     * It is kept in a field so that onDestroy can remove the same instance it registered with
     * BleProfileManager.
     */
    private BleProfileCallBack callBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        ButterKnife.bind(this);
        initData();
    }


    @OnClick({R.id.iv_back,R.id.rl_scan,R.id.rb_help})
    void onClick(View view){
        switch (view.getId()){
            case R.id.iv_back:
                // The scan is stopped before the screen closes, as the back-press path also does.
                BleProfileManager.getInstance(getApplicationContext()).stopScan();
                finish();
                break;
            case R.id.rl_scan:
                // The list is shown before permissions are checked, so it stays visible but empty
                // if permission is refused or Bluetooth is off.
                rl_init.setVisibility(View.GONE);
                rl_device.setVisibility(View.VISIBLE);
                checkPermission();

                break;
            case R.id.rb_help:
                Intent intent = new Intent(this,HelpActivity.class);
                startActivity(intent);
                break;
        }
    }


    private void initData(){
        tv_title.setText(R.string.scan_device);

        rcy_device.setLayoutManager(new LinearLayoutManager(this));
        deviceList = new ArrayList<>();
        adapter = new DeviceAdapter(this,deviceList);
        rcy_device.setAdapter(adapter);
        adapter.setItemListener(new DeviceAdapter.ItemListener() {
            @Override
            public void onCLick(int position) {
                showProgress("");
                // The scan stops before connecting, and the progress indicator stays up until
                // onConnectFail or the bind reply hides it.
                BleProfileManager.getInstance(getApplicationContext()).stopScan();

                // position indexes deviceList, which is the list the adapter displays.
                device = deviceList.get(position);
                BleProfileManager.getInstance(getApplicationContext()).connectDevice(device.getDevice());
            }
        });

        callBack = new BleProfileCallBack() {
            @Override
            public void onConnected() {

            }

            @Override
            public void onDisconnect() {

            }

            @Override
            public void onReady() {
                //绑定这个设备
                BindDeviceRequest request = new BindDeviceRequest();
                // The MAC comes from the device chosen in the item click, not from the connection
                // callback.
                request.setMacAddress(device.getMac());
                bindDevice(request);

            }

            @Override
            public void onConnectFail() {
                dismissProgress();
                showToast(R.string.app_connect_fail);
            }
        };

        BleProfileManager.getInstance(getApplicationContext()).registerCallBack(callBack);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        BleProfileManager.getInstance(getApplicationContext()).removeCallBack(callBack);
    }


    //权限检查
    void checkPermission(){
        //蓝牙和定位权限
        if(!PermissionUtils.isBtScanEnabled(this)){
            // Both kinds of missing permission open the same dialog, which asks for location and
            // the Bluetooth scan and connect permissions together.
            Log.i("hq","4");
            requestBle();
            return;
        }
        if(!PermissionUtils.isLocationEnabled(this)){
            Log.i("hq","3");
            requestBle();
            return;
        }
        //判断蓝牙是否开启
        if(BleProfileManager.getInstance(this).isOpenBt()){
            startScan();
        }else{
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivity(intent);
        }

    }

    //请求蓝牙和定位权限
    private void requestBle(){
        ConfirmDialog dialog = new ConfirmDialog(this);
        // Confirming the dialog triggers the system permission prompt with request code 1, and
        // cancelling only closes the dialog.
        dialog.setContent("为了扫描蓝牙设备，请给予App定位和搜索设备的权限");
        dialog.setOpt(getString(R.string.app_sure), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                ActivityCompat.requestPermissions(ScanActivity.this,
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.BLUETOOTH_SCAN,Manifest.permission.BLUETOOTH_CONNECT}, 1);
            }
        });
        dialog.setNegOpt(getString(R.string.app_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    void startScan(){
        BleProfileManager.getInstance(getApplicationContext()).startScan(new BleScanCallback() {
            @Override
            public void onScanDevice(BleDevice device) {
                Log.i("hq","onScanDevice" + device.toString());
                // Devices that are null or have no name are skipped, and so is any callback that
                // arrives when deviceList is null.
                if(deviceList == null || device == null || device.getName() == null || device.getName().isEmpty()){
                    return;
                }
                boolean isDeviceTag = false;
                // Matching is by MAC, so the same device advertising again is added only once. For
                // example, a second report for the same MAC leaves the list size unchanged.
                for(BleDevice bleDevice:deviceList){
                    if(bleDevice.getMac().equals(device.getMac())){
                        isDeviceTag = true;
                    }
                }
                if(!isDeviceTag){
                    deviceList.add(device);
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onScanFail() {

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The default super.onBackPressed finishes the activity, and the scan is then stopped just
        // as on the iv_back path.
        BleProfileManager.getInstance(getApplicationContext()).stopScan();

    }

    /**
     * No progress indicator is shown here because the one from the item tap is still showing.
     */
    private void bindDevice(BindDeviceRequest request){
        HttpUtil.getInstance().bindDevice(request, new HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onNetWorkError() {

            }

            @Override
            public void onSuccess(String content) {
                Gson gson = new Gson();
                BaseResult result = gson.fromJson(content,BaseResult.class);
                // The steps run in this order: start ConnectService, post MSG_WATCH with the
                // device, store it in DataManager, save it, then close the screen.
                if(result != null && result.getErrcode() == 0){
                    //绑定成功
                    dismissProgress();
                    //如果绑定成功开启服务
                    Intent intent = new Intent(ScanActivity.this,ConnectService.class);
                    startService(intent);
                    EventMessage message = new EventMessage(EventConstant.MSG_WATCH);
                    message.setData(device);
                    EventBus.getDefault().postSticky(message);
                    DataManager.getInstance().setDevice(device);
                    device.save();

                    showToast(R.string.app_connect_success);

                    finish();

                }else{
                    // On a non-zero errcode, or on onFail below, the BLE link opened for the
                    // tapped device is dropped, because the bind did not succeed.
                    dismissProgress();
                    showToast(R.string.app_connect_fail);
                    BleProfileManager.getInstance(ScanActivity.this).disconnectDevice();
                }
            }

            @Override
            public void onFail(String content) {
                dismissProgress();
                showToast(R.string.app_connect_fail);
                BleProfileManager.getInstance(ScanActivity.this).disconnectDevice();
            }
        });
    }



}

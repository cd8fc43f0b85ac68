/*
 * Drives a Bluetooth LE link to a drinking bottle through the Nordic BLE library. It covers
 * scanning, connecting, checking for the UART-style service, and exchanging framed commands. The
 * public setter methods build each command as a BleL2 frame wrapped by BleL1 with sequenceID, and
 * sendDataToDevice splits it into 244-byte writes on the RX characteristic. TX notifications reach
 * mReceiverCallBack, which routes them to an RcspAuth session or to WatchManager depending on
 * isAuth, and also decodes 0xAC-headed frames for bind results and water records. A bind result
 * starts authentication 1.5 s later through the Handler, using the device saved when the link
 * became ready. Connection state changes fan out to registered BleProfileCallBack listeners and,
 * for readiness, to EventBus.
 */
package com.teltarel.bottle.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jieli.jl_rcsp.impl.RcspAuth;
import com.teltarel.bottle.ble.common.BleConstants;
import com.teltarel.bottle.ble.common.BleL1;
import com.teltarel.bottle.ble.common.BleL2;
import com.teltarel.bottle.common.DataManager;
import com.teltarel.bottle.common.MyApplication;
import com.teltarel.bottle.http.model.DailyWeather;
import com.teltarel.bottle.http.model.DayWeather;
import com.teltarel.bottle.model.BleDevice;
import com.teltarel.bottle.model.Clock;
import com.teltarel.bottle.model.EventConstant;
import com.teltarel.bottle.model.EventMessage;
import com.teltarel.bottle.model.Water;
import com.teltarel.bottle.util.DateUtil;
import com.teltarel.bottle.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import no.nordicsemi.android.ble.BleManager;
import no.nordicsemi.android.ble.ConnectRequest;
import no.nordicsemi.android.ble.DisconnectRequest;
import no.nordicsemi.android.ble.callback.DataSentCallback;
import no.nordicsemi.android.ble.callback.profile.ProfileDataCallback;
import no.nordicsemi.android.ble.data.Data;
import no.nordicsemi.android.ble.observer.ConnectionObserver;
import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanFilter;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

import org.greenrobot.eventbus.EventBus;

/**
 * Extends the Nordic BleManager, so connects, reads, writes and MTU requests made here are queued
 * and run in order by that library. Public methods return once a request is enqueued, not when it
 * completes.
 */
public class BleProfileManager extends BleManager {

    private String TAG = BleProfileManager.class.getSimpleName();

    // Nordic UART Service: the app writes RX without response, the bottle notifies on TX.
    private UUID mServiceUUID = UUID.fromString("6E400001-B5A3-F393-E0A9-E50E24DCCA9E");
    /**
     * Every outgoing chunk is written to this characteristic.
     */
    private UUID mRxUUID = UUID.fromString("6E400002-B5A3-F393-E0A9-E50E24DCCA9E");
    /**
     * The bottle notifies on this characteristic, and all incoming frames arrive through its
     * notification callback.
     */
    private UUID mTxUUID = UUID.fromString("6E400003-B5A3-F393-E0A9-E50E24DCCA9E");

    /**
     * Filled in during service discovery and reset to null when the services are invalidated.
     */
    private BluetoothGattService mService;
    private BluetoothGattCharacteristic mRxCharacteristic, mTxCharacteristic;
    private Context mContext;

    /**
     * Kept from service discovery so onServicesInvalidated can close it.
     */
    private BluetoothGatt mGatt;
    private BleScanCallback mBleScanCallback;
    /**
     * True between startScan and stopScan, so starting a new scan stops the running one first.
     */
    private boolean scanFlag;
    /**
     * Listeners for connect, connect failure, ready and disconnect. It is created in the
     * constructor, so the null checks below never skip it.
     */
    private List<BleProfileCallBack> callBacks;
    /**
     * Volatile so that the double-checked locking in getInstance sees a fully built instance.
     */
    private static volatile BleProfileManager instance;
    /**
     * Set in onDeviceReady and used as the target of the delayed authentication after a bind
     * result.
     */
    private BluetoothDevice mDevice;
    private RcspAuth rcspAuth;
    /**
     * While true, incoming data goes to rcspAuth instead of WatchManager. It is set just before
     * startAuth and cleared by either authentication outcome.
     */
    private boolean isAuth;
    /**
     * Callers pack the current value into a frame before sendDataToDevice increments it. So the
     * first frame carries 0 and the next carries 1.
     */
    private int sequenceID=0;
    /**
     * Frames waiting for checkSend. Being a Stack, the most recently pushed frame is the first one
     * sent.
     */
    private Stack<byte[]> datas;

    public BleProfileManager(Context context) {
        super(context);
        mContext = context;
        callBacks = new ArrayList<>();
        datas = new Stack<>();
        // Registering the observer in the constructor means connection events are delivered from
        // the first connect onward.
        setConnectionObserver(connectionObserver);
    }

    /**
     * Sends at most one queued frame per call, and does nothing when the stack is empty.
     */
    private void checkSend(){
        if (datas.isEmpty()) return;
        else {
            byte[] data = datas.pop();
            writeCharacteristic(mRxCharacteristic,data).with(mWriteCallBack).enqueue();
        }
    }

    private void startTimer(){
        // Each call creates its own Timer, whose first tick runs immediately and then every 1000
        // ms on the timer's own thread. This drains at most one frame per second.
        Timer mTimer = new Timer();
        TimerTask mTimerTask = new TimerTask() {
            @Override
            public void run() {

                checkSend();
            }
        };
        mTimer.schedule(mTimerTask,0,1000);
    }

    /**
     * main唯一实例单例模式
     *
     * @return instance
     */
    public static BleProfileManager getInstance(Context context) {
        // Double-checked locking. Only the context passed on the first call is kept, and later
        // contexts are ignored.
        if (instance == null) {
            synchronized (BleProfileManager.class) {
                if (instance == null) {
                    instance = new BleProfileManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 注册call back
     *
     * @param watchCallback
     */
    public void registerCallBack(BleProfileCallBack watchCallback) {
        // Null and duplicate listeners are ignored, so each listener gets one call per event.
        if (callBacks != null && watchCallback != null && !callBacks.contains(watchCallback)) {
            callBacks.add(watchCallback);
        }
    }

    /**
     * 移除callback
     *
     * @param watchCallback
     */
    public void removeCallBack(BleProfileCallBack watchCallback) {
        // Removing a null or unregistered listener does nothing.
        if (callBacks != null && watchCallback != null && callBacks.contains(watchCallback)) {
            callBacks.remove(watchCallback);
        }
    }


    public void sendAuth(BluetoothDevice device) {
        // Each call builds a new RcspAuth session. The session sends its bytes out through this
        // manager, and the notification callback feeds replies back to it while isAuth is true.
        rcspAuth = new RcspAuth(new RcspAuth.IRcspAuthOp() {
            @Override
            public boolean sendAuthDataToDevice(BluetoothDevice bluetoothDevice, byte[] bytes) {
                // Auth bytes go through sendDataToDevice, so they are chunked and advance
                // sequenceID like any other frame.
                BleProfileManager.getInstance(MyApplication.getApplication()).sendDataToDevice(bytes);
                return true;
            }
        }, new RcspAuth.OnRcspAuthListener() {
            @Override
            public void onInitResult(boolean b) {
                Log.i(TAG, "onInitResult = " + b);
            }

            @Override
            public void onAuthSuccess(BluetoothDevice bluetoothDevice) {
                Log.i(TAG, "onAuthSuccess ");
                // Clearing the flag switches later notifications from rcspAuth to WatchManager.
                isAuth = false;
                // Passes along the device given to sendAuth, not the one in the callback argument.
                WatchManager.getInstance().setTargetDevice(device);

            }

            @Override
            public void onAuthFailed(BluetoothDevice bluetoothDevice, int i, String s) {
                Log.i(TAG, "onAuthFailed");
                // On failure the flag is still cleared, and listeners receive onReady rather than
                // a failure callback.
                isAuth = false;
                if (callBacks != null) {
                    for (BleProfileCallBack call : callBacks) {
                        call.onReady();
                    }
                }
            }
        });
        // Set before startAuth so that any reply arriving while the session starts is routed to
        // rcspAuth.
        isAuth = true;
        boolean authRet = rcspAuth.startAuth(device);
        Log.i(TAG, "" + authRet);
    }

    private ProfileDataCallback mReceiverCallBack = new ProfileDataCallback() {
        @Override
        public void onDataReceived(BluetoothDevice device, Data data) {
            byte[] rawBytes = data.getValue();
            Log.i("", "dear  " + Utils.bytes2Hex(rawBytes));
            // Exactly one of the two consumers receives each notification, chosen by isAuth at the
            // moment it arrives.
            if (isAuth) {
                Log.i("", "dear  auth " + Utils.bytes2Hex(rawBytes));
                rcspAuth.handleAuthData(device, rawBytes);
            } else {
                Log.i("", "dear  system " + Utils.bytes2Hex(rawBytes));
                WatchManager.getInstance().notifyReceiveDeviceData(device, rawBytes);
            }

            // This check runs in addition to the routing above, so a 0xAC frame also reaches
            // rcspAuth or WatchManager.
            if(rawBytes.length>0&&rawBytes[0]==(byte)0xac){
                Log.i("", "dear  custom " + Utils.bytes2Hex(rawBytes));
                // Byte 12 is read, so at least 13 bytes are required. Byte 8 holds the command and
                // byte 9 the key.
                if(rawBytes.length>12){
                    byte call = rawBytes[8];
                    byte method  = rawBytes[9];
                    switch(call){
                        case BleConstants.CMD_BIND:
                            if(method==BleConstants.KEY_BIND_RESULT){
                                byte res = rawBytes[12];
                                Log.i("","bind result"+res);
                                //0代表成功
                                if(res==0x00) {
                                    EventBus.getDefault().post(new EventMessage(EventConstant.MSG_BIND_SUCCESS));
                                }else{
                                    EventBus.getDefault().post(new EventMessage(EventConstant.MSG_BIND_FAIL));
                                }
                                // Either result schedules message 1 after 1500 ms, and the handler
                                // then calls sendAuth on mDevice.
                                handler.sendEmptyMessageDelayed(1,1500);
                            }
                            break;
                        case BleConstants.CMD_WATER:{
                            if(method==BleConstants.KEY_WATER_RSP){
                                // Byte 12 gives the record count, and records start at byte 13
                                // with 8 bytes each. For example, a count of 2 needs 29 bytes. A
                                // short frame stops at the first record that does not fit, and a
                                // count byte above 127 reads as negative, so no records are
                                // parsed.
                                byte pack = rawBytes[12];
                                int offset = 13;
                                for(int i=0;i<pack;i++){
                                    int size = 8;
                                    if (offset + size > rawBytes.length) break;
                                    byte[] pos = new byte[size];
                                    System.arraycopy(rawBytes,offset,pos,0,size);
                                    Log.i("",""+Utils.bytes2Hex(pos));
                                    // The record layout is year offset from 2000, month, day,
                                    // hour, minute, second, then a 2-byte amount.
                                    int year = pos[0]+2000;
                                    byte month = pos[0+1];
                                    byte day = pos[0+2];
                                    byte hour = pos[0+3];
                                    byte min = pos[0+4];
                                    byte sec = pos[0+5];
                                    // The amount is big-endian and unsigned, so bytes 0x01 0x2C
                                    // give 300.
                                    int weight = ((pos[0+6]&0x000000ff)<<8)|(pos[0+7])&0x000000ff;
                                    Water water = new Water();
                                    // Builds a zero-padded "yyyy-MM-dd HH:mm:ss" string for
                                    // DateUtil.getTime to convert into the stored time.
                                    String time  = year+"-"+Utils.getTwo(month)+"-"+Utils.getTwo(day)+" "+
                                            Utils.getTwo(hour)+":"+Utils.getTwo(min)+":"+Utils.getTwo(sec);
                                    water.setTime(DateUtil.getTime(time));
                                    water.setWater(weight);
                                    Log.i("","time = "+time+" water = "+weight);
                                    // Each record is saved as soon as it is parsed, so the records
                                    // before a cut-off point stay stored.
                                    water.save();
                                    offset+=8;
                                }
                                // Posted after the loop even when the count is 0, so the UI learns
                                // the sync has ended.
                                EventBus.getDefault().post(new EventMessage(EventConstant.MSG_SYNC_END));
                            }
                        }
                        break;
                    }
                }
            }
        }
    };

    private ProfileDataCallback mReceiverCallBack2 = new ProfileDataCallback() {
        @Override
        public void onDataReceived(BluetoothDevice device, Data data) {
        }
    };

    /**
     * Logs each completed write and has no other effect.
     */
    private DataSentCallback mWriteCallBack = new DataSentCallback() {
        @Override
        public void onDataSent(BluetoothDevice device, Data data) {
            Log.i("", "onDataSent");
        }
    };

    private ScanCallback mScanBack = new ScanCallback() {
        // Wraps each result in a BleDevice with address, name, RSSI and the device itself, and
        // forwards it to the callback set by startScan.
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            if (result != null) {
                BleDevice device = new BleDevice();
                device.setMac(result.getDevice().getAddress());
                device.setName(result.getDevice().getName());
                device.setRssi(result.getRssi());
                device.setDevice(result.getDevice());
                if (mBleScanCallback != null) mBleScanCallback.onScanDevice(device);
            }
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);

        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            // The library's error code is not passed on; the listener only learns that the scan
            // failed.
            if (mBleScanCallback != null) mBleScanCallback.onScanFail();
        }
    };

    @Override
    protected BleManagerGattCallback getGattCallback() {
        // Hooks the manager into the library's connection lifecycle: service check, then
        // initialization, then invalidation on disconnect.
        return new BleManagerGattCallback() {
            @Override
            protected boolean isRequiredServiceSupported(BluetoothGatt gatt) {
                Log.i("", "isRequiredServiceSupported");
                //Initialize GATT Server/Client
                mGatt = gatt;
                // A bottle without this service makes the method return false, and the library
                // then treats the device as unsupported.
                mService = mGatt.getService(mServiceUUID);
                boolean isOK = false;
                if (mService != null) {
                    mRxCharacteristic = mService.getCharacteristic(mRxUUID);
                    mTxCharacteristic = mService.getCharacteristic(mTxUUID);
                    // Both characteristics must exist. Otherwise the result stays false and no
                    // write type is set.
                    if (mRxCharacteristic != null && mTxCharacteristic != null) {
                        isOK = true;
                    }
                    if (isOK) {
                        // Matches the write-without-response use of RX, so chunk writes are not
                        // acknowledged one by one.
                        mRxCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                    }
                }
                return isOK;
            }

            @Override
            protected void initialize() {
                super.initialize();
                Log.i("", "initialize");
                // The handler is registered before notifications are enabled, so the first
                // notification already has a parser.
                setNotificationCallback(mTxCharacteristic).with(mReceiverCallBack);
                // One read of RX at setup, delivered to the same parser as the notifications.
                readCharacteristic(mRxCharacteristic).with(mReceiverCallBack).enqueue();
                enableNotifications(mTxCharacteristic).enqueue();
            }

            @Override
            protected void onServicesInvalidated() {
                Log.i("", "onServicesInvalidated");

                // Dropping the cached references keeps later code from using characteristics of a
                // link that no longer exists.
                mRxCharacteristic = null;
                mTxCharacteristic = null;
                mService = null;

                if (mGatt != null) {
                    mGatt.close();
                    mGatt = null;
                }
            }

            @Override
            protected void onMtuChanged(BluetoothGatt gatt, int mtu) {
                super.onMtuChanged(gatt, mtu);
                Log.i("", "" + mtu);
            }
        };
    }

    /**
     * 蓝牙是否开启
     *
     * @return
     */
    public boolean isOpenBt() {
        // A device without a Bluetooth adapter reports false, the same as one with Bluetooth
        // switched off.
        BluetoothManager mBtManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter mBluetoothAdapter = mBtManager.getAdapter();
        return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled();
    }

    /**
     * 启动扫描
     *
     * @param callback
     */
    public void startScan(String mac, BleScanCallback callback) {
        // Stored even when Bluetooth is off, so that onScanFail below reaches the caller.
        mBleScanCallback = callback;
        if (isOpenBt()) {
            if (scanFlag) stopScan();
            ScanSettings scanSettings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
            BluetoothLeScannerCompat mScanner = BluetoothLeScannerCompat.getScanner();

            List<ScanFilter> filters = new ArrayList<>();
            ScanFilter.Builder builder = new ScanFilter.Builder();
            // Restricts results to the one address, so only that bottle is reported.
            builder.setDeviceAddress(mac);
            filters.add(builder.build());

            // Results and failures arrive through mScanBack.
            mScanner.startScan(filters, scanSettings, mScanBack);
            scanFlag = true;
        } else {
            if (mBleScanCallback != null) mBleScanCallback.onScanFail();
        }
    }

    public void startScan(BleScanCallback callback) {
        mBleScanCallback = callback;
        if (isOpenBt()) {
            if (scanFlag) stopScan();
            ScanSettings scanSettings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
            BluetoothLeScannerCompat mScanner = BluetoothLeScannerCompat.getScanner();

            // An empty filter list reports every advertising device in range.
            List<ScanFilter> filters = new ArrayList<>();

            mScanner.startScan(filters, scanSettings, mScanBack);
            scanFlag = true;
        } else {
            if (mBleScanCallback != null) mBleScanCallback.onScanFail();
        }
    }

    public void stopScan() {
        BluetoothLeScannerCompat mScanner = BluetoothLeScannerCompat.getScanner();
        // Uses the same mScanBack instance that was given to startScan, which is how the scanner
        // identifies the scan to stop.
        mScanner.stopScan(mScanBack);
        scanFlag = false;
    }

    /**
     * 连接状态监听
     */
    private ConnectionObserver connectionObserver = new ConnectionObserver() {
        @Override
        public void onDeviceConnecting(BluetoothDevice device) {
            Log.i("", "onDeviceConnecting");
        }

        @Override
        public void onDeviceConnected(BluetoothDevice device) {
            Log.i("", "onDeviceConnected");
            // Saved at link level, before service discovery has finished or the device is ready.
            DataManager.getInstance().setBleDevice(device);
            if (callBacks != null) {
                for (BleProfileCallBack call : callBacks) {
                    call.onConnected();
                }
            }
        }

        @Override
        public void onDeviceFailedToConnect(BluetoothDevice device, int reason) {
            Log.i("", "onDeviceFailedToConnect");
            if (callBacks != null) {
                for (BleProfileCallBack call : callBacks) {
                    call.onConnectFail();
                }
            }
        }

        @Override
        public void onDeviceReady(BluetoothDevice device) {
            Log.i("", "onDeviceReady");

            // Asks for an MTU of 247. Minus the 3-byte ATT header, this leaves the 244-byte chunk
            // size used by sendDataToDevice.
            requestMtu(247)
                    .done(device1 -> {
                        Log.d(TAG, "set mtu success = " + 247);
                    })
                    .fail((device1, status) -> Log.d(TAG, "set mtu fail"))
                    .invalid(() -> Log.d(TAG, "set mtu invalid"))
                    .enqueue();

            // onReady listeners run as soon as the MTU request is queued, not after it completes.
            mDevice = device;
            if (callBacks != null) {
                for (BleProfileCallBack call : callBacks) {
                    call.onReady();
                }
            }
            //发给页面更新ble状态
            EventBus.getDefault().post(new EventMessage(EventConstant.MSG_DEVICE_READ));

        }

        @Override
        public void onDeviceDisconnecting(BluetoothDevice device) {
            Log.i("", "onDeviceDisconnecting");
        }

        @Override
        public void onDeviceDisconnected(BluetoothDevice device, int reason) {
            Log.i("", "onDeviceDisconnected");
            if (callBacks != null) {
                for (BleProfileCallBack call : callBacks) {
                    // Listeners are told of every disconnect; the reason code is not passed on.
                    call.onDisconnect();
                }
            }
        }
    };

    /**
     * 连接设备
     *
     * @param device
     */
    public void connectDevice(BluetoothDevice device) {
        //连接
        ConnectRequest connectRequest = connect(device)
                .retry(3, 3000)
                .timeout(15 * 1000)
                .useAutoConnect(false)
                .before(device1 -> Log.d(TAG, "connect before = " + device1.getName()))
                .done(device1 -> Log.d(TAG, "connect done = " + device1.getName()))
                .fail((device1, status) -> Log.d(TAG, "connect fail = " + device1.getName() + ",status:" + status + ""));
        // Up to 3 retries 3000 ms apart, a 15 s timeout, and a direct connection rather than
        // auto-connect.
        connectRequest.enqueue();
    }

    /**
     * 断开连接
     */
    public void disconnectDevice() {
        // Has a 15 s timeout, and all three outcomes only log.
        DisconnectRequest disconnect = disconnect()
                .timeout(15 * 1000)
                .before(device -> Log.d(TAG, "disconnect before = " + device.getName()))
                .done(device -> Log.d(TAG, "disconnect before = " + device.getName()))
                .fail((device, status) -> Log.d(TAG, "disconnect before = " + device.getName()));
        disconnect.enqueue();
    }


    /**
     * Returns true as soon as the write is queued. The write's outcome is reported later through
     * done, fail and mWriteCallBack.
     */
    public boolean writeData(byte[] data){
        Log.i("","writeData");
            writeCharacteristic(mRxCharacteristic, data)
                    .before(device -> {
                    })
                    .done(device -> Log.i("", "done"))
                    .fail((device, status) -> Log.i("", "fail"))
                    .with(mWriteCallBack)
                    .enqueue();
        return true;
    }


    /**
     * 向外接口
     * 发送数据
     *
     * @param data
     */

    public boolean sendDataToDevice(byte[] data) {
        //1.预处理  -》按照mtu 拆包
        Log.i("", "send data size =" + data.length + " byte = " + Utils.bytes2Hex(data));
        // Advances once per call, after the caller has already packed the previous value into the
        // frame.
        sequenceID+=1;
        // For a 600-byte frame, j is 2 and yushu is 112, so two 244-byte chunks are written, then
        // 112 bytes. A 488-byte frame sends two chunks and returns true.
        if (data.length > mtuMax) {
            int j = data.length / (mtuMax);
            int yushu = data.length % (mtuMax);
            if (j > 0) {
                for (int i = 0; i < j; i++) {
                    byte[] pack = new byte[mtuMax];
                    System.arraycopy(data, i * (mtuMax), pack, 0, pack.length);
                    Log.i("", "package = " + Utils.bytes2Hex(pack));
                    if (!writeData(pack)) return false;
                }
            }
            if (yushu > 0) {
                byte[] last = new byte[yushu];
                System.arraycopy(data, data.length - yushu, last, 0, last.length);
                Log.i("", "last = " + Utils.bytes2Hex(last));
                return writeData(last);
            }
            return true;
        } else {
            return writeData(data);
        }
    }


    /**
     * Fixed chunk size, equal to the requested MTU of 247 minus the 3-byte ATT header.
     */
    private int mtuMax = 244;

    /**
     * 绑定结果返回后延时开始认证
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 1 is handled, and it is sent only after a bind result.
            if(msg.what==1){
                sendAuth(mDevice);
            }
        }
    };

    /**
     * 绑定设备
     * 4字节表示用户id(高位在前)
     */
    public void bind(int binds){
        Log.i("","bind");
            // The user id is sent big-endian, so 0x12345678 becomes 12 34 56 78.
            byte []bs = BleL1.pack(BleL2.pack(BleConstants.CMD_BIND,BleConstants.KEY_BIND,new byte[]{(byte)((binds>>24)&0xff),(byte)((binds>>16)&0xff),(byte)((binds>>8)&0xff),(byte)(binds&0xff)}),sequenceID);
            sendDataToDevice(bs);
}

    /**
     * 解除绑定
     */
    public void unBind(){
        // The null payload means the frame carries only the command and key.
        byte []bs = BleL1.pack(BleL2.pack(BleConstants.CMD_BIND,BleConstants.KEY_UN_BIND,null),sequenceID);
        sendDataToDevice(bs);
    }

    /**
     * 0x02
     * 1
     * {手机类型}
     */
    public void setType(){
        // An empty payload is sent for the platform key.
        byte []bs = BleL1.pack(BleL2.pack(BleConstants.CMD_SET,BleConstants.KEY_SET_PLATFORM,new byte[]{}),sequenceID);
        sendDataToDevice(bs);
    }

    /**
     * 0x02
     * 2
     * {设置时间}
     * 4字节表示时间戳秒数(高位在前)
     * 1字节表示是否24小时制(24小时制为1)
     */
    public void setTime(){
        // The clock-format byte is 1 for a 24-hour system setting and 0 otherwise.
        int is24 =Utils.is24(getContext())? 1:0;
        long second = DateUtil.getCurTime()/1000;
        // Only the low 32 bits of the seconds are sent, high byte first. For example, 258 becomes
        // 00 00 01 02, followed by the 24-hour byte.
        byte []bs = BleL1.pack(BleL2.pack(BleConstants.CMD_SET,BleConstants.KEY_HOUR,new byte[]{(byte)((second>>24)&0xff),(byte)((second>>16)&0xff),(byte)((second>>8)&0xff),(byte)(second&0xff),(byte)(is24&0xff)}),sequenceID);
        sendDataToDevice(bs);
    }


    /**
     * 0x02
     * 3
     * {语言设置}
     * 1字节表示语言类型
     */
    public void setLanguage(int language){
        // Only the low 8 bits of the language code are sent.
        byte []bs = BleL1.pack(BleL2.pack(BleConstants.CMD_SET,BleConstants.KEY_LANGUAGE,new byte[]{((byte)(language&0xff))}),sequenceID);
        sendDataToDevice(bs);
    }

    /**
     * 0x02
     * 8
     * {设置天气}
     * 0   1字节表示当前温度
     * 1   1字节表示最高温度
     * 2   1字节表示最低温度
     * 3   2字节表示当天天气编号
     * 5   1字节表示一共有T天
     *     从第二天起每天用7个字节表示
     *     K   1字节表示年
     *     K+1 1字节表示月
     *     K+2 1字节表示日
     *     K+3 1字节表示最高温度
     *     K+4 1字节表示最低温度
     *     K+5 2字节表示天气编号
     */
    public void setWeather(DayWeather dayWeather){
        // 48 bytes is the 6 header bytes plus six 7-byte daily records. Bytes left unused stay
        // zero.
        byte []initWeather  = new byte[48];
        // Temperatures are sent as two's complement bytes, so "-5" becomes 0xFB. A non-numeric
        // string makes Integer.parseInt throw NumberFormatException.
        initWeather[0] = (byte) ((Integer.parseInt(dayWeather.getTemp()))&0Xff);
        initWeather[1] = (byte) ((Integer.parseInt(dayWeather.getTempMax()))&0xff);
        initWeather[2] = (byte) ((Integer.parseInt(dayWeather.getTempMin()))&0xff);
        // The icon code is split high byte first, so 305 becomes 01 31.
        initWeather[3] = (byte) ((Integer.parseInt(dayWeather.getIconCode())>>8)&0xff);
        initWeather[4] = (byte) ((Integer.parseInt(dayWeather.getIconCode()))&0xff);
        List<DailyWeather> dailyWeathers = dayWeather.getDaily();
        int len = dailyWeathers.size();
        // The count byte includes today, which the header already covers. For example, 3 entries
        // give a count of 3 and two records at offsets 6 and 13.
        if(len>7) len=7;
        initWeather[5] = (byte) (len&0xff);
        int offset=6;
        // Starts at 1 because entry 0 is today. At most six records are written, which fits the
        // 48-byte buffer.
        for(int i=1;i<len;i++){
            DailyWeather daily = dailyWeathers.get(i);
            Long time = DateUtil.getDate(daily.getDate());
            // The year is sent as an offset from 2000, like the year byte in incoming water
            // records.
            byte year = (byte) ((DateUtil.getYear(time)-2000)&0xff);
            byte month = (byte) (DateUtil.getMonth(time)&0xff);
            byte day = (byte) (DateUtil.getDay(time)&0xff);
            int maxTemp = 0xff&Integer.parseInt(daily.getTempMax());
            int minTemp = 0xff&Integer.parseInt(daily.getTempMin());
            int weatherHigh = (Integer.parseInt(daily.getIconCode())>>8)&0xff;
            int weatherLow  = (Integer.parseInt(daily.getIconCode())&0xff);
            byte []single = {year,month,day,(byte)maxTemp,(byte)minTemp,(byte)(weatherHigh),(byte)(weatherLow) };
            System.arraycopy(single,0,initWeather,offset,single.length);
            offset+=(single.length);
        }
        byte []bs = BleL1.pack(BleL2.pack(BleConstants.CMD_SET,BleConstants.KEY_WEATHER,initWeather),sequenceID);
        sendDataToDevice(bs);
    }



    /**
     * 0x02
     * 4
     * {寻找手环}
     */
    public void findDevice(){
        // The null payload means only the command and key are sent.
        byte []bs = BleL1.pack(BleL2.pack(BleConstants.CMD_SET,BleConstants.KEY_FIND,null),sequenceID);
        sendDataToDevice(bs);
    }

    /**
     * 0x02
     * 5
     * {运动目标设置}
     * 2字节表示每日喝水目标(高位在前)
     */
    public void setGoal(int goal){
        // Sent as 2 bytes big-endian, so 2000 becomes 07 D0. Goals above 65535 lose their high
        // bits.
        byte []bs = BleL1.pack(BleL2.pack(BleConstants.CMD_SET,BleConstants.key_GOAL,new byte[]{(byte)((goal>>8)&0xff),(byte)(goal&0xff)}),sequenceID);
        sendDataToDevice(bs);
    }



    /**
     * 0x02
     * 6
     * {闹钟设置}
     * 1字节 设置闹钟的个数N
     * 后续跟着N个子闹钟信息 每个闹钟信息需要4字节表示
     * [1字节 是否开启(开启为0),1字节 小时，1字节分钟,1字节类型]
     */
    public void setClock(List<Clock> clockList){
        int len  = clockList.size();
        // One count byte plus 4 bytes per alarm, so two alarms need 9 bytes. An empty list sends
        // only a zero count.
        byte []initDate = new byte[len*4+1];
        initDate[0] = (byte) (len&0xff);
        int offset = 1;
        for(int i=0;i<len;i++){
            Clock clock  = clockList.get(i);
            Log.i("","item = "+clock.toString());
            // The flag is inverted: an enabled alarm is sent as 0x00 and a disabled one as 0x01.
            byte open = !clock.isOpen()?(byte)0x01:(byte)0x00;
            byte hour = (byte)(clock.getHour()&0xff);
            byte min  = (byte)(clock.getMin()&0xff);
            byte type = (byte)(clock.getType()&0xff);
            byte []single = {open,hour,min,type};
            Log.i("","offset = "+offset);
            System.arraycopy(single,0,initDate,offset,single.length);
            offset+=(single.length);
        }
        byte []bs  = BleL1.pack(BleL2.pack(BleConstants.CMD_SET,BleConstants.KEY_CLOCK,initDate),sequenceID);
        sendDataToDevice(bs);
    }


    /**
     * 0x02
     * 7
     * {勿扰设置}
     * 1字节表示是否开启(开启为0)
     */
    public void setDisturb(boolean disturb){
        // Same inverted convention: enabled is 0x00 and disabled is 0x01.
        byte []bs = BleL1.pack(BleL2.pack(BleConstants.CMD_SET,BleConstants.KEY_DISTURB,new byte[]{disturb?(byte)0x00:(byte)0x01}),sequenceID);
        sendDataToDevice(bs);
    }

    /**
     * 0x03
     * 1
     * {获取喝水记录}
     */
    public void getWater(){
        // The bottle's reply is decoded in mReceiverCallBack under the CMD_WATER response key,
        // which ends with MSG_SYNC_END.
        byte []bs = BleL1.pack(BleL2.pack(BleConstants.CMD_WATER,BleConstants.KEY_WATER,null),sequenceID);
        sendDataToDevice(bs);
    }

    /**
     * 0x04
     * 1
     * {设置昵称}
     * 1字节表示昵称长度
     * 后面跟着N个字节 表示昵称
     */
    public void setName(String name){
        // Encoded with the platform default charset. The length byte keeps only the low 8 bits, so
        // it reads wrong for names longer than 255 bytes.
        byte [] names = name.getBytes();
        int size = names.length;
        // This local array hides the send-stack field of the same name, and only the local one is
        // used here.
        byte []datas = new byte[size+1];
        datas[0] = (byte) (size&0xff);
        System.arraycopy(names,0,datas,1,size);
        byte []bs = BleL1.pack(BleL2.pack(BleConstants.CMD_CUSTOM,BleConstants.KEY_NAME,datas),sequenceID);
        sendDataToDevice(bs);
    }


    /**
     * 0x04
     * 2
     * {设置祝福语}
     * 1字节表示祝福语长度
     * 后面跟着N个字节 表示祝福语
     */
    public void setBless(String bless){
        // Built the same way as setName: a length byte followed by the encoded text.
        byte [] names = bless.getBytes();
        int size = names.length;
        byte []datas = new byte[size+1];
        datas[0] = (byte) (size&0xff);
        System.arraycopy(names,0,datas,1,size);
        byte []bs = BleL1.pack(BleL2.pack(BleConstants.CMD_CUSTOM,BleConstants.KEY_BLESS,datas),sequenceID);
        sendDataToDevice(bs);
    }


    /**
     * 0x04
     * 3
     * {闹铃设置}
     */
    public void setBell(int on){
        // Only the low 8 bits of the value are sent.
        byte []bs = BleL1.pack(BleL2.pack(BleConstants.CMD_CUSTOM,BleConstants.KEY_BELL,new byte[]{((byte)(on&0xff))}),sequenceID);
        sendDataToDevice(bs);
    }

    /**
     * 0x05
     * 1
     * 传感器测试
     */
    public void testSensor(){
        // The null payload means only the test command and sensor key are sent.
        byte []bs = BleL1.pack(BleL2.pack(BleConstants.CMD_TEST,BleConstants.KEY_SENSOR,null),sequenceID);
        sendDataToDevice(bs);
    }




}

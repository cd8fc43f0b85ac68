/*
 * Keeps a foreground service that owns the Bluetooth link to one bottle device. Bus events set the
 * device (mDevice) and start a scan filtered by its MAC. A match stops the scan and connects. Scan
 * failures, connect failures and drops each schedule a rescan 10 seconds later while mDevice is
 * set. Once the profile manager reports ready, the service binds with the user's id, and a
 * bind-success event pushes time, type, language and drinking goal to the device. onCreate
 * registers the profile callback and the bus subscription, and onDestroy releases both.
 */
package com.teltarel.bottle.view;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.teltarel.bottle.R;
import com.teltarel.bottle.ble.BleProfileCallBack;
import com.teltarel.bottle.ble.BleProfileManager;
import com.teltarel.bottle.ble.BleScanCallback;
import com.teltarel.bottle.common.DataManager;
import com.teltarel.bottle.model.BleDevice;
import com.teltarel.bottle.model.EventConstant;
import com.teltarel.bottle.model.EventMessage;
import com.teltarel.bottle.util.SpUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConnectService extends Service {

    private final String TAG = "ConnectService";
    private BleDevice mDevice;
    /**
     * Id passed to startForeground; Android requires it to be nonzero.
     */
    private static final int NOTIFICATION_ID = 1789;
    private String chanelID = "ConnectService";

    /**
     * Handler bound to the thread that creates the service. On message 1 it sends the same four
     * settings as MSG_BIND_SUCCESS, 200 ms apart, so the sequence takes at least 600 ms; any
     * exception stops the remaining writes and is only printed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    try {
                        BleProfileManager.getInstance(getApplicationContext()).setTime();
                        Thread.sleep(200);
                        BleProfileManager.getInstance(getApplicationContext()).setType();
                        Thread.sleep(200);
                        BleProfileManager.getInstance(getApplicationContext()).setLanguage(SpUtil.getLanguage(ConnectService.this));
                        Thread.sleep(200);
                        BleProfileManager.getInstance(getApplicationContext()).setGoal(DataManager.getInstance().getUserInfo().getDrinkingWaterTarget());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public ConnectService() {

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // keep the service in the foreground with a notification
        registerCallBack();
        startForeground(NOTIFICATION_ID, createNotification());
        // Because the subscriber accepts sticky events, registering delivers the latest sticky
        // EventMessage at once, so a command posted before the service started is still handled.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases what onCreate took, so a stopped service gets no events and posts no rescans.
        EventBus.getDefault().unregister(this);
        removeCallBack();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * MAIN mode runs this on the UI thread. Removing the sticky event first keeps a later
     * registration from getting the same command again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onReceiveMsg(EventMessage msg) {
        EventBus.getDefault().removeStickyEvent(msg);
        switch (msg.getType()) {
            case EventConstant.MSG_CONNECT:
                Log.i(TAG, "connect");
                mDevice = (BleDevice) msg.getData();
                startScan();
                break;
            // Records the device without scanning, so rescans start only after a later connect
            // failure or disconnect reported by the profile manager.
            case EventConstant.MSG_WATCH:
                Log.i(TAG, "watch");
                mDevice = (BleDevice) msg.getData();
                break;
            case EventConstant.MSG_DISCONNECT:
                Log.i(TAG, "disConnect");
                stopScan();
                // Disconnects only when a link is up. Pending retries are then dropped and mDevice
                // cleared, so the callbacks below schedule no more rescans.
                if (BleProfileManager.getInstance(getApplicationContext()).getConnectionState() == BluetoothProfile.STATE_CONNECTED) {
                    BleProfileManager.getInstance(getApplicationContext()).disconnectDevice();
                }
                handler.removeCallbacksAndMessages(null);
                mDevice = null;
                break;
            case EventConstant.MSG_BIND_SUCCESS:
                Log.i(TAG, "bindSuccess");
                // Writes time, device type, the saved language index and the user's water target
                // as four separate commands with 200 ms pauses; an exception stops the rest and is
                // only printed.
                try {
                    BleProfileManager.getInstance(getApplicationContext()).setTime();
                    Thread.sleep(200);
                    BleProfileManager.getInstance(getApplicationContext()).setType();
                    Thread.sleep(200);
                    BleProfileManager.getInstance(getApplicationContext()).setLanguage(SpUtil.getLanguage(ConnectService.this));
                    Thread.sleep(200);
                    BleProfileManager.getInstance(getApplicationContext()).setGoal(DataManager.getInstance().getUserInfo().getDrinkingWaterTarget());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Needs mDevice to be set. The MAC goes to the manager as a filter and is checked again in the
     * callback; a match stops scanning before connecting, and a scan failure falls back to a
     * delayed retry.
     */
    private void startScan() {
        Log.i(TAG, "startScan");
        BleProfileManager.getInstance(getApplicationContext()).startScan(mDevice.getMac(), new BleScanCallback() {
            @Override
            public void onScanDevice(BleDevice device) {
                if (device != null) {
                    if (device.getMac().equals(mDevice.getMac())) {
                        stopScan();
                        connectDevice(device.getDevice());
                    }
                }
            }

            @Override
            public void onScanFail() {
                delayScan();
            }
        });
    }

    /**
     * Reschedules startScan on the service handler after 10000 ms, that is 10 seconds.
     */
    private void delayScan() {
        Log.i(TAG, "delayScan");
        // Each call posts one retry, so every failure adds another pending scan until MSG_DISCONNECT
        // removes them.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startScan();
            }
        }, 10000);
    }

    private void stopScan() {
        Log.i(TAG, "stopScan");
        BleProfileManager.getInstance(getApplicationContext()).stopScan();
    }

    private void connectDevice(BluetoothDevice device) {
        Log.i(TAG, "connectDevice");
        BleProfileManager.getInstance(getApplicationContext()).connectDevice(device);
    }

    /**
     * Registered in onCreate and removed in onDestroy; it turns failures and drops into rescans
     * and starts binding once the link is ready.
     */
    private BleProfileCallBack callBack = new BleProfileCallBack() {
        @Override
        public void onConnected() {
        }

        @Override
        public void onConnectFail() {
            // Rescans only while a device is set. After MSG_DISCONNECT, mDevice is null and no
            // retry is scheduled.
            if (mDevice != null) {
                delayScan();
            }
        }

        @Override
        public void onDisconnect() {
            if (mDevice != null) {
                delayScan();
            }
        }


        // Sends a bind request with the stored user's id, so DataManager must already hold the
        // user info that LoginActivity sets on login.
        @Override
        public void onReady() {
            BleProfileManager.getInstance(getApplicationContext()).bind(DataManager.getInstance().getUserInfo().getId());
        }
    };

    private void registerCallBack() {
        BleProfileManager.getInstance(getApplicationContext()).registerCallBack(callBack);
    }

    private void removeCallBack() {
        BleProfileManager.getInstance(getApplicationContext()).removeCallBack(callBack);
    }

    // notification shown while the service runs in the foreground
    private Notification createNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification notification = null;
        // From API 26 a notification needs a channel; creating a channel whose id already exists
        // makes no second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(chanelID, getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);
            // Tapping the notification opens MainActivity; FLAG_IMMUTABLE stops the wrapped intent
            // from being altered when it is sent.
            Intent resultIntent = new Intent(this, MainActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, resultIntent,
                    PendingIntent.FLAG_IMMUTABLE);
            notification = new Notification.Builder(this, chanelID)
                    .setShowWhen(false)
                    .setAutoCancel(false)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(getString(R.string.app_notify_content))
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                    .setContentIntent(pendingIntent).build();
        } else {
            // Older releases build the same notification without a channel.
            Intent resultIntent = new Intent(this, MainActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, resultIntent,
                    PendingIntent.FLAG_IMMUTABLE);
            notification = new Notification.Builder(this)
                    .setShowWhen(false)
                    .setAutoCancel(false)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(getString(R.string.app_notify_content))
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                    .setContentIntent(pendingIntent).build();

        }
        return notification;
    }

}

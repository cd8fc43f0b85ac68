package com.teltarel.bottle;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jieli.jl_filebrowse.FileBrowseManager;
import com.teltarel.bottle.ble.BleProfileManager;
import com.teltarel.bottle.common.DataManager;
import com.teltarel.bottle.model.BleDevice;
import com.teltarel.bottle.view.ConnectService;
import com.teltarel.bottle.view.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import stub.bottle.BottleStandIn;
import stub.server.BottleServer;

/** Tests that talk to the bottle stand-in: one way to a connected bottle, as the app itself gets there. */
public abstract class BottleTestBase extends AppTestBase {
    static final String NAME = "Bottle-01";
    private static int bottles;

    /** A MAC of its own for each test: the server stand-in keeps its binds for the whole run. */
    protected final String MAC = String.format("AA:BB:CC:DD:%02X:01", ++bottles);

    protected BottleStandIn bottle;
    protected MainActivity main;
    protected ServiceController<ConnectService> connectService;

    /** The bottle's storage is a process-wide singleton of the SDK stand-in: take it offline. */
    @Before
    @After
    public void storageOffline() {
        FileBrowseManager.getInstance().setOnlineDevice(null);
    }

    /** Runs the main looper, letting its clock move on, until the condition holds (or fails). */
    protected static void runUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idleFor(50);
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits (letting the clock run) for a toast with this text. */
    protected static void toast(String text) {
        runUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static boolean connected() {
        return BleProfileManager.getInstance(RuntimeEnvironment.getApplication()).getConnectionState() == BluetoothProfile.STATE_CONNECTED;
    }

    protected static void saveDevice(String mac, String name) {
        BleDevice device = new BleDevice();
        device.setMac(mac);
        device.setName(name);
        device.save();
    }

    /**
     * The reconnect path: a signed-in user with a stored bottle opens MainActivity, which starts
     * ConnectService (built here from the recorded intent, the host's part); the service connects
     * and binds; waits until the bottle's storage is online for file pushes. A test may start
     * the bottle itself first, to set it up.
     */
    protected void connectBottle() {
        if (DataManager.getInstance().getUserInfo() == null) signIn();
        if (bottle == null) bottle = BottleStandIn.start(MAC, NAME);
        saveDevice(MAC, NAME);
        main = start(MainActivity.class);
        Intent service = shadowOf(main).getNextStartedService();
        assertTrue(service != null && ConnectService.class.getName().equals(service.getComponent().getClassName()));
        connectService = Robolectric.buildService(ConnectService.class, service).create();
        runUntil(() -> !FileBrowseManager.getInstance().getOnlineDev().isEmpty());
    }

    /** A finger pulling the view down by 600 px. */
    protected static void pull(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 80; y <= 650; y += 30) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 650, 0));
    }

    /** The view of the adapter row at this position (the list is laid out first). */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The MACs the server stand-in holds as bound (its own record). */
    protected static Set<String> boundMacs() {
        synchronized (server) {
            return new HashSet<>(serverTable("binds").keySet());
        }
    }

    /** One of the server stand-in's own tables (binds: MAC -> user; files: path -> bytes); lock on server. */
    @SuppressWarnings("unchecked")
    protected static <V> Map<String, V> serverTable(String name) {
        try {
            Field table = BottleServer.class.getDeclaredField(name);
            table.setAccessible(true);
            return (Map<String, V>) table.get(server);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    protected static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) out.append(String.format("%02X ", b));
        return out.toString().trim();
    }
}

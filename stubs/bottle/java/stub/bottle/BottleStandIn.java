/*
 * Bottle stand-in: a plain stand-in for the smart water bottle (a BLE device) for runs under
 * Robolectric, built on Robolectric's Bluetooth shadows. It is offered to LE scans, serves the
 * Nordic UART Service when the app connects, keeps every frame the app writes, and answers on TX
 * as a bottle would: bind, water records, the Bluetooth SDK stand-in's auth challenge and its
 * file pushes (framing in com.jieli.jl_rcsp.impl.WatchOpImpl). It keeps the settings it last got:
 * user id, time, 24-hour flag, daily goal and do-not-disturb, read from the frames' bytes alone.
 *
 * Use: BottleStandIn bottle = BottleStandIn.start("AA:BB:CC:DD:EE:01", "Bottle-01"); then drive
 * the app and idle the main looper (shadowOf(Looper.getMainLooper()).idleFor(...)).
 */
package stub.bottle;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BottleStandIn {
    public static final UUID SERVICE = UUID.fromString("6E400001-B5A3-F393-E0A9-E50E24DCCA9E");
    public static final UUID RX = UUID.fromString("6E400002-B5A3-F393-E0A9-E50E24DCCA9E");
    public static final UUID TX = UUID.fromString("6E400003-B5A3-F393-E0A9-E50E24DCCA9E");
    public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final byte APP = (byte) 0xAC, SDK = 0x5A;
    private static final byte[] AUTH_KEY = "bottle-stand-in!".getBytes(StandardCharsets.US_ASCII);

    /** One frame of the app's protocol: AC, flags, length(2), 0, 0, seq(2), cmd, key, length(2), payload. */
    public static class Frame {
        public final int cmd, key;
        public final byte[] payload;

        Frame(byte[] raw) {
            boolean ok = raw.length >= 12;
            cmd = ok ? raw[8] & 0xff : -1;
            key = ok ? raw[9] & 0xff : -1;
            payload = ok ? Arrays.copyOfRange(raw, 12, raw.length) : new byte[0];
        }
    }

    private final String mac;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Frame> frames = new ArrayList<>();
    private final List<byte[]> water = new ArrayList<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final ByteArrayOutputStream inbox = new ByteArrayOutputStream();
    private byte bindResult = 0;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic tx;
    private String fileName, background;
    private int fileSize;
    private int userId = -1, goal = -1;
    private long time = -1;
    private Boolean hour24, doNotDisturb;
    private ByteArrayOutputStream fileData;

    private BottleStandIn(String mac) {
        this.mac = mac;
    }

    /** Switches the adapter on and offers the bottle to LE scans, running ones and later ones. */
    public static BottleStandIn start(String mac, String name) {
        BottleStandIn bottle = new BottleStandIn(mac);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        ShadowBluetoothDevice shadowDevice = shadowOf(device);
        shadowDevice.setName(name);
        shadowDevice.setGattConnectionInterceptor(bottle::onConnect);
        ScanResult result = new ScanResult(device, null, -50, SystemClock.elapsedRealtimeNanos());
        ShadowBluetoothLeScanner scanner = shadowOf(adapter.getBluetoothLeScanner());
        scanner.addScanResult(result);
        for (ShadowBluetoothLeScanner.ScanParams scan : scanner.getActiveScans()) {
            if (scan.scanCallback() != null
                    && (scan.scanFilters().isEmpty() || scan.scanFilters().stream().anyMatch(f -> f.matches(result)))) {
                scan.scanCallback().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
            }
        }
        return bottle;
    }

    /** Every frame of the app's protocol written to RX, in order. */
    public List<Frame> frames() {
        return new ArrayList<>(frames);
    }

    /** The last frame with this cmd and key, or null. */
    public Frame lastFrame(int cmd, int key) {
        for (int i = frames.size() - 1; i >= 0; i--) {
            if (frames.get(i).cmd == cmd && frames.get(i).key == key) return frames.get(i);
        }
        return null;
    }

    /** Result byte of the next bind answers: 0 accepted, anything else a refusal. */
    public void setBindResult(int result) {
        bindResult = (byte) result;
    }

    /** A drinking record; the next get-water request hands over all records and clears them. */
    public void addWater(int year, int month, int day, int hour, int minute, int second, int amount) {
        water.add(new byte[]{(byte) (year - 2000), (byte) month, (byte) day, (byte) hour, (byte) minute,
                (byte) second, (byte) (amount >> 8), (byte) amount});
    }

    /** Files pushed through the SDK stand-in and stored, by name, in arrival order. */
    public Map<String, byte[]> receivedFiles() {
        return new LinkedHashMap<>(files);
    }

    /** The path the app last asked to show as background, or null. */
    public String background() {
        return background;
    }

    /** The user id of the last bind frame (4 bytes, high byte first), or -1. */
    public int userId() {
        return userId;
    }

    /** The time of the last time frame, in seconds since 1970 (4 bytes, high byte first), or -1. */
    public long time() {
        return time;
    }

    /** The 24-hour flag of the last time frame (1 byte, 1 for 24 hours), or null. */
    public Boolean hour24() {
        return hour24;
    }

    /** The daily goal in ml of the last goal frame (2 bytes, high byte first), or -1. */
    public int goal() {
        return goal;
    }

    /** The last do-not-disturb switch (1 byte, 0 for on), or null. */
    public Boolean doNotDisturb() {
        return doNotDisturb;
    }

    public boolean isConnected() {
        return gatt != null && shadowOf(gatt).isConnected();
    }

    private void onConnect(BluetoothGatt newGatt) {
        gatt = newGatt;
        inbox.reset();
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic rx = new BluetoothGattCharacteristic(RX,
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE) {
            // The app's BleManager sets each value on RX right before writing it.
            @Override
            public boolean setValue(byte[] value) {
                if (value != null) received(value);
                return super.setValue(value);
            }
        };
        tx = new BluetoothGattCharacteristic(TX, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        tx.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(rx);
        service.addCharacteristic(tx);
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(tx);
        shadowOf(gatt).notifyConnection(mac);
    }

    /** Joins writes into whole frames (the app splits long ones) and handles each. */
    private void received(byte[] chunk) {
        inbox.write(chunk, 0, chunk.length);
        byte[] b = inbox.toByteArray();
        int off = 0;
        while (b.length - off >= 4) {
            int head = b[off] == APP ? 8 : b[off] == SDK ? 4 : -1;
            if (head < 0) {
                off = b.length;
                break;
            }
            int len = head + ((b[off + 2] & 0xff) << 8 | b[off + 3] & 0xff);
            if (b.length - off < len) break;
            handle(Arrays.copyOfRange(b, off, off + len));
            off += len;
        }
        inbox.reset();
        inbox.write(b, off, b.length - off);
    }

    private void handle(byte[] raw) {
        if (raw[0] == APP) {
            Frame f = new Frame(raw);
            frames.add(f);
            byte[] p = f.payload;
            if (f.cmd == 0x01 && f.key == 0x01 && p.length == 4) userId = (int) number(p, 0, 4);
            if (f.cmd == 0x02 && f.key == 0x02 && p.length == 5) {
                time = number(p, 0, 4);
                hour24 = p[4] == 1;
            }
            if (f.cmd == 0x02 && f.key == 0x05 && p.length == 2) goal = (int) number(p, 0, 2);
            if (f.cmd == 0x02 && f.key == 0x07 && p.length == 1) doNotDisturb = p[0] == 0;
            if (f.cmd == 0x01 && f.key == 0x01) {
                answer(appFrame(0x01, 0x02, new byte[]{bindResult}));
            } else if (f.cmd == 0x03 && f.key == 0x01) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                out.write(water.size());
                for (byte[] record : water) out.write(record, 0, record.length);
                water.clear();
                answer(appFrame(0x03, 0x02, out.toByteArray()));
            }
            return;
        }
        byte[] p = Arrays.copyOfRange(raw, 4, raw.length);
        switch (raw[1]) {
            case 0x01: // auth challenge -> answer a[i] = c[15 - i] ^ key[i]
                byte[] a = new byte[16];
                for (int i = 0; i < 16 && p.length == 16; i++) a[i] = (byte) (p[15 - i] ^ AUTH_KEY[i]);
                answer(sdkFrame(0x02, a));
                break;
            case 0x10: // file begin: size(4), name
                fileSize = (p[0] & 0xff) << 24 | (p[1] & 0xff) << 16 | (p[2] & 0xff) << 8 | p[3] & 0xff;
                fileName = new String(p, 4, p.length - 4, StandardCharsets.UTF_8);
                fileData = new ByteArrayOutputStream();
                break;
            case 0x11: // file data
                if (fileData != null) fileData.write(p, 0, p.length);
                break;
            case 0x12: // file end -> result 0 when the size matches
                boolean stored = fileData != null && fileData.size() == fileSize;
                if (stored) files.put(fileName, fileData.toByteArray());
                fileData = null;
                answer(sdkFrame(0x13, new byte[]{(byte) (stored ? 0 : 1)}));
                break;
            case 0x20: // show background
                background = new String(p, StandardCharsets.UTF_8);
                break;
        }
    }

    /** An unsigned number of count bytes, high byte first. */
    private static long number(byte[] b, int off, int count) {
        long n = 0;
        for (int i = off; i < off + count; i++) n = n << 8 | b[i] & 0xff;
        return n;
    }

    /** Notifies the app on TX from the main looper, after the current write has finished. */
    private void answer(byte[] value) {
        BluetoothGatt target = gatt;
        main.post(() -> {
            if (target != gatt || !shadowOf(target).isConnected()) return;
            tx.setValue(value);
            shadowOf(target).getGattCallback().onCharacteristicChanged(target, tx, value);
        });
    }

    private static byte[] appFrame(int cmd, int key, byte[] payload) {
        byte[] f = new byte[12 + payload.length];
        int len = 4 + payload.length;
        f[0] = APP;
        f[2] = (byte) (len >> 8);
        f[3] = (byte) len;
        f[8] = (byte) cmd;
        f[9] = (byte) key;
        f[10] = (byte) (payload.length >> 8);
        f[11] = (byte) payload.length;
        System.arraycopy(payload, 0, f, 12, payload.length);
        return f;
    }

    private static byte[] sdkFrame(int type, byte[] payload) {
        byte[] f = new byte[4 + payload.length];
        f[0] = SDK;
        f[1] = (byte) type;
        f[2] = (byte) (payload.length >> 8);
        f[3] = (byte) payload.length;
        System.arraycopy(payload, 0, f, 4, payload.length);
        return f;
    }
}

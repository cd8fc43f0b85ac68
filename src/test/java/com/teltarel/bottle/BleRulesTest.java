/*
 * Robolectric tests of the Bluetooth layer behind the bottle screens, built on BottleTestBase's
 * BottleStandIn bottle and connectBottle. Frame layout is checked by calling BleL2 and BleL1
 * directly. The other tests act through BleProfileManager or an activity. They then read what the
 * bottle received with lastFrame(cmd, key) or frames(), or read the Water and Clock tables.
 * runUntil waits for frames and rows, and idleFor advances the looper for later work such as
 * toasts.
 */
package com.teltarel.bottle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.teltarel.bottle.ble.BleProfileManager;
import com.teltarel.bottle.ble.common.BleL1;
import com.teltarel.bottle.ble.common.BleL2;
import com.teltarel.bottle.http.model.DayWeather;
import com.teltarel.bottle.model.Clock;
import com.teltarel.bottle.model.Water;
import com.teltarel.bottle.util.DateUtil;
import com.teltarel.bottle.view.BellActivity;
import com.teltarel.bottle.view.BellActivity2;
import com.teltarel.bottle.view.BlessActivity;
import com.teltarel.bottle.view.ClockActivity;
import com.teltarel.bottle.view.MainActivity;
import com.teltarel.bottle.view.NameActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;

import stub.bottle.BottleStandIn;

/** The rules the bottle screens rest on: frame layout, parsing of the bottle's answers, payloads, limits. */
public class BleRulesTest extends BottleTestBase {

    private static BleProfileManager ble() {
        // The singleton tied to the test application; AppTestBase clears it before each test.
        return BleProfileManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /** The live link the app writes on and hears the bottle's notifications from. */
    private static BluetoothGatt gatt() throws Exception {
        // mGatt is private, so it is read by reflection; the test then feeds notifications into
        // its callback.
        Field field = BleProfileManager.class.getDeclaredField("mGatt");
        field.setAccessible(true);
        return (BluetoothGatt) field.get(ble());
    }

    @Test
    public void framesPackAndParseWithinBounds() {
        // As asserted, a BleL2 frame is the cmd byte, the key byte, a two-byte big-endian payload
        // length and then the payload; here the length is 00 01.
        assertEquals("02 05 00 01 1E", hex(BleL2.pack((byte) 2, (byte) 5, new byte[]{0x1E})));
        assertEquals("03 01 00 00", hex(BleL2.pack((byte) 3, (byte) 1, null)));
        // A 300-byte payload gives length bytes 01 2C (0x012C = 300); only the four header bytes
        // are compared.
        assertEquals("04 01 01 2C", hex(Arrays.copyOf(BleL2.pack((byte) 4, (byte) 1, new byte[300]), 4)));
        assertEquals("AC 00 00 03 00 00 01 02 07 08 09", hex(BleL1.pack(new byte[]{7, 8, 9}, 0x10102)));
        // Even an empty payload yields an eight-byte BleL1 header, the size used in the MTU sum
        // below.
        assertEquals("AC 10 00 00 00 00 00 05", hex(BleL1.pack(new byte[0], true, 5)));

        assertNull(BleL2.parse(null));
        assertNull(BleL2.parse(new byte[]{1, 2, 0}));
        // A declared length of 2 with only one byte present parses to null rather than to a short
        // payload.
        assertNull(BleL2.parse(new byte[]{1, 2, 0, 2, 9}));
        // Bytes past the declared length, here 99, are left out of the payload.
        BleL2 message = BleL2.parse(new byte[]{3, 2, 0, 1, 7, 99});
        assertEquals(3, message.getCmd());
        assertEquals(2, message.getKey());
        assertArrayEquals(new byte[]{7}, message.getPayload());
        byte[] big = new byte[4 + 0x80];
        // The length byte 0x80 has its sign bit set, yet the parsed length is 128, so the byte is
        // read as unsigned.
        big[3] = (byte) 0x80;
        assertEquals(0x80, BleL2.parse(big).getPayload().length);
    }

    /** A refused bind sends no settings; a water answer cut short stores only its whole records. */
    @Test
    public void bindRefusalAndShortWaterAnswer() throws Exception {
        bottle = BottleStandIn.start(MAC, NAME);
        // With bind result 1 the bottle refuses, so the only frame it receives is the cmd 1 bind
        // request.
        bottle.setBindResult(1);
        connectBottle();
        assertEquals(1, bottle.frames().size());
        assertEquals(1, bottle.frames().get(0).cmd);

        byte[] record = {26, 3, 9, 7, 45, 0, 0x01, (byte) 0xF4};
        // Eight bytes of BleL1 header and four of BleL2 header (cmd 3, key 2), then one byte, one
        // record, and four bytes too few for a second record.
        byte[] frame = new byte[12 + 1 + 8 + 4];
        frame[0] = (byte) 0xAC;
        frame[8] = 3;
        frame[9] = 2;
        frame[12] = 3;
        System.arraycopy(record, 0, frame, 13, 8);
        BluetoothGatt gatt = gatt();
        BluetoothGattCharacteristic tx = gatt.getService(BottleStandIn.SERVICE).getCharacteristic(BottleStandIn.TX);
        tx.setValue(frame);
        // Calls the GATT callback directly, the way a notification on the bottle's TX
        // characteristic would arrive.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, tx, frame);
        runUntil(() -> SQLite.select().from(Water.class).queryList().size() == 1);
        // Another 100 ms gives time for a second record to be stored; the count stays at 1.
        idleFor(100);
        Water water = SQLite.select().from(Water.class).queryList().get(0);
        // The record's last two bytes, 0x01 0xF4, give 500.
        assertEquals(500, water.getWater());
        assertEquals(DateUtil.getTime("2026-03-09 07:45:00"), water.getTime());
        assertEquals(1, SQLite.select().from(Water.class).queryList().size());
    }

    /** Weather (negative temperatures, icon codes, at most 7 days, the first skipped) and name lengths in bytes. */
    @Test
    public void weatherAndNamePayloads() throws Exception {
        connectBottle();
        StringBuilder days = new StringBuilder();
        String[] dates = {"2031-02-26", "2031-02-27", "2031-02-28", "2031-03-01", "2031-03-02", "2031-03-03",
                "2031-03-04", "2031-03-05", "2031-03-06"};
        // Nine days whose dates cross from February into March; for day i, tempMax is i-3, tempMin
        // is -10-i and the icon is 100+i.
        for (int i = 0; i < dates.length; i++) {
            days.append(i > 0 ? "," : "").append(String.format("{\"date\":\"%s\",\"tempMax\":\"%d\",\"tempMin\":\"%d\",\"iconCode\":\"%d\"}",
                    dates[i], i - 3, -10 - i, 100 + i));
        }
        DayWeather weather = new Gson().fromJson("{\"temp\":\"-5\",\"tempMax\":\"3\",\"tempMin\":\"-12\",\"iconCode\":\"305\",\"daily\":["
                + days + "]}", DayWeather.class);
        ble().setWeather(weather);
        ble().setName("水杯");
        // The weather is sent first but only the name frame is awaited, so the test relies on the
        // weather frame already being there.
        runUntil(() -> bottle.lastFrame(4, 1) != null);
        assertEquals("FB 03 F4 01 31 07 1F 02 1B FE F5 00 65 1F 02 1C FF F4 00 66 1F 03 01 00 F3 00 67 "
                + "1F 03 02 01 F2 00 68 1F 03 03 02 F1 00 69 1F 03 04 03 F0 00 6A",
                hex(bottle.lastFrame(2, 8).payload));
        byte[] name = "水杯".getBytes();
        // The payload is the name's byte count in one byte, followed by those bytes; getBytes uses
        // the JVM's default charset.
        assertEquals(String.format("%02X ", name.length) + hex(name), hex(bottle.lastFrame(4, 1).payload));
    }

    /** Frames longer than the MTU (244) go out in 244-byte writes plus the rest, and arrive whole. */
    @Test
    public void longFramesAreSplitByMtu() throws Exception {
        connectBottle();
        char[] name = new char[300];
        Arrays.fill(name, 'a');
        ble().setName(new String(name));
        runUntil(() -> bottle.lastFrame(4, 1) != null);
        byte[] payload = bottle.lastFrame(4, 1).payload;
        assertEquals(301, payload.length);
        // The single length byte keeps only 300 & 0xff = 44.
        assertEquals(300 & 0xff, payload[0] & 0xff);
        // The whole frame is 8 + 4 + 301 = 313 bytes; after one 244-byte write, the last write
        // carries 69.
        assertEquals(8 + 4 + 301 - 244, shadowOf(gatt()).getLatestWrittenBytes().length);
    }

    /** ClockActivity keeps at most five alarms: the add row goes at the fifth and comes back after a delete. */
    @Test
    public void clockLimitOfFive() {
        for (int i = 0; i < 4; i++) {
            Clock clock = new Clock();
            clock.setHour(6 + i);
            clock.setOpen(true);
            clock.save();
        }
        connectBottle();
        ClockActivity clocks = start(ClockActivity.class);
        View add = clocks.findViewById(R.id.rl_add);
        // Four stored alarms leave room for one more, so the add row is shown.
        assertEquals(View.VISIBLE, add.getVisibility());
        click(clocks, R.id.rl_add);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick());
        assertEquals(View.INVISIBLE, add.getVisibility());
        runUntil(() -> bottle.lastFrame(2, 6) != null);
        // The (2, 6) frame's first payload byte is 5, matching the five alarms now stored.
        assertEquals(5, bottle.lastFrame(2, 6).payload[0]);
        ClockActivity again = start(ClockActivity.class);
        // A new screen that reads five stored alarms hides the add row from the start.
        assertEquals(View.INVISIBLE, again.findViewById(R.id.rl_add).getVisibility());
        RecyclerView list = again.findViewById(R.id.rcy_clock);
        row(list, 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        // Confirming the long-press dialog leaves four alarms, so the add row shows again.
        assertEquals(View.VISIBLE, again.findViewById(R.id.rl_add).getVisibility());
    }

    private static void connectFirst(Activity activity, Runnable action) {
        // Clearing first makes sure the toast checked is the one this action raised.
        ShadowToast.reset();
        action.run();
        idleFor(10);
        assertEquals(activity.getString(R.string.app_connect_first), ShadowToast.getTextOfLatestToast());
    }

    /** Every bottle action without a connection only says "connect first". */
    @Test
    public void eachActionAsksToConnectFirst() {
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        NameActivity name = start(NameActivity.class);
        type(name, R.id.et_name, "Ada");
        connectFirst(name, () -> tap(name, R.id.tv_opt));
        BlessActivity bless = start(BlessActivity.class);
        type(bless, R.id.et_bless, "Hi");
        connectFirst(bless, () -> tap(bless, R.id.tv_opt));
        BellActivity bell = start(BellActivity.class);
        connectFirst(bell, () -> tap(bell, R.id.tv_opt));
        // The record button gets a raw ACTION_DOWN touch instead of a click.
        connectFirst(bell, () -> bell.findViewById(R.id.btn_record)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0)));
        BellActivity2 bell2 = start(BellActivity2.class);
        row(bell2.findViewById(R.id.rcy_bell), 0).performClick();
        connectFirst(bell2, () -> tap(bell2, R.id.tv_opt));
        ClockActivity clock = start(ClockActivity.class);
        connectFirst(clock, () -> tap(clock, R.id.rl_add));
        connectFirst(clock, () -> clock.findViewById(R.id.sw_disturb).performClick());
        MainActivity main = start(MainActivity.class);
        connectFirst(main, () -> tap(main, R.id.rl_find));
        connectFirst(main, () -> tap(main, R.id.rl_test));
        main.findViewById(R.id.rb_home).performClick();
        idleFor(10);
        connectFirst(main, () -> {
            pull(main.findViewById(R.id.sw_home));
            // 2000 ms of looper time lets whatever the pull starts finish before the toast is
            // read.
            idleFor(2000);
        });
        // None of these actions stored any water data while no bottle was connected.
        assertEquals(0, SQLite.select().from(Water.class).queryList().size());
    }
}

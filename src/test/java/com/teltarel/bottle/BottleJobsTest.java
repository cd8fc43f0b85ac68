/*
 * Drives the app's bottle screens end to end in Robolectric and checks what reaches the
 * BottleStandIn (cmd/key frames, pushed files and settings) and what the server object records.
 * Most tests begin with connectBottle from BottleTestBase, which starts MainActivity and
 * ConnectService and waits until the bottle's storage is online. Screens are then opened by
 * tapping tiles or started directly. Each check either waits with runUntil, which runs the main
 * looper until a condition holds or 20 seconds pass, or reads bottle.lastFrame and formats its
 * payload as hex. CityGeocoder and MusicLibrary supply the place lookup and music library that
 * Robolectric lacks, and location consent is withdrawn after each test because the consent lasts
 * for the whole run.
 */
package com.teltarel.bottle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationClient;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.teltarel.bottle.ble.BleProfileManager;
import com.teltarel.bottle.http.model.BindDeviceRequest;
import com.teltarel.bottle.http.model.UserInfo;
import com.teltarel.bottle.http.HttpUtil;
import com.teltarel.bottle.model.BleDevice;
import com.teltarel.bottle.model.Clock;
import com.teltarel.bottle.model.EventConstant;
import com.teltarel.bottle.model.EventMessage;
import com.teltarel.bottle.model.Water;
import com.teltarel.bottle.util.DateUtil;
import com.teltarel.bottle.view.BellActivity;
import com.teltarel.bottle.view.BellActivity2;
import com.teltarel.bottle.view.BlessActivity;
import com.teltarel.bottle.view.ClockActivity;
import com.teltarel.bottle.view.ConnectService;
import com.teltarel.bottle.view.HelpActivity;
import com.teltarel.bottle.view.NameActivity;
import com.teltarel.bottle.view.ScanActivity;
import com.teltarel.bottle.view.ThemeActivity;
import com.teltarel.bottle.view.fragment.HomeFragment;
import com.teltarel.bottle.view.fragment.WaterDayFragment;
import com.teltarel.bottle.widget.BlessDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stub.bottle.BottleStandIn;

/** The bottle screens, each from its start, against the bottle stand-in (and the server stand-in). */
@Config(shadows = BottleJobsTest.CityGeocoder.class)
public class BottleJobsTest extends BottleTestBase {

    /** Robolectric's Geocoder knows no places: this one puts every fix in Shanghai. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        /**
         * Ignores the coordinates and maxResults: every lookup returns one Address whose locality
         * is Shanghai, which the weather tests later find stored as the user's city.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.getDefault());
            address.setLocality("Shanghai");
            List<Address> list = new ArrayList<>();
            list.add(address);
            return list;
        }
    }

    /** The location SDK stand-in keeps the consent for the whole run: take it back. */
    @After
    public void withdrawConsent() {
        // Without this reset, a test that agreed to the privacy terms would leave the location
        // client consented for every later test in the run.
        AMapLocationClient.updatePrivacyAgree(RuntimeEnvironment.getApplication(), false);
    }

    /**
     * Lists every frame the bottle has received, in arrival order, as "cmd/key" strings such as
     * "2/5", so a test can compare the whole sequence as one string.
     */
    private List<String> sent() {
        List<String> sent = new ArrayList<>();
        for (BottleStandIn.Frame f : bottle.frames()) sent.add(f.cmd + "/" + f.key);
        return sent;
    }

    /**
     * Fails with a message naming the frame when the bottle never received it; otherwise returns
     * the latest payload of that cmd/key as spaced uppercase hex, e.g. "03 41 64 61".
     */
    private String payload(int cmd, int key) {
        BottleStandIn.Frame frame = bottle.lastFrame(cmd, key);
        assertNotNull(cmd + "/" + key + " not sent", frame);
        return hex(frame.payload);
    }

    /** The text of the latest progress dialog. */
    private static String progressText() {
        // Reads the message view of the newest dialog, so it only works while that dialog is the
        // transfer progress dialog holding tv_progress_msg.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_progress_msg)).getText().toString();
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Opens a screen the way the custom tab does: tap its tile, start what the tab asked for. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T openFromCustomTab(int tile) throws Exception {
        // Switches MainActivity to the custom tab first, because the tiles are clicked on that
        // tab.
        tab(R.id.rb_custom);
        click(main, tile);
        // The tile only records an intent; the activity is built here from the recorded class name
        // and intent, so any extras the tab put in reach the screen. The unchecked cast means the
        // caller's T must match that class.
        Intent intent = nextStarted(main);
        return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    private void tab(int id) {
        // The short idle after the click lets the tab switch run before the caller touches the new
        // tab's views.
        main.findViewById(id).performClick();
        idleFor(10);
    }

    /**
     * Turns location on and hands the LocationManager a GPS fix stamped with the current time;
     * CityGeocoder answers Shanghai for any coordinates.
     */
    private static void locationOn() {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
    }

    /**
     * Counts adapter items, not laid-out rows; a list with no adapter yet counts as 0, so runUntil
     * can poll before the data arrives.
     */
    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Drags a picker by whole rows (positive: later values) and lets go. */
    private static void drag(View picker, int rows) {
        // One row is taken as 40 dp; at density 1.0, dragging 30 rows moves the finger 1200 px.
        float step = 40 * picker.getResources().getDisplayMetrics().density;
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 0, 0));
        // The finger moves up (negative y) to reach later values, and down for a negative row
        // count.
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, -rows * step, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, -rows * step, 0));
    }

    /** Stored bottle -> MainActivity starts the service, which connects, binds and sends the settings. */
    @Test
    public void reconnectsAndBindsOnStart() {
        // The drinking target is set before connecting, so the settings sent on connect carry
        // 2650.
        UserInfo user = signIn();
        user.setDrinkingWaterTarget(2650);
        user.save();
        connectBottle();
        assertTrue(connected());
        // This is the full frame order on connect; the lines below check that the frames carried
        // the user id, the current time in seconds and the goal.
        assertEquals("[1/1, 2/2, 2/1, 2/3, 2/5]", sent().toString());
        assertEquals(user.getId(), bottle.userId());
        // bottle.time() is in seconds; the 60 s window allows for a slow run.
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - bottle.time()) < 60);
        assertEquals(2650, bottle.goal());

        // A destroyed service hears no reconnect event and schedules no rescan when the link drops.
        connectService.destroy();
        BleProfileManager.getInstance(main).disconnectDevice();
        EventMessage reconnect = new EventMessage(EventConstant.MSG_CONNECT);
        reconnect.setData(SQLite.select().from(BleDevice.class).queryList().get(0));
        EventBus.getDefault().postSticky(reconnect);
        // 300 rounds of 50 ms give 15 s of looper time for any reconnect or rescan to happen
        // before the bottle is checked to still be offline.
        for (int i = 0; i < 300; i++) idleFor(50);
        assertFalse(bottle.isConnected());
    }

    /** Bottle ready without location permission -> dialog; once granted, city uploaded, 7-day weather sent. */
    @Test
    public void readyBottleGetsTheWeather() {
        // Consent is given and location is on, but no permission is granted, so connecting shows
        // the permission dialog.
        AMapLocationClient.updatePrivacyAgree(RuntimeEnvironment.getApplication(), true);
        locationOn();
        connectBottle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.btn_sure).performClick());
        // Robolectric records the permission request without answering it, so the test grants both
        // permissions and then delivers the result itself with request code 1.
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        grant(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        main.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        runUntil(() -> bottle.lastFrame(2, 8) != null);
        byte[] weather = bottle.lastFrame(2, 8).payload;
        // The weather frame is 48 bytes long. Byte 5 holds 7, the number of days. Bytes 6 to 8
        // hold the first day, tomorrow, as year minus 2000, month and day of month.
        assertEquals(48, weather.length);
        assertEquals(7, weather[5]);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Calendar.MONTH counts from 0, so 1 is added to get the month as sent.
        assertArrayEquals(new byte[]{(byte) (tomorrow.get(Calendar.YEAR) - 2000),
                (byte) (tomorrow.get(Calendar.MONTH) + 1), (byte) tomorrow.get(Calendar.DAY_OF_MONTH)},
                new byte[]{weather[6], weather[7], weather[8]});
        // The Shanghai answer from CityGeocoder must end up on the stored UserInfo row.
        runUntil(() -> "Shanghai".equals(SQLite.select().from(UserInfo.class).queryList().get(0).getCity()));
    }

    private int weathers() {
        // Counts every 2/8 weather frame received so far, so a test can tell one answer from two.
        return (int) bottle.frames().stream().filter(f -> f.cmd == 2 && f.key == 8).count();
    }

    /** Weather edges: a failed fix sends no weather; of two reads in a row only the newer client answers. */
    @Test
    public void failedFixSendsNoWeatherAndOneClientAnswers() throws Exception {
        // Permission, consent and enabled location are in place, yet no fix has been simulated, so
        // the read that follows connecting finds no position and sends no weather.
        AMapLocationClient.updatePrivacyAgree(RuntimeEnvironment.getApplication(), true);
        grant(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(true); // on, but no fix known yet
        connectBottle();
        // Only from here on is a fix available; the explicit MSG_DEVICE_READ starts the weather
        // path again.
        locationOn();
        EventBus.getDefault().post(new EventMessage(EventConstant.MSG_DEVICE_READ));
        runUntil(() -> "Shanghai".equals(SQLite.select().from(UserInfo.class).queryList().get(0).getCity()) && weathers() > 0);
        // Two reads are posted back to back; only the newer client may answer, so the count must
        // rise by exactly one.
        EventBus.getDefault().post(new EventMessage(EventConstant.MSG_DEVICE_READ));
        EventBus.getDefault().post(new EventMessage(EventConstant.MSG_DEVICE_READ));
        runUntil(() -> weathers() > 1);
        // After the second weather frame arrives, 20 rounds of real sleep plus looper time let any
        // late answer from the first client land, where the assert below would catch it.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            idleFor(50);
        }
        assertEquals(2, weathers());
    }

    /** Stored devices once per MAC; help, add, and deleting the current bottle. */
    @Test
    public void deviceListShowsAddsAndDeletes() {
        // MAC is saved here and again by connectBottle, along with a second bottle, yet the list
        // shows each MAC once: two device rows plus the add row make 3.
        signIn();
        bindOnServer();
        saveDevice(MAC, NAME);
        saveDevice("AA:BB:CC:DD:EE:02", "Bottle-02");
        connectBottle();
        RecyclerView list = main.findViewById(R.id.rcy_device);
        assertEquals(3, count(list));
        // Row 0 is the connected bottle, row 1 the second bottle and row 2 the add tile.
        assertEquals("AA:BB:CC:DD:EE:02", ((TextView) row(list, 1).findViewById(R.id.tv_mac)).getText().toString());

        click(main, R.id.iv_help);
        assertEquals(HelpActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertTrue(row(list, 2).findViewById(R.id.rl_add).performClick());
        assertEquals(ScanActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // Deleting row 0 removes the current bottle, but only after the confirmation dialog is
        // accepted.
        assertTrue(row(list, 0).findViewById(R.id.tv_delete).performClick());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick());
        assertEquals(2, count(list));
        List<Integer> ids = new ArrayList<>();
        for (BleDevice d : SQLite.select().from(BleDevice.class).queryList()) ids.add(d.getId());
        assertEquals("[2, 3]", ids.toString());
        // Deleting the current bottle also drops the link and removes the MAC's bind on the
        // server; both happen asynchronously, so the test waits for them.
        runUntil(() -> !bottle.isConnected() && !boundMacs().contains(MAC));

        // With the current bottle gone, row 0 is now the second bottle; deleting it leaves only
        // the add tile and one stored row.
        assertTrue(row(list, 0).findViewById(R.id.tv_delete).performClick());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick());
        assertEquals(1, count(list));
        assertEquals(1, SQLite.select().from(BleDevice.class).queryList().size());
    }

    /**
     * Binds MAC on the server for whoever is signed in at the time; scanRefusedWhenBoundElsewhere
     * relies on this running before its second signIn.
     */
    private void bindOnServer() {
        BindDeviceRequest bind = new BindDeviceRequest();
        bind.setMacAddress(MAC);
        call(callBack -> HttpUtil.getInstance().bindDevice(bind, callBack));
    }

    private ScanActivity scanAndTap() {
        // Scanning needs both Bluetooth permissions, fine location and a location fix. The bottle
        // is started before the screen so the scan can find it.
        grant(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION);
        locationOn();
        bottle = BottleStandIn.start(MAC, NAME);
        ScanActivity scan = start(ScanActivity.class);
        // The scan is started twice, and the bottle must still be listed only once.
        click(scan, R.id.rl_scan);
        click(scan, R.id.rl_scan);
        RecyclerView list = scan.findViewById(R.id.rcy_device);
        assertEquals(1, count(list));
        assertTrue(row(list, 0).performClick());
        return scan;
    }

    /** The bottle is listed once; tapping it connects, binds on the server, saves it and closes. */
    @Test
    public void scanBindsTheTappedBottle() {
        signIn();
        ScanActivity scan = scanAndTap();
        // Finishing is the screen's success signal; the checks below then cover the link, the
        // server bind, the started service, the stored device and the toast.
        runUntil(scan::isFinishing);
        assertTrue(connected());
        assertTrue(boundMacs().contains(MAC));
        assertEquals(ConnectService.class.getName(), shadowOf(scan).getNextStartedService().getComponent().getClassName());
        assertEquals(MAC, SQLite.select().from(BleDevice.class).queryList().get(0).getMac());
        assertEquals(text(R.string.app_connect_success), ShadowToast.getTextOfLatestToast());
    }

    /** Bind refusal: a bottle bound by another user -> fail toast, link dropped, nothing saved. */
    @Test
    public void scanRefusedWhenBoundElsewhere() {
        // The first user binds MAC; signing in again makes another user current, so the bind sent
        // after the scan is refused.
        signIn();
        bindOnServer();
        signIn();
        ScanActivity scan = scanAndTap();
        toast(text(R.string.app_connect_fail));
        runUntil(() -> !bottle.isConnected());
        // On refusal the screen stays open and nothing is stored.
        assertFalse(scan.isFinishing());
        assertEquals(0, SQLite.select().from(BleDevice.class).queryList().size());
    }

    /** The typed name reaches the bottle; an empty one only toasts. */
    @Test
    public void nameIsSent() throws Exception {
        connectBottle();
        NameActivity name = openFromCustomTab(R.id.rl_name);
        // The first send happens with the field still empty and must only show the input prompt
        // toast.
        click(name, R.id.tv_opt);
        assertEquals(text(R.string.app_input_name), ShadowToast.getTextOfLatestToast());
        type(name, R.id.et_name, "Ada");
        click(name, R.id.tv_opt);
        runUntil(() -> bottle.lastFrame(4, 1) != null);
        // The payload is a length byte followed by the text's bytes: "Ada" is 3 bytes, 41 64 61.
        assertEquals("03 41 64 61", payload(4, 1));
    }

    /** Empty text only toasts; presets from the server; picking fills the text; send writes it. */
    @Test
    public void blessingIsPickedAndSent() throws Exception {
        connectBottle();
        BlessActivity bless = openFromCustomTab(R.id.rl_bless);
        click(bless, R.id.tv_opt);
        assertEquals(text(R.string.app_input_bless), ShadowToast.getTextOfLatestToast());
        // The presets arrive from the server asynchronously, so the tap is repeated until a
        // BlessDialog is the newest dialog.
        runUntil(() -> {
            click(bless, R.id.tv_bless);
            return ShadowDialog.getLatestDialog() instanceof BlessDialog;
        });
        // Row 2 of the preset list is "Stay hydrated!", and tapping it fills et_bless.
        assertTrue(row(ShadowDialog.getLatestDialog().findViewById(R.id.rcy_bless), 2).performClick());
        assertEquals("Stay hydrated!", ((EditText) bless.findViewById(R.id.et_bless)).getText().toString());
        click(bless, R.id.tv_opt);
        runUntil(() -> bottle.lastFrame(4, 2) != null);
        // 0E is the length: "Stay hydrated!" has 14 characters, one byte each.
        assertEquals("0E " + hex("Stay hydrated!".getBytes()), payload(4, 2));
    }

    /** A ringtone from the server list and a held-down recording both land in the bottle. */
    @Test
    public void ringtoneAndRecordingArePushed() throws Exception {
        connectBottle();
        BellActivity bell = openFromCustomTab(R.id.rl_bell);
        RecyclerView list = bell.findViewById(R.id.rcy_bell);
        // The three ringtones come from the server, so the list fills only once that request
        // returns.
        runUntil(() -> count(list) == 3);
        // A ringtone the server no longer has (404) fails the push.
        Map<String, byte[]> files = serverTable("files");
        // The file is taken out of the server's files table under the server lock, so downloading
        // row 0's ringtone gets a 404 and the push fails.
        byte[] gone;
        synchronized (server) {
            gone = files.remove("files/ringtone1.mp3");
        }
        try {
            assertTrue(row(list, 0).performClick());
            click(bell, R.id.tv_opt);
            toast("推送失败");
        } finally {
            synchronized (server) {
                files.put("files/ringtone1.mp3", gone);
            }
        }
        assertTrue(row(list, 1).performClick());
        click(bell, R.id.tv_opt);
        toast("推送成功");
        // The bottle stores the push under demo.mp3, and its bytes must equal the copy the screen
        // saved in its files dir.
        byte[] ringtone = bottle.receivedFiles().get("demo.mp3");
        assertTrue(ringtone.length > 0);
        assertArrayEquals(Files.readAllBytes(new File(bell.getFilesDir(), "demo.mp3").toPath()), ringtone);

        // Holding the record button for 300 ms of real time gives a non-empty recording; releasing
        // it starts the push as demo2.mp3.
        grant(Manifest.permission.RECORD_AUDIO);
        View record = bell.findViewById(R.id.btn_record);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        Thread.sleep(300);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        runUntil(() -> bottle.receivedFiles().containsKey("demo2.mp3") && !ShadowDialog.getLatestDialog().isShowing());
        // The dialog's last text shows that the transfer reached 100% before the dialog closed.
        assertEquals("传输中 100%", progressText());
        byte[] recorded = bottle.receivedFiles().get("demo2.mp3");
        assertTrue(recorded.length > 0);
        assertArrayEquals(Files.readAllBytes(new File(bell.getFilesDir(), "demo2.mp3").toPath()), recorded);
    }

    /** The phone's music library for BellActivity2: one mp3 in the app's files. */
    public static class MusicLibrary extends ContentProvider {
        /**
         * The test sets this before the provider is registered; both query and openFile read it.
         */
        static File song;

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query, whatever the Uri, projection or selection, returns the same single row:
            // id 7, display name song.mp3 and the path of song.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_display_name", "_data", "title_key"});
            cursor.addRow(new Object[]{7L, "song.mp3", song.getPath(), "song"});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Opens song read-only for any Uri and mode asked for.
            return ParcelFileDescriptor.open(song, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override public String getType(Uri uri) { return "audio/mpeg"; }
        /**
         * The library is read-only in effect: insert, delete and update change nothing.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Picking bell 3 of six sends its index; sync pushes the local mp3. */
    @Test
    public void builtInBellAndLocalSync() throws Exception {
        connectBottle();
        // This first screen opens before the provider is registered and before storage permission
        // is granted, so sync finds no music and shows the "未找到音乐" toast.
        click(start(BellActivity2.class), R.id.btn_sync);
        assertEquals("未找到音乐", ShadowToast.getTextOfLatestToast());
        MusicLibrary.song = new File(RuntimeEnvironment.getApplication().getFilesDir(), "song.mp3");
        Files.write(MusicLibrary.song.toPath(), "ID3 local song".getBytes());
        // The provider is registered under the authority "media", the one MediaStore Uris use, so
        // the screen's music query lands in MusicLibrary.
        Robolectric.setupContentProvider(MusicLibrary.class, "media");
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BellActivity2 bell = start(BellActivity2.class);
        RecyclerView list = bell.findViewById(R.id.rcy_bell);
        // There are six built-in bells. Row 2 is the third, and the frame sends its 0-based index
        // as 02.
        assertEquals(6, count(list));
        assertTrue(row(list, 2).performClick());
        click(bell, R.id.tv_opt);
        runUntil(() -> bottle.lastFrame(4, 3) != null);
        assertEquals("02", payload(4, 3));
        click(bell, R.id.btn_sync);
        toast("传输完成");
        // The bottle receives the bytes of song.mp3 unchanged, under the name 1017063180.mp3.
        assertEquals("ID3 local song", new String(bottle.receivedFiles().get("1017063180.mp3")));
    }

    /** Wallpapers from the server; tap previews; send converts and shows it on the bottle, twice. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void themeIsPreviewedAndPushed() throws Exception {
        connectBottle();
        ThemeActivity theme = openFromCustomTab(R.id.rl_theme);
        RecyclerView list = theme.findViewById(R.id.rcy_theme);
        // Four wallpapers come from the server; row 1 is tapped, and its preview must load before
        // sending.
        runUntil(() -> count(list) == 4);
        assertTrue(row(list, 1).performClick());
        ImageView preview = theme.findViewById(R.id.iv_theme);
        runUntil(() -> preview.getDrawable() != null);
        click(theme, R.id.tv_opt);
        toast("成功");
        byte[] bmp = bottle.receivedFiles().get("bg");
        // Decoding relies on the NATIVE graphics mode set on this test; sameAs then compares the
        // saved bg.png with the pushed bytes by size, config and pixels.
        Bitmap wallpaper = BitmapFactory.decodeFile(new File(theme.getFilesDir(), "bg.png").getPath());
        assertTrue(wallpaper.sameAs(BitmapFactory.decodeByteArray(bmp, 0, bmp.length)));
        // The bottle's background setting must end with bg, the pushed file's name.
        assertTrue(bottle.background().endsWith("bg"));

        // A second push shows a new progress dialog. Waiting for a dialog other than the first,
        // and for it to close, makes progressText read the second transfer.
        Dialog first = ShadowDialog.getLatestDialog();
        click(theme, R.id.tv_opt);
        runUntil(() -> ShadowDialog.getLatestDialog() != first && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("99", progressText());
    }

    /** Add (picker), edit, switch off, delete; each sends the stored alarms; do-not-disturb. */
    @Test
    public void alarmsAreEditedAndSent() throws Exception {
        connectBottle();
        ClockActivity clock = openFromCustomTab(R.id.rl_clock);
        RecyclerView list = clock.findViewById(R.id.rcy_clock);

        // New-alarm picker: one hour row and 30 minute rows give 09:30. The payload is a count
        // byte and then four bytes per alarm, here 01 then 00 09 1E 01, where 1E is 30.
        click(clock, R.id.rl_add);
        Dialog picker = ShadowDialog.getLatestDialog();
        drag(picker.findViewById(R.id.spv_hour), 1);
        drag(picker.findViewById(R.id.spv_min), 30);
        assertTrue(picker.findViewById(R.id.btn_sure).performClick());
        runUntil(() -> bottle.lastFrame(2, 6) != null);
        assertEquals("01 00 09 1E 01", payload(2, 6));

        click(clock, R.id.rl_add);
        // The same picker dialog object is reused for the second add: 13 more hour rows go from 9
        // to 22 (0x16), and the minutes stay at 30.
        drag(picker.findViewById(R.id.spv_hour), 13);
        assertTrue(picker.findViewById(R.id.btn_sure).performClick());
        runUntil(() -> payload(2, 6).equals("02 00 09 1E 01 00 16 1E 01"));

        // Tapping row 0 edits the 09:30 alarm; 15 minute rows back give 09:15, sent as 0F.
        assertTrue(row(list, 0).performClick());
        drag(picker.findViewById(R.id.spv_min), -15);
        assertTrue(picker.findViewById(R.id.btn_sure).performClick());
        runUntil(() -> payload(2, 6).equals("02 00 09 0F 01 00 16 1E 01"));

        // Switching row 1 off flips that alarm's first byte from 00 to 01.
        row(list, 1).findViewById(R.id.sw_open).performClick();
        runUntil(() -> payload(2, 6).equals("02 00 09 0F 01 01 16 1E 01"));

        // A long press deletes row 0. Only the 22:30 alarm is left, sent with count 01 and stored
        // switched off: 22 * 60 + 30 = 1350 minutes.
        assertTrue(row(list, 0).performLongClick());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick());
        runUntil(() -> payload(2, 6).equals("01 01 16 1E 01"));
        Clock left = SQLite.select().from(Clock.class).queryList().get(0);
        assertEquals(22 * 60 + 30, left.getHour() * 60 + left.getMin());
        assertFalse(left.isOpen());

        // Do-not-disturb is toggled twice, and the bottle must record it on and then off.
        clock.findViewById(R.id.sw_disturb).performClick();
        runUntil(() -> Boolean.TRUE.equals(bottle.doNotDisturb()));
        clock.findViewById(R.id.sw_disturb).performClick();
        runUntil(() -> Boolean.FALSE.equals(bottle.doNotDisturb()));
    }

    /** Find and sensor test from the custom tab. */
    @Test
    public void findAndSensorTest() {
        connectBottle();
        // Both tiles act without opening a screen, and their frames arrive in tap order: 2/4 for
        // find, then 5/1 for the sensor test.
        tab(R.id.rb_custom);
        click(main, R.id.rl_find);
        click(main, R.id.rl_test);
        runUntil(() -> bottle.lastFrame(5, 1) != null);
        List<String> sent = sent();
        assertEquals("[2/4, 5/1]", sent.subList(sent.size() - 2, sent.size()).toString());
        assertEquals(text(R.string.app_set_success), ShadowToast.getTextOfLatestToast());
    }

    /** Pull to refresh asks for records; they become Water rows and today's panel shows them. */
    @Test
    public void pullToRefreshStoresWater() {
        connectBottle();
        Calendar now = Calendar.getInstance();
        int y = now.get(Calendar.YEAR), m = now.get(Calendar.MONTH) + 1, d = now.get(Calendar.DAY_OF_MONTH);
        // Two records for today, with arguments in the order year, month, day, hour, minute,
        // second, ml: 00:05:09 with 300 ml and 00:30:00 with 200 ml.
        bottle.addWater(y, m, d, 0, 5, 9, 300);
        bottle.addWater(y, m, d, 0, 30, 0, 200);
        tab(R.id.rb_home);
        SmartRefreshLayout refresh = main.findViewById(R.id.sw_home);
        // Pulling the home layout down by about 600 px starts the refresh that asks the bottle for
        // its records.
        pull(refresh);
        runUntil(() -> SQLite.select().from(Water.class).queryList().size() == 2);
        List<Water> rows = SQLite.select().from(Water.class).queryList();
        String day = String.format("%d-%02d-%02d", y, m, d);
        assertEquals(DateUtil.getTime(day + " 00:05:09"), rows.get(0).getTime());
        assertEquals(300, rows.get(0).getWater());
        assertEquals(200, rows.get(1).getWater());
        // The test waits for the refresh to end before reading the panels: the day panel totals
        // 300 + 200 = 500 ml, and the home progress shows 500 against 2000.
        runUntil(() -> refresh.getState() == RefreshState.None);
        TextView total = WaterPanelsTest.panel(main, WaterDayFragment.class).requireView().findViewById(R.id.tv_total_water);
        TextView progress = WaterPanelsTest.panel(main, HomeFragment.class).requireView().findViewById(R.id.tv_value);
        assertEquals("500ml", total.getText().toString());
        assertEquals("500/2000ml", progress.getText().toString());
    }
}

/*
 * Stores drinking records at chosen times, opens the home tab or the ranking screen, and compares
 * each period panel's total text and chart bars with what those records should give. The helpers
 * do the shared work: store writes one record, panel finds a fragment anywhere in the fragment
 * tree, showPanel taps a period tab and checks that only its panel is visible, and bars reads a
 * chart's values. The tests run in UTC, which utc sets before each test and restoreZone undoes
 * after it. One test builds records on both sides of every period edge, and check then works out
 * the expected totals and bars from the same map.
 */
package com.teltarel.bottle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.teltarel.bottle.common.DataManager;
import com.teltarel.bottle.model.EventConstant;
import com.teltarel.bottle.model.EventMessage;
import com.teltarel.bottle.model.Water;
import com.teltarel.bottle.view.MainActivity;
import com.teltarel.bottle.view.WaterActivity;
import com.teltarel.bottle.view.WaterRankActivity;
import com.teltarel.bottle.view.fragment.HomeFragment;
import com.teltarel.bottle.view.fragment.HomeFragment2;
import com.teltarel.bottle.view.fragment.WaterDayFragment;
import com.teltarel.bottle.view.fragment.WaterMonthFragment;
import com.teltarel.bottle.view.fragment.WaterWeekFragment;
import com.teltarel.bottle.view.fragment.WaterYearFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.ToIntFunction;

/** The water panels, today's progress, the records list and the ranking screen. */
public class WaterPanelsTest extends AppTestBase {

    /**
     * Read when the test object is built, before utc changes it, so restoreZone can put back
     * whatever zone the run started with.
     */
    private final TimeZone zone = TimeZone.getDefault();

    /** The panels count days as 24 hours: a zone without summer time keeps the windows exact. */
    @Before
    public void utc() {
        // LocalDate.now() and store's conversion both follow this default, so the dates the test
        // expects match the times it saves.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /**
     * Every record uses the same MAC; a failed save stops the test at once rather than leaving a
     * chart that is silently short.
     */
    private static void store(LocalDateTime at, int ml) {
        Water water = new Water();
        water.setMac("C0:FF:EE:00:00:01");
        // The local time is read in the default zone, which is UTC here, so 09:05 today becomes
        // today's 09:05 UTC in epoch milliseconds.
        water.setTime(at.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        water.setWater(ml);
        assertTrue(water.save());
    }

    private static void idle() {
        // Runs the tasks already queued on the main looper without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The one fragment of this type in the screen (the home tab holds its panels as children). */
    static <T extends Fragment> T panel(FragmentActivity host, Class<T> type) {
        T found = null;
        // A copy is walked, so appending child fragments never changes the fragment manager's own
        // list.
        List<Fragment> all = new ArrayList<>(host.getSupportFragmentManager().getFragments());
        // An index loop rather than for-each, because the list grows while it is walked: each
        // fragment's children are appended and visited later, which covers every level of the
        // tree.
        for (int i = 0; i < all.size(); i++) {
            all.addAll(all.get(i).getChildFragmentManager().getFragments());
            if (type.isInstance(all.get(i))) {
                // A second match fails here, so every lookup also proves the screen holds one
                // fragment of that type.
                assertNull(type.getSimpleName() + " added twice", found);
                found = type.cast(all.get(i));
            }
        }
        if (found == null) throw new AssertionError(type.getSimpleName() + " not added");
        return found;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static float[] bars(Fragment panel, int chartId) {
        // Reads only the first data set; the result has one value per entry, in entry order.
        BarDataSet set = ((BarChart) panel.requireView().findViewById(chartId)).getData().getDataSetByIndex(0);
        float[] bars = new float[set.getEntryCount()];
        for (int i = 0; i < bars.length; i++) {
            bars[i] = set.getEntryForIndex(i).getY();
        }
        return bars;
    }

    /** Taps a radio tab (no click listener of its own, so performClick answers false). */
    static void pick(FragmentActivity host, int tab) {
        // The boolean that performClick returns is ignored; the idle that follows lets the tab
        // switch and its fragment transactions finish.
        host.findViewById(tab).performClick();
        idle();
    }

    /** Taps a period tab and checks that only its panel is shown. */
    private static <T extends Fragment> T showPanel(FragmentActivity host, int tab, Class<T> type) {
        pick(host, tab);
        for (Class<? extends Fragment> each : new Class[]{WaterDayFragment.class, WaterWeekFragment.class,
                WaterMonthFragment.class, WaterYearFragment.class}) {
            // A panel must be hidden exactly when it is not the requested type; the class name
            // labels the failure.
            assertEquals(each.getSimpleName(), each != type, panel(host, each).isHidden());
        }
        return panel(host, type);
    }

    /** The home tab's panels (the end of a water sync) total and bar the stored records by period. */
    @Test
    public void homeTabPanelsShowTodaysRecordsInEveryPeriod() {
        signIn();
        LocalDate today = LocalDate.now();
        // First day of the previous month: for 15 March this is 1 February, and for 10 January it
        // is 1 December of last year.
        LocalDate lastMonth = today.withDayOfMonth(1).minusMonths(1);
        store(today.atTime(9, 5), 300);
        store(today.atTime(9, 40), 200);
        store(lastMonth.atTime(12, 0), 70);
        // Built through a controller rather than start, so the screen can be recreated at the end
        // of the test.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        idle();
        pick(main, R.id.rb_home);

        WaterDayFragment day = showPanel(main, R.id.rb_day, WaterDayFragment.class);
        assertEquals("500ml", text(day.requireView(), R.id.tv_total_water));
        float[] hours = bars(day, R.id.chat_day);
        assertEquals(24, hours.length);
        assertEquals(500, hours[9], 0); // 09:00-09:59 is the tenth bar

        WaterWeekFragment week = showPanel(main, R.id.rb_week, WaterWeekFragment.class);
        assertEquals("500ml", text(week.requireView(), R.id.tv_total_water));
        // Bars run Monday to Sunday: getValue gives 1 for Monday, so Monday's 500 ml sits at index
        // 0.
        assertEquals(500, bars(week, R.id.chat_week)[today.getDayOfWeek().getValue() - 1], 0);

        WaterMonthFragment month = showPanel(main, R.id.rb_month, WaterMonthFragment.class);
        assertEquals("500ml", text(month.requireView(), R.id.tv_total_water));
        float[] days = bars(month, R.id.chat_month);
        assertEquals(today.lengthOfMonth(), days.length);
        // One bar per day of the month; on the 20th the 500 ml sits at index 19.
        assertEquals(500, days[today.getDayOfMonth() - 1], 0);

        WaterYearFragment year = showPanel(main, R.id.rb_year, WaterYearFragment.class);
        // In January the 70 ml record falls in last year, so this year's total stays 500 and the
        // December bar, index 11, reads 0.
        boolean sameYear = lastMonth.getYear() == today.getYear();
        assertEquals((sameYear ? 570 : 500) + "ml", text(year.requireView(), R.id.tv_total_water));
        float[] months = bars(year, R.id.chat_year);
        assertEquals(500, months[today.getMonthValue() - 1], 0);
        assertEquals(sameYear ? 70 : 0, months[lastMonth.getMonthValue() - 1], 0);

        // A record stored while the tab is open shows once event 6 (records synced) reloads the panels.
        store(today.atTime(23, 30), 50);
        EventBus.getDefault().post(new EventMessage(EventConstant.MSG_SYNC_END));
        idle();
        // 300 + 200 + 50 = 550; the 23:30 record goes to index 23, the last of the 24 hourly bars.
        assertEquals("550ml", text(day.requireView(), R.id.tv_total_water));
        assertEquals(50, bars(day, R.id.chat_day)[23], 0);
        assertEquals("550ml", text(month.requireView(), R.id.tv_total_water));

        // Recreated (e.g. a language change): each tab and panel once, the home tab still shown.
        screen.recreate();
        idle();
        // The controller hands out a new activity after recreate, so the old reference would point
        // at the destroyed one.
        main = screen.get();
        // panel's duplicate check also proves the recreated screen added the home tab only once.
        assertFalse(panel(main, HomeFragment2.class).isHidden());
        assertEquals("550ml", text(showPanel(main, R.id.rb_day, WaterDayFragment.class).requireView(), R.id.tv_total_water));
    }

    /** Today's progress against the goal; it opens today's records, which open the ranking. */
    @Test
    public void progressOpensTodaysRecordsAndTheirRanking() {
        signIn(); // the server's goal: 2000 ml
        LocalDate today = LocalDate.now();
        store(today.atTime(7, 5), 300);
        store(today.atTime(16, 45), 200);
        // Yesterday's 900 ml must stay out of today's progress: 500 of 2000 gives 25%.
        store(today.minusDays(1).atTime(12, 0), 900);
        MainActivity main = start(MainActivity.class);
        View view = homeProgress(main);
        assertEquals("500/2000ml", text(view, R.id.tv_value));
        assertEquals("25%", text(view, R.id.tv_percent));
        assertEquals(25, ((ProgressBar) view.findViewById(R.id.pb_progress)).getProgress());

        // True means the progress area has a click listener, which starts the records screen.
        assertTrue(view.findViewById(R.id.rl_progress).performClick());
        Intent list = nextStarted(main);
        assertEquals(WaterActivity.class.getName(), list.getComponent().getClassName());
        WaterActivity records = start(WaterActivity.class, list);
        RecyclerView rows = records.findViewById(R.id.rcy_water);
        // The list fills after the screen starts, so the test waits for two rows; yesterday's
        // record is not among them, and rows come earliest first.
        waitUntil(() -> rows.getChildCount() == 2);
        assertEquals("07:05", text(rows.getChildAt(0), R.id.tv_time));
        assertEquals("300ml", text(rows.getChildAt(0), R.id.tv_value));
        assertEquals("16:45", text(rows.getChildAt(1), R.id.tv_time));
        assertEquals("200ml", text(rows.getChildAt(1), R.id.tv_value));

        tap(records, R.id.tv_opt);
        Intent ranking = nextStarted(records);
        assertEquals(WaterRankActivity.class.getName(), ranking.getComponent().getClassName());
        // A controller again, so this screen can be recreated after a tab is picked.
        ActivityController<WaterRankActivity> rankScreen = Robolectric.buildActivity(WaterRankActivity.class, ranking).setup();
        WaterRankActivity rank = rankScreen.get();
        idle();
        // Before any tab is tapped, the ranking screen shows the day panel.
        assertFalse(panel(rank, WaterDayFragment.class).isHidden());
        assertEquals("500ml", text(panel(rank, WaterDayFragment.class).requireView(), R.id.tv_total_water));
        showPanel(rank, R.id.rb_year, WaterYearFragment.class);
        // Recreated: the four panels once each, the picked one still the one shown.
        rankScreen.recreate();
        idle();
        // After recreate, showPanel taps the year tab again, and panel's duplicate check proves
        // each of the four panels exists once.
        showPanel(rankScreen.get(), R.id.rb_year, WaterYearFragment.class);

        // A goal of 0 (not set) counts as 1000 ml.
        DataManager.getInstance().getUserInfo().setDrinkingWaterTarget(0);
        View unset = homeProgress(start(MainActivity.class));
        // The same 500 ml measured against 1000 gives 50%.
        assertEquals("500/1000ml", text(unset, R.id.tv_value));
        assertEquals("50%", text(unset, R.id.tv_percent));
    }

    /** The home tab shows today's progress (HomeFragment) above its panels. */
    private static View homeProgress(MainActivity main) {
        // Lets pending fragment work run before HomeFragment is looked up.
        idle();
        return panel(main, HomeFragment.class).requireView();
    }

    /**
     * Each panel's window runs from its period's first to its last second (the day; Monday to Sunday;
     * the 1st to the month's last day; 1 January to 31 December) and each record goes to the bar of its
     * hour (1-24), weekday, day of the month or month; the month has one bar per day.
     */
    @Test
    public void rankPanelsWindowAndBarEachPeriodToItsEdges() {
        LocalDate today = LocalDate.now();
        // Monday of the week that holds today, which is today itself on a Monday.
        LocalDate monday = today.with(DayOfWeek.MONDAY);
        LocalDate first = today.withDayOfMonth(1);
        LocalDate january = today.withDayOfYear(1);
        LocalDate lastOfMonth = first.plusMonths(1).minusDays(1);
        LocalDate december = january.plusYears(1).minusDays(1);
        Map<LocalDateTime, Integer> records = new LinkedHashMap<>();
        // For each period start, one record at 00:00:00, which belongs to the period, and one at
        // 23:59:59 the evening before, which does not.
        for (LocalDate start : new LocalDate[]{today, monday, first, january}) {
            // Starts can coincide, for example when today is Monday or the 1st, so putIfAbsent
            // keeps one amount per timestamp; amounts are 1, 2, 3 and so on in insertion order, so
            // a record counted in the wrong bar changes the sums.
            records.putIfAbsent(start.atStartOfDay(), records.size() + 1);
            records.putIfAbsent(start.atStartOfDay().minusSeconds(1), records.size() + 1);
        }
        // For each period end, one record at 23:59:59, which is inside, and one at 00:00:01 the
        // next day, which is outside.
        for (LocalDate end : new LocalDate[]{today, monday.plusDays(6), lastOfMonth, december}) {
            records.putIfAbsent(end.atTime(23, 59, 59), records.size() + 1);
            records.putIfAbsent(end.plusDays(1).atTime(0, 0, 1), records.size() + 1);
        }
        records.forEach(WaterPanelsTest::store);

        WaterRankActivity rank = start(WaterRankActivity.class);
        idle();
        // Hour 0 maps to bar 1, so a record at 23:59:59 lands in bar 24.
        check(rank, WaterDayFragment.class, R.id.chat_day, records, today, today, 24, t -> t.getHour() + 1);
        // ISO weekday numbers give Monday bar 1 and Sunday bar 7.
        check(rank, WaterWeekFragment.class, R.id.chat_week, records, monday, monday.plusDays(6), 7,
                t -> t.getDayOfWeek().getValue());
        check(rank, WaterMonthFragment.class, R.id.chat_month, records, first, lastOfMonth, today.lengthOfMonth(),
                LocalDateTime::getDayOfMonth);
        check(rank, WaterYearFragment.class, R.id.chat_year, records, january, december, 12,
                LocalDateTime::getMonthValue);
    }

    /** Compares a panel's total and bars with the records dated from..to, each added to bar barOf (1-based). */
    private static void check(FragmentActivity host, Class<? extends Fragment> type, int chartId,
            Map<LocalDateTime, Integer> records, LocalDate from, LocalDate to, int count,
            ToIntFunction<LocalDateTime> barOf) {
        float[] expected = new float[count];
        int total = 0;
        for (Map.Entry<LocalDateTime, Integer> record : records.entrySet()) {
            LocalDate date = record.getKey().toLocalDate();
            // Both ends are inclusive: a record dated on from or on to counts, and one a day
            // outside is skipped.
            if (date.isBefore(from) || date.isAfter(to)) continue;
            total += record.getValue();
            // barOf is 1-based, so its result is shifted down by one to index the array; a record
            // outside the period never reaches this line.
            expected[barOf.applyAsInt(record.getKey()) - 1] += record.getValue();
        }
        Fragment panel = panel(host, type);
        // The total text is the plain integer sum followed by "ml", for example 6 + 7 shown as
        // "13ml".
        assertEquals(type.getSimpleName(), total + "ml", text(panel.requireView(), R.id.tv_total_water));
        // A delta of 0 requires every bar to match exactly, including bars that should be empty.
        assertArrayEquals(type.getSimpleName(), expected, bars(panel, chartId), 0);
    }
}

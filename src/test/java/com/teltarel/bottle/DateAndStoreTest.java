package com.teltarel.bottle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.teltarel.bottle.http.model.UserInfo;
import com.teltarel.bottle.model.Water;
import com.teltarel.bottle.model.Water_Table;
import com.teltarel.bottle.util.CalendarUtils;
import com.teltarel.bottle.util.DateUtil;

import org.junit.Test;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.List;

/** The rules the water panels and the profile rest on: the stored rows and the calendar helpers. */
public class DateAndStoreTest extends AppTestBase {

    private static final long T = 1_766_000_000_000L; // a December 2025 moment, far beyond int range

    private static Water water(long time, int ml) {
        Water water = new Water();
        water.setMac("C0:FF:EE:00:00:01");
        water.setTime(time);
        water.setWater(ml);
        assertTrue(water.save());
        return water;
    }

    private static List<Water> between(long from, long to) {
        return SQLite.select().from(Water.class).where(Water_Table.time.between(from).and(to)).queryList();
    }

    private static String rows(List<Water> waters) {
        StringBuilder rows = new StringBuilder();
        for (Water w : waters) {
            rows.append(w.getId()).append(':').append(w.getTime() - T).append('=').append(w.getWater()).append(' ');
        }
        return rows.toString().trim();
    }

    /**
     * Water rows: save() inserts with the next auto id, save() of a stored row updates it in place,
     * update() writes every column, delete() removes the row and clears the id (a later save inserts
     * anew); between() includes both ends and keeps the full millisecond time.
     */
    @Test
    public void waterRowsInsertUpdateDeleteAndQueryBetween() {
        Water a = water(T, 100);
        Water b = water(T + 2000, 200);
        water(T + 3001, 300);
        int id = a.getId();
        assertTrue(id > 0);
        assertEquals(id + 1, b.getId());

        a.setWater(150);
        assertTrue(a.save());
        b.setTime(T + 3000);
        b.setMac("C0:FF:EE:00:00:02");
        assertTrue(b.update());
        List<Water> window = between(T, T + 3000);
        assertEquals(id + ":0=150 " + (id + 1) + ":3000=200", rows(window));
        assertEquals("C0:FF:EE:00:00:02", window.get(1).getMac());
        assertEquals(id + ":0=150", rows(between(T - 1, T + 2999)));

        assertTrue(a.delete());
        assertEquals(0, a.getId());
        assertEquals(id + 1 + ":3000=200", rows(between(T, T + 3000)));
        assertTrue(a.save());
        assertEquals(id + 3, a.getId());
        assertEquals(3, between(0, Long.MAX_VALUE).size());
    }

    /** An accepted profile change is stored by update(): every column reads back as written. */
    @Test
    public void userInfoUpdateKeepsEveryColumn() {
        UserInfo user = signIn();
        user.setNickname("Lan");
        user.setAvatar("http://127.0.0.1/avatar/1.jpg");
        user.setBirthday(951782400000L); // 2000-02-29
        user.setGender("FEMALE");
        user.setHeight(181);
        user.setWeight(72);
        user.setRegion("Zhejiang");
        user.setCity("Hangzhou");
        user.setDrinkingWaterTarget(2600);
        user.setExerciseAmount("LARGE");
        user.setSportsMan(true);
        assertTrue(user.update());

        List<UserInfo> stored = SQLite.select().from(UserInfo.class).queryList();
        assertEquals(1, stored.size());
        assertEquals(new Gson().toJson(user), new Gson().toJson(stored.get(0)));
    }

    /** Month lengths for the month panel (DateUtil) and the birthday picker (CalendarUtils), leap years included. */
    @Test
    public void monthLengthsFollowLeapYears() {
        assertEquals(29, DateUtil.getDayCountOfMonth("2024-02-10"));
        assertEquals(28, DateUtil.getDayCountOfMonth("2023-02-28"));
        assertEquals(28, DateUtil.getDayCountOfMonth("1900-02-01"));
        assertEquals(29, DateUtil.getDayCountOfMonth("2000-02-01"));
        assertEquals(30, DateUtil.getDayCountOfMonth("2024-04-30"));
        assertEquals(31, DateUtil.getDayCountOfMonth("2024-12-01"));
        assertEquals(29, CalendarUtils.getDay("2024", "02"));
        assertEquals(28, CalendarUtils.getDay("2100", "2"));
        assertEquals(31, CalendarUtils.getDay("2023", "01"));
        assertEquals(30, CalendarUtils.getDay("2023", "11"));
        assertEquals(31, CalendarUtils.getDay("2023", "12"));
    }

    /**
     * The panels' period starts, on every day of a fortnight across a year end and a leap February:
     * the week panel's (back getDayOfWeek - 1 days) is that week's Monday, the month panel's (back
     * getDay - 1 days) is the 1st.
     */
    @Test
    public void periodStartsAreMondayAndTheFirst() {
        for (LocalDate date : new LocalDate[]{LocalDate.of(2023, 12, 25), LocalDate.of(2024, 2, 24)}) {
            for (int i = 0; i < 14; i++, date = date.plusDays(1)) {
                long time = DateUtil.getDate(date.toString()) + 13 * 3600_000L;
                assertEquals(date.toString(), date.getDayOfWeek().getValue(), DateUtil.getDayOfWeek(time));
                assertEquals(date.with(DayOfWeek.MONDAY).toString(),
                        DateUtil.getDateByDate(time, 1 - DateUtil.getDayOfWeek(time)));
                assertEquals(date.withDayOfMonth(1).toString(), DateUtil.getDateByDate(time, 1 - DateUtil.getDay(time)));
            }
        }
    }
}

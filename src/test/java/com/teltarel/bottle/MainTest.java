/*
 * Tests MainActivity's bottom tabs, its back-to-exit rule and the mine tab. shownTab scans the
 * support fragment manager for fragments placed in rl_content that are not hidden and asserts
 * there is at most one, so every tab switch is checked as show one, hide the rest. Tab clicks are
 * followed by idleFor(100) before fragments are read. The back test calls onKeyDown directly and
 * reads Robolectric's toast record and isFinishing.
 */
package com.teltarel.bottle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.teltarel.bottle.http.model.UserInfo;
import com.teltarel.bottle.view.AboutActivity;
import com.teltarel.bottle.view.HelpActivity;
import com.teltarel.bottle.view.MainActivity;
import com.teltarel.bottle.view.MineActivity;
import com.teltarel.bottle.view.SetActivity;
import com.teltarel.bottle.view.fragment.CustomFragment;
import com.teltarel.bottle.view.fragment.DeviceFragment;
import com.teltarel.bottle.view.fragment.HomeFragment2;
import com.teltarel.bottle.view.fragment.LifeFragment;
import com.teltarel.bottle.view.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Tabs, back twice to exit, and the mine tab's summary and rows. */
public class MainTest extends AppTestBase {

    /** The one tab fragment shown in the tab container. */
    private static Fragment shownTab(MainActivity main) {
        // Stays null when no tab fragment is visible; callers call getClass on the result, so that
        // case ends the test with an exception.
        Fragment shown = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.rl_content && !fragment.isHidden()) {
                // A second visible fragment in rl_content fails here, which keeps the result
                // unique.
                assertEquals(null, shown);
                shown = fragment;
            }
        }
        return shown;
    }

    private static MainActivity openTab(int tab) {
        MainActivity main = start(MainActivity.class);
        main.findViewById(tab).performClick();
        // Lets the main looper run the tab change queued by the click before the fragment manager
        // is read.
        idleFor(100);
        return main;
    }

    private static void back(MainActivity main) {
        // The asserted true return shows the activity consumes the back key itself instead of
        // leaving it to the default handling.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }

    @Test
    public void tabsShowOneFragmentEach() {
        signIn();
        // Starting on the device tab makes the loop's first click a real change, and the arrays
        // end on rb_device again, so returning to an already created fragment is checked as well.
        MainActivity main = openTab(R.id.rb_device);
        assertEquals(DeviceFragment.class, shownTab(main).getClass());
        int[] tabs = {R.id.rb_custom, R.id.rb_home, R.id.rb_life, R.id.rb_mine, R.id.rb_device};
        // Parallel to tabs, index for index.
        Class<?>[] fragments = {CustomFragment.class, HomeFragment2.class, LifeFragment.class, MineFragment.class, DeviceFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            idleFor(100);
            assertEquals(fragments[i], shownTab(main).getClass());
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsExitsOnceOnlyToasts() throws Exception {
        signIn();
        MainActivity main = start(MainActivity.class);
        back(main);
        assertEquals(main.getString(R.string.app_more_back_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // A second press after the window only toasts again (real or Robolectric clock).
        idleFor(2100);
        Thread.sleep(2100);
        // More than two seconds after the first press this counts as a first press again: the
        // toast count reaches 2 and the activity stays.
        back(main);
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        // Pressed straight after the previous press, inside the window, so the activity finishes.
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void mineTabShowsProfileAndRowsOpenScreens() {
        // City, exercise amount and avatar are set on the signed-in object without update(), and
        // the tab is expected to show them.
        UserInfo user = signIn();
        user.setCity("Hangzhou");
        user.setExerciseAmount("MIDDLE");
        user.setAvatar(server.getBaseUrl() + "files/wallpaper1.png");
        MainActivity main = openTab(R.id.rb_mine);
        Fragment tab = shownTab(main);
        assertEquals(MineFragment.class, tab.getClass());
        View mine = tab.getView();
        // Parallel to views; the nickname, goal, height and weight are the signed-in account's
        // values, not set in this test, and the labelled values carry a leading colon.
        String[] shown = {user.getNickname(), "2000", ":170", ":60", ":" + main.getString(R.string.app_type2), ":Hangzhou"};
        int[] views = {R.id.tv_name, R.id.tv_goal, R.id.tv_height_value, R.id.tv_weight_value, R.id.tv_type_value, R.id.tv_city_value};
        for (int i = 0; i < views.length; i++) {
            assertEquals(shown[i], ((TextView) mine.findViewById(views[i])).getText().toString());
        }
        ImageView avatar = mine.findViewById(R.id.iv_avatar);
        // The avatar loads asynchronously; waiting for a BitmapDrawable 240 pixels wide tells the
        // server image apart from whatever was drawn before it.
        waitUntil(() -> {
            Drawable d = avatar.getDrawable();
            return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 240;
        });

        int[] rows = {R.id.rl_mine, R.id.rl_set, R.id.rl_help, R.id.rl_about};
        Class<?>[] screens = {MineActivity.class, SetActivity.class, HelpActivity.class, AboutActivity.class};
        for (int i = 0; i < rows.length; i++) {
            // Each row starts one activity, and nextStarted takes started intents in order, so a
            // row opening the wrong screen shows up at its own index.
            click(main, rows[i]);
            assertEquals(screens[i].getName(), nextStarted(main).getComponent().getClassName());
        }
    }
}

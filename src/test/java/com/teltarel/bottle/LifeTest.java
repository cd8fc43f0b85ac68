/*
 * Tests the life tab and the pet screen against the test server under Robolectric. Each test signs
 * in, fetches the list the screen will show straight through HttpUtil, parses it with Gson into
 * ThemeInfo items, starts the screen and waits until its RecyclerView matches before comparing
 * titles. Taps are checked through the intents the activity starts and through the WebView
 * shadow's last loaded URL. marked reads each item's background resource to find which one is
 * drawn selected.
 */
package com.teltarel.bottle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.teltarel.bottle.http.HttpUtil;
import com.teltarel.bottle.http.model.ThemeInfo;
import com.teltarel.bottle.http.model.ThemeResult;
import com.teltarel.bottle.view.MainActivity;
import com.teltarel.bottle.view.PetActivity;
import com.teltarel.bottle.view.WebActivity;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

/** The life tab's articles and the pet screen. */
public class LifeTest extends AppTestBase {

    /**
     * Child index stands for adapter position only while the grid is unscrolled, which holds here
     * because both tests read right after the first layout.
     */
    private static String title(RecyclerView grid, int position) {
        return ((TextView) grid.getChildAt(position).findViewById(R.id.tv_value)).getText().toString();
    }

    /** The life tab shows the server's items in a two-column grid; a tap opens its page. */
    @Test
    public void lifeTabListsServerItemsAndOpensThem() {
        signIn();
        // The expected list is whatever the server returns, so no titles are fixed in the test;
        // its order is the order the grid is compared in.
        List<ThemeInfo> items = new Gson().fromJson(call(HttpUtil.getInstance()::getLifeCycle), ThemeResult.class).getData();
        MainActivity main = start(MainActivity.class);
        WaterPanelsTest.pick(main, R.id.rb_life);
        RecyclerView grid = main.findViewById(R.id.rcy_life);
        // The grid fills after the tab switch and the network call, so children are read only once
        // their count matches the list.
        waitUntil(() -> grid.getChildCount() == items.size());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        for (int i = 0; i < items.size(); i++) {
            assertEquals(items.get(i).getTitle(), title(grid, i));
        }

        // Item 1 rather than item 0, so a handler that always opens the first item fails the URL
        // check below.
        assertTrue(grid.getChildAt(1).performClick());
        Intent page = nextStarted(main);
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // The extra's default here is 0, so a missing extra fails against the expected 4.
        assertEquals(4, page.getIntExtra("type", 0));
        assertEquals(items.get(1).getDetailUrl(), page.getStringExtra("url"));
        // Starting WebActivity with the captured intent replays exactly what the app sent, so the
        // title and URL checked next come from that intent.
        WebActivity web = start(WebActivity.class, page);
        assertEquals(main.getString(R.string.lbl_tab_life), ((TextView) web.findViewById(R.id.tv_title)).getText());
        WebView view = (WebView) ((ViewGroup) web.findViewById(R.id.rl_web)).getChildAt(0);
        assertEquals(items.get(1).getDetailUrl(), shadowOf(view).getLastLoadedUrl());

        tap(main, R.id.iv_pet);
        assertEquals(PetActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    /** The pet screen lists the server's pets; a tap marks that pet alone and previews it. */
    @Test
    public void petTapMarksItAndShowsItsPreview() throws Exception {
        signIn();
        List<ThemeInfo> pets = new Gson().fromJson(call(HttpUtil.getInstance()::getPet), ThemeResult.class).getData();
        PetActivity screen = start(PetActivity.class);
        RecyclerView grid = screen.findViewById(R.id.rcy_pet);
        // Below the preview there is room for the first row only.
        waitUntil(() -> grid.getAdapter().getItemCount() == pets.size() && grid.getChildCount() == 2);
        // Only children 0 and 1 are laid out, so child 1 is the second pet in the server's order.
        assertEquals(pets.get(1).getTitle(), title(grid, 1));

        assertTrue(grid.getChildAt(1).findViewById(R.id.rl_item).performClick());
        ImageView preview = screen.findViewById(R.id.iv_theme);
        // The preview loads asynchronously, so both conditions are polled together; marked
        // returning 1 means child 1 alone has the selected background.
        waitUntil(() -> preview.getDrawable() != null && marked(grid) == 1);
        Bitmap expected;
        // The expected bitmap is decoded from the same preview URL, so sameAs compares pixels
        // rather than where the drawable came from.
        try (InputStream in = new URL(pets.get(1).getPreview()).openStream()) {
            expected = BitmapFactory.decodeStream(in);
        }
        assertTrue(((BitmapDrawable) preview.getDrawable()).getBitmap().sameAs(expected));
    }

    /** The one item drawn as selected, or -1 when none or several are. */
    private static int marked(RecyclerView grid) {
        // A second selected item returns -1 at once, like none, so the waitUntil above keeps
        // polling until exactly one is marked.
        int marked = -1;
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i).findViewById(R.id.rl_item);
            int background = shadowOf(item.getBackground()).getCreatedFromResId();
            if (background == R.drawable.sp_theme_select) {
                if (marked != -1) return -1;
                marked = i;
            } else {
                // Any background other than the two theme shapes fails the test instead of
                // counting as unmarked.
                assertEquals(R.drawable.sp_theme_normal, background);
            }
        }
        return marked;
    }
}

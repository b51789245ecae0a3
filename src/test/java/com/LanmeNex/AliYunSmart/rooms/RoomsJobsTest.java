/*
 * Drives the room screens from the home tab under Robolectric. It covers the room list with drag
 * reorder and delete, adding a room, and room settings with rename and device moves. Each test
 * then checks that the list, the stored preferences and the home ViewPager tabs agree. One
 * MainActivity controller is built on the first openRoomList call and reused; each screen above it
 * is started by following the intent the screen below fired. close() destroys the top screen and
 * resumes the one below, which is when that screen reloads. Touches go in as raw MotionEvents,
 * with short idles between them so handlers and animations can run.
 */
package com.LanmeNex.AliYunSmart.rooms;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.LanmeNex.AliYunSmart.AppTestBase;
import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.activity.AddPlaceActivity;
import com.LanmeNex.AliYunSmart.activity.MainActivity;
import com.LanmeNex.AliYunSmart.activity.PlaceListActivity;
import com.LanmeNex.AliYunSmart.activity.PlaceSettingActivity;
import com.LanmeNex.AliYunSmart.adapter.ViewPagerFragmentAdapter;
import com.LanmeNex.AliYunSmart.fragment.home.RoomFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The room list (reorder, delete), adding a room and the room settings, from the home screen. */
public class RoomsJobsTest extends AppTestBase {
    /**
     * Null at the start of each test because JUnit makes a new instance per test; set by
     * openRoomList and read by close, tabs, page and pageTexts.
     */
    private ActivityController<MainActivity> main;

    // ---------------------------------------------------------------- jobs

    @Test
    public void roomListKeepsTheDraggedOrderInListAndHomeTabs() {
        ActivityController<PlaceListActivity> list = openRoomList();
        RecyclerView rv = view(list.get(), "main_recyclerView");
        assertEquals(Arrays.asList("Living Room", "Bedroom"), rows(rv));
        // The first stored room, Living Room, holds two devices before anything changes.
        assertEquals(2, (int) prefs().getPlaceEntityList("placeList").get(0).getDeviceCnt());

        view(list.get(), "iv_switch_editble").performClick();
        settle();
        drag(rv, 0, 1.2f);
        view(list.get(), "tv_switch_editble").performClick();
        assertEquals(Arrays.asList("Bedroom", "Living Room"), rows(rv));
        // Indices follow the new positions, counting from 1: Bedroom (r2002) is first and Living
        // Room (r2001) second.
        assertEquals("{r2001=2, r2002=1}", String.valueOf(prefs().getPlaceIndexMap("placeIndex")));

        // Closing and reopening checks that the new order survives a fresh list activity.
        close(list, main);
        list = openRoomList();
        assertEquals(Arrays.asList("Bedroom", "Living Room"), rows(view(list.get(), "main_recyclerView")));
        close(list, main);
        assertEquals(Arrays.asList("All", "Bedroom", "Living Room"), tabs());
        // Tab 0 is "All", so room pages start at tab 1 and carry the same 1-based index as the
        // list.
        assertRoomPage(1, "r2002", 1);
        assertRoomPage(2, "r2001", 2);
    }

    @Test
    public void deletedRoomLeavesTheListTheCloudAndTheHomeTabs() {
        ActivityController<PlaceListActivity> list = openRoomList();
        RecyclerView rv = view(list.get(), "main_recyclerView");
        view(list.get(), "iv_switch_editble").performClick();
        settle();
        // Delete acts on touch down alone, and a successful delete shows no toast.
        touchDown(row(rv, 0).findViewById(R.id.iv_place_delete));
        settle();
        assertEquals(Arrays.asList("Bedroom"), rows(rv));
        // Only Bedroom's index remains.
        assertEquals("{r2002=1}", String.valueOf(prefs().getPlaceIndexMap("placeIndex")));
        assertEquals(0, ShadowToast.shownToastCount());

        close(list, main);
        assertEquals(Arrays.asList("All", "Bedroom"), tabs());
        assertRoomPage(1, "r2002", 1);
    }

    @Test
    public void afterAReorderDeleteRemovesTheRoomShownOnThatRow() {
        ActivityController<PlaceListActivity> list = openRoomList();
        RecyclerView rv = view(list.get(), "main_recyclerView");
        view(list.get(), "iv_switch_editble").performClick();
        settle();
        drag(rv, 0, 1.2f);
        assertEquals(Arrays.asList("Bedroom", "Living Room"), rows(rv));
        // After the drag, row 0 shows Bedroom, and deleting there must remove Bedroom rather than
        // the room that used to be first.
        touchDown(row(rv, 0).findViewById(R.id.iv_place_delete));
        assertEquals(Arrays.asList("Living Room"), rows(rv));

        close(list, main);
        assertEquals(Arrays.asList("All", "Living Room"), tabs());
        assertRoomPage(1, "r2001", 1);
    }

    @Test
    public void presetRoomNameIsCreatedAndShowsInListAndTabs() {
        ActivityController<PlaceListActivity> list = openRoomList();
        assertOnScreen(view(list.get(), "tv_add_room"));
        view(list.get(), "tv_add_room").performClick();
        ActivityController<AddPlaceActivity> add = follow(list.get(), AddPlaceActivity.class);
        assertOnScreen(view(add.get(), "tv_add_place"));
        view(add.get(), "tv_kitchen").performClick();
        view(add.get(), "tv_add_place").performClick();
        view(add.get(), "tv_add_place").performClick(); // a second tap within a second is dropped
        idle();
        assertEquals("Room added", ShadowToast.getTextOfLatestToast());
        // A single toast shows that the second Save tap did not add the room twice.
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(add.get().isFinishing());

        close(add, list);
        assertEquals(Arrays.asList("Living Room", "Bedroom", "Kitchen"), rows(view(list.get(), "main_recyclerView")));
        close(list, main);
        assertEquals(Arrays.asList("All", "Living Room", "Bedroom", "Kitchen"), tabs());
    }

    @Test
    public void roomSettingsRenameAndMoveDevicesShowInTheHomeTabs() {
        ActivityController<PlaceListActivity> list = openRoomList();
        View first = row(view(list.get(), "main_recyclerView"), 0);
        touch(first, MotionEvent.ACTION_DOWN);
        list.pause().resume();   // the rooms load again; the row shown until then is let go first
        // Releasing on the old row view must still open the settings for the room it showed,
        // Living Room.
        touch(first, MotionEvent.ACTION_UP);
        ActivityController<PlaceSettingActivity> set = follow(list.get(), PlaceSettingActivity.class);
        PlaceSettingActivity a = set.get();
        RecyclerView in = view(a, "rv_room_device"), out = view(a, "rv_out_room_device");
        assertEquals("Living Room", ((TextView) view(a, "tv_titlebar_title")).getText().toString());
        assertOnScreen(view(a, "tv_titlebar_title"));
        assertEquals(Arrays.asList("Ceiling Light", "Desk Plug"), rows(in));
        assertEquals(Arrays.asList("Bob's Lamp", "Smart Plug"), rows(out));
        // The count text has two spaces between the number and the word.
        assertEquals("2  devices", texts(view(a, "tv_room_device_number")).replace("|", ""));

        row(out, 1).findViewById(R.id.iv_move).performClick();   // Smart Plug, from the Bedroom
        settle();
        set.pause().resume();   // the room's devices load again; a row shown until then is tapped first
        row(in, 0).findViewById(R.id.iv_move).performClick();    // Ceiling Light leaves the room
        settle();
        // Smart Plug joined and Ceiling Light left, so each list still has two entries.
        assertEquals(Arrays.asList("Desk Plug", "Smart Plug"), rows(in));
        assertEquals(Arrays.asList("Bob's Lamp", "Ceiling Light"), rows(out));

        rename(a, "Lounge");
        assertEquals("Room renamed", ShadowToast.getTextOfLatestToast());
        assertEquals("Lounge", ((TextView) view(a, "tv_titlebar_title")).getText().toString());

        close(set, list);
        assertEquals(Arrays.asList("Lounge", "Bedroom"), rows(view(list.get(), "main_recyclerView")));
        close(list, main);
        assertEquals(Arrays.asList("All", "Lounge", "Bedroom"), tabs());
        // Lounge now shows Desk Plug and Smart Plug; Bedroom lost its only device and shows the
        // empty state.
        assertEquals("Desk Plug|Online|Power|Smart Plug|Offline|Power|", pageTexts(1));
        assertEquals("No devices in this room|Add a device|", pageTexts(2));
    }

    // ---------------------------------------------------------------- refusals

    @Test
    public void addRoomRefusesEmptyInvalidAndDuplicateNames() {
        login();
        prefs().setHomeEntity("homeEntity", homeOf("h1001"));
        // A name made only of spaces counts as empty.
        assertEquals("The room name cannot be empty", save(" "));
        assertEquals(app.getString(R.string.room_name_failed_tips), save("Bad-Name!"));
        assertTrue(app.getString(R.string.room_name_failed_tips).startsWith("Only letters"));
        // A duplicate name gives two toasts: the latest is the generic failure, and the one naming
        // the room was shown before it.
        assertEquals("Failed to add the room", save("Bedroom"));
        assertTrue(ShadowToast.showedToast("A room named \"Bedroom\" already exists in this home."));
    }

    @Test
    public void roomSettingsRenameRefusals() {
        ActivityController<PlaceListActivity> list = openRoomList();
        // A lone ACTION_DOWN, as at the start of a scroll, must not open the settings; the full
        // tap below does.
        touchDown(row(view(list.get(), "main_recyclerView"), 1));   // a scroll starts on the row
        assertNull(shadowOf(list.get()).peekNextStartedActivity());
        tap(row(view(list.get(), "main_recyclerView"), 1));
        PlaceSettingActivity a = follow(list.get(), PlaceSettingActivity.class).get();
        // A refused rename leaves the dialog open, and rename() reuses it for the next attempt.
        rename(a, "  ");
        assertEquals("The room name cannot be empty", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        rename(a, "Living Room");
        assertEquals("A room named \"Living Room\" already exists in this home.", ShadowToast.getTextOfLatestToast());
        // Row 1 is Bedroom, and both refusals leave its title unchanged.
        assertEquals("Bedroom", ((TextView) view(a, "tv_titlebar_title")).getText().toString());
    }

    // ---------------------------------------------------------------- helpers

    private ActivityController<PlaceListActivity> openRoomList() {
        // Logs in and builds MainActivity once per test; the 2 s idle lets the home rooms load
        // before the room-list button is used.
        if (main == null) {
            login();
            main = Robolectric.buildActivity(MainActivity.class).setup();
            idleFor(2000);
        }
        view(main.get(), "iv_room_list_button").performClick();
        return follow(main.get(), PlaceListActivity.class);
    }

    /** Starts what `from` asked for, pausing `from` as Android does. */
    private <T extends Activity> ActivityController<T> follow(Activity from, Class<T> cls) {
        // Reading the next started intent also removes it, so each started activity can be
        // followed only once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // setup() runs create, start and resume for the new screen.
        ActivityController<T> c = Robolectric.buildActivity(cls, next).setup();
        settle();
        return c;
    }

    private static void close(ActivityController<?> top, ActivityController<?> below) {
        // The top screen is destroyed and the one below is restarted and resumed, which reloads
        // its data; the 2 s idle lets that finish.
        top.pause().stop().destroy();
        below.restart().start().resume();
        idleFor(2000);
    }

    private static void settle() {
        idleFor(200);
    }

    private static View row(RecyclerView rv, int position) {
        // findViewByPosition returns null for a position that is not laid out, so rows() needs
        // every item on screen.
        return rv.getLayoutManager().findViewByPosition(position);
    }

    private static List<String> rows(RecyclerView rv) {
        settle();
        List<String> out = new ArrayList<>();
        // Goes by the adapter count and gives one string per row, with the "|" separators removed.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            out.add(texts(row(rv, i)).replace("|", ""));
        }
        return out;
    }

    private List<String> tabs() {
        ViewPager vp = view(main.get(), "viewPager");
        List<String> out = new ArrayList<>();
        for (int i = 0; i < vp.getAdapter().getCount(); i++) out.add(String.valueOf(vp.getAdapter().getPageTitle(i)));
        return out;
    }

    private Fragment page(int position) {
        ViewPager vp = view(main.get(), "viewPager");
        ViewPagerFragmentAdapter adapter = (ViewPagerFragmentAdapter) vp.getAdapter();
        // The tag FragmentPagerAdapter gives each page is built from the pager's view id and the
        // item id.
        String tag = "android:switcher:" + vp.getId() + ":" + adapter.getItemId(position);
        // Takes the activity's first fragment and then its first child, whose child manager holds
        // the pages; this depends on those fragments coming first.
        Fragment list = main.get().getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments().get(0);
        return list.getChildFragmentManager().findFragmentByTag(tag);
    }

    /** The page shown under a room tab is that room's fragment, numbered as the list is now. */
    private void assertRoomPage(int position, String roomId, int index) {
        Fragment f = page(position);
        assertTrue(f instanceof RoomFragment);
        assertEquals(roomId, f.getArguments().getString("placeId"));
        assertEquals(index, f.getArguments().getInt("index"));
    }

    private String pageTexts(int position) {
        ViewPager vp = view(main.get(), "viewPager");
        // Selecting the page and idling lets its fragment create its view and load its devices.
        vp.setCurrentItem(position);
        idleFor(2000);
        return texts(page(position).getView());
    }

    /** Header buttons and titles are on screen with room for their text (not pushed off by "Back"). */
    private static void assertOnScreen(TextView v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The right edge must stay inside the window and the width must be at least the measured
        // text, so no characters are cut off.
        assertTrue(at[0] + v.getWidth() <= v.getRootView().getWidth());
        assertTrue(v.getWidth() >= v.getPaint().measureText(v.getText().toString()));
    }

    private static void touchDown(View v) {
        touch(v, MotionEvent.ACTION_DOWN);
    }

    private static void tap(View v) {
        touch(v, MotionEvent.ACTION_DOWN);
        touch(v, MotionEvent.ACTION_UP);
    }

    private static void touch(View v, int action) {
        long t = SystemClock.uptimeMillis();
        // One event at the view's centre, with equal down and event times.
        MotionEvent e = MotionEvent.obtain(t, t, action, v.getWidth() / 2f, v.getHeight() / 2f, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
        settle();
    }

    /** Presses the drag handle of a row and moves it down by `rowsDown` row heights. */
    private static void drag(RecyclerView rv, int position, float rowsDown) {
        View handle = row(rv, position).findViewById(R.id.item_list_menu_imageView);
        int[] h = new int[2], r = new int[2];
        handle.getLocationInWindow(h);
        rv.getLocationInWindow(r);
        // Coordinates are relative to the RecyclerView because the events go to it, not to the
        // handle.
        float x = h[0] - r[0] + handle.getWidth() / 2f, y = h[1] - r[1] + handle.getHeight() / 2f;
        // Ten equal moves cover rowsDown row heights: with a 100 px row and 1.2, each step is 12
        // px and the last move is 120 px below the start.
        float step = row(rv, position).getHeight() * rowsDown / 10;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 11; i++) {
            // Twelve events in all: DOWN at 0, MOVE at 1 to 10, and UP at 11 in the same place as
            // the last MOVE, because of min(i, 10).
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, x, y + step * Math.min(i, 10), 0);
            rv.dispatchTouchEvent(e);
            e.recycle();
            // A short idle between events lets the drag handling see motion spread over time.
            idleFor(20);
        }
        settle();
    }

    private void rename(Activity a, String name) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Reuses a dialog still showing after a refused rename; otherwise opens one from the name
        // row.
        if (d == null || !d.isShowing()) {
            view(a, "rl_place_name").performClick();
            d = ShadowDialog.getLatestDialog();
        }
        ((EditText) d.findViewById(R.id.et_name_place)).setText(name);
        d.findViewById(R.id.tv_name_save_place).performClick();
        settle();
    }

    /** Types a name on a fresh add-room page, taps Save and returns the last toast. */
    private String save(String name) {
        // A fresh page for each call, so earlier state does not carry into the name being checked.
        AddPlaceActivity a = start(AddPlaceActivity.class, null);
        ((EditText) view(a, "et_place_content")).setText(name);
        view(a, "tv_add_place").performClick();
        idle();
        // A refused name must leave the page open and Save enabled for another try.
        assertFalse(a.isFinishing());
        assertTrue(view(a, "tv_add_place").isEnabled());
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * A home carrying only its id, stored before the add-room page is started.
     */
    private static com.LanmeNex.AliYunSmart.entity.HomeEntity homeOf(String homeId) {
        com.LanmeNex.AliYunSmart.entity.HomeEntity h = new com.LanmeNex.AliYunSmart.entity.HomeEntity();
        h.setHomeId(homeId);
        return h;
    }
}

/*
 * Runs the app under Robolectric as a script driven by system properties. It builds one Intent
 * from -Dactivity and -Dextras, runs each -Dsteps entry in order, and after every step advances
 * the main looper and prints the visible screen. The shared state is the stack of
 * ActivityControllers. launch pushes onto it; follow pushes activities that the top activity or
 * the application started and pops the ones that finish; top reads its last entry. roots, find and
 * collect look views up across the top activity's dialogs, the latest popup and the top window.
 * show prints their texts and saves a numbered PNG.
 */
package com.LanmeNex.AliYunSmart;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, the Android host here (see README): MyApplication.onCreate, then the
 * launcher activity or -Dactivity=Name with -Dextras=key=s:text,key=i:1,key=b:true, then the -Dsteps
 * (";"-separated: tap:idName[#n], tap:@Text, touch:idName[#n][=dyDp], type:idName=text, back, wait:ms), printing the screen and
 * writing target/screens/NN.png after each.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class Start {
    /**
     * Controllers in the order they were started, with the current top last; follow may remove
     * entries from any index, not only the end.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Number of the next screenshot file. It grows only when a PNG is actually written, so file
     * numbers count shots, not steps.
     */
    private int shot;
    /**
     * How many toasts have already been reported; show prints a toast line only when ShadowToast's
     * count has grown past this.
     */
    private int toasts;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A name without a dot is looked up in the app's activity package, so "MainActivity"
        // becomes com.LanmeNex.AliYunSmart.activity.MainActivity; a dotted name is used as given.
        String name = System.getProperty("activity", "GuiderActivity");
        Intent intent = new Intent(app, Class.forName(name.contains(".") ? name : "com.LanmeNex.AliYunSmart.activity." + name));
        // With no extras the split yields one empty entry, which the "=" check skips.
        for (String e : System.getProperty("extras", "").split(",")) {
            if (!e.contains("=")) continue;
            // The value starts three characters after '=', past the type letter and its colon:
            // "count=i:5" gives key "count", type 'i' and value "5". Any letter other than i or b
            // stores the value as a String.
            String key = e.substring(0, e.indexOf('=')), v = e.substring(e.indexOf('=') + 3);
            char type = e.charAt(e.indexOf('=') + 1);
            if (type == 'i') intent.putExtra(key, Integer.parseInt(v));
            else if (type == 'b') intent.putExtra(key, Boolean.parseBoolean(v));
            else intent.putExtra(key, v);
        }
        launch(intent);
        settle(500);
        show("start");
        for (String step : System.getProperty("steps", "").split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            // Acts on whatever activity is on top now; if that activity finishes, the next settle
            // pops it through follow.
            if (step.equals("back")) top().onBackPressed();
            else if (step.startsWith("wait:")) settle(Long.parseLong(step.substring(5)));
            else if (step.startsWith("tap:")) tap(find(step.substring(4)));
            else if (step.startsWith("touch:")) {
                // The limit of 2 keeps any '=' after the first inside the value; without "=" the
                // distance is 0, which is a plain press and release.
                String[] kv = step.substring(6).split("=", 2);
                touch(find(kv[0]), kv.length > 1 ? Float.parseFloat(kv[1]) : 0);
            }
            else if (step.startsWith("type:")) {
                // The part after '=' is required here; "type:name" with no '=' fails on kv[1].
                String[] kv = step.substring(5).split("=", 2);
                View v = find(kv[0]);
                // When the matched view is a container, the first EditText in depth-first order
                // inside it is filled.
                EditText edit = v instanceof EditText ? (EditText) v : firstEdit(v);
                edit.setText(kv[1]);
            } else throw new IllegalArgumentException("unknown step " + step);
            settle(300);
            show(step);
        }
    }

    /**
     * If v or one of its ancestors is a direct child of an AdapterView, the click goes through
     * performItemClick with that row's position and id, so item-click listeners fire. Otherwise
     * the click goes to the nearest clickable ancestor, or to the outermost View parent if none is
     * clickable.
     */
    private static void tap(View v) {
        for (View row = v; row.getParent() instanceof View; row = (View) row.getParent()) {
            if (row.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
                int pos = list.getPositionForView(row);
                list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
                return;
            }
        }
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent(); // the touch goes to the clickable row
        v.performClick();
    }

    /** Presses the middle of v and releases it dyDp lower, through the window's touch dispatch (touch listeners, drag handles). */
    private void touch(View v, float dyDp) throws InterruptedException {
        // The press point is the view's centre in window coordinates. dy converts dp to pixels
        // with the screen density, so 40 dp at density 2 is 80 px.
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f, dy = dyDp * v.getResources().getDisplayMetrics().density;
        View root = v.getRootView();
        long t = SystemClock.uptimeMillis();
        // Sends twelve events: i=0 is DOWN, i=1..10 are MOVEs each one tenth further down, and
        // i=11 is UP at the full dy because of min(i,10). When dy is 0 the MOVEs are skipped,
        // leaving only DOWN and UP. Every event shares downTime t, and settle(20) advances the
        // looper by one 50 ms slice between events.
        for (int i = 0; i <= 11; i++) {
            if (dy == 0 && i > 0 && i < 11) continue;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, x, y + dy * Math.min(i, 10) / 10, 0);
            root.dispatchTouchEvent(e);
            e.recycle();
            settle(20);
        }
    }

    /**
     * Throws IndexOutOfBoundsException on an empty stack, so callers check isEmpty first.
     */
    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /**
     * Starts the activity; the one below is paused first and stopped once the new one shows, as Android
     * does. So only the top of the stack is resumed; every activity below it is stopped.
     */
    private void launch(Intent intent) {
        // The previous top is captured before the new controller is added, because afterwards the
        // last entry is the new one.
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null) below.pause();
        ActivityController<? extends Activity> c = Robolectric.buildActivity(activityClass(intent.getComponent()), intent);
        stack.add(c);
        // setup takes the new activity through create, start and resume. Only after that is the
        // old top stopped, which keeps the pause-before, stop-after order.
        c.setup();
        if (below != null) below.stop();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(ComponentName cn) {
        try {
            return (Class<? extends Activity>) Class.forName(cn.getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper for ms (real time too, for background threads) and follows started and finished activities. */
    private void settle(long ms) throws InterruptedException {
        // Runs ms/50+1 slices, each idling the main looper 50 ms and then sleeping 20 ms of real
        // time. settle(500) therefore makes 11 slices (550 ms of looper time), and settle(0) still
        // makes one.
        for (long t = 0; t <= ms; t += 50) {
            // idleFor advances the looper clock and runs the tasks that become due. The real sleep
            // gives background threads time to post their results before follow looks at the
            // stack.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            follow();
        }
    }

    /**
     * Repeats passes until one changes nothing. Each pass takes one pending started intent, first
     * from the top activity and then from the application, and launches it. It then scans the
     * stack from the top down and removes every finishing or destroyed activity.
     */
    private void follow() {
        Application app = RuntimeEnvironment.getApplication();
        for (boolean moved = true; moved; ) {
            moved = false;
            Intent next = stack.isEmpty() ? null : shadowOf(top()).getNextStartedActivity();
            if (next == null) next = shadowOf(app).getNextStartedActivity();
            // An intent without a component, such as an implicit one, is only printed and dropped.
            if (next != null && next.getComponent() != null) {
                System.out.println(">> started " + next.getComponent().getShortClassName() + " " + next.getExtras());
                launch(next);
                moved = true;
            } else if (next != null) {
                System.out.println(">> intent with no activity here: " + next);
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity a = stack.get(i).get();
                if (a.isFinishing() || a.isDestroyed()) {
                    System.out.println(">> finished " + a.getClass().getSimpleName());
                    // Only the former top was still resumed, so only it needs pause and stop
                    // before destroy; launch already stopped the lower ones.
                    boolean wasTop = i == stack.size() - 1;
                    ActivityController<? extends Activity> gone = stack.remove(i);
                    (wasTop ? gone.pause().stop() : gone).destroy();
                    if (i > 0 && wasTop) {
                        Activity below = stack.get(i - 1).get();
                        // A result is passed down only when the finishing activity set a result
                        // code or intent. The request intent is the one still pending from
                        // startActivityForResult on the activity below, or a blank Intent if none
                        // is pending. The activity below is then restarted up to resumed, undoing
                        // the stop from launch.
                        if (shadowOf(a).getResultIntent() != null || shadowOf(a).getResultCode() != 0) {
                            shadowOf(below).receiveResult(shadowOf(below).peekNextStartedActivityForResult() == null
                                    ? new Intent() : shadowOf(below).peekNextStartedActivityForResult().intent,
                                    shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                        }
                        stack.get(i - 1).restart().start().resume();
                    }
                    moved = true;
                }
            }
            // Once the last activity has gone, follow stops and does not launch anything the
            // application started afterwards.
            if (stack.isEmpty()) return;
        }
    }

    /**
     * Order matters: shown dialogs of the top activity come first (newest first), then the latest
     * popup, and the top window comes last. find numbers its matches in this order, and show
     * treats the last root as the screen.
     */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0 && !stack.isEmpty(); i--) {
            Context c = shown.get(i).getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
            if (shown.get(i).isShowing() && c == top()) roots.add(shown.get(i).getWindow().getDecorView());
        }
        // Only the most recently created popup is considered.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (p != null && p.isShowing()) roots.add(p.getContentView());
        if (!stack.isEmpty()) roots.add(top().getWindow().getDecorView());
        return roots;
    }

    /**
     * A "#n" suffix picks the n-th match, counting from 0, across all roots: "ok#1" is the second
     * visible view with id ok. The message on failure names the top activity.
     */
    private View find(String what) {
        List<View> found = new ArrayList<>();
        int n = 0;
        if (what.contains("#")) {
            n = Integer.parseInt(what.substring(what.indexOf('#') + 1));
            what = what.substring(0, what.indexOf('#'));
        }
        for (View root : roots()) collect(root, what, found);
        if (found.size() <= n) throw new IllegalArgumentException("no view " + what + " on " + top().getClass().getSimpleName());
        return found.get(n);
    }

    private void collect(View v, String what, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (what.startsWith("@") ? v instanceof TextView && what.substring(1).contentEquals(((TextView) v).getText())
                : v.getId() > 0 && what.equals(idName(v))) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), what, out);
        }
    }

    /**
     * Yields an empty name when the id has no resource entry, so such views never match a named
     * lookup and are printed without a prefix.
     */
    private static String idName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Depth-first, preorder search; returns null when the subtree holds no EditText.
     */
    private static EditText firstEdit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = firstEdit(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    private void show(String step) throws Exception {
        System.out.println("== after " + step + ": " + (stack.isEmpty() ? "no activity" : top().getClass().getSimpleName()));
        // When several toasts appeared since the last step, only the newest one's text is printed.
        if (toasts < ShadowToast.shownToastCount()) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        }
        List<View> roots = roots();
        for (View root : roots) {
            StringBuilder sb = new StringBuilder();
            texts(root, sb);
            // The last root is labelled "screen" while an activity is open; dialogs and popups
            // before it are labelled "on top".
            System.out.println("   [" + (root == roots.get(roots.size() - 1) && !stack.isEmpty() ? "screen" : "on top") + "] " + sb);
        }
        if (stack.isEmpty()) return;
        // The picture is taken of the first root: the newest dialog of the top activity if there
        // is one, else the popup, else the activity window.
        View root = roots.get(0);
        // A width of 0 means the view has not been laid out yet, and Bitmap.createBitmap rejects a
        // zero size.
        if (root.getWidth() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Files are named 00.png, 01.png and so on; after 99 the name simply widens to 100.png.
        File f = new File(dir, String.format("%02d.png", shot++));
        try (FileOutputStream out = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + f.getPath());
    }

    /**
     * Appends each visible TextView's text in tree order, for example name="Bob". An empty
     * EditText shows its hint in parentheses instead, and the id name prefix is left out when the
     * view has none.
     */
    private static void texts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t.length() == 0 && v instanceof EditText && ((EditText) v).getHint() != null) t = "(" + ((EditText) v).getHint() + ")";
            if (t.length() > 0) sb.append(idName(v).isEmpty() ? "" : idName(v) + "=").append('"').append(t).append("\" ");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
        }
    }
}

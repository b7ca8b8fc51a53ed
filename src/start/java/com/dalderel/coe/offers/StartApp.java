package com.dalderel.coe.offers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.OffersServer;

/**
 * The app's start on Robolectric as its Android host: launches LauncherActivity, follows each
 * activity that the app starts, gives each window focus, and prints what the screen shows, one
 * line a visible view: its id name and its text. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Started before launch so the app's first requests reach it.
        OffersServer.start();
        Activity activity = launch(new Intent(Intent.ACTION_MAIN).setClassName(
                "com.dalderel.coe.offers", LauncherActivity.class.getName()));
        // Network answers arrive on background threads; the app is settled once nothing new starts for a while.
        long quietUntil = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < quietUntil) {
            frame();
            // getNextStartedActivity removes the intent it returns, so each start is followed
            // once; only the current activity's starts are checked.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                activity = launch(next);
                // Each new activity restarts the 3000 ms window, so the loop ends 3 s after the
                // last start.
                quietUntil = System.currentTimeMillis() + 3000;
            }
            // Lets background threads deliver answers between frames.
            Thread.sleep(20);
        }
        System.out.println("=== " + activity.getClass().getSimpleName() + " ===");
        print(activity.getWindow().getDecorView());
    }

    /**
     * Runs the main looper for one frame and draws each window, as a screen would: scrolls and
     * drawers that settle as they are drawn move on.
     */
    public static void frame() {
        // Moves the main looper's clock 20 ms on, running tasks posted and delayed within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            // Windows not laid out yet have zero size, and createBitmap throws for a zero width or
            // height.
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                // Drawing runs the draw-time work of scrollers and drawers; the bitmap is
                // discarded.
                root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
            }
        }
    }

    public static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Focus is given by hand, and the idle after it runs what the focus change posted.
        activity.onWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void print(View view) {
        // A view hidden itself or by an ancestor, or with no visible area, is skipped with all its
        // children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // 0x7f is the package id of the app's own resources; framework ids are not looked up by
        // name.
        if (view.getId() != View.NO_ID && view.getId() >>> 24 == 0x7f) {
            String text = view instanceof TextView ? ": " + ((TextView) view).getText() : "";
            System.out.println(view.getResources().getResourceEntryName(view.getId()) + text);
        } else if (view instanceof TextView) {
            // A text view without an app id is named by its class.
            System.out.println("(" + view.getClass().getSimpleName() + "): " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

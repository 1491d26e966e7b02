package com.renrilio.fb.support;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.renrilio.fb.module.sys.ui.MainActivity;

/** Finds the shown views of a screen by text or id, opens the tools menu's entries, and drags as a finger does. */
public final class Screens {

    private Screens() {
    }

    /** The first shown text view (depth first) whose text is the given one, or null. */
    public static TextView withText(View view, String text) {
        return AppHost.withText(view, text);
    }

    /** The first shown view (depth first) with the given id, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T shown(View view, int id) {
        if (view.getId() == id && view.isShown()) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Draws the screen for a second of frames, as the display would: animations run to their end. */
    public static void frames(android.app.Activity screen) {
        android.graphics.Canvas canvas = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            screen.getWindow().getDecorView().draw(canvas);
        }
    }

    /** Taps the main screen's tools tab, then the menu's entry once it is laid out: the screen it opens. */
    public static <T extends android.app.Activity> T fromToolsMenu(MainActivity main, String entry, Class<T> screen, long timeoutMillis) {
        AppHost.click(((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildAt(2));
        View root = main.getWindow().getDecorView();
        AppHost.waitFor("tools menu", () -> AppHost.frame() && withText(root, entry) != null, timeoutMillis);
        AppHost.click(row(withText(root, entry)));
        return AppHost.follow(screen);
    }

    /** The list row (the child of a RecyclerView) that holds the view. */
    public static View row(View view) {
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** A finger put down at (x, fromY) of the view, moved to toY in steps of 10 px and lifted. */
    public static void drag(View view, float x, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        int steps = (int) Math.max(1, Math.abs(toY - fromY) / 10);
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= steps; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / steps, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + steps * 10 + 10, MotionEvent.ACTION_UP, x, toY, 0));
        AppHost.idle();
    }
}

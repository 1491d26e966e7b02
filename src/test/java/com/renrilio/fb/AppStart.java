package com.renrilio.fb;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.renrilio.fb.support.AppHost;
import com.renrilio.fb.support.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command (see README): runs the app under Robolectric from its launcher, twice (a first
 * start, then a later one), follows the screens the app opens, prints each one and writes a PNG of
 * it under target/screens. The app talks to the backend stand-in. It plays the host's part only; it is not a test of a job.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    int shot;

    @Test
    public void run() throws IOException {
        TestBackend.get();
        System.out.println("== 首次启动");
        follow(AppHost.launch());
        System.out.println("== 再次启动");
        follow(AppHost.launch());
    }

    void follow(Activity activity) throws IOException {
        while (activity != null) {
            AppHost.settle(500);
            show(activity);
            Intent next = AppHost.nextStarted();
            if (next != null && next.getComponent() == null) {
                // A screen of the system (e.g. a permission request): the run stops here.
                System.out.println("[system] " + next.getAction());
                next = null;
            }
            activity = next == null ? null : AppHost.start(next);
        }
    }

    private void show(Activity activity) throws IOException {
        String name = activity.getClass().getSimpleName();
        System.out.println("[" + name + "]" + (activity.isFinishing() ? " (finished)" : "") + " " + AppHost.texts(activity));
        View root = activity.getWindow().getDecorView();
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  -> " + png.getPath());
    }
}

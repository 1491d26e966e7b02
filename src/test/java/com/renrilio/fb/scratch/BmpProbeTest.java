package com.renrilio.fb.scratch;

import android.graphics.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BmpProbeTest {
    @Test
    public void probe() throws Exception {
        Bitmap logo = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), com.renrilio.fb.R.mipmap.fb_app_logo_ic);
        System.out.println("LOGO " + logo.getWidth() + "x" + logo.getHeight());
        Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b); c.drawColor(Color.WHITE); c.drawBitmap(logo, 0, 0, new Paint());
        java.io.ByteArrayOutputStream o = new java.io.ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, o);
        System.out.println("PNG " + o.size());
        o.reset(); b.compress(Bitmap.CompressFormat.JPEG, 100, o);
        System.out.println("JPEG " + o.size());
    }
}

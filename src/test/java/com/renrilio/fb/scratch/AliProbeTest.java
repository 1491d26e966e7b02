package com.renrilio.fb.scratch;

import android.app.Activity;
import com.alipay.sdk.app.PayTask;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AliProbeTest {
    @Test
    public void probe() throws Exception {
        ShadowLog.stream = System.out;
        final Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        final Object[] out = new Object[1];
        Thread t = new Thread(() -> { long t0 = System.currentTimeMillis(); out[0] = new PayTask(a).payV2("app_id=1&method=alipay.trade.app.pay&sign=x", true); System.out.println("ALIRESULT " + out[0] + " in " + (System.currentTimeMillis()-t0)); });
        t.start();
        for (int i = 0; i < 600 && t.isAlive(); i++) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(100); }
        System.out.println("STARTED " + shadowOf(a).getNextStartedActivity());
        System.out.println("ALIVE " + t.isAlive());
    }
}

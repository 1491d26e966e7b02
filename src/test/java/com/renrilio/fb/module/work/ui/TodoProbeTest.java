package com.renrilio.fb.module.work.ui;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrilio.fb.R;
import com.renrilio.fb.module.sys.ui.MainActivity;
import com.renrilio.fb.support.AppHost;
import com.renrilio.fb.support.LoggedInApp;
import com.renrilio.fb.support.TestBackend;
import com.renrilio.lib.widget.supl.SlidingUpPanelLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;

import static com.renrilio.fb.support.AppHost.*;
import static com.renrilio.fb.support.Screens.drag;

@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInApp.class, qualifiers = "w360dp-h760dp")
public class TodoProbeTest {

    @Test
    public void probe() {
        launch();
        MainActivity main = follow(MainActivity.class);
        settle(4000);
        SlidingUpPanelLayout sl = main.findViewById(R.id.sliding_up_panel_layout);
        View panel = sl.getChildAt(sl.getChildCount() - 1);
        System.out.println("SL " + sl.getHeight() + " panel top " + panel.getTop() + " " + panel.getClass());
        drag(sl, 100, panel.getTop() + 20, 0);
        System.out.println("HELPER top=" + panel.getTop());
        settle(1000);
        System.out.println("panel top " + panel.getTop());
        RecyclerView full = main.findViewById(R.id.fullDailyRemindTODO_rcv);
        System.out.println("full vis " + full.getVisibility() + " children " + full.getChildCount());
        System.out.println("PTEXTS " + texts(main));
        View row = full.getChildAt(0);
        row.findViewById(R.id.schedule_full_click).performLongClick();
        idle();
        System.out.println("after long " + texts(main));
        View complete = main.getWindow().getDecorView().findViewById(R.id.action_status_complete);
        System.out.println("complete " + complete);
    }
}

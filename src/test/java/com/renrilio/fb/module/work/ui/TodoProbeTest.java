package com.renrilio.fb.module.work.ui;

import android.view.View;
import android.widget.EditText;

import com.renrilio.fb.R;
import com.renrilio.fb.module.sys.ui.MainActivity;
import com.renrilio.fb.support.AppHost;
import com.renrilio.fb.support.LoggedInApp;
import com.renrilio.fb.support.TestBackend;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.renrilio.fb.support.AppHost.*;

@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInApp.class)
public class TodoProbeTest {
    @Test
    public void probe() {
        launch();
        MainActivity main = follow(MainActivity.class);
        settle(4000);
        System.out.println("TEXTS " + texts(main));
        click(main.findViewById(R.id.fb_work_plus));
        TODOCreateV2Activity c = follow(TODOCreateV2Activity.class);
        settle(3000);
        System.out.println("CTEXTS " + texts(c));
        EditText edt = c.findViewById(R.id.titleInput_edt);
        edt.append("准备庭审提纲");
        settle(500);
        edt.append("#");
        settle(2000);
        System.out.println("CTEXTS2 " + texts(c));
        RecyclerView topics = c.findViewById(R.id.topicSearchResult_rcv);
        System.out.println("topics " + topics.getChildCount() + " wrapper " + c.findViewById(R.id.topicSearchResult_wrapper).getVisibility());
        if (topics.getChildCount() > 0) click(topics.getChildAt(0));
        edt.append("!");
        settle(2000);
        RecyclerView cases = c.findViewById(R.id.caseSearchResult_rcv);
        System.out.println("cases " + cases.getChildCount());
        if (cases.getChildCount() > 0) click(cases.getChildAt(0));
        settle(500);
        System.out.println("EDT " + edt.getText() + " | " + texts(c));
        click(c.findViewById(R.id.complete_tv));
        settle(3000);
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast() + " finishing " + c.isFinishing());
        System.out.println("TASKS " + TestBackend.store().table("tasks"));
    }
}

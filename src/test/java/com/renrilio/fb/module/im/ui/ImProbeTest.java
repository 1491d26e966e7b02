package com.renrilio.fb.module.im.ui;

import android.widget.TabHost;

import com.netease.nimlib.NimLocalServer;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.renrilio.fb.module.sys.ui.MainActivity;
import com.renrilio.fb.support.AppHost;
import com.renrilio.fb.support.LoggedInApp;
import com.renrilio.imkit.session.activity.MessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.renrilio.fb.support.AppHost.*;

@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInApp.class)
public class ImProbeTest {
    @Test
    public void probe() {
        NimLocalServer.registerAccount("fb8", "t8", "李律师", null);
        NimLocalServer.registerAccount("fb9", "t9", "王客户", null);
        NimLocalServer.sendText("fb8", "fb7", SessionTypeEnum.P2P, "你好");
        NimLocalServer.sendText("fb9", "fb7", SessionTypeEnum.P2P, "在吗");
        NimLocalServer.sendText("fb9", "fb7", SessionTypeEnum.P2P, "在吗2");
        launch();
        MainActivity main = follow(MainActivity.class);
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        click(tabs.getTabWidget().getChildAt(4));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        settle(500);
        System.out.println("TEXTS " + texts(main));
        click(main.findViewById(com.renrilio.fb.R.id.addFriend_iv));
        System.out.println("NEXT " + nextStarted());
        androidx.recyclerview.widget.RecyclerView rv = main.findViewById(com.renrilio.fb.R.id.recycler_view);
        rv.measure(0,0); rv.layout(0,0,1000,2000);
        System.out.println("RV " + rv.getChildCount());
        click(rv.getChildAt(0));
        MessageActivity chat = follow(MessageActivity.class);
        settle(500);
        System.out.println("CHAT " + texts(chat));
    }
}

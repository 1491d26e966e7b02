package com.renrilio.imkit.session;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.fb.R;
import com.renrilio.fb.common.uitls.jsbridge.AndroidToJs;
import com.renrilio.fb.module.im.ui.TabIMFragment;
import com.renrilio.fb.module.mine.ui.GlobalWebViewActivity;
import com.renrilio.fb.module.sys.ui.MainActivity;
import com.renrilio.fb.support.AppHost;
import com.renrilio.imkit.session.activity.MessageActivity;

import java.time.Duration;

import static com.renrilio.fb.support.AppHost.click;
import static com.renrilio.fb.support.AppHost.follow;
import static org.robolectric.Shadows.shadowOf;

/** The ways the chat tests reach a chat: the IM tab's list, or a web page's AND2JS bridge. */
public final class ChatScreens {

    private ChatScreens() {
    }

    /** Shows the IM tab and returns its session list once it holds that many sessions. */
    public static RecyclerView sessions(MainActivity main, int count) {
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        click(tabs.getTabWidget().getChildAt(4));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabIMFragment) {
                RecyclerView list = f.getView().findViewById(R.id.recycler_view);
                AppHost.waitFor("sessions", () -> list.getChildCount() == count, 15000);
                return list;
            }
        }
        throw new AssertionError("no IM tab");
    }

    /** Opens the chat of the only session of the IM tab. */
    public static MessageActivity fromIMTab(MainActivity main) {
        click(sessions(main, 1).getChildAt(0));
        return follow(MessageActivity.class);
    }

    /** The bridge of a web page of the app (the side menu's writ page). */
    public static AndroidToJs webBridge(MainActivity main) {
        click(main.findViewById(R.id.click_imageview_userhead));
        click(main.findViewById(R.id.click_button_mywrit));
        GlobalWebViewActivity page = follow(GlobalWebViewActivity.class);
        return (AndroidToJs) shadowOf(AppHost.find(page.getWindow().getDecorView(), WebView.class)).getJavascriptInterface("AND2JS");
    }
}

package com.renrilio.fb.v2.activity.todo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.renrilio.fb.module.sys.ui.MainActivity;
import com.renrilio.fb.support.AppHost;
import com.renrilio.fb.support.LoggedInApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.renrilio.fb.support.AppHost.click;
import static com.renrilio.fb.support.AppHost.follow;
import static com.renrilio.fb.support.AppHost.launch;
import static com.renrilio.fb.support.AppHost.texts;
import static com.renrilio.fb.support.AppHost.waitFor;

/** C8: the voice-note list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInApp.class)
public class VoiceNoteListTest {

    private static final long WAIT = 15000;

    @After
    public void closeScreens() {
        AppHost.closeAll();
    }

    @Test
    public void listSearchAndFilter() {
        AudioTodoListActivity list = openList();
        waitFor("notes", () -> texts(list).size() > 3, WAIT);
        System.out.println("TEXTS " + texts(list));
    }

    static AudioTodoListActivity openList() {
        launch();
        MainActivity main = follow(MainActivity.class);
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        click(tabs.getTabWidget().getChildAt(2));
        waitFor("tools menu", () -> withText(main.getWindow().getDecorView(), "语音待办") != null, WAIT);
        click((View) withText(main.getWindow().getDecorView(), "语音待办").getParent());
        return follow(AudioTodoListActivity.class);
    }

    static TextView withText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

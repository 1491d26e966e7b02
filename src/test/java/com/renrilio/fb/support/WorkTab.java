package com.renrilio.fb.support;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.renrilio.fb.R;
import com.renrilio.fb.common.uitls.jsbridge.AndroidToJs;
import com.renrilio.fb.module.sys.ui.MainActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's work tab (schedule, cases, writs) and the web pages its lists open: the page a
 * web screen loaded, and its AND2JS bridge, through which a test plays the page's part.
 */
public final class WorkTab {

    private WorkTab() {
    }

    /** Starts the app to its main screen and shows the work tab's page (0 schedule, 1 cases, 2 writs). */
    public static MainActivity open(int page) {
        AppHost.launch();
        MainActivity main = AppHost.follow(MainActivity.class);
        AppHost.click(((SmartTabLayout) main.findViewById(R.id.viewpagerTab_stl)).getTabAt(page));
        return main;
    }

    /** A page of the work tab (or any fragment of the screen) by its class. */
    public static <T extends Fragment> T page(androidx.fragment.app.FragmentActivity screen, Class<T> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The address a web screen loaded last. */
    public static String loadedUrl(Activity web) {
        return shadowOf(find(web.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
    }

    /** The bridge a web screen gave its page, as the page's script calls it. */
    public static AndroidToJs bridge(Activity web) {
        return (AndroidToJs) shadowOf(find(web.getWindow().getDecorView(), WebView.class)).getJavascriptInterface("AND2JS");
    }

    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

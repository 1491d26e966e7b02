package com.renrilio.fb.support;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow is a fake that keeps the tabs in a list and adds the indicators
 * to the TabHost itself instead of its TabWidget. These shadows replace it and its TabSpec shadow
 * with none of their own methods, so the platform's TabHost runs as on a device (the main screen's
 * tab bar). Bound for every test in robolectric.properties.
 */
@Implements(TabHost.class)
public class PlatformTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}

// Stand-in for Android-PickerView (com.bigkoo.pickerview): receives the inflated custom layout, to wire up its views.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {

    void customLayout(View v);
}

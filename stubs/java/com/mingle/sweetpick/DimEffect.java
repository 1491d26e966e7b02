// Stand-in for SweetSheet (com.mingle.sweetpick): dims what lies behind the sheet.
package com.mingle.sweetpick;

import android.graphics.Color;
import android.view.View;

public class DimEffect extends Effect {
    private final float mValue;

    /**
     * value: 0 leaves the background as it is, 1 makes it black.
     */
    public DimEffect(float value) {
        mValue = value;
    }

    @Override
    public void effect(View background) {
        background.setBackgroundColor(Color.argb((int) (255 * Math.min(1f, Math.max(0f, mValue))), 0, 0, 0));
    }
}

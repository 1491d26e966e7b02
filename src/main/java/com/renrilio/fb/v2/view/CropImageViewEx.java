/*
 * Extends the smartcropper CropImageView only with a public curIndex field, -1 by default and open
 * for callers to set; the constructors just pass through to the superclass.
 */
package com.renrilio.fb.v2.view;

import android.content.Context;
import android.util.AttributeSet;

import me.pqpo.smartcropperlib.view.CropImageView;

public class CropImageViewEx extends CropImageView {

    public int curIndex = -1;

    public CropImageViewEx(Context context) {
        super(context);
    }

    public CropImageViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CropImageViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

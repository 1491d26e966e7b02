/*
 * Frame layout that inflates the floating alarm layout into itself and reports whether that
 * layout's detail section is visible.
 */
package com.renrilio.fb.v2.view.floatingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.renrilio.fb.R;

// 警告浮层View
public class AlarmTipView extends FrameLayout {

    /**
     * Only this constructor starts the view gone; the constructors used when inflating from XML
     * leave visibility at its default.
     */
    public AlarmTipView(Context context) {
        super(context, null);
        inflate(context, R.layout.view_floating, this);
        setVisibility(GONE);
    }

    public AlarmTipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlarmTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_floating, this);
    }

    /**
     * Gone and invisible both count as not showing the detail.
     */
    public boolean isShowDetail() {
        return findViewById(R.id.detailLayout).getVisibility() == View.VISIBLE;
    }
}

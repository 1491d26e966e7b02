/*
 * Inflates a fixed layout resource into this FrameLayout when constructed, so all of the picker's
 * child views come from that layout.
 */
package com.appeaser.sublimepickerlibrary.casenodetimepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.appeaser.sublimepickerlibrary.R;

/**
 * Time picker layout for a case node.
 *
 */
public class SublimeCaseNodeTimePicker  extends FrameLayout{

    // context
    private Context mContext;

    public SublimeCaseNodeTimePicker(Context context) {
        // Delegates with null attributes so both constructors share one inflation path.
        this(context, null);
    }

    public SublimeCaseNodeTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeLayout();
        initUI();
    }

    private void initializeLayout() {
        mContext = getContext();
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as root attaches the inflated views as this frame's children.
        inflater.inflate(R.layout.case_node_time_picker_layout, this);

    }

    private void initUI(){

    }
}

/*
 * Connects PhotoOCRResultActivity's bound fields and its export button click to views found under
 * a root view, and clears those links again in unbind.
 */
package com.renrilio.fb.module.photo.ui.edit;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrilio.fb.R;

public class PhotoOCRResultActivity_ViewBinding implements Unbinder {
    private PhotoOCRResultActivity target;

    private View exportImgBtn;

    public PhotoOCRResultActivity_ViewBinding(PhotoOCRResultActivity target) {
        // Uses the window's decor view as the root to search for the bound views.
        this(target, target.getWindow().getDecorView());
    }

    public PhotoOCRResultActivity_ViewBinding(final PhotoOCRResultActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field in the error raised when the id is not found.
        target.toolbarTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbarTitle_tv, "field 'toolbarTitleTv'", TextView.class);
        target.viewpagerIndexTv = Utils.findRequiredViewAsType(source, R.id.viewpagerIndex_tv, "field 'viewpagerIndexTv'", TextView.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.export_imgBtn, "method 'onViewClicked'");
        exportImgBtn = view;
        // The debouncing listener drops rapid repeat taps, so one burst of taps opens the export
        // dialog only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        PhotoOCRResultActivity target = this.target;
        // unbind works only once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitleTv = null;
        target.viewpagerIndexTv = null;
        target.viewpager = null;

        // Removing the listener stops the button from keeping a reference to the activity.
        exportImgBtn.setOnClickListener(null);
        exportImgBtn = null;
    }
}

/*
 * Attaches seven views of PhotoOCRActivity's layout to its fields and wires the previous, next,
 * revocate, reset and export buttons to its one onViewClicked handler. unbind reverses both steps.
 * The viewpager is looked up as a NoScrollViewPager so the activity can turn its scrolling off.
 * Each clickable view is kept in a private field so its listener can be removed after the
 * activity's fields are nulled. A second unbind call throws, because target has already been
 * cleared.
 */
package com.renrilio.fb.module.photo.ui.edit;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirofen.widget.viewpager.NoScrollViewPager;
import com.renrilio.fb.R;

public class PhotoOCRActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity while bound; null after unbind, which marks the bindings as cleared.
     */
    private PhotoOCRActivity target;

    /**
     * These five references hold the clickable views in the order last, next, revocate, reset,
     * export, matching the listener-removal order in unbind.
     */
    private View view7f09040b;
    private View view7f09054a;
    private View view7f09066b;
    private View view7f090667;
    private View view7f0902d8;

    public PhotoOCRActivity_ViewBinding(PhotoOCRActivity target) {
        // Searches the whole window by starting at its decor view.
        this(target, target.getWindow().getDecorView());
    }

    public PhotoOCRActivity_ViewBinding(final PhotoOCRActivity target, View source) {
        this.target = target;

        View view;
        target.toolbarTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbarTitle_tv, "field 'toolbarTitleTv'", TextView.class);
        // Fails if the view with this id is not a NoScrollViewPager, which the activity needs for
        // setScrollable.
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoScrollViewPager.class);

        // The quoted text names both the field and the click method for the message shown if the
        // id is missing.
        view = Utils.findRequiredView(source, R.id.last_tv, "field 'lastTv' and method 'onViewClicked'");
        target.lastTv = Utils.castView(view, R.id.last_tv, "field 'lastTv'", TextView.class);
        view7f09040b = view;
        // Each listener calls the same onViewClicked, which picks the action by the clicked view's
        // id; DebouncingOnClickListener routes clicks to doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.next_tv, "field 'nextTv' and method 'onViewClicked'");
        target.nextTv = Utils.castView(view, R.id.next_tv, "field 'nextTv'", TextView.class);
        view7f09054a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.revocate_imgBtn, "field 'revocateImgBtn' and method 'onViewClicked'");
        target.revocateImgBtn = Utils.castView(view, R.id.revocate_imgBtn, "field 'revocateImgBtn'", ImageButton.class);
        view7f09066b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.reset_imgBtn, "field 'resetImgBtn' and method 'onViewClicked'");
        target.resetImgBtn = Utils.castView(view, R.id.reset_imgBtn, "field 'resetImgBtn'", ImageButton.class);
        view7f090667 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.export_imgBtn, "field 'exportImgBtn' and method 'onViewClicked'");
        target.exportImgBtn = Utils.castView(view, R.id.export_imgBtn, "field 'exportImgBtn'", ImageButton.class);
        view7f0902d8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

    }

    @Override
    public void unbind() {
        PhotoOCRActivity target = this.target;
        // Throws on a second call, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Activity fields are nulled first; listeners are then removed through the stored
        // references, which are still valid.
        target.toolbarTitleTv = null;
        target.viewpager = null;
        target.lastTv = null;
        target.nextTv = null;
        target.revocateImgBtn = null;
        target.resetImgBtn = null;
        target.exportImgBtn = null;

        // Removing each listener releases the anonymous class's reference to the activity before
        // the stored view is cleared.
        view7f09040b.setOnClickListener(null);
        view7f09040b = null;
        view7f09054a.setOnClickListener(null);
        view7f09054a = null;
        view7f09066b.setOnClickListener(null);
        view7f09066b = null;
        view7f090667.setOnClickListener(null);
        view7f090667 = null;
        view7f0902d8.setOnClickListener(null);
        view7f0902d8 = null;
    }
}

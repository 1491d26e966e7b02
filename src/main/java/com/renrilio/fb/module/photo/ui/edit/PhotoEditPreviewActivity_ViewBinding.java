/*
 * Attaches the views of a PhotoEditPreviewActivity layout to the activity's fields and sends
 * clicks on five of them to its single onViewClicked method, then reverses all of this in unbind.
 * The constructor finds each view by id under a source view and casts it to the field's type. For
 * every clickable view it also keeps a private reference, so its listener can still be removed
 * after the activity's fields are nulled. unbind may run only once, because it clears target and a
 * second call finds it null.
 */
package com.renrilio.fb.module.photo.ui.edit;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrilio.fb.R;

public class PhotoEditPreviewActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are written. Setting it to null in unbind is how a repeated unbind
     * is detected.
     */
    private PhotoEditPreviewActivity target;

    /**
     * These five references hold the clickable views (rename, extract, rotate, export, delete) so
     * unbind can detach their listeners without going through the activity.
     */
    private View view7f0908e3;
    private View view7f09034e;
    private View view7f090353;
    private View view7f09034d;
    private View view7f09034b;

    public PhotoEditPreviewActivity_ViewBinding(PhotoEditPreviewActivity target) {
        // Uses the window's decor view as the search root, so any view in the whole window can be
        // bound.
        this(target, target.getWindow().getDecorView());
    }

    public PhotoEditPreviewActivity_ViewBinding(final PhotoEditPreviewActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails if the id is missing or the view is another type; the
        // quoted text names the field in that failure message.
        target.toolbarTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbarTitle_tv, "field 'toolbarTitleTv'", TextView.class);
        // findRequiredView and castView split lookup from cast because the same view is needed
        // both as the field value and as the listener holder.
        view = Utils.findRequiredView(source, R.id.tv_rename, "field 'tvReName' and method 'onViewClicked'");
        target.tvReName = Utils.castView(view, R.id.tv_rename, "field 'tvReName'", TextView.class);
        view7f0908e3 = view;
        // DebouncingOnClickListener calls doClick, which hands the clicked view on, so
        // onViewClicked can tell the five buttons apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.recyclerViewRcv = Utils.findRequiredViewAsType(source, R.id.recyclerView_rcv, "field 'recyclerViewRcv'", RecyclerView.class);

        view = Utils.findRequiredView(source, R.id.ib_extract, "field 'ibExtract' and method 'onViewClicked'");
        target.ibExtract = Utils.castView(view, R.id.ib_extract, "field 'ibExtract'", ImageButton.class);
        view7f09034e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ib_rotate, "field 'ibRotate' and method 'onViewClicked'");
        target.ibRotate = Utils.castView(view, R.id.ib_rotate, "field 'ibRotate'", ImageButton.class);
        view7f090353 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ib_export, "field 'ibExport' and method 'onViewClicked'");
        target.ibExport = Utils.castView(view, R.id.ib_export, "field 'ibExport'", ImageButton.class);
        view7f09034d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ib_delete, "field 'ibDelete' and method 'onViewClicked'");
        target.ibDelete = Utils.castView(view, R.id.ib_delete, "field 'ibDelete'", ImageButton.class);
        view7f09034b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        PhotoEditPreviewActivity target = this.target;
        // A second unbind lands here, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Activity fields are cleared first; the listeners are then removed through the private
        // references, which are still set.
        target.toolbarTitleTv = null;
        target.tvReName = null;
        target.viewpager = null;
        target.recyclerViewRcv = null;
        target.ibExtract = null;
        target.ibRotate = null;
        target.ibExport = null;
        target.ibDelete = null;

        // Removing each listener drops the anonymous class's hold on target, after which the
        // stored view is released.
        view7f0908e3.setOnClickListener(null);
        view7f0908e3 = null;
        view7f09034e.setOnClickListener(null);
        view7f09034e = null;
        view7f090353.setOnClickListener(null);
        view7f090353 = null;
        view7f09034d.setOnClickListener(null);
        view7f09034d = null;
        view7f09034b.setOnClickListener(null);
        view7f09034b = null;
    }
}

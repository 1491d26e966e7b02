/*
 * Binds views from an activity's layout to that activity's fields and sends clicks on four of
 * those views to its one onViewClicked handler. The constructor finds each view by id under a
 * source view, casting it when a field needs a typed view. It keeps each clickable view so that
 * unbind can detach its listener later. unbind clears the fields and the listeners, and it can run
 * only once per binding.
 */
package com.renrilio.fb.common.base.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrilio.fb.R;

public class AppTakePhotoStyleOneBaseActivity_ViewBinding implements Unbinder {
    private AppTakePhotoStyleOneBaseActivity target;

    private View photoTakeModelIvView;
    private View nextTvView;
    private View albumIBtnView;
    private View takePhotoIBtnView;

    public AppTakePhotoStyleOneBaseActivity_ViewBinding(AppTakePhotoStyleOneBaseActivity target) {
        // The single-argument form uses the window's decor view as the lookup root, so ids are
        // searched across the whole activity window.
        this(target, target.getWindow().getDecorView());
    }

    public AppTakePhotoStyleOneBaseActivity_ViewBinding(final AppTakePhotoStyleOneBaseActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent from source, and the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.photoTakeModel_iv, "field 'photoTakeModelIv' and method 'onViewClicked'");
        target.photoTakeModelIv = Utils.castView(view, R.id.photoTakeModel_iv, "field 'photoTakeModelIv'", ImageView.class);
        photoTakeModelIvView = view;
        // The debouncing listener ignores a tap that comes in quick succession after another, so
        // the handler is not run twice for one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.photo_rcv = Utils.findRequiredViewAsType(source, R.id.recyclerView_rcv, "field 'photo_rcv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.next_tv, "field 'next_tv' and method 'onViewClicked'");
        target.next_tv = Utils.castView(view, R.id.next_tv, "field 'next_tv'", TextView.class);
        nextTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.bottomTip_tv = Utils.findRequiredViewAsType(source, R.id.bottomTip_tv, "field 'bottomTip_tv'", TextView.class);
        // The album and take-photo buttons have no field on the activity, so only their View is
        // kept here for unbind to detach.
        view = Utils.findRequiredView(source, R.id.album_iBtn, "method 'onViewClicked'");
        albumIBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.take_photo_iBtn, "method 'onViewClicked'");
        takePhotoIBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        AppTakePhotoStyleOneBaseActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws instead of clearing
        // references that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.photoTakeModelIv = null;
        target.photo_rcv = null;
        target.next_tv = null;
        target.bottomTip_tv = null;

        // Removing each listener drops the anonymous listener's hold on target, so the views no
        // longer keep the activity reachable.
        photoTakeModelIvView.setOnClickListener(null);
        photoTakeModelIvView = null;
        nextTvView.setOnClickListener(null);
        nextTvView = null;
        albumIBtnView.setOnClickListener(null);
        albumIBtnView = null;
        takePhotoIBtnView.setOnClickListener(null);
        takePhotoIBtnView = null;
    }
}

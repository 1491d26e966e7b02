/*
 * Connects VipShareActivity to its layout: the constructor finds the four annotated views, stores
 * them in the activity's fields, and sends clicks on videoLayout and shareLayout to onViewClicked.
 * unbind undoes this by clearing the fields and both click listeners, and it may run only once.
 */
package com.renrilio.fb.v2.activity.vip;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrilio.fb.R;

public class VipShareActivity_ViewBinding implements Unbinder {

    /**
     * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private VipShareActivity target;

    /**
     * Kept only so unbind can remove their click listeners.
     */
    private View videoLayoutView;
    private View shareLayoutView;

    @UiThread
    public VipShareActivity_ViewBinding(VipShareActivity target) {
        // Uses the window's decor view as the root, so ids are looked up across the whole activity
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VipShareActivity_ViewBinding(final VipShareActivity target, View source) {
        this.target = target;
        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // message names the field.
        target.videoImageView = Utils.findRequiredViewAsType(source, R.id.videoImageView, "field 'videoImageView'", ImageView.class);
        target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
        target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.videoLayout, "method 'onViewClicked'");
        videoLayoutView = view;
        // DebouncingOnClickListener drops more clicks until the main thread has handled the
        // current one, so a fast double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.shareLayout, "method 'onViewClicked'");
        shareLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VipShareActivity target = this.target;
        // Fails on a second call, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.videoImageView = null;
        target.text1 = null;
        target.text2 = null;
        target.recyclerView = null;
        videoLayoutView.setOnClickListener(null);
        videoLayoutView = null;
        shareLayoutView.setOnClickListener(null);
        shareLayoutView = null;
    }
}

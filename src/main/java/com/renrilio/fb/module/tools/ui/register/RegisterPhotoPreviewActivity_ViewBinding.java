/*
 * Connects RegisterPhotoPreviewActivity's @BindView fields to views found by id and sends clicks
 * on the rename, rotate and delete views to onViewClicked, which switches on the view id. The
 * constructor does every lookup and sets every listener at once. unbind nulls the fields, detaches
 * the three listeners and may run only once.
 */
package com.renrilio.fb.module.tools.ui.register;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrilio.fb.R;

public class RegisterPhotoPreviewActivity_ViewBinding implements Unbinder {
    private RegisterPhotoPreviewActivity target;

    /**
     * These three fields hold the clickable views only so unbind can remove their listeners.
     */
    private View viewIbDelete;

    private View viewIbRotate;

    private View viewTvRename;

    public RegisterPhotoPreviewActivity_ViewBinding(RegisterPhotoPreviewActivity target) {
        // Uses the window decor view as the search root, so every id must be in the activity's
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public RegisterPhotoPreviewActivity_ViewBinding(final RegisterPhotoPreviewActivity target, View source) {
        this.target = target;

        // Throws with this field description if the id is missing or the view is not a TextView.
        target.toolbarTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbarTitle_tv, "field 'toolbarTitleTv'", TextView.class);
        View tv_rename = Utils.findRequiredView(source, R.id.tv_rename, "field 'tvReName' and method 'onViewClicked'");
        target.tvReName = Utils.castView(tv_rename, R.id.tv_rename, "field 'tvReName'", TextView.class);
        viewTvRename = tv_rename;
        // Debouncing ignores a second click that arrives before the first has been handled.
        tv_rename.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.recyclerViewRcv = Utils.findRequiredViewAsType(source, R.id.recyclerView_rcv, "field 'recyclerViewRcv'", RecyclerView.class);
        View ib_rotate = Utils.findRequiredView(source, R.id.ib_rotate, "field 'ibRotate' and method 'onViewClicked'");
        target.ibRotate = Utils.castView(ib_rotate, R.id.ib_rotate, "field 'ibRotate'", ImageButton.class);
        viewIbRotate = ib_rotate;
        ib_rotate.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View ib_delete = Utils.findRequiredView(source, R.id.ib_delete, "field 'ibDelete' and method 'onViewClicked'");
        target.ibDelete = Utils.castView(ib_delete, R.id.ib_delete, "field 'ibDelete'", ImageButton.class);
        viewIbDelete = ib_delete;
        ib_delete.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        RegisterPhotoPreviewActivity target = this.target;
        // A second unbind throws here instead of failing on the view fields already nulled below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitleTv = null;
        target.tvReName = null;
        target.viewpager = null;
        target.recyclerViewRcv = null;
        target.ibRotate = null;
        target.ibDelete = null;

        viewTvRename.setOnClickListener(null);
        viewTvRename = null;
        viewIbRotate.setOnClickListener(null);
        viewIbRotate = null;
        viewIbDelete.setOnClickListener(null);
        viewIbDelete = null;
    }
}

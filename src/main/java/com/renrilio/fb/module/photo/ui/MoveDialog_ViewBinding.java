/*
 * Assigns MoveDialog's four bound view fields from the inflated layout and clears them in unbind.
 * Each lookup fails with an exception when the id is missing or the view has another type.
 */
package com.renrilio.fb.module.photo.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrilio.fb.R;

public class MoveDialog_ViewBinding implements Unbinder {
    private MoveDialog target;

    public MoveDialog_ViewBinding(MoveDialog target, View source) {
        this.target = target;

        target.mIbFileAdd = Utils.findRequiredViewAsType(source, R.id.ib_file_add, "field 'mIbFileAdd'", ImageButton.class);
        target.mRvFileList = Utils.findRequiredViewAsType(source, R.id.rv_file_list, "field 'mRvFileList'", RecyclerView.class);
        target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
        target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    }

    @Override
    public void unbind() {
        MoveDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any second unbind call fail at the check above.
        this.target = null;

        target.mIbFileAdd = null;
        target.mRvFileList = null;
        target.mTvConfirm = null;
        target.mTvCancel = null;
    }
}

/*
 * Binds the dialog's cancel and confirm text views into its fields from the given root view and
 * clears them again on unbind. unbind can run once; a second call throws IllegalStateException.
 */
package com.renrilio.fb.module.photo.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrilio.fb.R;

public class RelevanceCaseDialog_ViewBinding implements Unbinder
{
    private RelevanceCaseDialog target;

    public RelevanceCaseDialog_ViewBinding(RelevanceCaseDialog target, View source) {
        this.target = target;

        // The lookup throws if the id is not in the layout or the view is not a TextView.
        target.tvRelevanceCancel = Utils.findRequiredViewAsType(source, R.id.tv_relevance_cancel, "field 'tvRelevanceCancel'", TextView.class);
        target.tvRelevanceConfirm = Utils.findRequiredViewAsType(source, R.id.tv_relevance_confirm, "field 'tvRelevanceConfirm'", TextView.class);
    }

    @Override
    public void unbind() {
        RelevanceCaseDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRelevanceCancel = null;
        target.tvRelevanceConfirm = null;
    }
}

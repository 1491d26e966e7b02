/*
 * Binds the result screen's toolbar title, page index text and ViewPager into the activity's
 * fields, and sends clicks on the save button to the activity's onViewClicked. The one-argument
 * constructor searches the whole window; unbind clears the fields and the listener, and it can run
 * only once per binding.
 */
package com.renrilio.fb.module.photo.ui;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrilio.fb.R;

public class RecognizeResultActivity_ViewBinding implements Unbinder
{
    private RecognizeResultActivity target;

    /**
     * Kept so that unbind can remove the click listener from the save button later.
     */
    private View view7f090352;

    public RecognizeResultActivity_ViewBinding(RecognizeResultActivity target) {
        // Uses the window's decor view as the search root, so the activity's layout must already
        // be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public RecognizeResultActivity_ViewBinding(final RecognizeResultActivity target, View source) {
        this.target = target;

        target.toolbarTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbarTitle_tv, "field 'toolbarTitleTv'", TextView.class);
        target.viewpagerIndexTv = Utils.findRequiredViewAsType(source, R.id.viewpagerIndex_tv, "field 'viewpagerIndexTv'", TextView.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        view7f090352 = Utils.findRequiredView(source, R.id.ib_recognize_save, "method 'onViewClicked'");
        // DebouncingOnClickListener ignores a click that comes while an earlier click is still
        // being debounced, so fast double taps reach onViewClicked once.
        view7f090352.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        RecognizeResultActivity target = this.target;
        // A second unbind throws here instead of quietly nulling fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitleTv = null;
        target.viewpagerIndexTv = null;
        target.viewpager = null;

        // The listener is removed before the reference is dropped; in the other order nothing
        // would be left to remove it from.
        view7f090352.setOnClickListener(null);
        view7f090352 = null;
    }
}

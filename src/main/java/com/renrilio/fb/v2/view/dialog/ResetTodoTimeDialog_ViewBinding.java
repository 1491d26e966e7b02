/*
 * Connects ResetTodoTimeDialog's view fields and click handler to its layout. The constructor
 * looks up each required view in the source tree, which by default is the dialog window's decor
 * view. It assigns the text views to the dialog's fields and puts a debouncing listener on each of
 * the six tappable views, forwarding taps to onViewClicked. unbind reverses this: it nulls the
 * dialog's fields, detaches every listener and drops its own view references. It may run only
 * once.
 */
package com.renrilio.fb.v2.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrilio.fb.R;

public class ResetTodoTimeDialog_ViewBinding implements Unbinder {
	private ResetTodoTimeDialog target;

	/**
	 * These references are kept so unbind can remove the listeners set on them.
	 */
	private View tdLayout1View;
	private View tdLayout2View;
	private View tdLayout3View;
	private View chooseTimeLayoutView;
	private View clearTimeLayoutView;
	private View closeView;

	public ResetTodoTimeDialog_ViewBinding(ResetTodoTimeDialog target) {
		// Views are looked up under the window's decor view, so the dialog's content view must be
		// set first or the ids will not be found.
		this(target, target.getWindow().getDecorView());
	}

	public ResetTodoTimeDialog_ViewBinding(final ResetTodoTimeDialog target, View source) {
		this.target = target;

		// findRequiredViewAsType throws when the id is missing or of another type, and the quoted
		// field name goes into that error message.
		target.titleText = Utils.findRequiredViewAsType(source, R.id.title,
						"field 'titleText'", TextView.class);
		target.td_title_1 = Utils.findRequiredViewAsType(source, R.id.td_title_1,
						"field 'td_title_1'", TextView.class);
		target.td_1 = Utils.findRequiredViewAsType(source, R.id.td_1,
						"field 'td_1'", TextView.class);
		target.td_title_2 = Utils.findRequiredViewAsType(source, R.id.td_title_2,
						"field 'td_title_2'", TextView.class);
		target.td_2 = Utils.findRequiredViewAsType(source, R.id.td_2,
						"field 'td_2'", TextView.class);
		target.td_title_3 = Utils.findRequiredViewAsType(source, R.id.td_title_3,
						"field 'td_title_3'", TextView.class);
		target.td_3 = Utils.findRequiredViewAsType(source, R.id.td_3,
						"field 'td_3'", TextView.class);


		View view = Utils.findRequiredView(source, R.id.tdLayout1, "method 'onViewClicked'");
		tdLayout1View = view;
		// The debouncing listener ignores taps that arrive in quick succession, so one burst of
		// taps runs onViewClicked once and cannot, for example, dismiss twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});


		view = Utils.findRequiredView(source, R.id.tdLayout2, "method 'onViewClicked'");
		tdLayout2View = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});


		view = Utils.findRequiredView(source, R.id.tdLayout3, "method 'onViewClicked'");
		tdLayout3View = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});


		view = Utils.findRequiredView(source, R.id.chooseTimeLayout, "method 'onViewClicked'");
		chooseTimeLayoutView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});


		view = Utils.findRequiredView(source, R.id.clearTimeLayout, "method 'onViewClicked'");
		clearTimeLayoutView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});


		view = Utils.findRequiredView(source, R.id.close, "method 'onViewClicked'");
		closeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
	}

	@Override
	public void unbind() {
		ResetTodoTimeDialog target = this.target;
		// A cleared target marks the binding as spent, and a second call throws here; the dialog
		// avoids this by swapping in Unbinder.EMPTY after the first unbind.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.titleText = null;
		target.td_title_1 = null;
		target.td_1 = null;
		target.td_title_2 = null;
		target.td_2 = null;
		target.td_title_3 = null;
		target.td_3 = null;

		tdLayout1View.setOnClickListener(null);
		tdLayout1View = null;

		tdLayout2View.setOnClickListener(null);
		tdLayout2View = null;

		tdLayout3View.setOnClickListener(null);
		tdLayout3View = null;

		chooseTimeLayoutView.setOnClickListener(null);
		chooseTimeLayoutView = null;

		clearTimeLayoutView.setOnClickListener(null);
		clearTimeLayoutView = null;

		closeView.setOnClickListener(null);
		closeView = null;
	}
}

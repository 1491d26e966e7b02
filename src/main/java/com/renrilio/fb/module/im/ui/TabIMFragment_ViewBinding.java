/*
 * Binds the IM tab fragment's layout views to the fragment's fields. It also sends clicks on the
 * search icon, the multiport notice bar and the add-friend icon to the fragment's one
 * onViewClicked handler. The constructor looks up each view by id in the given root view and casts
 * it to the field's type. Each clickable view is kept in its own field so unbind can later detach
 * its listener. unbind is meant to run once after the constructor; it clears the fragment's view
 * fields and the listeners, and a second call throws.
 */
package com.renrilio.fb.module.im.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrilio.fb.R;

public class TabIMFragment_ViewBinding implements Unbinder {
  private TabIMFragment target;

  /**
   * view7f0906f8 holds the search icon so unbind can remove its click listener.
   */
  private View view7f0906f8;

  /**
   * view7f090533 holds the multiport notice bar for the same reason.
   */
  private View view7f090533;

  /**
   * view7f090068 holds the add-friend icon, which has no fragment field of its own.
   */
  private View view7f090068;

  @UiThread
  public TabIMFragment_ViewBinding(final TabIMFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description string if the layout has no view with this id,
    // so a renamed id shows up at bind time.
    view = Utils.findRequiredView(source, R.id.search_iv, "field 'searchIv' and method 'onViewClicked'");
    target.searchIv = Utils.castView(view, R.id.search_iv, "field 'searchIv'", ImageView.class);
    view7f0906f8 = view;
    // DebouncingOnClickListener drops rapid repeated taps, so a quick double tap calls
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three clickable views share onViewClicked, so the fragment must tell them apart by
        // the id of v.
        target.onViewClicked(v);
      }
    });
    target.statusNotifyBar = Utils.findRequiredViewAsType(source, R.id.status_notify_bar, "field 'statusNotifyBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.multiport_notify_bar, "field 'multiportNotifyBar' and method 'onViewClicked'");
    target.multiportNotifyBar = Utils.castView(view, R.id.multiport_notify_bar, "field 'multiportNotifyBar'", LinearLayout.class);
    view7f090533 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.messageListEmptyHint = Utils.findRequiredViewAsType(source, R.id.message_list_empty_hint, "field 'messageListEmptyHint'", TextView.class);
    target.emptyBg = Utils.findRequiredViewAsType(source, R.id.emptyBg, "field 'emptyBg'", RelativeLayout.class);
    target.statusDescLabel = Utils.findRequiredViewAsType(source, R.id.status_desc_label, "field 'statusDescLabel'", TextView.class);
    // Only a listener is bound here, with no field assignment, so the fragment cannot reach this
    // view through a field.
    view = Utils.findRequiredView(source, R.id.addFriend_iv, "method 'onViewClicked'");
    view7f090068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TabIMFragment target = this.target;
    // target is cleared just below, so any later call to unbind trips this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchIv = null;
    target.statusNotifyBar = null;
    target.multiportNotifyBar = null;
    target.recyclerView = null;
    target.messageListEmptyHint = null;
    target.emptyBg = null;
    target.statusDescLabel = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the
    // anonymous listener classes.
    view7f0906f8.setOnClickListener(null);
    view7f0906f8 = null;
    view7f090533.setOnClickListener(null);
    view7f090533 = null;
    view7f090068.setOnClickListener(null);
    view7f090068 = null;
  }
}

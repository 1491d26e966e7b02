/*
 * Binds AddFriendActivity's views: the constructor finds the search input and results list by id
 * and routes search-button taps to onViewClicked through a debouncing listener, and unbind undoes
 * all of it.
 */
package com.renrilio.fb.module.im.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirofen.widget.edittext.XEditText;
import com.renrilio.fb.R;

public class AddFriendActivity_ViewBinding implements Unbinder {
  private AddFriendActivity target;

  /**
   * Kept only so unbind can remove the click listener from the search button.
   */
  private View view7f090700;

  public AddFriendActivity_ViewBinding(AddFriendActivity target) {
    // The one-argument form looks up the views in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AddFriendActivity_ViewBinding(final AddFriendActivity target, View source) {
    this.target = target;

    View view;
    target.searchInputEdt = Utils.findRequiredViewAsType(source, R.id.searchInput_edt, "field 'searchInputEdt'", XEditText.class);
    target.friendsList_rcy = Utils.findRequiredViewAsType(source, R.id.friendsList_rcy, "field 'friendsList_rcy'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.search_tv, "method 'onViewClicked'");
    view7f090700 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddFriendActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchInputEdt = null;
    target.friendsList_rcy = null;

    // With the listener removed, the button can no longer call into the activity after unbind.
    view7f090700.setOnClickListener(null);
    view7f090700 = null;
  }
}

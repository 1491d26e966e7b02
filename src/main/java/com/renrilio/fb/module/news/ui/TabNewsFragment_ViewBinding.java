/*
 * Binds the five find-bar views of TabNewsFragment on top of the views bound by the base web view
 * fragment's binding, and clears them in unbind. The constructor lets the parent bind its views
 * first. unbind clears this class's fields and then hands off to the parent, so each class clears
 * its own views.
 */
package com.renrilio.fb.module.news.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.renrilio.fb.R;
import com.renrilio.fb.common.base.ui.AppBaseX5WebViewWithLoadingFragment_ViewBinding;

public class TabNewsFragment_ViewBinding extends AppBaseX5WebViewWithLoadingFragment_ViewBinding {
  private TabNewsFragment target;

  public TabNewsFragment_ViewBinding(TabNewsFragment target, View source) {
    // The parent binding runs first, so the base class views are filled before the find-bar views.
    super(target, source);

    this.target = target;

    target.mSearchBar = Utils.findRequiredViewAsType(source, R.id.searchBar, "field 'mSearchBar'", LinearLayout.class);
    target.mSearchEdt = Utils.findRequiredViewAsType(source, R.id.searchEdt, "field 'mSearchEdt'", EditText.class);
    target.mClearBtn = Utils.findRequiredViewAsType(source, R.id.clearBtn, "field 'mClearBtn'", ImageButton.class);
    target.mPrevText = Utils.findRequiredViewAsType(source, R.id.prevText, "field 'mPrevText'", TextView.class);
    target.mNextText = Utils.findRequiredViewAsType(source, R.id.nextText, "field 'mNextText'", TextView.class);
  }

  @Override
  public void unbind() {
    TabNewsFragment target = this.target;
    // A second call to unbind throws here, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchBar = null;
    target.mSearchEdt = null;
    target.mClearBtn = null;
    target.mPrevText = null;
    target.mNextText = null;

    // The parent unbind runs last, after this class's own fields are cleared.
    super.unbind();
  }
}

/*
 * Assigns the eight views of AnalyseHomeFragment's layout to its fields by id, checking each
 * view's class. This binding is the Unbinder that ButterKnife.bind returns in the fragment's
 * onCreateView and that onDestroy later calls to null those fields.
 */
package com.renrilio.fb.v2.activity.analyse;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrilio.fb.R;

public class AnalyseHomeFragment_ViewBinding implements Unbinder {
  private AnalyseHomeFragment target;

  public AnalyseHomeFragment_ViewBinding(AnalyseHomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the description names the field in that message.
    target.searchText = Utils.findRequiredViewAsType(source, R.id.searchText, "field 'searchText'", EditText.class);
    target.imageBtn = Utils.findRequiredViewAsType(source, R.id.imageBtn, "field 'imageBtn'", ImageView.class);
    target.cleanBtn = Utils.findRequiredViewAsType(source, R.id.cleanBtn, "field 'cleanBtn'", TextView.class);
    target.counterText = Utils.findRequiredViewAsType(source, R.id.counterText, "field 'counterText'", TextView.class);
    target.searchBtn = Utils.findRequiredViewAsType(source, R.id.searchBtn, "field 'searchBtn'", TextView.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.deleteBtn, "field 'deleteBtn'", TextView.class);
    target.refreshUi = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshUi'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AnalyseHomeFragment target = this.target;
    // target is copied to a local before this.target is cleared, so the fields can still be
    // nulled. A second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchText = null;
    target.imageBtn = null;
    target.cleanBtn = null;
    target.counterText = null;
    target.searchBtn = null;
    target.deleteBtn = null;
    target.refreshUi = null;
    target.recyclerView = null;
  }
}

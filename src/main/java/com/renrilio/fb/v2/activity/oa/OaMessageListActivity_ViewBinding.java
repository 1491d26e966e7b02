/*
 * Links the activity's two @BindView fields to the views with matching ids and clears them again
 * on unbind. The one-argument constructor searches the window's decor view. findRequiredViewAsType
 * requires each view to exist with the expected type.
 */
package com.renrilio.fb.v2.activity.oa;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrilio.fb.R;

public class OaMessageListActivity_ViewBinding implements Unbinder {
  private OaMessageListActivity target;

  public OaMessageListActivity_ViewBinding(OaMessageListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OaMessageListActivity_ViewBinding(OaMessageListActivity target, View source) {
    this.target = target;

    target.refreshUi = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshUi'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OaMessageListActivity target = this.target;
    // unbind works once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshUi = null;
    target.recyclerView = null;
  }
}

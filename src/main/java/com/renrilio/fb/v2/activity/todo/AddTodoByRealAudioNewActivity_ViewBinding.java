/*
 * Connects an AddTodoByRealAudioNewActivity to its layout. The constructor finds the subtitle
 * text, time ruler, title editor and record button, and writes them into the activity's fields. It
 * sends clicks on the record, OK and mark buttons through debounced listeners to the activity's
 * onViewClicked. The one-argument constructor uses the window's decor view as the search root.
 * unbind undoes all of this once: it nulls the activity fields and detaches the three listeners,
 * and a second call throws because target is already cleared.
 */
package com.renrilio.fb.v2.activity.todo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrilio.fb.R;
import com.renrilio.fb.v2.view.TimeRuleView;
import com.sunhapper.x.spedit.view.SpXEditText;

public class AddTodoByRealAudioNewActivity_ViewBinding implements Unbinder {
  private AddTodoByRealAudioNewActivity target;

  private View btnRecordView;

  private View btnOkView;

  private View btnMarkView;

  public AddTodoByRealAudioNewActivity_ViewBinding(AddTodoByRealAudioNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddTodoByRealAudioNewActivity_ViewBinding(final AddTodoByRealAudioNewActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbar_subtitleText = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitleText, "field 'toolbar_subtitleText'", TextView.class);
    target.timeRuler = Utils.findRequiredViewAsType(source, R.id.timeRuler, "field 'timeRuler'", TimeRuleView.class);
    target.titleInput_edt = Utils.findRequiredViewAsType(source, R.id.titleInput_edt, "field 'titleInput_edt'", SpXEditText.class);
    // The btnRecord view is stored in the activity's btnPlay field and is also kept in
    // btnRecordView, so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.btnRecord, "field 'btnPlay' and method 'onViewClicked'");
    target.btnPlay = Utils.castView(view, R.id.btnRecord, "field 'btnPlay'", ImageView.class);
    btnRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // btnOk and btnMark have no activity field, so the references kept here are the only way
    // unbind can reach them.
    view = Utils.findRequiredView(source, R.id.btnOk, "method 'onViewClicked'");
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMark, "method 'onViewClicked'");
    btnMarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddTodoByRealAudioNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar_subtitleText = null;
    target.timeRuler = null;
    target.titleInput_edt = null;
    target.btnPlay = null;

    btnRecordView.setOnClickListener(null);
    btnRecordView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    btnMarkView.setOnClickListener(null);
    btnMarkView = null;
  }
}

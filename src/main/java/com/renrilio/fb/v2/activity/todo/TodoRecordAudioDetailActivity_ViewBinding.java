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

public class TodoRecordAudioDetailActivity_ViewBinding implements Unbinder {
  private TodoRecordAudioDetailActivity target;

  private View btnPlayView;

  private View btnOkView;

  /**
   * Uses the window's decor view as the root, so the activity's content must already be set when
   * this runs.
   */
  public TodoRecordAudioDetailActivity_ViewBinding(TodoRecordAudioDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TodoRecordAudioDetailActivity_ViewBinding(final TodoRecordAudioDetailActivity target,
      View source) {
    this.target = target;

    target.toolbar_subtitleText = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitleText, "field 'toolbar_subtitleText'", TextView.class);
    target.timeRuler = Utils.findRequiredViewAsType(source, R.id.timeRuler, "field 'timeRuler'", TimeRuleView.class);
    target.titleInput_edt = Utils.findRequiredViewAsType(source, R.id.titleInput_edt, "field 'titleInput_edt'", SpXEditText.class);
    View view;
    // One lookup serves both the btnPlay field and its click listener, and it throws if the id is
    // absent from the layout.
    view = Utils.findRequiredView(source, R.id.btnPlay, "field 'btnPlay' and method 'onViewClicked'");
    target.btnPlay = Utils.castView(view, R.id.btnPlay, "field 'btnPlay'", ImageView.class);
    btnPlayView = view;
    // The debouncing listener drops a click that arrives right after another one, so rapid taps
    // reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The confirm button is kept only for its listener; no activity field holds it.
    view = Utils.findRequiredView(source, R.id.btnOk, "method 'onViewClicked'");
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    TodoRecordAudioDetailActivity target = this.target;
    // A second unbind call fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar_subtitleText = null;
    target.timeRuler = null;
    target.titleInput_edt = null;
    target.btnPlay = null;

    btnPlayView.setOnClickListener(null);
    btnPlayView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}

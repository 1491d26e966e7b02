/*
 * Binds the AddTodoByLocalAudioActivity layout. It injects the subtitle text, time ruler, title
 * input, convert button and play button into fields on the activity, and sends clicks on the
 * convert, play, OK and mark buttons to its onViewClicked method. The listeners debounce taps and
 * pass the clicked view, so the activity tells the buttons apart by id. unbind nulls the injected
 * fields and detaches each listener, and it may run only once.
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

public class AddTodoByLocalAudioActivity_ViewBinding implements Unbinder {
  private AddTodoByLocalAudioActivity target;

  /**
   * These references exist only for unbind. btnOk and btnMark have no activity field, so these are
   * the only references kept to those two views.
   */
  private View btnConvertView;

  private View btnPlayView;

  private View btnOkView;

  private View btnMarkView;

  public AddTodoByLocalAudioActivity_ViewBinding(AddTodoByLocalAudioActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddTodoByLocalAudioActivity_ViewBinding(final AddTodoByLocalAudioActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view is not of the given class,
    // and the error names the field.
    target.toolbar_subtitleText = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitleText, "field 'toolbar_subtitleText'", TextView.class);
    target.timeRuler = Utils.findRequiredViewAsType(source, R.id.timeRuler, "field 'timeRuler'", TimeRuleView.class);
    target.titleInput_edt = Utils.findRequiredViewAsType(source, R.id.titleInput_edt, "field 'titleInput_edt'", SpXEditText.class);
    // One lookup serves both the injected field and the click listener. castView checks that the
    // view really is a TextView.
    view = Utils.findRequiredView(source, R.id.btnConvert, "field 'btnConvert' and method 'onViewClicked'");
    target.btnConvert = Utils.castView(view, R.id.btnConvert, "field 'btnConvert'", TextView.class);
    btnConvertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPlay, "field 'btnPlay' and method 'onViewClicked'");
    target.btnPlay = Utils.castView(view, R.id.btnPlay, "field 'btnPlay'", ImageView.class);
    btnPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // OK and mark are bound only to the click method and never stored on the activity.
    view = Utils.findRequiredView(source, R.id.btnOk, "method 'onViewClicked'");
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMark, "method 'onViewClicked'");
    btnMarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddTodoByLocalAudioActivity target = this.target;
    // A second unbind throws because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The local target keeps the activity reachable after this.target is cleared, so its fields
    // can still be nulled here.
    target.toolbar_subtitleText = null;
    target.timeRuler = null;
    target.titleInput_edt = null;
    target.btnConvert = null;
    target.btnPlay = null;

    btnConvertView.setOnClickListener(null);
    btnConvertView = null;
    btnPlayView.setOnClickListener(null);
    btnPlayView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    btnMarkView.setOnClickListener(null);
    btnMarkView = null;
  }
}

/*
 * Binds the AddTodoByRealAudioActivity layout, matching its @BindView fields and @OnClick ids. It
 * injects the title input, voice line, time text and play button, and sends debounced clicks on
 * play and OK to onViewClicked with the clicked view. unbind nulls those fields and detaches both
 * listeners, and it may run only once.
 */
package com.renrilio.fb.v2.activity.todo;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.carlos.voiceline.mylibrary.VoiceLineView;
import com.renrilio.fb.R;

public class AddTodoByRealAudioActivity_ViewBinding implements Unbinder {
  private AddTodoByRealAudioActivity target;

  private View btnPlayView;

  /**
   * OK gets a click listener but no activity field, so this is its only reference here.
   */
  private View btnOkView;

  public AddTodoByRealAudioActivity_ViewBinding(AddTodoByRealAudioActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddTodoByRealAudioActivity_ViewBinding(final AddTodoByRealAudioActivity target,
      View source) {
    this.target = target;

    View view;
    // Fails when the id is missing or the view is not an EditText; the error names the field.
    target.titleInput_edt = Utils.findRequiredViewAsType(source, R.id.titleInput_edt, "field 'titleInput_edt'", EditText.class);
    target.voicLine = Utils.findRequiredViewAsType(source, R.id.voicLine, "field 'voicLine'", VoiceLineView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.timeText, "field 'timeText'", TextView.class);
    // One lookup provides both the injected play button and its click listener.
    view = Utils.findRequiredView(source, R.id.btnPlay, "field 'btnPlay' and method 'onViewClicked'");
    target.btnPlay = Utils.castView(view, R.id.btnPlay, "field 'btnPlay'", ImageView.class);
    btnPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnOk, "method 'onViewClicked'");
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddTodoByRealAudioActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of touching nulled views.
    this.target = null;

    // After this point the activity's view fields are null, which is why its volume callback
    // checks voicLine before using it.
    target.titleInput_edt = null;
    target.voicLine = null;
    target.timeText = null;
    target.btnPlay = null;

    btnPlayView.setOnClickListener(null);
    btnPlayView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}

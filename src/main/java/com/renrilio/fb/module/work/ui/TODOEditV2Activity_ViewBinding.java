package com.renrilio.fb.module.work.ui;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrilio.fb.R;
import com.sunhapper.x.spedit.view.SpXEditText;

public class TODOEditV2Activity_ViewBinding implements Unbinder {
  /**
   * Becomes null once unbind has run, which marks the binding as used up.
   */
  private TODOEditV2Activity target;

  /**
   * Views with a click listener, kept so unbind() can remove the listeners.
   */
  private View addTimeRef;
  private View completeRef;
  private View todoTimeDelImageViewRef;
  private View contentCaseTextRef;
  private View contentAtTextRef;
  private View contentTagTextRef;
  private View addLinkRef;
  private View addPicRef;
  private View addProjectRef;
  private View addTagRef;
  private View addContactRef;
  private View hideRef;
  private View contentLayoutRef;
  private View editWritRef;
  private View toolDeleteBtnRef;

  /**
   * Looks views up in the window's decor view, so the activity's layout has to be set before this
   * runs or the required lookups fail.
   */
  public TODOEditV2Activity_ViewBinding(TODOEditV2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each click listener created here captures it.
   */
  public TODOEditV2Activity_ViewBinding(final TODOEditV2Activity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw IllegalStateException with the quoted description when the id is
    // missing or the view has the wrong class, so layout changes fail at bind time instead of
    // leaving null fields.
    target.newTitle_tv = Utils.findRequiredViewAsType(source, R.id.newTitle_tv, "field 'newTitle_tv'", TextView.class);
    // Field and click target at once: the view is looked up a single time, cast into the field,
    // and kept in addTimeRef so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.addTime_iv, "field 'addTime_iv' and method 'onViewClicked'");
    target.addTime_iv = Utils.castView(view, R.id.addTime_iv, "field 'addTime_iv'", ImageView.class);
    addTimeRef = view;
    // Debounced clicks share one enabled flag across all such listeners, so after a tap every
    // debounced view ignores clicks until a task posted to the view re-enables them; a fast double
    // tap gives one onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All fifteen click targets call the same method, which receives the tapped view to tell
        // them apart.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.complete_tv, "field 'complete_tv' and method 'onViewClicked'");
    target.complete_tv = Utils.castView(view, R.id.complete_tv, "field 'complete_tv'", TextView.class);
    completeRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.horizontalActionWrapper = Utils.findRequiredViewAsType(source, R.id.horizontalActionWrapper, "field 'horizontalActionWrapper'", HorizontalScrollView.class);
    // Bound with findRequiredView and no cast, so the field is a plain View and any view class
    // with this id is accepted.
    target.todoTimeLayout = Utils.findRequiredView(source, R.id.todoTimeLayout, "field 'todoTimeLayout'");
    target.todoTimeText = Utils.findRequiredViewAsType(source, R.id.todoTime, "field 'todoTimeText'", TextView.class);
    // The time delete icon needs both a field and the shared click handler, so it follows the same
    // find, cast, store, listen order as addTime_iv.
    view = Utils.findRequiredView(source, R.id.todoTimeDelImageView, "field 'todoTimeDelImageView' and method 'onViewClicked'");
    target.todoTimeDelImageView = Utils.castView(view, R.id.todoTimeDelImageView, "field 'todoTimeDelImageView'", ImageView.class);
    todoTimeDelImageViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.actionWrapper_ll = Utils.findRequiredViewAsType(source, R.id.actionWrapper_ll, "field 'actionWrapper_ll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.content_caseText, "field 'content_caseText' and method 'onViewClicked'");
    target.content_caseText = Utils.castView(view, R.id.content_caseText, "field 'content_caseText'", TextView.class);
    contentCaseTextRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.content_atText, "field 'content_atText' and method 'onViewClicked'");
    target.content_atText = Utils.castView(view, R.id.content_atText, "field 'content_atText'", TextView.class);
    contentAtTextRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.content_tagText, "field 'content_tagText' and method 'onViewClicked'");
    target.content_tagText = Utils.castView(view, R.id.content_tagText, "field 'content_tagText'", TextView.class);
    contentTagTextRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each of the three search kinds, case, at and topic, gets its own CardView wrapper here and
    // its own RecyclerView a few lines down, all bound as fields with no click handling.
    target.caseSearchResult_wrapper = Utils.findRequiredViewAsType(source, R.id.caseSearchResult_wrapper, "field 'caseSearchResult_wrapper'", CardView.class);
    target.atSearchResult_wrapper = Utils.findRequiredViewAsType(source, R.id.atSearchResult_wrapper, "field 'atSearchResult_wrapper'", CardView.class);
    target.topicSearchResult_wrapper = Utils.findRequiredViewAsType(source, R.id.topicSearchResult_wrapper, "field 'topicSearchResult_wrapper'", CardView.class);
    // Both text inputs are SpXEditText rather than plain EditText, so the fields must be declared
    // with that type.
    target.content_todoTitleEdit = Utils.findRequiredViewAsType(source, R.id.content_todoTitleEdit, "field 'content_todoTitleEdit'", SpXEditText.class);
    target.contentInput_edt = Utils.findRequiredViewAsType(source, R.id.titleInput_edt, "field 'contentInput_edt'", SpXEditText.class);
    target.caseSearchResult_rcv = Utils.findRequiredViewAsType(source, R.id.caseSearchResult_rcv, "field 'caseSearchResult_rcv'", RecyclerView.class);
    target.atSearchResult_rcv = Utils.findRequiredViewAsType(source, R.id.atSearchResult_rcv, "field 'atSearchResult_rcv'", RecyclerView.class);
    target.topicSearchResult_rcv = Utils.findRequiredViewAsType(source, R.id.topicSearchResult_rcv, "field 'topicSearchResult_rcv'", RecyclerView.class);
    target.notificationText = Utils.findRequiredViewAsType(source, R.id.notificationText, "field 'notificationText'", TextView.class);
    target.fileAttachment_rcy = Utils.findRequiredViewAsType(source, R.id.fileAttachment_rcy, "field 'fileAttachment_rcy'", RecyclerView.class);
    // From here on, views are bound only for clicks and get no field on the target.
    view = Utils.findRequiredView(source, R.id.addLink_iv, "method 'onViewClicked'");
    addLinkRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.addPic_iv, "method 'onViewClicked'");
    addPicRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.addProject_iv, "method 'onViewClicked'");
    addProjectRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.addTag_iv, "method 'onViewClicked'");
    addTagRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.addContact_iv, "method 'onViewClicked'");
    addContactRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hide_tv, "method 'onViewClicked'");
    hideRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // contentLayout is bound for clicks only, like the icons around it, and gets no field on the
    // activity.
    view = Utils.findRequiredView(source, R.id.contentLayout, "method 'onViewClicked'");
    contentLayoutRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.editWrit_iv, "method 'onViewClicked'");
    editWritRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tool_deleteBtn, "method 'onViewClicked'");
    toolDeleteBtnRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    TODOEditV2Activity target = this.target;
    // Calling unbind twice throws here, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding is marked as unbound even if a later step fails.
    this.target = null;

    // After this the activity no longer holds its views through these fields, and code that still
    // reads them gets null.
    target.newTitle_tv = null;
    target.addTime_iv = null;
    target.complete_tv = null;
    target.horizontalActionWrapper = null;
    target.todoTimeLayout = null;
    target.todoTimeText = null;
    target.todoTimeDelImageView = null;
    target.actionWrapper_ll = null;
    target.content_caseText = null;
    target.content_atText = null;
    target.content_tagText = null;
    target.caseSearchResult_wrapper = null;
    target.atSearchResult_wrapper = null;
    target.topicSearchResult_wrapper = null;
    target.content_todoTitleEdit = null;
    target.contentInput_edt = null;
    target.caseSearchResult_rcv = null;
    target.atSearchResult_rcv = null;
    target.topicSearchResult_rcv = null;
    target.notificationText = null;
    target.fileAttachment_rcy = null;

    // Listeners are removed in the same order they were added, one ref per click target; each
    // removal breaks the view's link to a listener that holds the activity.
    addTimeRef.setOnClickListener(null);
    addTimeRef = null;
    completeRef.setOnClickListener(null);
    completeRef = null;
    todoTimeDelImageViewRef.setOnClickListener(null);
    todoTimeDelImageViewRef = null;
    contentCaseTextRef.setOnClickListener(null);
    contentCaseTextRef = null;
    contentAtTextRef.setOnClickListener(null);
    contentAtTextRef = null;
    contentTagTextRef.setOnClickListener(null);
    contentTagTextRef = null;
    addLinkRef.setOnClickListener(null);
    addLinkRef = null;
    addPicRef.setOnClickListener(null);
    addPicRef = null;
    addProjectRef.setOnClickListener(null);
    addProjectRef = null;
    addTagRef.setOnClickListener(null);
    addTagRef = null;
    addContactRef.setOnClickListener(null);
    addContactRef = null;
    hideRef.setOnClickListener(null);
    hideRef = null;
    contentLayoutRef.setOnClickListener(null);
    contentLayoutRef = null;
    editWritRef.setOnClickListener(null);
    editWritRef = null;
    toolDeleteBtnRef.setOnClickListener(null);
    toolDeleteBtnRef = null;
  }
}

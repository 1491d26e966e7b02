package com.renrilio.fb.module.work.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.lujun.androidtagview.TagContainerLayout;

import com.renrilio.fb.R;
import com.renrilio.fb.module.work.widget.richeditor.RichEditor;

public class TODOEditActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private TODOEditActivity target;

  /**
   * Views with a click listener, kept so unbind() can remove the listeners.
   */
  private View editWritRef;
  private View addContactRef;
  private View addLinkRef;
  private View addPicRef;
  private View addProjectRef;
  private View addTagRef;
  private View addTimeRef;
  private View childTaskModeRef;
  private View completeRef;

  /**
   * Binds against the activity's decor view, so it must run after the content view is in place, or
   * the required lookups fail.
   */
  public TODOEditActivity_ViewBinding(TODOEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target parameter is final because every click listener below captures it and calls its
   * onViewClicked.
   */
  public TODOEditActivity_ViewBinding(final TODOEditActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field when the id is absent from source
    // or the view is not of the expected class, so a layout change surfaces here at bind time
    // rather than as a null field later.
    target.horizontalActionWrapper = Utils.findRequiredViewAsType(source, R.id.horizontalActionWrapper, "field 'horizontalActionWrapper'", HorizontalScrollView.class);
    target.childTaskModelWrapper_ll = Utils.findRequiredViewAsType(source, R.id.childTaskModelWrapper_ll, "field 'childTaskModelWrapper_ll'", LinearLayout.class);
    target.nodeLabel = Utils.findRequiredViewAsType(source, R.id.nodeLabel, "field 'nodeLabel'", TagContainerLayout.class);
    target.nodeLabelWrapper = Utils.findRequiredViewAsType(source, R.id.nodeLabel_wrapper, "field 'nodeLabelWrapper'", LinearLayout.class);
    target.childTasks_rcy = Utils.findRequiredViewAsType(source, R.id.childTasks_rcy, "field 'childTasks_rcy'", RecyclerView.class);
    target.todoTemplate_rcv = Utils.findRequiredViewAsType(source, R.id.todoTemplate_rcv, "field 'todoTemplate_rcv'", RecyclerView.class);
    target.searchResult_rcv = Utils.findRequiredViewAsType(source, R.id.searchResult_rcv, "field 'searchResult_rcv'", RecyclerView.class);
    target.searchResult_wrapper = Utils.findRequiredViewAsType(source, R.id.searchResult_wrapper, "field 'searchResult_wrapper'", CardView.class);
    target.newTitle_tv = Utils.findRequiredViewAsType(source, R.id.newTitle_tv, "field 'newTitle_tv'", TextView.class);
    target.caseNode_tv = Utils.findRequiredViewAsType(source, R.id.caseNode_tv, "field 'caseNode_tv'", TextView.class);
    target.picAttachment_rcy = Utils.findRequiredViewAsType(source, R.id.picAttachment_rcy, "field 'picAttachment_rcy'", RecyclerView.class);
    target.fileAttachment_rcy = Utils.findRequiredViewAsType(source, R.id.fileAttachment_rcy, "field 'fileAttachment_rcy'", RecyclerView.class);
    target.todoTitleEdt = Utils.findRequiredViewAsType(source, R.id.todoTitle_edt, "field 'todoTitleEdt'", RichEditor.class);
    target.todoCaseEdt = Utils.findRequiredViewAsType(source, R.id.todoCase_edt, "field 'todoCaseEdt'", RichEditor.class);
    target.todoLabelEdt = Utils.findRequiredViewAsType(source, R.id.todoLabel_edt, "field 'todoLabelEdt'", RichEditor.class);
    target.todoContactEdt = Utils.findRequiredViewAsType(source, R.id.todoContact_edt, "field 'todoContactEdt'", RichEditor.class);
    target.todoTime = Utils.findRequiredViewAsType(source, R.id.todoTime, "field 'todoTime'", RichEditor.class);
    target.todoDesEdt = Utils.findRequiredViewAsType(source, R.id.todoDes_edt, "field 'todoDesEdt'", RichEditor.class);
    target.searchKeyInput_edt = Utils.findRequiredViewAsType(source, R.id.searchKeyInput_edt, "field 'searchKeyInput_edt'", EditText.class);
    target.actionWrapper_ll = Utils.findRequiredViewAsType(source, R.id.actionWrapper_ll, "field 'actionWrapper_ll'", LinearLayout.class);
    // complete_tv is both a field and a click target, so the view is found once, then cast for the
    // field and kept in completeRef for unbind.
    view = Utils.findRequiredView(source, R.id.complete_tv, "field 'complete_tv' and method 'onViewClicked'");
    target.complete_tv = Utils.castView(view, R.id.complete_tv, "field 'complete_tv'", TextView.class);
    completeRef = view;
    // The debouncing listener ignores further clicks, on this or any other debounced view, until a
    // re-enable task it posts to the view has run, so a quick double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every bound view shares this one handler, so onViewClicked has to tell them apart by the
        // id of v.
        target.onViewClicked(v);
      }
    });
    // From here on, views are bound only for clicks and get no field on the target.
    view = Utils.findRequiredView(source, R.id.editWrit_iv, "method 'onViewClicked'");
    editWritRef = view;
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
    view = Utils.findRequiredView(source, R.id.addTime_iv, "method 'onViewClicked'");
    addTimeRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.childTaskMode_iv, "method 'onViewClicked'");
    childTaskModeRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    TODOEditActivity target = this.target;
    // A second unbind throws here, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below, so the binding counts as unbound even if a later step throws.
    this.target = null;

    // Nulling the fields stops the activity from holding its views after unbind; any later use of
    // these fields sees null.
    target.horizontalActionWrapper = null;
    target.childTaskModelWrapper_ll = null;
    target.nodeLabel = null;
    target.nodeLabelWrapper = null;
    target.childTasks_rcy = null;
    target.todoTemplate_rcv = null;
    target.searchResult_rcv = null;
    target.searchResult_wrapper = null;
    target.newTitle_tv = null;
    target.caseNode_tv = null;
    target.picAttachment_rcy = null;
    target.fileAttachment_rcy = null;
    target.todoTitleEdt = null;
    target.todoCaseEdt = null;
    target.todoLabelEdt = null;
    target.todoContactEdt = null;
    target.todoTime = null;
    target.todoDesEdt = null;
    target.searchKeyInput_edt = null;
    target.actionWrapper_ll = null;
    target.complete_tv = null;

    // Removing each listener drops the view's reference to the anonymous listener and, through it,
    // to the activity captured as target.
    editWritRef.setOnClickListener(null);
    editWritRef = null;
    addContactRef.setOnClickListener(null);
    addContactRef = null;
    addLinkRef.setOnClickListener(null);
    addLinkRef = null;
    addPicRef.setOnClickListener(null);
    addPicRef = null;
    addProjectRef.setOnClickListener(null);
    addProjectRef = null;
    addTagRef.setOnClickListener(null);
    addTagRef = null;
    addTimeRef.setOnClickListener(null);
    addTimeRef = null;
    childTaskModeRef.setOnClickListener(null);
    childTaskModeRef = null;
    completeRef.setOnClickListener(null);
    completeRef = null;
  }
}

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

import co.lujun.androidtagview.TagContainerLayout;

import com.renrilio.fb.R;
import com.sunhapper.x.spedit.view.SpXEditText;

public class TODOCreateV2Activity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and unbind treats null here as a sign of a second
   * call.
   */
  private TODOCreateV2Activity target;

  /**
   * The ten clicked views are kept only so unbind can detach their listeners. The first three also
   * back target fields, and the other seven are bound for clicks only and have no field on the
   * activity.
   */
  private View todoTimeDelImageViewRef;
  private View addTimeRef;
  private View completeRef;
  private View addPicRef;
  private View addLinkRef;
  private View addTagRef;
  private View addProjectRef;
  private View addContactRef;
  private View editWritRef;
  private View loadingLayoutRef;

  public TODOCreateV2Activity_ViewBinding(TODOCreateV2Activity target) {
    // Searches the window's decor view, so every bound id must exist somewhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * If an id is missing from source, Utils throws with the given description string, so a layout
   * change that drops one of these ids fails at bind time.
   */
  public TODOCreateV2Activity_ViewBinding(final TODOCreateV2Activity target, View source) {
    this.target = target;

    target.newTitle_tv = Utils.findRequiredViewAsType(source, R.id.newTitle_tv, "field 'newTitle_tv'", TextView.class);
    target.todoTimeLayout = Utils.findRequiredView(source, R.id.todoTimeLayout, "field 'todoTimeLayout'");
    target.todoTimeText = Utils.findRequiredViewAsType(source, R.id.todoTime, "field 'todoTimeText'", TextView.class);
    target.notificationText = Utils.findRequiredViewAsType(source, R.id.notificationText, "field 'notificationText'", TextView.class);
    // The description names both the field and the method because this one view serves both
    // purposes.
    View view = Utils.findRequiredView(source, R.id.todoTimeDelImageView, "field 'todoTimeDelImageView' and method 'onViewClicked'");
    target.todoTimeDelImageView = Utils.castView(view, R.id.todoTimeDelImageView, "field 'todoTimeDelImageView'", ImageView.class);
    todoTimeDelImageViewRef = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has re-enabled it, so
    // a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view shares this one handler, so onViewClicked has to tell them apart by
        // the view passed in.
        target.onViewClicked(v);
      }
    });
    target.backImageView = Utils.findRequiredViewAsType(source, R.id.backImageView, "field 'backImageView'", ImageView.class);
    // The local view is reused for each clickable lookup, and its value is copied into the
    // matching reference field before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.addTime_iv, "field 'addTime_iv' and method 'onViewClicked'");
    target.addTime_iv = Utils.castView(view, R.id.addTime_iv, "field 'addTime_iv'", ImageView.class);
    addTimeRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.caseSearchResult_wrapper = Utils.findRequiredViewAsType(source, R.id.caseSearchResult_wrapper, "field 'caseSearchResult_wrapper'", CardView.class);
    target.caseSearchResult_rcv = Utils.findRequiredViewAsType(source, R.id.caseSearchResult_rcv, "field 'caseSearchResult_rcv'", RecyclerView.class);
    target.topicSearchResult_wrapper = Utils.findRequiredViewAsType(source, R.id.topicSearchResult_wrapper, "field 'topicSearchResult_wrapper'", CardView.class);
    target.topicSearchResult_rcv = Utils.findRequiredViewAsType(source, R.id.topicSearchResult_rcv, "field 'topicSearchResult_rcv'", RecyclerView.class);
    target.atSearchResult_wrapper = Utils.findRequiredViewAsType(source, R.id.atSearchResult_wrapper, "field 'atSearchResult_wrapper'", CardView.class);
    target.atSearchResult_rcv = Utils.findRequiredViewAsType(source, R.id.atSearchResult_rcv, "field 'atSearchResult_rcv'", RecyclerView.class);
    // The field name differs from the layout id, and the lookup goes by the id.
    target.nodeLabelWrapper = Utils.findRequiredViewAsType(source, R.id.nodeLabel_wrapper, "field 'nodeLabelWrapper'", LinearLayout.class);
    target.nodeLabel = Utils.findRequiredViewAsType(source, R.id.nodeLabel, "field 'nodeLabel'", TagContainerLayout.class);
    target.fileAttachment_rcy = Utils.findRequiredViewAsType(source, R.id.fileAttachment_rcy, "field 'fileAttachment_rcy'", RecyclerView.class);
    target.actionWrapper_ll = Utils.findRequiredViewAsType(source, R.id.actionWrapper_ll, "field 'actionWrapper_ll'", LinearLayout.class);
    // findRequiredViewAsType fails if the layout does not declare this exact widget type.
    target.titleInput_edt = Utils.findRequiredViewAsType(source, R.id.titleInput_edt, "field 'titleInput_edt'", SpXEditText.class);
    target.horizontalActionWrapper = Utils.findRequiredViewAsType(source, R.id.horizontalActionWrapper, "field 'horizontalActionWrapper'", HorizontalScrollView.class);
    target.todoTemplate_rcv = Utils.findRequiredViewAsType(source, R.id.todoTemplate_rcv, "field 'todoTemplate_rcv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.complete_tv, "field 'complete_tv' and method 'onViewClicked'");
    target.complete_tv = Utils.castView(view, R.id.complete_tv, "field 'complete_tv'", TextView.class);
    completeRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound as a plain View, so any view type in the layout is accepted.
    target.todoListLayout = Utils.findRequiredView(source, R.id.todoListLayout, "field 'todoListLayout'");
    target.todoList_rcv = Utils.findRequiredViewAsType(source, R.id.todoList_rcv, "field 'todoList_rcv'", RecyclerView.class);
    // From here on no activity field is bound: the view is kept only in its reference so the
    // listener can be removed later.
    view = Utils.findRequiredView(source, R.id.addPic_iv, "method 'onViewClicked'");
    addPicRef = view;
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
    view = Utils.findRequiredView(source, R.id.addTag_iv, "method 'onViewClicked'");
    addTagRef = view;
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
    view = Utils.findRequiredView(source, R.id.addContact_iv, "method 'onViewClicked'");
    addContactRef = view;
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
    // The loading layout also sends its clicks to onViewClicked, so that handler receives this
    // view too.
    view = Utils.findRequiredView(source, R.id.loadingLayout, "method 'onViewClicked'");
    loadingLayoutRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying the target to a local lets this.target be cleared first, so a second call hits the
    // null check and throws instead of running twice.
    TODOCreateV2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, any use of these fields sees null.
    target.newTitle_tv = null;
    target.todoTimeLayout = null;
    target.todoTimeText = null;
    target.notificationText = null;
    target.todoTimeDelImageView = null;
    target.backImageView = null;
    target.addTime_iv = null;
    target.caseSearchResult_wrapper = null;
    target.caseSearchResult_rcv = null;
    target.topicSearchResult_wrapper = null;
    target.topicSearchResult_rcv = null;
    target.atSearchResult_wrapper = null;
    target.atSearchResult_rcv = null;
    target.nodeLabelWrapper = null;
    target.nodeLabel = null;
    target.fileAttachment_rcy = null;
    target.actionWrapper_ll = null;
    target.titleInput_edt = null;
    target.horizontalActionWrapper = null;
    target.todoTemplate_rcv = null;
    target.complete_tv = null;
    target.todoListLayout = null;
    target.todoList_rcv = null;

    // Listeners are removed through the stored references because seven of these views have no
    // activity field, and each anonymous listener holds the target.
    todoTimeDelImageViewRef.setOnClickListener(null);
    todoTimeDelImageViewRef = null;
    addTimeRef.setOnClickListener(null);
    addTimeRef = null;
    completeRef.setOnClickListener(null);
    completeRef = null;
    addPicRef.setOnClickListener(null);
    addPicRef = null;
    addLinkRef.setOnClickListener(null);
    addLinkRef = null;
    addTagRef.setOnClickListener(null);
    addTagRef = null;
    addProjectRef.setOnClickListener(null);
    addProjectRef = null;
    addContactRef.setOnClickListener(null);
    addContactRef = null;
    editWritRef.setOnClickListener(null);
    editWritRef = null;
    loadingLayoutRef.setOnClickListener(null);
    loadingLayoutRef = null;
  }
}

/*
 * Binds MoveFileFragment's grid and two action buttons through ButterKnife and routes both buttons
 * to the fragment's onClick, which tells them apart by view id. Each button uses a
 * DebouncingOnClickListener, which drops extra clicks arriving before it re-enables itself on the
 * main thread. The button views are kept so unbind can detach their listeners.
 */
package com.renrilio.fb.module.photo.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrilio.fb.R;

public class MoveFileFragment_ViewBinding implements Unbinder {
  private MoveFileFragment target;

  private View createFileView;

  private View moveFileView;

  public MoveFileFragment_ViewBinding(final MoveFileFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_rcv, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_create_file, "field 'mTvCreateFile' and method 'onClick'");
    target.mTvCreateFile = Utils.castView(view, R.id.tv_create_file, "field 'mTvCreateFile'", TextView.class);
    createFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_move_file, "field 'mTvMoveFile' and method 'onClick'");
    target.mTvMoveFile = Utils.castView(view, R.id.tv_move_file, "field 'mTvMoveFile'", TextView.class);
    moveFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MoveFileFragment target = this.target;
    // unbind works only once; the second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvCreateFile = null;
    target.mTvMoveFile = null;

    // Removing the listeners stops the views from keeping a reference to the fragment after
    // unbinding.
    createFileView.setOnClickListener(null);
    createFileView = null;
    moveFileView.setOnClickListener(null);
    moveFileView = null;
  }
}

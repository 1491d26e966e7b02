/*
 * Binds the views of the LawyerIdentificationNewActivity layout to the activity's fields, sends
 * clicks on five of them to the activity's onClickViewed, and undoes all of this in unbind. The
 * constructor looks up each view by resource id under the given root and casts it to the field's
 * type. Views that also take clicks are kept in private fields so that unbind can later detach
 * their listeners. unbind may run only once, after construction; a second call throws
 * IllegalStateException.
 */
package com.renrilio.fb.module.mine.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrilio.fb.R;

public class LawyerIdentificationNewActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private LawyerIdentificationNewActivity target;

  /**
   * This and the next four fields hold only the clickable views, so that unbind can remove their
   * listeners without going through the activity.
   */
  private View viewStore;

  private View viewImageClickToPhoto;

  private View viewPracticeOrganization;

  private View viewLocation;

  private View viewEducation;

  public LawyerIdentificationNewActivity_ViewBinding(LawyerIdentificationNewActivity target) {
    // Binds against the window's decor view, so every lookup searches the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  public LawyerIdentificationNewActivity_ViewBinding(final LawyerIdentificationNewActivity target,
      View source) {
    this.target = target;

    View view;
    // If the id is absent, findRequiredView fails, and this description, naming both the field and
    // the click method, goes into the error message.
    view = Utils.findRequiredView(source, R.id.mTvStore, "field 'mTvStore' and method 'onClickViewed'");
    target.mTvStore = Utils.castView(view, R.id.mTvStore, "field 'mTvStore'", TextView.class);
    viewStore = view;
    // DebouncingOnClickListener drops a click that comes too soon after the previous one. All five
    // clickable views call the same onClickViewed and pass the clicked view, so the activity tells
    // them apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickViewed(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageClickToPhoto, "field 'imageClickToPhoto' and method 'onClickViewed'");
    target.imageClickToPhoto = Utils.castView(view, R.id.imageClickToPhoto, "field 'imageClickToPhoto'", TextView.class);
    viewImageClickToPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickViewed(clickedView);
      }
    });
    // Views with no click handling are looked up and cast in one call and are not kept in this
    // class.
    target.mEtInputName = Utils.findRequiredViewAsType(source, R.id.et_input_name, "field 'mEtInputName'", EditText.class);
    target.mEtWorkNumber = Utils.findRequiredViewAsType(source, R.id.et_work_number, "field 'mEtWorkNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_practice_organization, "field 'mRlPracticeOrganization' and method 'onClickViewed'");
    target.mRlPracticeOrganization = Utils.castView(view, R.id.rl_practice_organization, "field 'mRlPracticeOrganization'", RelativeLayout.class);
    viewPracticeOrganization = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickViewed(clickedView);
      }
    });
    target.mTvPracticeOrganization = Utils.findRequiredViewAsType(source, R.id.tv_practice_organization, "field 'mTvPracticeOrganization'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_location, "field 'mRlLocation' and method 'onClickViewed'");
    target.mRlLocation = Utils.castView(view, R.id.rl_location, "field 'mRlLocation'", RelativeLayout.class);
    viewLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickViewed(clickedView);
      }
    });
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    // Here the clickable view is the education TextView itself. For practice organization and
    // location, the clickable view is the RelativeLayout row, and the text is a separate TextView.
    view = Utils.findRequiredView(source, R.id.tv_education, "field 'mTvEducation' and method 'onClickViewed'");
    target.mTvEducation = Utils.castView(view, R.id.tv_education, "field 'mTvEducation'", TextView.class);
    viewEducation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickViewed(clickedView);
      }
    });
    target.mEtCurrentPosition = Utils.findRequiredViewAsType(source, R.id.et_current_position, "field 'mEtCurrentPosition'", EditText.class);
    target.mEtPersonnelDesc = Utils.findRequiredViewAsType(source, R.id.et_personnel_desc, "field 'mEtPersonnelDesc'", EditText.class);
  }

  @Override
  public void unbind() {
    LawyerIdentificationNewActivity target = this.target;
    // Reading target into a local before clearing the field lets the remaining steps still reach
    // the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to every bound view.
    target.mTvStore = null;
    target.imageClickToPhoto = null;
    target.mEtInputName = null;
    target.mEtWorkNumber = null;
    target.mRlPracticeOrganization = null;
    target.mTvPracticeOrganization = null;
    target.mRlLocation = null;
    target.mTvLocation = null;
    target.mTvEducation = null;
    target.mEtCurrentPosition = null;
    target.mEtPersonnelDesc = null;

    // Each anonymous listener holds the activity, so detaching it stops later clicks from reaching
    // an unbound target.
    viewStore.setOnClickListener(null);
    viewStore = null;
    viewImageClickToPhoto.setOnClickListener(null);
    viewImageClickToPhoto = null;
    viewPracticeOrganization.setOnClickListener(null);
    viewPracticeOrganization = null;
    viewLocation.setOnClickListener(null);
    viewLocation = null;
    viewEducation.setOnClickListener(null);
    viewEducation = null;
  }
}

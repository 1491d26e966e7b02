/*
 * Presenter for the photo preview screen; it declares no members.
 */
package com.renrilio.fb.module.photo.presenter;

import com.renrilio.fb.module.photo.contract.TakePhotoPreviewActivityContract;

public class TakePhotoPreviewActivityPresenter implements TakePhotoPreviewActivityContract.Presenter {
}

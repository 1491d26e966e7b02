/*
 * An empty implementation of the take-photo preview contract's Model, with no superclass other
 * than Object.
 */
package com.renrilio.fb.module.photo.model;

import com.renrilio.fb.module.photo.contract.TakePhotoPreviewActivityContract;

public class TakePhotoPreviewActivityModel implements TakePhotoPreviewActivityContract.Model {

}

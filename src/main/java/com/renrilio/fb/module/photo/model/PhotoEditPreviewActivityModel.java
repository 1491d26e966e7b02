/*
 * Adds no members of its own: it gives the preview contract its Model type, with all behavior
 * inherited from AppModel.
 */
package com.renrilio.fb.module.photo.model;

import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.photo.contract.PhotoEditPreviewActivityContract;

public class PhotoEditPreviewActivityModel extends AppModel implements PhotoEditPreviewActivityContract.Model {
}

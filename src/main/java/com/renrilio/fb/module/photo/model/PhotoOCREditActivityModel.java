/*
 * Adds no members; PhotoOCRActivityPresenter creates it as its model, and all its behavior comes
 * from AppModel.
 */
package com.renrilio.fb.module.photo.model;

import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.photo.contract.PhotoOCRActivityContract;

public class PhotoOCREditActivityModel extends AppModel implements PhotoOCRActivityContract.Model {

}

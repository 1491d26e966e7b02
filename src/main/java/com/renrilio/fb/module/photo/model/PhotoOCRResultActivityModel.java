/*
 * An empty implementation of the OCR-result contract's Model; unlike most of its neighbors, it
 * does not extend AppModel.
 */
package com.renrilio.fb.module.photo.model;

import com.renrilio.fb.module.photo.contract.PhotoOCRResultActivityContract;

public class PhotoOCRResultActivityModel implements PhotoOCRResultActivityContract.Model {
}

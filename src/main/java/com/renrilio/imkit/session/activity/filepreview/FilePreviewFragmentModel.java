/*
 * IMModel subclass filling the contract's empty Model role and adding no members.
 */
package com.renrilio.imkit.session.activity.filepreview;

import com.renrilio.imkit.common.http.model.IMModel;

public class FilePreviewFragmentModel extends IMModel implements FilePreviewContract.Model {


  public FilePreviewFragmentModel() {
    super();
  }
}

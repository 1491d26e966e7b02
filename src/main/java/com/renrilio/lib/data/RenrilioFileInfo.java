/*
 * Case-bound file entry adding case id, path, style and file flag.
 */
package com.renrilio.lib.data;

import com.brirofen.common.model.FileInfo;

public interface RenrilioFileInfo extends FileInfo {

    Long getCaseId();

    String getFilePath();

    Long getStyle();

    Boolean isFile();

}

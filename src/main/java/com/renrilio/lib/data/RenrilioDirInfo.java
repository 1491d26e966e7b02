package com.renrilio.lib.data;

import com.brirofen.common.model.FolderInfo;

import java.util.List;

/**
 * Directory view of case files. getStyle is Integer here but Long in RenrilioFileInfo.
 */
public interface RenrilioDirInfo extends FolderInfo {

    Long getCaseId();

    List<? extends RenrilioFileInfo> getChildren();

    Integer getStyle();

}

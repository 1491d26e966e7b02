/*
 * Read-only file record with a parent id, remote and local paths, size, creator, and creation and
 * update times.
 */
package com.brirofen.common.model;

public interface FileInfo {


    Long getId();

    Long getPId();

    String getName();

    String getRemotePath();

    String getLocalPath();

    String getType();

    Long getSize();

    Long getCreatedBy();

    String getCreatedName();

    Long getCreatedAt();
    
    Long getUpdateAt();
}

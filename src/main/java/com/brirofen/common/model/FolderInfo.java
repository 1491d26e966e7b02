/*
 * Read-only folder record with a parent id, path, an Integer directory flag and a creator.
 */
package com.brirofen.common.model;

public interface FolderInfo {

    Long getId();

    Long getPid();

    String getName();

    String getPath();

    Integer getIsDir();

    Long getCreatedBy();

    String getCreatedName();

    Long getCreatedAt();
}

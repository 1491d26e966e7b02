/*
 * Read-only entry of a file tree, with a parent id, paths, a creator and a file-or-folder flag.
 */
package com.brirofen.common.model;

public interface DirInfo {


    Long getId();

    Long getPid();

    String getName();

    String getRemotePath();

    String getLocalPath();

    String getType();

    Long getSize();

    boolean isFile();

    Long getCreatedBy();

    String getCreatedName();

    Long getCreatedAt();
}

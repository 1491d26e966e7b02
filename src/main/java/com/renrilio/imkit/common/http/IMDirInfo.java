package com.renrilio.imkit.common.http;

/**
 * One entry of an IM file picker list: a folder, a file, a case or a writ. Each response bean
 * presents its own items through this interface, so the pickers list them all the same way.
 */
public interface IMDirInfo {

    /**
     * 所属案件ID
     */
    Long getCaseId();

    Long getId();

    /**
     * 父目录ID
     */
    Long getPid();

    /**
     * false for folders and cases, which open a further level when tapped.
     */
    boolean isFile();

    String getName();

    String getRemotePath();

    String getLocalPath();

    String getType();

    Long getSize();

    Long getCreatedAt();

    Long getCreatedBy();

    String getCreatedName();

    /**
     * 0: 收藏链接内容, 1: 案件/文书, 2: 目录文件
     */
    int getStyle();
}

/*
 * Holds one case file's id, name, image flag and two paths.
 */
package com.renrilio.lib.data.db.dao;

public class CaseFileDao {

    private Long id;

    private String fileName;

    private boolean isImg;

    private String remotePath;

    private String localPath;

}

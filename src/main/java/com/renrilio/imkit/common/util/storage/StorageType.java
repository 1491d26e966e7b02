/*
 * Subdirectory names under the storage root; each ends in "/" so a file name can be appended
 * directly.
 */
package com.renrilio.imkit.common.util.storage;

/**
 * 存储目录类型，每种类型对应根目录下的一个子目录
 */
public enum StorageType {
    TYPE_LOG("log/"),
    TYPE_TEMP("temp/"),
    TYPE_FILE("file/"),
    TYPE_IMAGE("image/");

    private String storagePath;

    StorageType(String storagePath) {
        this.storagePath = storagePath;
    }

    public String getStoragePath() {
        return storagePath;
    }
}

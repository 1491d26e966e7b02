// Stand-in for AndroidFilePicker (me.rosuh.filepicker): the kind of a file, told by its
// extension.
package me.rosuh.filepicker.filetype;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public enum FileType {
    AUDIO("mp3", "m4a", "wav", "wma", "aac", "flac", "amr", "ogg"),
    IMAGE("jpg", "jpeg", "png", "gif", "bmp", "webp"),
    VIDEO("mp4", "3gp", "mkv", "avi", "mov", "webm"),
    PAGE_LAYOUT("pdf", "doc", "docx", "dot", "dotx", "ppt", "pptx", "xls", "xlsx", "wps"),
    TEXT("txt", "md", "csv", "log"),
    COMPRESSED("zip", "rar", "7z", "tar", "gz");

    private final List<String> mExtensions;

    FileType(String... extensions) {
        mExtensions = Arrays.asList(extensions);
    }

    /** The kind of a file of this name, or null when its extension is not known. */
    public static FileType of(String fileName) {
        int dot = fileName.lastIndexOf('.');
        if (dot < 0) {
            return null;
        }
        String extension = fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
        for (FileType type : values()) {
            if (type.mExtensions.contains(extension)) {
                return type;
            }
        }
        return null;
    }
}

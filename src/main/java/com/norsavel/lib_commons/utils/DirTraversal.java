package com.norsavel.lib_commons.utils;

import java.io.File;

/**
 * File path helpers.
 */
public class DirTraversal {

    /**
     * The file at filePath + fileName (the directory part may be "" when fileName is already a
     * full path). Its parent directory is created when missing; the file itself is not.
     */
    public static File getFilePath(String filePath, String fileName) {
        File file = new File((filePath == null ? "" : filePath) + fileName);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return file;
    }
}

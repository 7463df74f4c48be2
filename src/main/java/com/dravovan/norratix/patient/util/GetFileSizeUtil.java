/*
 * Walks a file or folder tree and adds up the byte lengths of all plain files in it, through one
 * shared instance.
 */
package com.dravovan.norratix.patient.util;

import java.io.File;

/**
 * 计算文件（夹）大小
 */
public class GetFileSizeUtil {

    private static GetFileSizeUtil instance;

    public static GetFileSizeUtil getInstance() {
        if (instance == null) {
            instance = new GetFileSizeUtil();
        }
        return instance;
    }

    /**
     * Size in bytes of a file, or of everything below a folder. A missing file counts 0.
     */
    public long getFileSizes(File f) {
        if (!f.isDirectory()) {
            return f.length();
        }
        long size = 0;
        // listFiles gives null when the folder can't be listed, and such a folder then counts as 0
        // instead of failing.
        File[] children = f.listFiles();
        if (children != null) {
            for (File child : children) {
                // Recursion adds nested folders to any depth.
                size += getFileSizes(child);
            }
        }
        return size;
    }
}

/*
 * Deletes a file or a whole directory tree depth-first, emptying each directory before deleting
 * it, since a non-empty directory cannot be removed.
 */
package com.dortatix.library.utils;

import java.io.File;

public class FileUtil {

    /**
     * 删除文件,是文件夹时连同其中的内容一起删除
     */
    public static void RecursionDeleteFile(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    RecursionDeleteFile(child);
                }
            }
        }
        file.delete();
    }
}

// Stand-in for com.luck.picture.lib.tools.PictureFileUtils of PictureSelector 2.x (com.luck.picture.lib), which is not served here: only the members the app calls.
package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

/**
 * The cache folder that picked images are copied
 * into, and its clean-up.
 */
public class PictureFileUtils {
    private static final String CACHE_DIR = "picture_selector";

    public static File getCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), CACHE_DIR);
        dir.mkdirs();
        return dir;
    }

    public static void deleteCacheDirFile(Context context) {
        File[] files = new File(context.getCacheDir(), CACHE_DIR).listFiles();
        if (files == null) return;
        for (File file : files) {
            file.delete();
        }
    }
}

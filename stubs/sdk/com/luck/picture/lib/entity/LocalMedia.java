// Stand-in for com.luck.picture.lib.entity.LocalMedia of PictureSelector 2.x (com.luck.picture.lib), which is not served here: only the members the app calls.
package com.luck.picture.lib.entity;

/**
 * One picked image as a file path. Android's picker
 * neither crops nor compresses, so there is no cut or compressed copy.
 */
public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public boolean isCut() {
        return false;
    }

    public String getCutPath() {
        return null;
    }

    public boolean isCompressed() {
        return false;
    }

    public String getCompressPath() {
        return null;
    }
}

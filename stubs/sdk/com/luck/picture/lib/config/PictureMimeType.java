// Stand-in for com.luck.picture.lib.config.PictureMimeType of PictureSelector 2.x (com.luck.picture.lib), which is not served here: only the members the app calls.
package com.luck.picture.lib.config;

/**
 * Which kind of media the gallery offers.
 */
public final class PictureMimeType {
    private static final int TYPE_IMAGE = 1;

    public static int ofImage() {
        return TYPE_IMAGE;
    }
}

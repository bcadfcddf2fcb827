// Stand-in for com.luck.picture.lib.config.PictureConfig of PictureSelector 2.x (com.luck.picture.lib), which is not served here: only the members the app calls.
package com.luck.picture.lib.config;

/**
 * Selection modes and the picker's request code.
 */
public final class PictureConfig {
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;
    public static final int CHOOSE_REQUEST = 0x3A1;
}

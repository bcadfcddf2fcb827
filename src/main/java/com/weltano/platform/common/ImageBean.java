/*
 * One tile of ImageUploadAdapter: its kind, the path sent for upload, and the bitmap shown for it.
 */
package com.weltano.platform.common;

import android.graphics.Bitmap;

public class ImageBean {
    public int type;// 0  添加类型标记  1 添加图片 上传的数据格式
    public String path;
    public Bitmap bitmap;

    public ImageBean(int type, String path, Bitmap bitmap) {
        this.type = type;
        this.path = path;
        this.bitmap = bitmap;
    }
}

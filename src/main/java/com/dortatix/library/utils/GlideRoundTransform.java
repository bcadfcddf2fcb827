/*
 * Glide transformation that center-crops to the target size and then rounds the corners with a
 * radius of 4dp converted to pixels.
 */
package com.dortatix.library.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Glide变换: 居中裁剪后切4dp圆角
 */
public class GlideRoundTransform extends BitmapTransformation {
    private static final String ID = "com.dortatix.library.utils.GlideRoundTransform";
    private int radius;

    public GlideRoundTransform(Context context) {
        // e.g. at density 2.75 this is 11 px; the int cast drops the fraction.
        radius = (int) (context.getResources().getDisplayMetrics().density * 4);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap bitmap = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // Cropping first fills the whole target, so the rounded corners fall on the visible edges
        // of the image.
        return TransformationUtils.roundedCorners(pool, bitmap, radius);
    }

    @Override
    public boolean equals(Object o) {
        // Equality, hash and disk-cache key all include the radius, so images transformed at
        // different screen densities are cached separately.
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // e.g. radius 11 adds the text ID followed by "11" to the digest.
        messageDigest.update((ID + radius).getBytes(CHARSET));
    }
}

/*
 * Serves images for HTML text in a TextView. getDrawable returns an empty LevelListDrawable at
 * once and starts a Glide load; when the bitmap arrives it is added as a level and sized, and the
 * text is set again so layout picks up the new bounds.
 */
package com.weltano.platform.common.message;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.support.annotation.NonNull;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Html中的图片: Glide loads each image, then the TextView's text is set again so it shows.
 * Images wider than the TextView are scaled down to its width.
 */
public class HtmlImageGetter implements Html.ImageGetter {
    private Context mContext;
    private TextView mTextView;

    public HtmlImageGetter(Context context, TextView textView) {
        mContext = context;
        mTextView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        // Starts with no levels and zero bounds, so the image takes no space until loaded.
        final LevelListDrawable drawable = new LevelListDrawable();
        Glide.with(mContext).asBitmap().load(source).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                int width = resource.getWidth();
                int height = resource.getHeight();
                int maxWidth = mTextView.getWidth() - mTextView.getPaddingLeft() - mTextView.getPaddingRight();
                if (maxWidth > 0 && width > maxWidth) {
                    // Height scales by the same ratio: a 1200x800 bitmap in a 600-wide area
                    // becomes 600x400. Before layout, maxWidth is 0 or less and the natural size
                    // is kept.
                    height = height * maxWidth / width;
                    width = maxWidth;
                }
                drawable.addLevel(1, 1, new BitmapDrawable(mContext.getResources(), resource));
                drawable.setBounds(0, 0, width, height);
                drawable.setLevel(1);
                mTextView.setText(mTextView.getText());
            }
        });
        return drawable;
    }
}

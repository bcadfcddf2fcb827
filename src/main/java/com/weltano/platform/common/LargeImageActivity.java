/*
 * Full-screen image viewer. It reads the URL from the imageUrl extra, loads it as a Bitmap with
 * Glide, and hands it to a SubsamplingScaleImageView, which gives zoom and pan.
 */
package com.weltano.platform.common;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.dortatix.library.activity.BaseAppCompatActivity;

/**
 * Description:显示大图的Activity，使用时传入image的网络地址即可
 */

public class LargeImageActivity extends BaseAppCompatActivity {

    SubsamplingScaleImageView mImageView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.weltano.unite.service.platform.R.layout.activity_large_image);
        setCenterTitle("查看图片");
        setEnabledNavigation(true);
        mImageView = findViewById(com.weltano.unite.service.platform.R.id.image_view);
        String imageUrl = getIntent().getStringExtra("imageUrl");
        showImage(imageUrl);
    }

    private void showImage(String imageUrl){
        // Glide.with(this) ties the request to this activity's lifecycle. onResourceReady is the
        // only callback handled, so nothing is shown until the load finishes, and a failed load
        // leaves the view empty.
        Glide.with(this).asBitmap()
                .load(imageUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        mImageView.setImage(ImageSource.bitmap(resource));
                    }
                });
    }
}

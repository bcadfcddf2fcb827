package com.dortatix.library.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dortatix.library.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ImageUtil {

    /**
     * Marker that getNewFileName inserts into file names; its presence also tells that method a
     * path was already renamed.
     */
    private static final String FB_IMAGE_NAME = "_fb_democo_image_";

    /**
     * 默认参数
     */
    private static RequestOptions mOptions = new RequestOptions()
            .placeholder(R.color.lighter_gray)
            .error(R.color.lighter_gray);

    /**
     * Replaces the options read by displayDefault, displayFreedom, displayDiskCenter, displayDisk,
     * displayDiskFreedom and displayResource.
     */
    public static void setmOptions(RequestOptions options) {
        ImageUtil.mOptions = options;
    }



    /**
     * Uses the caller's options instead of the shared defaults; the URL is logged at error level
     * before loading, as in the other URL and path methods.
     */
    public static void displayDefaultWithOptions(Context context, String url, ImageView imageView,RequestOptions options) {
        LogUtil.e(url);
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * Uses the shared default options; displayFreedom below builds exactly the same request.
     */
    public static void displayDefault(Context context, String url, ImageView imageView) {
        LogUtil.e(url);
        Glide.with(context).load(url).apply(mOptions).into(imageView);
    }

    public static void displayFreedom(Context context, String url, ImageView imageView) {
        LogUtil.e(url);
        Glide.with(context).load(url).apply(mOptions).into(imageView);
    }

    public static void displayRound(Context context, String url, int dp, ImageView imageView) {
        LogUtil.e(url);
        // Options are built fresh on each call, so the round transform never ends up in the shared
        // defaults; placeholder and error colours repeat the default ones.
        RequestOptions options = new RequestOptions()
                .placeholder(R.color.lighter_gray)
                .error(R.color.lighter_gray)
                .transform(new GlideRoundTransform(context));
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    public static void displayCircle(Context context, String url, ImageView imageView) {
        LogUtil.e(url);
        // Same gray placeholder and error colour as the defaults, with the circle transform
        // applied on top of the loaded image.
        RequestOptions options = new RequestOptions()
                .placeholder(R.color.lighter_gray)
                .error(R.color.lighter_gray)
                .transform(new GlideCircleTransform(context));
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    public static void displayRoundRes(Context context, int resourceId, int dp, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.color.lighter_gray)
                .error(R.color.lighter_gray)
                .transform(new GlideRoundTransform(context));
        // Same request as displayRound, but the source is a drawable resource id instead of a URL,
        // and nothing is logged.
        Glide.with(context).load(resourceId).apply(options).into(imageView);
    }

    public static void displayCircleRes(Context context, int resourceId, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.color.lighter_gray)
                .error(R.color.lighter_gray)
                .transform(new GlideCircleTransform(context));
        Glide.with(context).load(resourceId).apply(options).into(imageView);
    }

    public static void displayDiskCenter(Context context, String file, ImageView imageView) {
        LogUtil.e(file);
        Glide.with(context).load("file://" + file).apply(mOptions).into(imageView);
    }

    public static void displayDisk(Context context, String file, ImageView imageView) {
        LogUtil.e(file);
        Glide.with(context).load("file://" + file).apply(mOptions).into(imageView);
    }


    public static void displayDiskWithOptions(Context context, String file, ImageView imageView,RequestOptions options) {
        LogUtil.e(file);
        Glide.with(context).load("file://" + file).apply(options).into(imageView);
    }

    public static void displayDiskFreedom(Context context, String file, ImageView imageView) {
        LogUtil.e(file);
        Glide.with(context).load("file://" + file).apply(mOptions).into(imageView);
    }

    public static void displayResource(Context context, int resourceId, ImageView imageView) {
        // Resource ids load with the shared defaults and are not logged.
        Glide.with(context).load(resourceId).apply(mOptions).into(imageView);
    }

    /**
     * Null or empty input returns null. The marker goes five characters before the end, which is
     * just before a four-letter extension and its dot: "/x/photo.jpeg" becomes
     * "/x/photo_upload_fb_new_.jpeg", but "/x/a.jpg" becomes "/x/_upload_fb_new_a.jpg". Input
     * shorter than five characters makes insert throw.
     */
    public static String getImageFileNewName(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) return null;
        StringBuilder sb = new StringBuilder(imageUrl);
        sb.insert(imageUrl.length() - 5, "_upload_fb_new_");
        return sb.toString();
    }

    /**
     * The callback gets the output path on the main thread, or null when decoding or writing
     * failed. Output keeps only the source file name, so two sources with the same name map to one
     * output file.
     */
    public static void compressImage(Context context, String imageUrl, int maxSize, Action1<String> callback) {
        Observable.just(imageUrl)
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        File file = new File(s);
                        // For source "/sdcard/DCIM/a.jpg" in package "p" this gives "<external
                        // storage>/p/a.jpg".
                        String outPath = Environment.getExternalStorageDirectory().getPath()
                                + "/" + context.getPackageName() + "/"
                                + file.getName();
                        File imageFile = new File(outPath);
                        // an existing output file is reused as is
                        if (!imageFile.exists()) {
                            // mkdirs turns the output path itself, parents included, into
                            // directories. saveBitmap later deletes that empty leaf directory and
                            // writes the file in its place, so these steps must stay in this
                            // order.
                            boolean mkdirs = imageFile.mkdirs();
                            if (mkdirs)
                                LogUtil.e("创建图片文件成功");
                            try {
                                Bitmap bitmapOrg = BitmapFactory.decodeFile(s);
                                // decodeFile returns null for an unreadable or non-image file;
                                // throwing here sends that case through the catch so the callback
                                // receives null.
                                if (bitmapOrg == null)
                                    throw new IOException("decode failed: " + s);
                                ByteArrayOutputStream os = compressAndGenImage(bitmapOrg, maxSize);
                                saveBitmap(os, outPath);
                            } catch (IOException e) {
                                LogUtil.e("压缩失败 :" + e.toString());
                                outPath = null;
                            }
                        }
                        return outPath;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);

    }


    /**
     * Crops the centred square out of the image file.
     *
     * @param file image path
     * @return the square bitmap
     */
    public static Bitmap getImageCenterCrop(String file) {
        int width;
        int height;
        Bitmap bitmapOrg = BitmapFactory.decodeFile(file);
        width = bitmapOrg.getWidth();
        height = bitmapOrg.getHeight();

        // A square source is returned as is, without a copy and without being recycled.
        if (width == height) {
            return bitmapOrg;
        }

        // Takes the centred square of the short side. For 400x600 this gives startY = (600 - 400)
        // / 2 = 100 and a size of 400. For 600x400 it gives startX = 100.
        int startX = 0, startY = 0, cropSize;
        if (width < height) {
            startX = 0;
            startY = (height - width) / 2;
            cropSize = width;
        } else {
            startX = (width - height) / 2;
            startY = 0;
            cropSize = height;
        }
        Bitmap newBitmap = Bitmap.createBitmap(bitmapOrg, startX, startY, cropSize, cropSize, null, false);
        // The full-size source is recycled once the crop exists, so the caller must not use a
        // bitmap decoded elsewhere from the same call.
        bitmapOrg.recycle();
        return newBitmap;
    }

    /**
     * @param bm        bitmap
     * @param newWidth  target width
     * @param newHeight target height
     * @return the scaled bitmap
     */
    public static Bitmap zoomImage(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        // Each axis scales on its own, so aspect ratio is not kept: 200x100 to 100x100 gives
        // factors 0.5 and 1.0. The source bitmap is left to the caller.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }

    /**
     * @param bitmap  bitmap
     * @param maxSize maximum size in KB
     * @return the JPEG data
     * @throws IOException e
     */
    public static ByteArrayOutputStream compressAndGenImage(Bitmap bitmap, int maxSize) throws IOException {
        // maxSize is in KB after integer division, so 61439 bytes counts as 59 KB and passes a
        // limit of 60. Quality steps 100, 90, ... 0. If quality 0 is still too large, the data at
        // quality 0 is returned.
        ByteArrayOutputStream os = new ByteArrayOutputStream();

        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
        if (os.toByteArray().length / 1024 > maxSize) {
            // lower the quality in steps of 10 until the data fits
            while (os.toByteArray().length / 1024 > maxSize && quality > 0) {
                os.reset();
                quality -= 10;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
            }
            // The bitmap is recycled only when at least one lower-quality pass ran; if quality 100
            // already fits, the caller still holds a live bitmap.
            bitmap.recycle();
        }
        return os;
    }

    public static void saveBitmap(ByteArrayOutputStream os, String outPath) throws IOException {
        File f = new File(outPath);
        // Whatever is at the path, a file or an empty directory, is removed before writing; a
        // failed delete is not logged and not treated as an error.
        if (f.exists()) {
            boolean isDelete = f.delete();
            if (isDelete)
                LogUtil.d("delete ok!");
        }
        // The finally block closes the file even when write throws, and the IOException still
        // reaches the caller.
        FileOutputStream fos = new FileOutputStream(outPath);
        try {
            fos.write(os.toByteArray());
            fos.flush();
        } finally {
            fos.close();
        }
        os.flush();
        os.close();
    }

    /**
     * Writes PNG, which is lossless, so the quality of 80 has no effect. Returns url and recycles
     * the bitmap on success; on any I/O error it returns null and leaves the bitmap unrecycled.
     */
    public static String saveBitmap(Bitmap bm, String url) {
        File f = new File(url);
        if (f.exists()) {
            boolean delete = f.delete();
            if (delete)
                LogUtil.d("delete ok!");
        }
        try {
            final FileOutputStream out = new FileOutputStream(f);
            try {
                bm.compress(Bitmap.CompressFormat.PNG, 80, out);
                out.flush();
            } finally {
                out.close();
            }
            bm.recycle();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return url;
    }

    public static void deletePicture(String path) {
        File f = new File(path);
        FileUtil.RecursionDeleteFile(f);
    }

    public static void deletePictures(List<String> pathList) {
        // Paths are handled one by one in list order, each through the same FileUtil call as
        // deletePicture.
        for (String path : pathList) {
            File f = new File(path);
            FileUtil.RecursionDeleteFile(f);
        }
    }

    /**
     * Carries the arguments of doTailorImageOfGlideView through the Rx chain. file is overwritten
     * with the saved path on the io thread and read on the main thread.
     */
    private static class TailorImagePer {
        Context context;
        ImageView imageView;
        String file;
        int imageSize;
        int w;
        int h;

        TailorImagePer(Context context, ImageView imageView, String file, int imageSize,int w,int h) {
            this.context = context;
            this.imageView = imageView;
            this.file = file;
            this.imageSize = imageSize;
            this.w = w;
            this.h = h;
        }
    }

    /**
     * Off the main thread, this scales the image to exactly w x h, compresses it to at most
     * imageSize KB of JPEG and saves it beside the source under a marked name. On the main thread it then
     * tags and shows that file. If saving throws, the original path is tagged and shown.
     */
    public static void doTailorImageOfGlideView(Context context, ImageView imageView, String file, int imageSize,int w,int h) {
        Observable.just(new TailorImagePer(context, imageView, file, imageSize,w,h))
                .flatMap(new Func1<TailorImagePer, Observable<TailorImagePer>>() {
                    @Override
                    public Observable<TailorImagePer> call(TailorImagePer tailorImagePer) {
                        // The image is stretched to exactly w by h whatever its aspect ratio; the
                        // decoded full-size bitmap is not recycled here.
                        Bitmap bitmap = zoomImage(BitmapFactory.decodeFile(tailorImagePer.file), tailorImagePer.w, tailorImagePer.h);
                        try {
                            ByteArrayOutputStream os = compressAndGenImage(bitmap, tailorImagePer.imageSize);
                            String newFileName = getNewFileName(tailorImagePer.file);
                            // The target comes from getNewFileName, so running this again on a
                            // tailored file overwrites that same file instead of adding a second
                            // marker.
                            saveBitmap(os, newFileName);
                            tailorImagePer.file = newFileName;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return Observable.just(tailorImagePer);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TailorImagePer>() {
                    @Override
                    public void call(TailorImagePer tailorImagePer) {
                        // The tag lets callers read back which path is shown, tailored or
                        // original.
                        tailorImagePer.imageView.setTag(tailorImagePer.file);
                        displayDisk(tailorImagePer.context, tailorImagePer.file, tailorImagePer.imageView);
                    }
                });
    }

    /**
     * Uses the same five-from-the-end insertion as getImageFileNewName: "/x/a.jpeg" becomes
     * "/x/a_fb_democo_image_.jpeg". A path that already holds the marker is returned unchanged, so
     * repeated calls don't stack markers.
     */
    private static String getNewFileName(String file) {
        String newName;
        if (!file.contains(FB_IMAGE_NAME)) {
            StringBuilder sb = new StringBuilder(file);
            sb.insert(file.length() - 5, FB_IMAGE_NAME);
            newName = sb.toString();
            LogUtil.e("新图片地址 = " + newName);
        } else {
            newName = file;
        }
        return newName;
    }

    public static RequestBody createRequestBody(String imageUrl){
       // OkHttp reads the file only when the body is written to the request, not at this call.
       return RequestBody.create(
                MediaType.parse("application/octet-stream"),
                new File(imageUrl));
    }

    /**
     * Above API 23 the framework loads any drawable with the theme. On API 23 and below
     * VectorDrawableCompat.create is used, falling back to ContextCompat.getDrawable for
     * resources that are not vector XML.
     */
    public static Drawable getDrawable(Context context, int drawableResId) {
        Drawable drawable;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            drawable = context.getResources().getDrawable(drawableResId, context.getTheme());
        } else {
            drawable = VectorDrawableCompat.create(context.getResources(),drawableResId,context.getTheme());
            if (drawable == null)
                drawable = ContextCompat.getDrawable(context, drawableResId);
        }
        return drawable;
    }

    /**
     * colorFilter is a colour resource id, resolved through ContextCompat.getColor. SRC_IN paints
     * that colour over every opaque pixel and keeps the drawable's alpha.
     */
    public static Drawable getDrawable(Context context, int drawableResId, int colorFilter) {
        Drawable drawable = getDrawable(context, drawableResId);
        drawable.setColorFilter(ContextCompat.getColor(context, colorFilter), PorterDuff.Mode.SRC_IN);
        return drawable;
    }

    public static Bitmap getBitmap(Context context, int drawableId) {
        Drawable drawable = getDrawable(context, drawableId);
        // Renders at the drawable's intrinsic size into a new ARGB_8888 bitmap. Drawables with no
        // intrinsic size, such as a plain colour, report -1, which createBitmap rejects.
        Bitmap bitmap = Bitmap.createBitmap(
                drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

}

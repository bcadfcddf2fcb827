/*
 * Configures and launches the PictureSelector gallery for picking images, then turns the result
 * into file paths. The constructor builds a default model: a single image, a 1:1 crop, compression
 * and a camera button. The fluent setters adjust that model, and startGallery launches it. The
 * hosting activity must forward onActivityResult to onResult, which resolves each picked item to
 * its final path and passes the list, plus the constructor's which value, to the callback.
 */
package com.dortatix.library.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.dortatix.library.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ImageSelectHelper {

    public static int SINGLE_MODE = PictureConfig.SINGLE;
    public static int MULTIPLE_MODE = PictureConfig.MULTIPLE;
    private Activity mContext;
    /**
     * Echoed back unchanged in CallBack.onResult so one callback can tell several helpers apart,
     * and it is -1 with the one-argument constructor.
     */
    private int mWhich;
    private CallBack mCallBack;
    private PictureSelectionModel mModel;

    public ImageSelectHelper(Activity activity) {
        this(activity, -1);
    }

    public ImageSelectHelper(Activity activity, int which) {
        this.mContext = activity;
        this.mWhich = which;
        initConfig();
    }

    public static void deleteCacheDirFile(Context mContext) {
        PictureFileUtils.deleteCacheDirFile(mContext);
    }

    public void onResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // Cancelled picks are dropped silently, and the callback runs only for a
                // successful gallery result.
                if (resultCode == Activity.RESULT_OK) {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (mCallBack != null) {
                        mCallBack.onResult(getPathList(selectList), mWhich);
                    }
                }
                break;
        }
    }

    /**
     * These defaults come before any setter, and each setter overrides one option on this same
     * model.
     */
    private void initConfig() {
        mModel = PictureSelector.create(mContext)
                .openGallery(PictureMimeType.ofImage())
                .imageSpanCount(3)// 每行显示个数
                .selectionMode(SINGLE_MODE)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .sizeMultiplier(0.5f)// glide 加载图片大小
                .enableCrop(true)// 是否裁剪
                .compress(true)// 是否压缩
                .withAspectRatio(1, 1)// 裁剪比例
                .isGif(true)// 是否显示gif图片
                .cropCompressQuality(90)// 裁剪压缩质量
                .minimumCompressSize(100);// 小于100kb的图片不压缩
    }

    public ImageSelectHelper setMax(int maxSelectNum) {
        // A value below 1 only shows a toast and leaves the model unchanged, so the chain
        // continues with the previous configuration.
        if (maxSelectNum < 1) {
            ToastUtil.showShortToast(mContext, "最小数量不得小于1");
        } else if (maxSelectNum == 1) {
            // For example, setMax(1) selects single mode, while setMax(9) selects multiple mode
            // with a limit of nine.
            mModel.selectionMode(SINGLE_MODE);
        } else {
            mModel.selectionMode(MULTIPLE_MODE);
            mModel.maxSelectNum(maxSelectNum);
        }
        return this;
    }

    public ImageSelectHelper setEnableCrop(boolean enableCrop) {
        mModel.enableCrop(enableCrop);
        return this;
    }

    public ImageSelectHelper setCropMode(int x, int y) {
        mModel.withAspectRatio(x, y);
        return this;
    }

    public ImageSelectHelper setEnablePreview(boolean enablePreview) {
        mModel.previewImage(enablePreview);
        return this;
    }

    public ImageSelectHelper startGallery() {
        // The result comes back to the activity's onActivityResult under CHOOSE_REQUEST and must
        // be forwarded to onResult.
        mModel.forResult(PictureConfig.CHOOSE_REQUEST);
        return this;
    }

    public ImageSelectHelper setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
        return this;
    }

    private List<String> getPathList(List<LocalMedia> selectList) {
        String path;
        List<String> pathLists = new ArrayList<>();
        for (LocalMedia media : selectList) {
            // 如果裁剪并压缩了, 以取压缩路径为准, 因为是先裁剪后压缩的
            path = media.getPath();
            // Takes the most processed file: a cropped-only item uses its crop path, any
            // compressed item uses its compress path, and otherwise the original path stays.
            if (media.isCut() && !media.isCompressed()) {
                //裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                //压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            }
            pathLists.add(path);
        }
        return pathLists;
    }

    public interface CallBack {
        void onResult(List<String> list, int which);
    }
}

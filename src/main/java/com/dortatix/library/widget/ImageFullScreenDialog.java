/*
 * Shows one image in a full-screen, title-less black dialog fragment. Each factory stores a single
 * path under its own argument key. onViewCreated reads both keys back. It loads a non-empty local
 * file path through ImageUtil's disk loader, otherwise a non-empty web path through its network
 * loader, and shows nothing when both are empty. The context saved in onAttach is the one passed
 * to ImageUtil.
 */
package com.dortatix.library.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dortatix.library.R;
import com.dortatix.library.utils.ImageUtil;

/**
 * 图片全屏
 */

public class ImageFullScreenDialog extends DialogFragment {
    /**
     * Bundle keys. Each instance carries at most one of them, depending on the factory used.
     */
    private static final String KEY_FILE_PATH = "KEY_FILE_PATH";
    private static final String KEY_HTTP_PATH = "KEY_HTTP_PATH";
    ImageView mFullScreenImageView;

    private Context mContext;
    private String mFilePath;
    private String mHttpPath;

    /**
     * Use a factory, not the constructor: onViewCreated reads the arguments bundle without a null
     * check.
     */
    public static ImageFullScreenDialog newFilePathInstance(String filePath) {
        Bundle args = new Bundle();
        args.putString(KEY_FILE_PATH, filePath);
        ImageFullScreenDialog fragment = new ImageFullScreenDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public static ImageFullScreenDialog newHttpPathInstance(String httpPath) {
        Bundle args = new Bundle();
        args.putString(KEY_HTTP_PATH, httpPath);
        ImageFullScreenDialog fragment = new ImageFullScreenDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the ImageUtil calls in onViewCreated, which runs after attachment.
        this.mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is built, so the full-screen theme applies to it.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the dialog window decides the layout's size.
        return inflater.inflate(R.layout.dialog_image_full_screen_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mFullScreenImageView = ButterKnife.findById(view, R.id.full_screen_image_view);
        Bundle bundle = getArguments();
        mFilePath = bundle.getString(KEY_FILE_PATH);
        mHttpPath = bundle.getString(KEY_HTTP_PATH);
        // The file path is checked first. A web path is used only when no file path was given.
        if (!TextUtils.isEmpty(mFilePath)) {
            ImageUtil.displayDiskFreedom(mContext, mFilePath, mFullScreenImageView);
        } else if (!TextUtils.isEmpty(mHttpPath)) {
            ImageUtil.displayFreedom(mContext, mHttpPath, mFullScreenImageView);
        }
    }
}

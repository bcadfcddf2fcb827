/*
 * Uploads local image files in one multipart request. It passes the parsed UploadImageBean, or the
 * error code and message, to the caller's UploadCallback. The activity given at construction is
 * passed to HttpUtil on each call.
 */
package com.weltano.platform.common;

import android.app.Activity;

import com.dortatix.library.network.retrofit.RxRetrofitCallback;
import com.dortatix.library.utils.HttpUtil;
import com.weltano.platform.App;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 上传图片辅助类
 */

public class UploadImageUtil {

    private Activity activity;

    public UploadImageUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * The file count is sent as a decimal string, so three paths send "3". The parts are built
     * from the files before the call starts.
     */
    public void uploadImages(String[] filePaths, final UploadCallback callback) {
        HttpUtil.startRetrofitCall(activity,
                App.getApiService().uploadImages("" + filePaths.length, "13603", filesToMultipartBody(filePaths)),
                new RxRetrofitCallback<UploadImageBean>() {
                    @Override
                    public void onSuccess(UploadImageBean model, Object cookie) {
                        callback.onSuccess(model);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        callback.onFail(code, msg);
                    }
                }
        );
    }

    /**
     * Each path becomes one part declared as image/png, whatever its real format. LinkedHashMap
     * keeps the parts in path order. Two paths with the same file name share a key, so the later
     * one replaces the earlier.
     */
    private Map<String, RequestBody> filesToMultipartBody(final String[] paths) {
        Map<String, RequestBody> map = new LinkedHashMap<>();
        RequestBody requestBody;
        for (int i = 0; i < paths.length; i++) {
            File file = new File(paths[i]);
            requestBody = RequestBody.create(MediaType.parse("image/png"), file);
            // The key adds a filename clause after the part name. For a.png, a header written as
            // name="key" becomes name="a.png"; filename="a.png".
            map.put(file.getName() + "\"; filename=\"" + file.getName(), requestBody);
        }
        return map;
    }

    public interface UploadCallback {
        void onSuccess(UploadImageBean model);

        void onFail(int code, String msg);
    }
}

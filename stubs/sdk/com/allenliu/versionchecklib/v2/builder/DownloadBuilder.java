// Stand-in for com.allenliu.versionchecklib.v2.builder.DownloadBuilder of versionchecklib (com.allenliu.versionchecklib), which is not served here: only the members the app calls.
package com.allenliu.versionchecklib.v2.builder;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * ExcuteMission shows the update dialog; "升级"
 * downloads the new version into the app's files dir (a notification tells when it is done),
 * "取消" on a forced update tells the ForceUpdateListener.
 */
public class DownloadBuilder {
    private static final String CHANNEL_ID = "version_update";
    private final UIData mUIData;
    private boolean mShowNotification;
    private ForceUpdateListener mForceUpdateListener;

    public DownloadBuilder(UIData uiData) {
        this.mUIData = uiData;
    }

    public DownloadBuilder setShowNotification(boolean showNotification) {
        this.mShowNotification = showNotification;
        return this;
    }

    public DownloadBuilder setForceUpdateListener(ForceUpdateListener listener) {
        this.mForceUpdateListener = listener;
        return this;
    }

    public void excuteMission(final Context context) {
        new AlertDialog.Builder(context).setTitle(mUIData.title).setMessage(mUIData.content)
                .setCancelable(mForceUpdateListener == null)
                .setPositiveButton("升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(context.getApplicationContext());
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mForceUpdateListener != null) mForceUpdateListener.onShouldForceUpdate();
                    }
                }).show();
    }

    /**
     * Unlike the library, this stub only writes the file and, if enabled, posts a notification;
     * nothing prompts the APK install once the download finishes.
     */
    private void download(final Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) dir = context.getCacheDir();
        String name = Uri.parse(mUIData.downloadUrl).getLastPathSegment();
        final File file = new File(dir, name == null ? "update.apk" : name);
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean done = false;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(mUIData.downloadUrl).openConnection();
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                        done = true;
                    } finally {
                        conn.disconnect();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final boolean ok = done;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (mShowNotification) showNotification(context, ok ? "新版本下载完成" : "新版本下载失败");
                    }
                });
            }
        }).start();
    }

    private void showNotification(Context context, String text) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "版本更新", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        manager.notify(CHANNEL_ID.hashCode(), builder.setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle(mUIData.title).setContentText(text).build());
    }
}

/*
 * Downloads a new app package, named by the intent's url extra, into the app's external downloads
 * folder and then hands the file to the installer. Progress shows in an ongoing notification.
 * onCreate builds the notification and handler. Each download runs on the worker thread, while
 * progress updates are posted to the main looper, which redraws the notification. onDestroy
 * removes it.
 */
package com.ixberix.yingji.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.ixberix.yingji.R;

import java.io.File;

import net.obvitra.common.http.HttpManager;
import net.obvitra.common.http.ProgressListener;
import net.obvitra.common.util.ToastUtil;
import net.obvitra.common.util.UpdateUtil;

/**
 * 描述：下载新版本安装包并在通知栏显示进度的服务
 */
public class UpLoadService extends IntentService {

    private static final int NOTIFY_ID = 112;

    private RemoteViews mRemoteViews;
    private Notification mNotification;
    private NotificationManager mNotificationManager;

    private UpdateTask mTask;
    private Handler mHandler;

    public UpLoadService() {
        super("UpLoadService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        String url = intent.getStringExtra("url");
        // The handler is cleared after each download, so a later intent handled by the same
        // service instance needs a new one.
        if (mHandler == null) {
            mHandler = new Handler(getMainLooper());
        }
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // Without usable external storage the intent is dropped silently.
        if (dir == null || !dir.exists()) {
            return;
        }
        // Takes the url from its final slash on as the file name.
        String fileName = url.substring(url.lastIndexOf("/"));
        File file = new File(dir.getAbsolutePath(), fileName);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            HttpManager.getInstance().syncDownloadFile(url, file.getAbsolutePath(), new ProgressListener() {
                @Override
                public void onProgress(long current, long total) {
                    // One task is created on the first callback with the total size; later
                    // callbacks only update its current count and repost it.
                    if (mTask == null) {
                        mTask = new UpdateTask(total);
                    }
                    mTask.setCurrent(current);
                    mHandler.post(mTask);
                }
            });
            // Drops any progress redraws still queued, then resets the task so the next download
            // starts a fresh one.
            mHandler.removeCallbacks(mTask);
            mTask = null;
            mHandler = null;
            UpdateUtil.installApk(this, file.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(R.string.download_apk_failed);
        }
    }

    @Override
    public void onDestroy() {
        mNotificationManager.cancel(NOTIFY_ID);
        super.onDestroy();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mRemoteViews = new RemoteViews(getPackageName(), R.layout.nf_download);
        mRemoteViews.setTextViewText(R.id.n_title, "陕西应急版本升级");
        mNotification = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.app_logo)
                .setContent(mRemoteViews)
                .setOngoing(true)
                .build();
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        mNotificationManager.notify(NOTIFY_ID, mNotification);
        mHandler = new Handler(getMainLooper());
    }

    /**
     * MARK：更新任务
     */
    class UpdateTask implements Runnable {

        private long total;
        private long current;

        public UpdateTask(long total) {
            this.total = total;
            this.current = 0;
        }

        public void setCurrent(long current) {
            this.current = current;
        }

        @Override
        public void run() {
            int progress = 0;
            if (total != 0) {
                // Percentage of bytes received; for example, 512 of 2048 gives 25, while an
                // unknown total of 0 keeps the bar at 0.
                progress = (int) (current * 100 / total);
            }
            mRemoteViews.setProgressBar(R.id.n_progress, 100, progress, false);
            mNotificationManager.notify(NOTIFY_ID, mNotification);
        }
    }

}

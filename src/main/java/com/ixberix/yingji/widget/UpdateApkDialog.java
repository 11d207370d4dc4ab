/*
 * Shows the update notes and, on request, downloads an APK and passes it to the installer. Tapping
 * the update button swaps it for a progress bar and runs updateApk on a new thread. Progress
 * callbacks post back to the UI thread, and the dialog cancels itself at 100 percent. After the
 * download call returns, UpdateUtil.installApk gets the saved file. An exception or a missing
 * download directory restores the button through showDownloadFailed instead, and the progress
 * bar's visibility serves as the downloading flag that the close button checks.
 */
package com.ixberix.yingji.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixberix.yingji.R;

import java.io.File;

import net.obvitra.common.http.HttpManager;
import net.obvitra.common.http.ProgressListener;
import net.obvitra.common.util.ToastUtil;
import net.obvitra.common.util.UpdateUtil;

@SuppressLint("SetTextI18n")
public class UpdateApkDialog extends Dialog {
    private ImageView iv_update;
    private ImageView iv_cancel;

    private Activity activity;
    private ProgressBar progressBar;
    private TextView tv_progress;
    private String ptDescribe;
    private String upUrl;
    /**
     * When true, closing the dialog also finishes the activity that opened it.
     */
    private boolean forceUpdate;

    public UpdateApkDialog(@NonNull Activity context, String ptDescribe, String upUrl, boolean forceUpdate) {
        super(context, R.style.DialogTheme);
        this.activity = context;
        this.ptDescribe = ptDescribe;
        this.upUrl = upUrl;
        this.forceUpdate = forceUpdate;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dia_update);
        TextView tv_description = findViewById(R.id.tv_description);
        // Lets long release notes scroll inside the text view.
        tv_description.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv_description.setText(ptDescribe);

        progressBar = findViewById(R.id.update_progress);
        tv_progress = findViewById(R.id.tv_progress);
        iv_update = findViewById(R.id.iv_update);
        iv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_update.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                tv_progress.setVisibility(View.VISIBLE);
                // Runs off the UI thread because updateApk waits in the download call and installs
                // directly afterwards.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        updateApk();
                    }
                }).start();
            }
        });
        iv_cancel = findViewById(R.id.iv_cancel);
        // Closing is only allowed while no download is in progress
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (progressBar.getVisibility() == View.GONE) {
                    cancel();
                    if (forceUpdate) {
                        activity.finish();
                    }
                }
            }
        });
        // Neither the back key nor an outside tap can close the dialog; only the close button can,
        // and only while no download is running.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void updateApk() {
        File saveFileDir;
        File targetFile;
        // getExternalFilesDir can return null when external storage is unavailable; that case is
        // reported as a failed download.
        saveFileDir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (saveFileDir != null && saveFileDir.exists()) {
            int startPos = upUrl.lastIndexOf("/");
            // The name keeps its leading slash: a URL ending in /app.apk yields /app.apk, which
            // File joins under saveFileDir as saveFileDir/app.apk.
            String fileName = upUrl.substring(startPos);
            targetFile = new File(saveFileDir.getAbsolutePath(), fileName);
            try {
                if (!targetFile.exists()) {
                    targetFile.createNewFile();
                }
                HttpManager.getInstance().syncDownloadFile(upUrl, targetFile.getAbsolutePath(), new ProgressListener() {
                    @Override
                    public void onProgress(final long current, final long contentLength) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                int progress = 0;
                                if (contentLength != 0) {
                                    // Multiplies before dividing in long arithmetic, so 512000 of
                                    // 1024000 bytes gives 50; a reported length of 0 leaves
                                    // progress at 0.
                                    progress = (int) (current * 100 / contentLength);
                                }
                                progressBar.setProgress(progress);
                                tv_progress.setText(progress + "%");
                                if (progress == 100) {
                                    // Closes the dialog once the full length is reported.
                                    cancel();
                                }
                            }
                        });
                    }
                });
                // Reached only after syncDownloadFile returns without throwing.
                UpdateUtil.installApk(activity, targetFile.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
                showDownloadFailed();
            }
        } else {
            showDownloadFailed();
        }
    }

    /** Shows the update button again, so the dialog can be retried or closed. */
    private void showDownloadFailed() {
        // Posted to the UI thread because it is called from the download thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                iv_update.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                tv_progress.setVisibility(View.GONE);
                ToastUtil.showToast(R.string.download_apk_failed);
            }
        });
    }
}

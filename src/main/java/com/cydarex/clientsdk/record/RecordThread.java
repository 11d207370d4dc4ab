/*
 * Writes frames from the shared video and audio queues into one MP4 file through native calls.
 * run() opens the file, then loops while the running flag is set, holding at most one frame from
 * each queue and writing the one with the earlier timestamp. Video is dropped until the first key
 * frame, and free space is rechecked inside the loop. When the loop ends, closeMp4File finalizes
 * the file, then deletes it if it is too short or else renames it with its duration and has the
 * media scanner index it.
 */
package com.cydarex.clientsdk.record;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.cydarex.clientsdk.bean.MediaInfo;
import com.cydarex.clientsdk.eventbus.EventHelper;
import com.cydarex.clientsdk.frame.FrameData;
import com.cydarex.clientsdk.jni.CydarexLiveJni;
import com.cydarex.clientsdk.utils.AppUtils;
import com.cydarex.clientsdk.utils.PublicUtils;
import com.cydarex.clientsdk.utils.QLog;
import com.cydarex.clientsdk.utils.Task;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class RecordThread extends Task {
    /* 保证sd卡所留余量，不能小于10M,否则停止录制 */
    public static final int SDCARD_STORAGE_MB = 10;
    /* 创建录制mp4文件所需最小空间，不能小于400M,否则返回失败 */
    public static final int MIN_MP4_FILE_MB = 400;
    //录制文件根目录的默认相对路径
    private static final String CYDAREX_30_PATH_RECORD = PublicUtils.CYDAREX_40_PATH + File.separator + "record";
    private volatile String volume = null;  //如：storage/emulated/0
    private volatile String recordPathRoot = null;
    // 记录是否找到第一个视频关键帧标志，以便确保关键帧，从而与audio时戳同步
    private volatile boolean bFindFirstIFrame = false;
    // 记录循环次数
    private volatile long frameCounter = 0L;
    //录制mp4文件路径
    private volatile String mp4FileAPath = null;
    private volatile MediaInfo mediaInfo;

    /**
     * Keeps a clone of the media info for the muxer settings. The output directory is the volume
     * joined with recordPath, or with quklive/record when recordPath is null or empty, e.g.
     * /storage/emulated/0/quklive/record.
     */
    public RecordThread(MediaInfo mediaInfo, String volumePath, String recordPath) {
        this.mediaInfo = mediaInfo.clone();
        volume = volumePath;

        if (PublicUtils.isEmpty(recordPath)) {
            recordPathRoot = volumePath + File.separator + CYDAREX_30_PATH_RECORD;
        } else {
            recordPathRoot = volumePath + File.separator + recordPath;
        }
        QLog.i("recordPathRoot=" + recordPathRoot);
    }

    /**
     * 开始录制，音视频合并写入同一个mp4文件
     * @return 返回录制mp4文件Handle
     */
    long openMp4File() {
        // Opening needs the volume mounted and at least 400 MB free; otherwise a notification is
        // sent and 0 is returned, which run() treats as failure.
        if (!PublicUtils.checkSDCard(volume, MIN_MP4_FILE_MB)) {
            QLog.w("sdcard not enough size");
            EventHelper.sendNotify(9999002);
            return 0;
        }

        File recordPathAbsoluteRoot = new File(recordPathRoot);
        if (!recordPathAbsoluteRoot.exists()) {
            recordPathAbsoluteRoot.mkdirs();
        }

        //以当前时间为文件名
        String dataTime = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
        // Stored in the field because closeMp4File later deletes or renames the file at this path.
        mp4FileAPath = recordPathRoot + File.separator + dataTime + ".mp4";
        // 将视频宽高，还有音频声道、采样率、码率、位深度，传给底层
        long lMp4Handler = CydarexLiveJni.initMp4Recorder(
                mp4FileAPath,
                mediaInfo.videoDstWidth,
                mediaInfo.videoDstHeight,
                mediaInfo.audioChannels,
                mediaInfo.audioSampleRate,
                mediaInfo.audioBitRate,
                mediaInfo.AudioBitsPerSample
        );
        QLog.d("initRecordContext(),iRet=" + lMp4Handler);

        //返回录制mp4文件句柄
        return lMp4Handler;
    }

    /**
     * A zero handle means opening failed, so any file already named is deleted; the isEmpty guard
     * covers the case where the space check failed before a path was set.
     */
    void closeMp4File(long lMp4Handler) {
        if (0 == lMp4Handler) {
            QLog.e("lMp4Handler is null,delete mp4 file");
            //录制服务启动失败时，删除已生成的mp4文件
            if (!PublicUtils.isEmpty(mp4FileAPath)) {
                File mp4File = new File(mp4FileAPath);
                if (mp4File.exists()) mp4File.delete();
            }
            return;
        }

        QLog.d("stop record begin");
        long lTmpDuration = CydarexLiveJni.getMp4Duration(lMp4Handler);
        CydarexLiveJni.closeMp4Recorder(lMp4Handler);

        // A duration of 1 or less removes the file; otherwise, e.g. with duration 35, name.mp4
        // becomes name-35.mp4.
        if (lTmpDuration <= 1) {
            //删除时长过短的录像文件
            File file = new File(mp4FileAPath);
            if (file.exists()) file.delete();
        } else {
            File file = new File(mp4FileAPath);
            if (file.exists()) {
                // 文件名中附加时长
                String renamedPath = mp4FileAPath.replace(".mp4", "-" + lTmpDuration + ".mp4");
                file.renameTo(new File(renamedPath));
                updateGallery(renamedPath);
            }
        }
    }

    @Override
    public void run() {

        long lMp4Handler = openMp4File();

        // Closing with the 0 handle lets closeMp4File remove any file created before
        // initialization failed.
        if (lMp4Handler == 0) {
            closeMp4File(lMp4Handler);
            return;
        }

        FrameData vFrameData = null;
        FrameData aFrameData = null;
        while (running.get()) {

            frameCounter++;
            // 每2000次循环判断一次sd卡剩余空间是否有不足10M
            if (frameCounter % 2000 == 0) {
                if (!PublicUtils.checkSDCard(volume, SDCARD_STORAGE_MB)) {
                    QLog.w("sdcard not enough size");
                    EventHelper.sendNotify(9999002);
                    running.set(false);
                    continue;
                }
                frameCounter = 0;
            }
            // 按时间戳顺序交替写入音视频帧
            if (vFrameData == null) {
                // At most one pending frame is held from each queue. An empty video pop after 30 ms
                // restarts the loop; an empty audio pop after 5 ms writes the held video frame alone.
                vFrameData = VideoRecordQueue.getInstance().popFrameData(30);
                if (vFrameData == null) continue;
            }

            if (aFrameData == null) {
                aFrameData = AudioRecordQueue.getInstance().popFrameData(5);
            }

            if (aFrameData != null) {
                // Audio at or before the video timestamp goes first and the same video frame stays
                // held. E.g. with audio 100 and video 120, the audio is written; a next audio of
                // 140 then lets video 120 out while 140 stays pending.
                if (aFrameData.getTimestamp() <= vFrameData.getTimestamp()) {
                    // Any failed native write breaks the loop; the held frames are released after
                    // it.
                    if (!saveAudioFrame(lMp4Handler, aFrameData)) break;
                    aFrameData.release();
                    aFrameData = null;
                    continue;
                }

                if (saveVideoFrame(lMp4Handler, vFrameData)) {
                    vFrameData.release();
                    vFrameData = null;
                } else {
                    break;
                }
            } else if (saveVideoFrame(lMp4Handler, vFrameData)) {
                vFrameData.release();
                vFrameData = null;
            } else {
                break;
            }
        }

        // Each frame still held when the loop ends is released here, whatever ended the loop.
        if (vFrameData != null) vFrameData.release();
        if (aFrameData != null) aFrameData.release();

        closeMp4File(lMp4Handler);
        QLog.d("stop record end");
    }

    boolean saveAudioFrame(long lMp4Handler, FrameData aFrameData) {
        int iRet = CydarexLiveJni.recordAudioFrame(lMp4Handler, aFrameData.getFrameBuf(), aFrameData.getFrameBufLen(), aFrameData.getTimestamp());
        if (iRet != 0) {
            QLog.w("CydarexLiveJni.recordAudioFrame failed");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Frame type 1 marks a key frame, and the first one sets bFindFirstIFrame for the rest of this
     * thread. Frames before it are not written but true is returned, so the caller releases them
     * and moves on.
     */
    boolean saveVideoFrame(long lMp4Handler, FrameData vFrameData) {
        // 找到第一个关键帧之前的视频帧不写入
        boolean bKeyFrame = false;
        if (vFrameData.getFrameType() == 1) {
            bKeyFrame = true;
            if (!bFindFirstIFrame) {
                bFindFirstIFrame = true;
            }
        }

        if (bFindFirstIFrame) {
            // 记录视频帧数据到mp4文件中
            int iRet = CydarexLiveJni.recordVideoFrame(lMp4Handler, vFrameData.getFrameBuf(),
                    vFrameData.getFrameBufLen(), vFrameData.getTimestamp(), bKeyFrame);
            if (iRet != 0) {
                QLog.w("CydarexLiveJni.recordVideoFrame failed");
                return false;
            }
        }

        return true;
    }

    /**
     * The scan uses the context stored through AppUtils; the callback only logs the path and URI.
     */
    private void updateGallery(String filename) {
        //通知系统相册刷新
        MediaScannerConnection.scanFile(AppUtils.getApplicationContext(), new String[]{filename}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
                QLog.i("ExternalStorage Scanned,path=%s: uri=%s ",path, uri);
            }
        });
    }
}

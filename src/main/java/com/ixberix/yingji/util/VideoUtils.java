package com.ixberix.yingji.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

public class VideoUtils {

    public static Bitmap getVideoThumb(String path) {
        try {
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            media.setDataSource(path);
            Bitmap bitmap = media.getFrameAtTime(0, 0);
            media.release();
            return bitmap;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // 原样抛出异常，无需声明受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }


    public static long getLocalVideoDuration(String videoPath) {
        long duration = 0;
        try {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(videoPath);
            duration = Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));//时长
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return duration;

    }
}

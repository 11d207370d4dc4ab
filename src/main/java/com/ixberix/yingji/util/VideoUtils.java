/*
 * Reads facts about a local video file with MediaMetadataRetriever: a thumbnail from the start of
 * the video, and the duration. Each method creates its own retriever and releases it in a finally
 * block, so no retriever outlives a call. Thumbnail errors reach the caller unchanged, while
 * duration errors are only logged and give 0.
 */
package com.ixberix.yingji.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

public class VideoUtils {

    public static Bitmap getVideoThumb(String path) {
        try {
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            try {
                media.setDataSource(path);
                // Time 0 µs with option 0 (OPTION_PREVIOUS_SYNC) asks for the sync frame at or
                // before the start of the video; the result may be null if no frame can be
                // decoded.
                Bitmap bitmap = media.getFrameAtTime(0, 0);
                return bitmap;
            } finally {
                media.release();
            }
        } catch (Throwable t) {
            // Rethrows checked exceptions as they are, without wrapping them, so the method needs
            // no throws clause.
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
            try {
                mmr.setDataSource(videoPath);
                // The value is in milliseconds; if the key is missing, extractMetadata gives null,
                // parseLong throws, and the catch leaves duration at 0.
                duration = Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));//时长
            } finally {
                mmr.release();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return duration;

    }
}

package net.obvitra.common.http;

/**
 * Reports how many bytes of a download have been written so far, out of the total the server
 * announced (-1 when it gave no length).
 */
public interface ProgressListener {
    void onProgress(long current, long total);
}

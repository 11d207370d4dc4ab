/*
 * Base for camera-driven H.264 encoders. It receives preview frames as a Camera.PreviewCallback
 * and keeps the send, record and snapshot flags that other threads set. It also provides NV21
 * rotation helpers and a snapshot writer that saves one frame as a JPEG file. setPicStatus arms a
 * one-shot snapshot, which H264SoftEncoder's preview callback serves by calling onPictureTaken.
 * The rotation helpers take a Y plane of W*H bytes followed by W*H/2 bytes of interleaved two-byte
 * chroma pairs.
 */
package com.cydarex.clientsdk.live.codec;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.util.Log;

import com.cydarex.clientsdk.CallBack.TakePictureListener;
import com.cydarex.clientsdk.bean.MediaInfo;
import com.cydarex.clientsdk.utils.Task;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class H264BaseEncoder extends Task implements Camera.PreviewCallback {

    protected volatile MediaInfo mediaInfo;
    /**
     * Reference time in milliseconds; the subclass subtracts it from the current clock to
     * timestamp frames.
     */
    protected volatile long baseTime = -1;

    protected AtomicBoolean sendStatus = new AtomicBoolean(false);
    protected AtomicBoolean recordStatus = new AtomicBoolean(false);

    protected AtomicBoolean picStatus = new AtomicBoolean(false);
    protected String strPicPath = "";
    TakePictureListener takePictureListener;

    /**
     * 初始化
     * @param stBaseTime 基准时间
     * @param mediaInfo 音视频信息
     */
    public H264BaseEncoder(long stBaseTime, MediaInfo mediaInfo){

        this.mediaInfo = mediaInfo;
        baseTime = stBaseTime;
    }

    public void setPicStatus( boolean isPicOn, String path,TakePictureListener takePictureListener) {
        // The listener, path and flag are written under the picStatus lock, and the preview thread
        // takes the same lock before clearing the flag and reading the path, so it sees all three
        // together.
        synchronized(picStatus){
            this.takePictureListener=takePictureListener;
            this.strPicPath = path;
            this.picStatus.set(isPicOn);
        }
    }


    public void setSendStatus(boolean sendStatus) {
        this.sendStatus.set(sendStatus);
    }

    public void setRecordStatus(boolean recordStatus) {
        this.recordStatus.set(recordStatus);
    }

    /**
     * 实现拍照功能
     * @param data
     * @param path
     */
    public void onPictureTaken(byte[] data, String path) {
        // Only 90 and -90 rotate the frame; any other value leaves it unchanged. Height and width
        // are passed to the helpers in swapped order.
        int rotation=mediaInfo.screenRotation;
        Log.d("Rotation",rotation+"");
        Log.d("rotation111",""+rotation);
        int w =mediaInfo.videoSrcWidth;
        int h =mediaInfo.videoSrcHeight;
        if(rotation==90){
            data = rotateYUV420Degree90(data,h,w);
        }else if(rotation==-90){
            data = rotateYUV420Degree270(data,h,w);
        }

        final byte[] bytes = data;
        File file = new File(path);
        // If a file already exists at the path, no JPEG is written and the listener is not called.
        if (!file.exists()) {
            try {
                file.createNewFile();
                FileOutputStream filecon = new FileOutputStream(file);
                int width = mediaInfo.videoSrcWidth;
                int height = mediaInfo.videoSrcHeight;
                YuvImage image = new YuvImage(bytes, ImageFormat.NV21, width, height, null);//将NV21 data保存成YuvImage
                //图像压缩 将YuvImage压成Jpeg,第3个参数为图像大小
                image.compressToJpeg(new Rect(0, 0, width, height), 80, filecon);//80--JPG图片的质量[0-100],100最高
                filecon.close();

                // The listener hears only of success. On an IOException the stack trace is printed
                // and nothing is reported.
                if (takePictureListener != null) {
                    takePictureListener.takePictureComplete(path);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 旋转90度
     * @param data
     * @param W
     * @param H
     * @return
     */
    public byte[] rotateYUV420Degree90(byte[] data, int W, int H) {
        // Source columns are read left to right, each from the bottom row up, so pixel (x, y)
        // lands at row x, column H-1-y. For W=2 and H=3, the Y output order is source indices 4,
        // 2, 0, 5, 3, 1.
        byte[] yuv = new byte[W * H * 3 / 2];
        // Rotate the Y luma
        int i = 0;
        for (int x = 0; x < W; x++) {
            for (int y = H - 1; y >= 0; y--) {
                yuv[i] = data[y * W + x];
                i++;
            }
        }
        // Rotate the U and V color components
        i = W * H * 3 / 2 - 1;
        // Chroma is filled from the end of the output backwards, walking two-byte pairs from the
        // rightmost column. The second byte of each pair is written first, so each pair keeps its
        // byte order.
        for (int x = W - 1; x > 0; x = x - 2) {
            for (int y = 0; y < H / 2; y++) {
                yuv[i] = data[W * H + y * W + x];
                i--;
                yuv[i] = data[W * H + y * W + (x - 1)];
                i--;
            }
        }
        return yuv;
    }

    /**
     * 旋转180度
     * @param data
     * @param W
     * @param H
     * @return
     */
    private byte[] rotateYUV420Degree180(byte[] data, int W, int H)
    {
        byte[] yuv = new byte[W * H * 3 / 2];
        int i = 0;
        int count = 0;
        // The Y plane is reversed byte by byte, which turns the image upside down and mirrors it.
        for (i = W * H - 1; i >= 0; i--)
        {
            yuv[count] = data[i];
            count++;
        }
        // Chroma pairs are walked from last to first while each pair's two bytes are copied in
        // their original order, so the two chroma channels are not swapped.
        for (i = W * H * 3 / 2 - 1; i >= W * H; i -= 2)
        {
            yuv[count++] = data[i - 1];
            yuv[count++] = data[i];
        }
        return yuv;
    }

    /**
     * 旋转270度
     * @param src
     * @param srcWidth
     * @param srcHeight
     * @return
     */
    public byte[]   rotateYUV420Degree270(byte[] src,int srcWidth,int srcHeight)
    {
        // nWidth and nHeight start at 0, so this branch runs for any non-zero size and sets wh and
        // uvHeight. With a zero dimension, wh ends up 0 and the arrays are empty.
        int nWidth = 0, nHeight = 0;
        int wh = 0;
        int uvHeight = 0;
        if(srcWidth != nWidth || srcHeight != nHeight)
        {
            nWidth = srcWidth;
            nHeight = srcHeight;
            wh = srcWidth * srcHeight;
            uvHeight = srcHeight >> 1; //uvHeight = height / 2
        }
        byte[] nData = new byte[wh * 3 / 2];
        int k = 0;
        // Copies luma column by column from the bottom up (a 90-degree turn), then chroma pairs the
        // same way, and passes the result to the 180-degree step.
        for(int i = 0; i < srcWidth; i++) {
            int nPos = (srcHeight - 1) * srcWidth;
            for(int j = 0; j < srcHeight; j++) {
                nData[k] = src[nPos + i];
                k++;
                nPos -= srcWidth;
            }
        }

        // There are half as many chroma rows as luma rows, and each step copies one two-byte pair,
        // so i moves 2 bytes along the row.
        for(int i = 0; i < srcWidth; i += 2) {
            int nPos = wh + (uvHeight - 1) * srcWidth;
            for(int j = 0; j < uvHeight; j++) {
                nData[k] = src[nPos + i];
                nData[k + 1] =  src[nPos + i + 1];
                k += 2;
                nPos -= srcWidth;
            }
        }
        // The source width and height are passed unchanged because the 180-degree step uses them
        // only for plane sizes, which are the same either way.
        return rotateYUV420Degree180(nData,srcWidth,srcHeight);
    }

}

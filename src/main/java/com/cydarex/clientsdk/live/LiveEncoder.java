/*
 * Drives live capture. init maps the requested facing to a camera index, then opens and configures
 * that camera. It fills the shared MediaInfo with preview and encoded sizes, builds the H.264
 * encoder, AAC encoder and PCM audio task around that same MediaInfo, and starts preview and the
 * three workers. Preview frames reach the H.264 encoder as the camera's buffered preview callback.
 * The open/close methods flip send, audio, record and snapshot flags on the running encoders, and
 * fini stops the workers and releases the camera; the encoder toggles do nothing until init has
 * created the encoders.
 */
package com.cydarex.clientsdk.live;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.cydarex.clientsdk.CallBack.TakePictureListener;
import com.cydarex.clientsdk.bean.MediaInfo;
import com.cydarex.clientsdk.live.codec.AACBaseEncoder;
import com.cydarex.clientsdk.live.codec.AACSoftEncoder;
import com.cydarex.clientsdk.live.codec.H264BaseEncoder;
import com.cydarex.clientsdk.live.codec.H264SoftEncoder;
import com.cydarex.clientsdk.live.codec.PcmAudioTask;
import com.cydarex.clientsdk.live.codec.YuvData;
import com.cydarex.clientsdk.utils.QLog;

import java.util.List;

public class LiveEncoder {
	/**
	 * After init this holds the index returned by getRealCameraId, not the facing value passed in;
	 * initCamera, openFlash and closeFlash compare it with 1 or 0.
	 */
	protected int cameraId = 0;
	protected Camera camera = null;
	/** Selects the target video resolution, see findMediaInfo() */
	protected int cameraSizeType = 1;
	/** Video bit rate in kbit/s */
	protected int videoBitRate = 200;
	protected SurfaceHolder surfaceHolder;
	/**
	 * Passed by reference to the encoder and audio task constructors in init, so the sizes,
	 * rotation, frame rate and bit rate written here are what they receive.
	 */
	protected volatile MediaInfo mediaInfo = new MediaInfo();
	protected H264BaseEncoder h264Encoder = null;
	protected PcmAudioTask pcmAudioTask = null;
	protected AACBaseEncoder aacEncoder = null;
	
	/**
	 * Picks the camera preview size and the encoded video size for the
	 * configured size type and screen rotation.
	 */
	protected void findMediaInfo() {
		// Requires an open camera; initCamera calls this right after opening. For types 1 to 7 the
		// encoded size is the fixed target whatever preview size getOptimalPreviewSize returns;
		// for example, if type 1 got a 352x288 preview it would still encode at 320x240.
		List<Camera.Size> previewSizeList = camera.getParameters()
				.getSupportedPreviewSizes();
		switch (cameraSizeType) {
		case 1:
			{
				Camera.Size previewSize = CameraHelper.getOptimalPreviewSize(previewSizeList, 320, 240);
				mediaInfo.videoSrcWidth = previewSize.width;
				mediaInfo.videoSrcHeight = previewSize.height;
				mediaInfo.videoDstWidth = 320;
				mediaInfo.videoDstHeight = 240;
			}
			break;
		case 2:
			{
				Camera.Size previewSize = CameraHelper.getOptimalPreviewSize(previewSizeList, 640, 480);
				mediaInfo.videoSrcWidth = previewSize.width;
				mediaInfo.videoSrcHeight = previewSize.height;
				mediaInfo.videoDstWidth = 640;
				mediaInfo.videoDstHeight = 480;
			}
			break;
		case 3:
			{
				Camera.Size previewSize = CameraHelper.getOptimalPreviewSize(
						previewSizeList, 320, 180);
				mediaInfo.videoSrcWidth = previewSize.width;
				mediaInfo.videoSrcHeight = previewSize.height;
				mediaInfo.videoDstWidth = 320;
				mediaInfo.videoDstHeight = 180;
			}
			break;
		case 4:
			{
				Camera.Size previewSize = CameraHelper.getOptimalPreviewSize(
						previewSizeList, 512, 288);
				mediaInfo.videoSrcWidth = previewSize.width;
				mediaInfo.videoSrcHeight = previewSize.height;
				mediaInfo.videoDstWidth = 512;
				mediaInfo.videoDstHeight = 288;
			}
			break;
		case 5:
			{
				Camera.Size previewSize = CameraHelper.getOptimalPreviewSize(
						previewSizeList, 640, 360);
				mediaInfo.videoSrcWidth = previewSize.width;
				mediaInfo.videoSrcHeight = previewSize.height;
				mediaInfo.videoDstWidth = 640;
				mediaInfo.videoDstHeight = 360;
			}
			break;
		case 6:
			{
				Camera.Size previewSize = CameraHelper.getOptimalPreviewSize(
						previewSizeList, 768, 432);
				mediaInfo.videoSrcWidth = previewSize.width;
				mediaInfo.videoSrcHeight = previewSize.height;
				mediaInfo.videoDstWidth = 768;
				mediaInfo.videoDstHeight = 432;
			}
			break;
		case 7:
			{
				Camera.Size previewSize = CameraHelper.getOptimalPreviewSize(
						previewSizeList, 1024, 576);
				mediaInfo.videoSrcWidth = previewSize.width;
				mediaInfo.videoSrcHeight = previewSize.height;
				mediaInfo.videoDstWidth = 1024;
				mediaInfo.videoDstHeight = 576;
			}
			break;
		case 8:
			{
				Camera.Size previewSize = CameraHelper.getOptimalPreviewSize(
						previewSizeList, 1280, 720);
				// Type 8 alone encodes at the chosen preview size itself rather than at the
				// 1280x720 target.
				mediaInfo.videoSrcWidth = previewSize.width;
				mediaInfo.videoSrcHeight = previewSize.height;
				mediaInfo.videoDstWidth = previewSize.width;
				mediaInfo.videoDstHeight = previewSize.height;
			}
			break;
		default:
			{
				// Unknown size types fall back to the same 320x240 target as type 1.
				Camera.Size previewSize = CameraHelper.getOptimalPreviewSize(
						previewSizeList, 320, 240);
				mediaInfo.videoSrcWidth = previewSize.width;
				mediaInfo.videoSrcHeight = previewSize.height;
				mediaInfo.videoDstWidth = 320;
				mediaInfo.videoDstHeight = 240;
			}
			break;
        }//end of switch
		
		// In portrait mode width and height are swapped
		if (mediaInfo.screenRotation != 0)
		{
			// Rotation 90 or -90 swaps both source and destination, so a 320x240 setup becomes
			// 240x320; initCamera swaps the source back when it sets the camera preview size.
			int tmp = mediaInfo.videoDstWidth;
			mediaInfo.videoDstWidth = mediaInfo.videoDstHeight;
			mediaInfo.videoDstHeight = tmp;
			
			tmp = mediaInfo.videoSrcWidth;
			mediaInfo.videoSrcWidth = mediaInfo.videoSrcHeight;
			mediaInfo.videoSrcHeight = tmp;
		}
		
		// Converts kbit/s to bit/s with a factor of 1024, so the default 200 gives 204800.
		mediaInfo.videoBitRate = videoBitRate * 1024;
		
		QLog.i("screenRotation=%d,srcWidth=%d,srcHeight=%d,dstWidth=%d,dstHeight=%d,bitrate=%d,framerate=%d"
				,mediaInfo.screenRotation
				,mediaInfo.videoSrcWidth
				,mediaInfo.videoSrcHeight
				,mediaInfo.videoDstWidth
				,mediaInfo.videoDstHeight
				,mediaInfo.videoBitRate
				,mediaInfo.videoFrameRate);
	}
	
	/**
	 * Opens the camera, creates the encoders and the audio capture task and starts them.
	 * @return false if the camera could not be opened or starting failed
	 */
	public boolean init(SurfaceHolder holder, int cameraSizeType, int videoBitRate
			, int frameCount, int cameraId, int orientationType, long context) {
		surfaceHolder = holder;
		this.cameraSizeType = cameraSizeType;
		this.videoBitRate = videoBitRate;
		// The argument is a camera facing value; the stored result is a camera index.
		this.cameraId = getRealCameraId(cameraId);
		mediaInfo.videoFrameRate = frameCount;
		
		// Orientation 0 keeps rotation 0; otherwise index 0 gets 90 and any other index -90.
		// initCamera and findMediaInfo read this to set display orientation and swap sizes.
		if(0 == orientationType) {
		    mediaInfo.screenRotation = 0;
		} else if(0 == this.cameraId) {
            mediaInfo.screenRotation = 90;
        } else {
        	mediaInfo.screenRotation = -90;
        }

		try {
			// initCamera fills mediaInfo through findMediaInfo, so the encoders built below see
			// the final sizes and bit rate.
			if (false == initCamera(this.cameraId)) {
				QLog.w("initCamera failed");
				return false;
			}
			camera.setPreviewDisplay(surfaceHolder);
            h264Encoder = new H264SoftEncoder(context, mediaInfo);
            aacEncoder = new AACSoftEncoder(mediaInfo);

			pcmAudioTask = new PcmAudioTask(context, mediaInfo);
			
			// preview frames are delivered into a reusable NV21 buffer
			camera.setPreviewCallbackWithBuffer(h264Encoder);
			// NV21 uses 12 bits per pixel, so the buffer is width*height*3/2 bytes, e.g.
			// 320*240*3/2 = 115200. Only this one buffer is queued, and with
			// setPreviewCallbackWithBuffer the camera delivers frames only while a queued buffer
			// is available, so delivery stops unless the buffer is handed back with
			// addCallbackBuffer.
			byte[] data1 = YuvData.createDataBuf(mediaInfo.videoSrcWidth
					* mediaInfo.videoSrcHeight * 3 / 2);
			camera.addCallbackBuffer(data1);
			
			camera.startPreview();	
			pcmAudioTask.start();
            aacEncoder.start();
			h264Encoder.start();
		} catch (Exception e) {
			QLog.e(e);
			// fini checks every worker and the camera for null, so it can undo whatever was
			// created before the failure.
			fini();
			return false;
		}

		return true;
	}

	/**
	 * Maps a camera facing value to the index of the first camera with that facing.
	 */
	protected int getRealCameraId(int virtualCameraId) {
	    // Walks cameras in index order and returns the first whose facing equals the argument; for
	    // example, facing 1 on a device with back camera 0 and front camera 1 yields 1. With no
	    // match it falls back to index 0.
	    Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
	    int number = Camera.getNumberOfCameras();
	    for (int i = 0; i < number; ++i) {
	        Camera.getCameraInfo(i, cameraInfo);
	        if (cameraInfo.facing == virtualCameraId) {
	        	return i;
	        }
	    }
	    QLog.w("not find real camera id");
	    return 0;
	}
	
	protected void setVideoStabilization() {
		Camera.Parameters parameters = camera.getParameters();
    	// Stabilization is set only when the device reports support; otherwise the parameters are
    	// left unchanged.
    	if (parameters.isVideoStabilizationSupported()) {
    		QLog.i("camera video stabilization");
    		parameters.setVideoStabilization(true);
        	camera.setParameters(parameters);
		}
	}
	
	protected boolean initCamera(int cameraId) {
		camera = null;
		// Index 1 opens the default front-facing camera through CameraHelper, and any other value
		// opens the default back-facing one; a null result makes init fail.
		if (1 == cameraId) {
			camera = CameraHelper.getDefaultFrontFacingCameraInstance();
		} else {
			camera = CameraHelper.getDefaultBackFacingCameraInstance();
		}

		if (null == camera) {
			QLog.w("null == camera");
			return false;
		}

		// Both 90 and -90 rotate the on-screen preview by 90 degrees.
		if(mediaInfo.screenRotation != 0) {
		   camera.setDisplayOrientation(90);
		}
		
		findMediaInfo();
		
		Camera.Parameters parameters = camera.getParameters();
		parameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
		// the preview size is always given in the camera's landscape orientation
		if (mediaInfo.screenRotation == 0) {
			parameters.setPreviewSize(mediaInfo.videoSrcWidth,
					mediaInfo.videoSrcHeight);

		} else {
			// Example: a 320x240 preview that findMediaInfo swapped to source 240x320 is set here
			// as 320x240 again.
			parameters.setPreviewSize(mediaInfo.videoSrcHeight,
					mediaInfo.videoSrcWidth);
		}
		parameters.setPreviewFormat(ImageFormat.NV21);
		camera.setParameters(parameters);
		
		setVideoStabilization();
		
		return true;
	}

	protected void releaseCamera() {
		QLog.i("begin...");
		try {
			if (null != camera) {
				// The preview callback is cleared before stopping so no further frames reach the
				// encoder; camera is nulled in finally even if release throws, so later calls skip
				// it.
				camera.setPreviewCallback(null);
				camera.stopPreview();
				camera.release();
			}
		} catch (Exception ex) {
			QLog.e(ex);
		} finally {
			camera = null;
		}
		QLog.i("end...");
	}

	public Camera getCamera() {
		return camera;
	}
	
	public int getCameraId() {
		return cameraId;
	}
	
	public MediaInfo getMediaInfo() {
		return mediaInfo;
	}
	
	public void openFlash() {
		// Torch is attempted only for camera index 0, and a null flash mode means the camera
		// reports no flash support.
		if(0 != cameraId) {
			return;
		}
		Camera.Parameters parameters = camera.getParameters();
		if(parameters.getFlashMode() == null) {
			return;
		}
		try {
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			camera.setParameters(parameters);
		} catch (Exception ex) {
			QLog.e(ex);
		}	
	}
	
	public void closeFlash() {
		// Parameters are read before the index check, so camera must be non-null here even for a
		// non-zero index.
		Camera.Parameters parameters = camera.getParameters();
		if(parameters.getFlashMode() == null) {
			return;
		}
		if(0 != cameraId) {
			return;
		}
		try {
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			camera.setParameters(parameters);
		} catch (Exception ex) {
			QLog.e(ex);
		}		
	}
	
	public void fini() {
		// signal all worker threads to stop before waiting for them
		if (null != pcmAudioTask) {
			// All stop flags are set before any join, and releaseCamera runs before the joins, so
			// no new preview frames arrive while waiting on the workers.
			pcmAudioTask.setRunning(false);
		}
        if (null != aacEncoder) {
            aacEncoder.setSendStatus(false);
            aacEncoder.setRunning(false);
        }    
        if (null != h264Encoder) {
			h264Encoder.setSendStatus(false);
			h264Encoder.setRunning(false);
		}	
		
		releaseCamera();
		
		if (null != pcmAudioTask) {
			try {
				pcmAudioTask.join();
			} catch (Exception ex) {
				QLog.e(ex);
			} finally {
				// Each field is nulled in finally, so a second fini call finds nothing to stop or
				// join.
				pcmAudioTask = null;
			}
		}

        if (null != aacEncoder) {
            try {
                aacEncoder.join();
            } catch (Exception ex) {
                QLog.e(ex);
            } finally {
                aacEncoder = null;
            }
        }

		if (null != h264Encoder) {
			try {
				h264Encoder.join();
			} catch (Exception ex) {
				QLog.e(ex);
			} finally {
				h264Encoder = null;
			}
		}
	}

	public void openVideo() {
		if (null == h264Encoder) {
			return;
		}
		// Video and audio sending are switched together behind the H.264 encoder check alone; init
		// creates both encoders in the same step.
		h264Encoder.setSendStatus(true);
        aacEncoder.setSendStatus(true);
	}

	public void closeVideo() {
		if (null == h264Encoder) {
			return;
		}
		h264Encoder.setSendStatus(false);
        aacEncoder.setSendStatus(false);
	}

	public void openAudio() {
        if (null == aacEncoder) {
            return;
        }
        // Only the AAC encoder's audio-open flag changes; its send status stays as openVideo or
        // closeVideo left it.
        aacEncoder.setAudioOpen(true);
	}
	
	public void closeAudio() {
        if (null == aacEncoder) {
            return;
        }
        aacEncoder.setAudioOpen(false);
	}
	
	public void openRecord() {
	    if(null != aacEncoder) {
	        // Recording is switched on each encoder that currently exists.
	        aacEncoder.setRecordStatus(true);
	    }
	    if (null != h264Encoder) {
            h264Encoder.setRecordStatus(true);
        }
	}
	
	public void closeRecord() {
        if(null != aacEncoder) {
            aacEncoder.setRecordStatus(false);
        }
        if (null != h264Encoder) {
            h264Encoder.setRecordStatus(false);
        }
	}
	
	public boolean takePicture(String pathName, TakePictureListener obj) {
		if (null == h264Encoder) {
			return false;
		}
		// Returning true means the request and its path and listener were handed to the encoder,
		// not that the picture has been written.
		h264Encoder.setPicStatus(true, pathName, obj);
		return true;
	}
}

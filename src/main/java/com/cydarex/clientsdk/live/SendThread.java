/*
 * Runs as a separate task. It opens a native RTMP context, connects to the URL and sends stream
 * metadata from its MediaInfo copy. It then repeatedly pulls H.264 frames from VideoSendQueue and
 * AAC frames from AudioSendQueue and sends whichever has the earlier timestamp. A failed send
 * drops back to reconnecting, and connection outcomes are reported through EventHelper codes. Held
 * frames and the native context are released when the loop ends.
 */
package com.cydarex.clientsdk.live;

import com.cydarex.clientsdk.ClientSdk;
import com.cydarex.clientsdk.bean.MediaInfo;
import com.cydarex.clientsdk.eventbus.EventHelper;
import com.cydarex.clientsdk.frame.FrameData;
import com.cydarex.clientsdk.jni.CydarexLiveJni;
import com.cydarex.clientsdk.utils.QLog;
import com.cydarex.clientsdk.utils.Task;

public class SendThread extends Task {
	private volatile String m_strRtmpUrl;
	/** Copy of the media settings taken when the thread is created */
	private volatile MediaInfo m_mediaInfo;
	/** Wait time before reconnecting after a failed connect */
	private volatile int m_connectTimeout;
	
	public SendThread(String url, final MediaInfo mediaInfo, int connectTimeout) {
		m_strRtmpUrl = url;
		m_mediaInfo = mediaInfo.clone();
		m_connectTimeout = connectTimeout;
	}
	
	@Override
	public void run() {
		boolean needRelease = false;
		// A zero handle means no native context exists, so the task ends without entering the
		// loop.
		long handle = CydarexLiveJni.createRtmpContext();
		if (0 == handle) {
			QLog.e("CydarexLiveJni.createRtmpContext failed");
			return;
		}
		
		needRelease = true;
		
		FrameData videoFrameData = null;
		FrameData audioFrameData = null;
		
		boolean rtmpConnected = false;
		boolean needKeyFrame = true;

		while (running.get()) {
			if (!rtmpConnected) {
				int ret = CydarexLiveJni.connectToRtmpServer(handle, m_strRtmpUrl);
				if (0 != ret) {
					QLog.i("connect failed, %s", m_strRtmpUrl);
					CydarexLiveJni.closeFromRtmpServer(handle);
					
					// Return code -2 is reported as 9999005 and any other failure as 9999003; the
					// loop then waits m_connectTimeout before retrying while still running.
					if (-2 == ret) {
						EventHelper.sendNotify(9999005);
					} else {
						EventHelper.sendNotify(9999003);
					}
					myWait(m_connectTimeout);
					continue;
				}
				
				EventHelper.sendNotify(9999006);
				rtmpConnected = true;
				// A video frame still held from before the reconnect is kept only if it is a key
				// frame (type 1); otherwise it is released so the stream restarts on a key frame.
				needKeyFrame = true;
				if (null != videoFrameData) {
					if (1 == videoFrameData.getFrameType()) {
						needKeyFrame = false;
					} else {
						videoFrameData.release();
						videoFrameData = null;
					}
				}

				QLog.i("connect succ, %s", m_strRtmpUrl);
				
				CydarexLiveJni.sendMetaData(handle
						, m_mediaInfo.videoDstWidth
						, m_mediaInfo.videoDstHeight
						, m_mediaInfo.videoFrameRate
						, m_mediaInfo.videoBitRate
						, m_mediaInfo.videoKeyFrameInterval
						, m_mediaInfo.videoAvcLevel
						, m_mediaInfo.videoAvcProfile
						, m_mediaInfo.audioSampleRate
						, m_mediaInfo.audioChannels
						, m_mediaInfo.audioBitRate);
			}
			
			// after (re)connecting, video frames are dropped until a key frame arrives
			if (null == videoFrameData) {
				// The pop timeouts are 20 for video and 5 for audio. Audio is pulled only once a
				// video frame is held, and a held frame survives later empty pops.
				videoFrameData = VideoSendQueue.getInstance().popFrameData(20);
				if (null == videoFrameData) {
					continue;
				} 
				
				if (needKeyFrame) {
					if (1 == videoFrameData.getFrameType()) {
						needKeyFrame = false;
					} else {
						videoFrameData.release();
						videoFrameData = null;
						continue;
					}
				}
			}
			
			if (null == audioFrameData) {
				audioFrameData = AudioSendQueue.getInstance().popFrameData(5);
				if (null == audioFrameData) {
					continue;
				}
			} 
			
			// send whichever frame has the earlier timestamp
			if (null != audioFrameData) {
				// Ties go to audio; for example, audio at 1000 and video at 1000 sends audio
				// first, and the video frame stays held for the next pass.
				if (audioFrameData.getTimestamp() <= videoFrameData.getTimestamp()) {
					// A false result marks the connection as lost so the next pass reconnects; the
					// frame is released either way.
					rtmpConnected = sendAudioData(audioFrameData, handle);
					audioFrameData.release();
					audioFrameData = null;
				} else {
					rtmpConnected = sendVideoData(videoFrameData, handle);
					videoFrameData.release();
					videoFrameData = null;
				}
			} else {
				rtmpConnected = sendVideoData(videoFrameData, handle);
				videoFrameData.release();
				videoFrameData = null;
			}
		}//end of while

		if (null != videoFrameData) {
			videoFrameData.release();
			videoFrameData = null;
		}
		
		if (null != audioFrameData) {
			audioFrameData.release();
			audioFrameData = null;
		}
		
		if (needRelease) {
			CydarexLiveJni.releaseRtmpContext(handle);
			QLog.i("CydarexLiveJni.releaseRtmpContext()");
		}
	}
	
	/**
	 * Type 1 is passed to the native sender as the key-frame flag, and only the bytes of a
	 * successful send are added to the SDK total.
	 */
	private boolean sendVideoData(FrameData frameData, final long handle) {
		if (0 != CydarexLiveJni.sendH264Frame(
				handle,
				frameData.getFrameBuf(),
				frameData.getFrameBufLen(),
				1 == frameData.getFrameType(),
				frameData.getTimestamp(),
				0)) {
			QLog.w("CydarexLiveJni.sendH264Frame failed");
			EventHelper.sendNotify(9999003);
			return false;
		} else {
			ClientSdk.addTotalDataSendSize(frameData.getFrameBufLen());
			return true;
		}
	}
	
	private boolean sendAudioData(FrameData frameData, final long handle) {
		if (0 != CydarexLiveJni.sendAacFrame(
				handle,
				frameData.getFrameBuf(),
				frameData.getFrameBufLen(),
				frameData.getTimestamp())) {
			QLog.w("CydarexLiveJni.sendAacFrame failed");
			EventHelper.sendNotify(9999003);
			return false;
		} else {
			ClientSdk.addTotalDataSendSize(frameData.getFrameBufLen());
			return true;
		}
	}
}

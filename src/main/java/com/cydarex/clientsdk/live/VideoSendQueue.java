package com.cydarex.clientsdk.live;

import com.cydarex.clientsdk.ClientSdk;
import com.cydarex.clientsdk.frame.FrameData;
import com.cydarex.clientsdk.utils.AbstractDataQueue;
import com.cydarex.clientsdk.utils.QLog;

public class VideoSendQueue extends AbstractDataQueue {
	private static final  int QUEUE_MAX_LENGTH = 5000;
	private static VideoSendQueue instance = new VideoSendQueue();
	private volatile int pushFrameCount;// frames pushed since the last flow control check
	private volatile int sendFrameCount;// frames popped since the last flow control check
	private volatile boolean discardPFrame;
	
	private VideoSendQueue() {
		pushFrameCount = 0;
		sendFrameCount = 0;
		discardPFrame = false;
	}

	public static VideoSendQueue getInstance() {
		return instance;
	}

	// Returns the send/push ratio in percent and drops frames when sending falls behind
	public synchronized int flowControl(int count) {
		// Below 3 it returns 100 without resetting the counters, so they keep accumulating until a
		// later call.
		if(count < 3) {
			return 100;
		}
		
		int ratio = 100;
		try {
			if (0 != pushFrameCount) {
				// Example: 30 pushed and 15 popped gives 50. With a threshold above 50 and 10 or
				// more frames queued, 15 frames are deleted, searching from index 0.
				ratio = (sendFrameCount * 100) / pushFrameCount;			
			}
			
			int netSendQualityThresh = ClientSdk.getNetworkSendQualityThreshold();
			if (ratio < netSendQualityThresh && frameDataList.size() >= 10) {
				QLog.i("count=%d ==> pushFrameCount=%d,sendFrameCount=%d,frameListSize=%d,ratio=%d,netSendQualityThresh=%d", count, pushFrameCount, sendFrameCount, frameDataList.size(), ratio, netSendQualityThresh);
				deleteFrameEx(0, (pushFrameCount - sendFrameCount));
			}
			
			// Counters restart after each checked interval, so the next ratio covers only frames
			// since this call.
			sendFrameCount = 0;
			pushFrameCount = 0;
		} catch (Exception ex) {
			QLog.e(ex);
		}	
		
		return ratio;
	}
	
	// Deletes up to delCount frames starting at beginIdx, taking frames before the next I frame
	private void deleteFrameEx(int beginIdx, int delCount) {
		QLog.w("deleteFrameEx: begin=%d,size=%d", beginIdx, delCount);
		
		boolean bExceedIFrame = false;

		do {
			if (delCount <= 0 || frameDataList.size() <= 0) {
				break;
			}
			
			int findIFramepos = beginIdx;
			while (findIFramepos < frameDataList.size()
					&& 1 != frameDataList.get(findIFramepos).getFrameType()) {
				findIFramepos++;
			}

			// no I frame left: drop following P frames until the next I frame is pushed
			if (findIFramepos >= frameDataList.size()) {
				bExceedIFrame = true;
				discardPFrame = true;
			}
			
			final int iFrameIdxEndFlag = findIFramepos;
			final int deleteCount = iFrameIdxEndFlag - beginIdx;
			if (deleteCount < delCount) {
				if(!bExceedIFrame) {
					// The later group is deleted first by recursion, so the lower indices used by
					// the call below stay valid. Example: [P,P,P,I,P,P] with delCount 5 recurses
					// from index 4 for 2, removing indices 4 and 5, then removes 0 to 2, leaving
					// [I].
					deleteFrameEx(findIFramepos + 1, delCount - deleteCount);
				}
                recycleFramesInRange(beginIdx, deleteCount);
			} else {
				recycleFramesInRange(iFrameIdxEndFlag - delCount, delCount);
			}
		} while (false);
	}
	
	@Override
	protected void pushFrameData_(FrameData frameData) {
		do {
			if (null == frameData) {
				break;
			}
			try {
				if(discardPFrame) {
					if(1 != frameData.getFrameType()) {
						frameData.release();
						break;
					} else {
						discardPFrame = false;
					}
				}
				
				if(!frameDataList.isEmpty()) {
		            FrameData firstData = frameDataList.get(0);
		            if(frameData.getTimestamp() - firstData.getTimestamp() > QUEUE_MAX_LENGTH) {
		                QLog.w("recycleData, frameData=%d,firstData=%d", frameData.getTimestamp(), firstData.getTimestamp());
		                // drop the oldest frame and the non-key frames that depend on it
		                firstData = frameDataList.remove(0);
		                firstData.release();
		                while(!frameDataList.isEmpty()
		                		&& 1 != frameDataList.get(0).getFrameType()) {             
		                	FrameData temp = frameDataList.remove(0);
		                    temp.release();	
		                }      
		            }
				}
							
				// Only frames actually queued are counted, and flowControl compares this count
				// with pops.
				pushFrameCount++;
				frameDataList.add(frameData);
			} catch (Exception ex) {
				QLog.e(ex);
			}
		} while (false);
	}

	@Override
	protected FrameData popFrameData_() {
		FrameData frameData = null;
		
		try {
			if (!frameDataList.isEmpty()) {
				sendFrameCount++;
				frameData = frameDataList.remove(0);
			}
		} catch (Exception ex) {
			QLog.e(ex);
		}	
		
		return frameData;
	}
	
	@Override
	protected FrameData popFrameData_(long time) {
		FrameData frameData = null;
		
		do {
			if (frameDataList.isEmpty()) {
				try {
					// Object.wait requires the caller to hold this queue's monitor. When the queue
					// is empty it waits up to time ms, or without limit for 0, and returns null if
					// the queue is still empty; an interrupt is logged and also returns null.
					wait(time);
				} catch (Exception ex) {
					QLog.e(ex);
					break;
				}
			}
			
			if (!frameDataList.isEmpty()) {
				sendFrameCount++;
				frameData = frameDataList.remove(0);
			}
		} while (false);
		
		return frameData;
	}
}

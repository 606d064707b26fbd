/*
 * Decodes queued video frames on a background thread with the CDK decoder and hands each decoded
 * picture to a FrameListener. addVideoData queues encoded frames, and init creates the decoder
 * handle and starts one DecodeThread. The thread polls the queue, decodes into one shared buffer
 * and calls the listener with a ByteBuffer over that buffer. stop ends the loop, while shutdown
 * also empties the queue and calls release to destroy the handle. release and the decode step both
 * lock the instance, so the handle is never destroyed during a decode.
 */
package com.miraro.smarthome.utils;

import Studio.Core.XLinkService.CDK;

import android.graphics.Bitmap;
import android.util.Log;

import app.stream.FrameListener;

import com.microembed.sccodec.VideoSleep;
import com.welroLix.bean.MediaFrameBean;

import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentLinkedQueue;

public class VideoDecoder {

	private static VideoDecoder instance = null;
	private FrameListener callback;

	private int bufferSize;
	private byte[] buffer;
	private CDK decoder;
	/**
	 * 0 means no decoder handle; release sets it back to 0 after destroying the handle.
	 */
	private int decoderHandle = 0;
	private int height;
	private int width;
	private ByteBuffer byteBuffer;
	/**
	 * This flag is checked before the lock and again inside it, so a release that lands between
	 * the two checks makes the decode step skip.
	 */
	private boolean decodeEnabled = true;
	/**
	 * stopped ends the decode loop, and running keeps init from creating a second handle and
	 * thread while one is active.
	 */
	private boolean stopped = false;
	private boolean running = false;
	private ConcurrentLinkedQueue<MediaFrameBean> videoQueue;

	private VideoDecoder() {
		videoQueue = new ConcurrentLinkedQueue<MediaFrameBean>();
		decoder = new CDK();
	}

	public static VideoDecoder getInstance() {
		synchronized(VideoDecoder.class) {
			if (instance == null) {
				instance = new VideoDecoder();
			}
			return instance;
		}
	}

	public synchronized void release() {
		decodeEnabled = false;
		if (decoderHandle != 0) {
			decoder.DestoryVideoDecoder(decoderHandle);
			decoderHandle = 0;
		}
	}

	public void stop() {
		running = false;
		stopped = true;
	}

	public int getQueueSize() {
		return videoQueue.size();
	}

	public int getVideoWidth() {
		return decoder.GetVideoWidth(decoderHandle);
	}

	public boolean isQueueEmpty() {
		return videoQueue.isEmpty();
	}

	public void shutdown() {
		stopped = true;
		running = false;
		clearQueue();
		System.gc();
		release();
	}

	public void setCallback(FrameListener iVideoDataCallBack) {
		if(iVideoDataCallBack!=null){
			this.callback = iVideoDataCallBack;
			Log.e("IVideoDataCallBack", "is init");
		}else{
			Log.e("IVideoDataCallBack", "is null");
		}
	}

	public  void clearQueue(){
		if(videoQueue!=null){
			videoQueue.clear();
		}
	}

	public void init(int picWidth, int picHeight) {
		this.height = picHeight;
		this.width = picWidth;

		Log.e("initPlayer=====>","is init");

		clearQueue();

		// A new handle is created and stopped is cleared only when no thread is running. Calling
		// init again while a thread runs only updates the size and clears the queue.
		if (!running) {
			decodeEnabled = true;
			decoderHandle = decoder.CreateVideoDecoder(1, picWidth,
					picHeight);
			stopped = false;
		}

		if ((width > -1) && (height > -1) && !running) {
			running = true;
			// The output buffer has a fixed 4147200 bytes whatever the picture size, and
			// byteBuffer wraps this same array, so every frame reuses it.
			bufferSize = 4147200;
			buffer = new byte[bufferSize];

			for (int i = 0; i < buffer.length; i++) {
				buffer[i] = 0;
			}

			byteBuffer = ByteBuffer.wrap(buffer);

			new DecodeThread().start();
		}
	}

	public int getVideoHeight() {
		return decoder.GetVideoHeight(this.decoderHandle);
	}

	public void addVideoData(int jumpFlag,int time,byte[] buf,int size){
		videoQueue.add(new MediaFrameBean(buf,time,size,jumpFlag));
	}

	public class DecodeThread extends Thread {
		
		@Override
		public void run() {
			int num = 0;
			byte[] videoDataBuf = null;
			int frameNo=0;
			int width2 = 0;
			int height2 = 0;
			MediaFrameBean videoBuf = null;
			try {
				// The loop spins without waiting while the queue is empty.
				while (!stopped) {
					if(!isQueueEmpty()){
						videoBuf=videoQueue.peek();
						if(videoBuf==null){
							continue;
						}else if(videoBuf.getType()==1) {
							videoQueue.poll();
						}else if(videoQueue.size()>100) {
							// drop queued frames flagged 2 when the backlog grows too large
							while(videoBuf!=null && videoBuf.getType()==2){
								videoQueue.poll();
								videoBuf=videoQueue.peek();
							}
							// After the type-2 frames are skipped, the next frame is taken
							// whatever its type. If skipping emptied the queue, this is null and
							// the loop goes round again.
							videoBuf=videoQueue.poll();
						}
						else{
							videoBuf = videoQueue.poll();
						}

						if(videoBuf==null)continue;
						videoDataBuf=videoBuf.getpBuf();
						frameNo=videoBuf.getTime();
						num=videoBuf.getnBuflen();
						if (videoDataBuf == null || videoDataBuf.length <= 0) {
							continue;
						}
						if (decodeEnabled) {
						synchronized (VideoDecoder.this) {
							if (!decodeEnabled) {
								continue;
							}
							int decoded = decoder.VideoDecode(decoderHandle, videoDataBuf, videoDataBuf.length, buffer);
						if (decoded <= 0) {
							Log.e("HkLinkHelper", "decode fail");
							continue;
						}

						// When the size the decoder reports differs from the size given to init,
						// the reported size replaces it, and the listener and toBitmap use the new
						// values.
						if ((width != decoder.GetVideoWidth(decoderHandle))
								|| (height != decoder.GetVideoHeight(decoderHandle))) {
							width2 = decoder.GetVideoWidth(decoderHandle);
							height2 = decoder.GetVideoHeight(decoderHandle);
							width = width2;
							height = height2;
                        }
						}

							// The listener gets the shared buffer rewound to 0, and the next
							// VideoDecode writes over the same bytes.
							byteBuffer.position(0);
							int queueSize=getQueueSize();
							if (callback != null){
								callback.onFrame("", byteBuffer, width, height, num, frameNo);
							}

							// VideoSleep receives the frame's time and the queue size counted
							// before the callback.
							VideoSleep.opeartion(frameNo,queueSize);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("HkLinkHelper", "解码错误---------" + e.getMessage());
			}
		}
	}
	
	/**
	 * Converts the buffer using the current width and height into a width × height × 3 array,
	 * fills an RGB_565 bitmap from it and returns the copy made by createBitmap. A null buffer
	 * gives null.
	 */
	public Bitmap toBitmap(ByteBuffer byteBuffer) {
		if (byteBuffer==null) {
			return null;
		}
		Bitmap bitmap = null;
		byte[] mbuffer = new byte[(width * height * 3)];
		decoder.Yuv2Rgb(byteBuffer.array(), mbuffer, width, height);
		bitmap = Bitmap.createBitmap(width,height,Bitmap.Config.RGB_565);
		bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(mbuffer));
		bitmap = Bitmap.createBitmap(bitmap);
		return bitmap;
	}
}

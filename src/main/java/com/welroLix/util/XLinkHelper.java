/*
 * Wraps one CDK instance in a lazily created singleton that drives video decoding, audio playback
 * and microphone sending. Callers push encoded frames with addToMediaQueue. A HandlerThread loop
 * (mediaPlay) takes them from a concurrent queue, decodes each into one shared buffer, hands it to
 * the MediaCallBack and schedules its next tick from the frame time and the backlog. Session
 * closes are posted as messages to that thread so they run between decode steps. initMediaPlayer
 * sets up the buffer and decoder before frames are decoded, and initVoice creates the player and
 * recorder that startRecord and stopRecord use.
 */
package com.welroLix.util;

import Studio.Core.XLinkService.CDK;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.welroLix.bean.MediaFrameBean;
import com.welroLix.media.AudioRecordPlay;
import com.welroLix.media.AudioTrackPlay;

import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentLinkedQueue;

public class XLinkHelper {
    /**
     * playMedia receives the shared frame buffer after each successful decode, and changeReso
     * receives the decoder's size when it reports a change. Both are called on the decode thread.
     */
    public interface MediaCallBack {
        void playMedia(ByteBuffer buffer);

        void changeReso(int width, int height);

        void startCountDown();

        void showDialog();
    }

    private int mFrameWidth;
    private int mFrameHeight;
    /**
     * Static so the buffer outlives reinitialization. mideaBuffer wraps mideaOutByte, so each
     * decode into the array changes what the buffer shows, and playMedia always gets this same
     * object.
     */
    private static ByteBuffer mideaBuffer;
    private static byte[] mideaOutByte;
    private static XLinkHelper xlinkHelper;
    /**
     * Set by destoryWork and cleared by initMediaPlayer. Once the loop sees it, it destroys the
     * decoder and stops scheduling itself.
     */
    private boolean isQuitVideo;
    private MediaCallBack mediaCallBack;
    private MyHandler mMyHandler;
    private HandlerThread mHandlerThread;
    private AudioTrackPlay player;
    private AudioRecordPlay recorder;
    private boolean canRecord = false;
    /**
     * Handle from CreateVideoDecoder, used for decoding, size queries and destruction.
     */
    private int decodeHandler = 0;
    /**
     * Write-session handle from the latest startRecord, which sendMediaDataXLink sends on.
     */
    private int recordResult = 0;
    private byte[] musicOutByte = new byte[1000];
    /**
     * Filled by addToMediaQueue on callers' threads and drained by the decode thread, so it must
     * stay a thread-safe queue.
     */
    private ConcurrentLinkedQueue<MediaFrameBean> queue = new ConcurrentLinkedQueue<>();
    private CDK cdk = new CDK();

    private XLinkHelper() {
        initThread();
    }

    /**
     * The first call creates the instance, and creating it starts the decode thread.
     */
    public static XLinkHelper getIntance() {
        if (xlinkHelper == null) {
            xlinkHelper = new XLinkHelper();
        }
        return xlinkHelper;
    }

    /**
     * Each call quits the previous HandlerThread once the messages already due there have run,
     * starts a new one and repoints mMyHandler at it, so later messages reach only the newest
     * thread. Message 0 starts the mediaPlay loop.
     */
    private void initThread() {
        if (mHandlerThread != null) {
            mHandlerThread.quitSafely();
        }
        mHandlerThread = new HandlerThread("handler_thread");
        mHandlerThread.start();
        mMyHandler = new MyHandler(mHandlerThread.getLooper());
        mMyHandler.sendEmptyMessage(0);
    }

    public void setMediaCallBack(MediaCallBack mediaCallBack) {
        this.mediaCallBack = mediaCallBack;
    }

    /**
     * Hosts are added only when InitWelroLix returns 1, once for each host, port and flag
     * combination. For example, 2 hosts, 1 port and 2 flags give 4 AddXCloudHost calls.
     */
    public void initXLink(String[] hosts, int[] ports, int[] flags) {
        //初始化
        int result = cdk.InitWelroLix(0);
        if (result == 1) {
            for (String host : hosts) {
                for (int port : ports) {
                    for (int flag : flags) {
                        cdk.AddXCloudHost(host, port, flag);
                    }
                }
            }
        }
    }

    public void broadcastOpenXLink() {
        int flag_port = 3251;
        int fw_port = 3252;
        cdk.XBroadcastOpen(fw_port, flag_port);
    }

    public void broadcastCloseXLink() {
        cdk.XBroadcastClose();
    }

    public void broadcastXLink(String deviceId, String content) {
        // The length passed is the string's char count.
        cdk.XBroadcast(deviceId, content, content.length());
    }

    public void helloXLink(String accountID) {
        cdk.HelloXMan(accountID);
    }

    public int loginXLink(String accountID, String accountIDPass) {
        //登录
        return cdk.LogIn(accountID, accountIDPass);
    }

    public int xCloudLogout() {
        return cdk.LogOut();
    }

    public int subscribeXLink(String deviceId, String content) {
        return cdk.Subscribe(deviceId, content, 1);
    }

    public void postXLinkMessage(String deviceId, String content) {
        cdk.PostXMessage(deviceId, 0, content);
    }

    public void postXLinkMessageModifyPwd(String password) {
        cdk.PostXMessageEX("0", Constant.XCLOUDMSG_MODIFY_DEVICE_PASSWORD, password);
    }

    public int addMessagePush(String deviceId, String content) {
        return cdk.PostXMessage(deviceId, Constant.XCLOUDMSG_MESSAGE_PUSH, content);
    }

    public int unInitXLink() {
        return cdk.UNInitWelroLix();
    }

    /**
     * @param deviceid 设备id
     */
    public int postXLinkByteMessage(String deviceid, byte[] pBuf) {
        // A null pBuf throws NullPointerException before anything is sent.
        return cdk.PostBMessage(deviceid, Constant.XCLOUDMSG_ONLY_TRANSALT, pBuf, pBuf.length);
    }

    public int openMediaSession(String deviceID, int streamType, int sessionHandler) {
        int result = cdk.OpenSession(deviceID, streamType, sessionHandler);
        int streamResource = Constant.HIDEOVIDEO;
        return result;
    }

    public int openMediaSessionByFile(String deviceID, String deviceFile, int sessionHandler, int opt) {
        return cdk.OpenXCloudFile(deviceID, deviceFile, sessionHandler, opt);
    }


    public void setCdkMediaCallBack(XlinkMediaCallBack callBack) {
        cdk.setCallback(callBack);
    }

    public void setCdkOrderCallBack(XlinkCallBack xlinkCallBack) {
        cdk.setOrderBack(xlinkCallBack);
    }

    //初始化播放器
    public void initMediaPlayer(int frameWidth, int frameHeight) {

        mFrameWidth = frameWidth;
        mFrameHeight = frameHeight;
        isQuitVideo = false;
        // The frame buffer holds at least width*height*3 bytes. It is reallocated when a call
        // needs more; otherwise only its position is reset.
        if (mideaOutByte == null || mideaBuffer == null || mideaOutByte.length < frameWidth * frameHeight * 3) {
            mideaOutByte = new byte[frameWidth * frameHeight * 3];
            mideaBuffer = ByteBuffer.wrap(mideaOutByte);
        } else {
            mideaBuffer.clear();
        }
        // A new loop thread is started and old frames are dropped before the new decoder is
        // created. Until frames arrive, the loop only polls every 100 ms.
        initThread();
        queue.clear();
        decodeHandler = cdk.CreateVideoDecoder(1, frameWidth, frameHeight);

    }

    public void initVoice() {
        player = new AudioTrackPlay();
        recorder = new AudioRecordPlay();
    }

    public void playVideo(byte[] pBuf, int len) {
        if (player == null) {
            return;
        }
        if (pBuf != null && pBuf.length != 0) {
            // Decoded PCM goes into the reused 1000-byte musicOutByte, and outLen bytes of it are
            // written to the player.
            int outLen = cdk.G711XDecode(pBuf, len, musicOutByte, Constant.alaw);
            player.dealPcmData(musicOutByte, outLen);
        }
    }

    public boolean dealVoice() {
        if (player == null) {
            player = new AudioTrackPlay();
        }
        // Toggles the stop flag and returns the new value, where true means muted. A freshly
        // created player starts stopped, so the first call turns sound on and returns false.
        player.setStop(!player.isStop());
        return player.isStop();
    }

    public boolean getVoiceState() {
        // Reports muted when no player exists yet.
        return player == null || player.isStop();
    }

    public boolean isEmpty() {
        return queue.isEmpty();
    }

    public void clearQueue() {
        queue.clear();
    }

    public void destoryWork() {
        isQuitVideo = true;
    }

    public int GetVideoHeight() {
        return cdk.GetVideoHeight(decodeHandler);
    }

    public int getVideoWidth() {
        return cdk.GetVideoWidth(decodeHandler);
    }

    public Bitmap byteBufferToBitmap(ByteBuffer buffer) {
        if (buffer == null) {
            return null;
        }
        int videoWidth = mFrameWidth;
        int videoHeight = mFrameHeight;
        // Uses the size given to initMediaPlayer, not the decoder's current size. The array has 3
        // bytes per pixel while RGB_565 uses 2, so copyPixelsFromBuffer reads only the first
        // width*height*2 bytes.
        byte[] outData = new byte[videoWidth * videoHeight * 3];
        cdk.Yuv2Rgb(buffer.array(), outData, videoWidth, videoHeight);
        Bitmap bitmap = Bitmap.createBitmap(videoWidth, videoHeight, Bitmap.Config.RGB_565);
        ByteBuffer bitmapBuf = ByteBuffer.wrap(outData);
        bitmap.copyPixelsFromBuffer(bitmapBuf);
        Bitmap mBitmap = Bitmap.createBitmap(bitmap);
        return mBitmap;
    }

    /**
     * After this the loop is not rescheduled, and only initThread starts it again.
     */
    private void releaseResources() {
        queue.clear();
        System.gc();
        //销毁解码器
        cdk.DestoryVideoDecoder(decodeHandler);

    }

    /**
     * The array is stored by reference, so the caller must not reuse it before the frame is
     * decoded.
     */
    public void addToMediaQueue(int type, int timestamp, byte[] array, int length) {
        MediaFrameBean frameBean = new MediaFrameBean();
        frameBean.setpBuf(array);
        frameBean.setType(type);
        frameBean.setnBuflen(length);
        frameBean.setTime(timestamp);
        queue.add(frameBean);
    }

    private class MyHandler extends Handler {

        public MyHandler(Looper looper) {
            super(looper);

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // what 0 runs a decode step, and 1 and 2 close a live or file session using arg1 and
            // arg2.
            if (msg.what == 0) {
                mediaPlay();
            } else if (msg.what == 1) {
                cdk.CloseSession(msg.arg1, msg.arg2);
            } else if (msg.what == 2) {
                cdk.CloseXCloudFile(msg.arg1, msg.arg2);
            }
        }
    }

    /**
     * One decode step. Every normal path either reschedules or releases resources. An exception
     * is logged and the next tick is scheduled.
     */
    private synchronized void mediaPlay() {


        try {
            if (isQuitVideo) {
                releaseResources();
                return;
            }

            if (queue.isEmpty()) {
                mMyHandler.sendEmptyMessageDelayed(0, 100);
                return;
            }
            // Taken before dequeuing and decoding so dealMediaDelay can subtract the time spent.
            long currentTime = System.currentTimeMillis();
            MediaFrameBean frameBean = queue.peek();
            if (frameBean == null) {
                mMyHandler.sendEmptyMessageDelayed(0, 300);
                return;
            }
            if (frameBean.getType() == Constant.XCLOUDEFRM_FRAMEI) {
                queue.poll();
            } else {
                // 队列积压过多时丢弃P帧
                if (queue.size() > 300) {
                    while (true) {
                        frameBean = queue.peek();
                        if (frameBean != null && frameBean.getType() == Constant.XCLOUDEFRM_FRAMEP) {
                            queue.poll();
                        } else {
                            break;
                        }
                    }
                    frameBean = queue.poll();
                } else {
                    frameBean = queue.poll();
                }
            }
            if (frameBean == null) {
                mMyHandler.sendEmptyMessageDelayed(0, 100);
                return;
            }
            int outLength = cdk.VideoDecode(decodeHandler, frameBean.getpBuf(), frameBean.getnBuflen(), mideaOutByte);
            // A return of 2 reports a size change: the callback gets the decoder's new size and
            // the buffer is still shown. A return of 0 or less means no picture, and the next step
            // runs at once.
            if (outLength == 2) {
                if (mediaCallBack != null) {
                    mediaCallBack.changeReso(cdk.GetVideoWidth(decodeHandler), cdk.GetVideoHeight(decodeHandler));
                }
                Log.e(">>>>VideoDecode", outLength + "");
            } else if (outLength <= 0) {
                if (isQuitVideo) {
                    releaseResources();
                    return;
                }
                mMyHandler.sendEmptyMessage(0);
                return;
            }
            if (mediaCallBack != null) {
                mediaCallBack.playMedia(mideaBuffer);
            }
            // Checked again so a quit requested while the callback ran stops the loop before
            // anything is scheduled.
            if (isQuitVideo) {
                releaseResources();
                return;
            }

            dealMediaDelay(frameBean, currentTime);

        } catch (Exception e) {
            Log.e("mediaPlay", "decode step failed", e);
            mMyHandler.sendEmptyMessageDelayed(0, 100);
        }

    }

    private void dealMediaDelay(MediaFrameBean frameBean, long currentTime) {
        // Worked case: a frame time of 40 gives fps 25 (integer division), delay 1.6 and
        // frameDelay 40. With a 10 ms decode, playTime is 30, so 10 queued frames wait 28 ms, 60
        // wait 25 ms, and 100 or more run at once.
        int decodeTime = (int) (System.currentTimeMillis() - currentTime);
        double delay, fps, frameDelay;
        int playTime = frameBean.getTime() - decodeTime;
        int queueSize = queue.size();

        if (frameBean.getTime() > 0 && frameBean.getTime() < 1000) {
            // 1000 / time is integer division before widening, so a time of 300 gives fps 3, not
            // 3.33.
            fps = 1000 / frameBean.getTime();
            delay = frameBean.getTime() / fps;
            frameDelay = frameBean.getTime();
        } else {
            // Times outside 1..999 fall back to 15 fps with a 66 ms frame interval.
            fps = 15;
            delay = 5;
            frameDelay = 66;
        }
        // 根据队列积压程度缩短下一帧的等待时间
        if (playTime > 0 && playTime < 150) {
            if (queueSize < 3) {
                delay = frameDelay;
            } else if (queueSize < fps) {
                delay = playTime - delay;
            } else if (queueSize < fps * 2) {
                delay = playTime - delay * 2;
            } else if (queueSize < fps * 3) {
                delay = playTime - delay * 3;
            } else if (queueSize < fps * 4) {
                delay = playTime - delay * 4;
            } else {
                delay = playTime * 0;
            }
            // A negative result waits the full frame interval instead.
            if ((int) delay < 0) {
                mMyHandler.sendEmptyMessageDelayed(0, (long) frameDelay);
            } else {
                mMyHandler.sendEmptyMessageDelayed(0, (int) delay);
            }
        } else {
            mMyHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Posts what 1 so CloseSession runs on the loop thread after messages already due there,
     * instead of during a decode step.
     */
    public void closedMediaSession(int mediaID, int sessionId) {
        if (mMyHandler != null) {
            Message message = new Message();
            message.arg1 = mediaID;
            message.arg2 = sessionId;
            message.what = 1;
            mMyHandler.sendMessage(message);
        } else {
            Log.e("TAG", "closedMediaSession: 线程没创建");
        }
    }

    public void closedMediaSessionByFile(int mediaID, int sessionId) {
        if (mMyHandler != null) {
            Message message = new Message();
            message.arg1 = mediaID;
            message.arg2 = sessionId;
            message.what = 2;
            mMyHandler.sendMessage(message);
        }
    }

    public boolean isCanRecord() {
        return canRecord;
    }

    public void setCanRecord(boolean canRecord) {
        this.canRecord = canRecord;
    }

    /**
     * Opens a write session on the VIDEO stream, posts a close for mediaID, and starts capture
     * with the new handle. isRecord is set first so the recorder's first tick reads audio.
     * initVoice must have run, and the caller's thread needs a Looper for the recorder's Handler.
     */
    public synchronized void startRecord(String deviceId, int mediaID) {
        recordResult = cdk.OpenSession(deviceId, Constant.VIDEO, Constant._XLOUDRES_OPT_WRITE);
        closedMediaSession(mediaID, Constant.VIDEO);
        recorder.setRecord(true);
        recorder.startRecord(recordResult);
    }

    public void stopRecord() {
        recorder.setRecord(false);
        recorder.stopRecord();
    }

    /**
     * Creates a recorder when none exists, so it returns false in that case.
     */
    public boolean isRecord() {
        if (recorder == null) {
            recorder = new AudioRecordPlay();
        }
        return recorder.isRecord();
    }

    public void stopVoice() {
        if (player != null) {
            player.stopPlay();
        }
    }

    public int sendMediaDataXLink(int mediaId, int type, byte[] outByte, int dataLength) {
        // Sends on the session handle from the latest startRecord.
        return cdk.SendMediaData(recordResult, mediaId, type, 0, outByte, dataLength);
    }

    public String postShunZhouByteMessage(String deviceID, String messageContent) {

        return String.valueOf(cdk.PostXMessage(deviceID, 0, messageContent));
    }

    public int encodeVideo(byte[] shortByte, byte[] outByte, int encodeType) {
        // The whole input array is encoded, whatever part of it holds data, and the recorder
        // passes its 640-byte denoised buffer.
        return cdk.G711XEncode(shortByte, shortByte.length, outByte, encodeType);
    }

    //消噪初始化
    public void NoiseNsInit() {
        // 8000 matches the recorder's sample rate.
        cdk.NoiseNsInit(8000, 2);
    }

    public void NoiseSuppressionx8(byte[] macByte, int size, byte[] outBytye) {
        cdk.NoiseSuppressionx8(macByte, size, outBytye);
    }

    public void NoiseNsDestroy() {
        cdk.NoiseNsDestroy();
    }

    public void clossSession(int mediaId, int type) {
        cdk.CloseSession(mediaId, type);
    }
}

/*
 * Captures 8 kHz mono 16-bit microphone audio and sends it as encoded chunks through XLinkHelper.
 * startRecord starts capture and noise suppression, then posts to a Handler bound to the calling
 * thread's Looper. Each message runs dealVoice, which reads, denoises, encodes and sends one
 * chunk, then reposts itself after 40 ms while isRecord stays true. isRecord must be set true
 * before startRecord, or the first message does nothing.
 */
package com.welroLix.media;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.welroLix.util.Constant;
import com.welroLix.util.XLinkHelper;

public class AudioRecordPlay {


    private static int sampleRateInHz = 8000;
    private static int channelConfig = AudioFormat.CHANNEL_IN_MONO;
    private static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    private boolean isRecord;
    private MyHandler mMyHandler;
    int recordResult = 0;
    private int audioSource = MediaRecorder.AudioSource.MIC;
    //用于向客户端发送语音的播放
    private int bufferSize = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
    private AudioRecord audioRecord = new AudioRecord(audioSource, sampleRateInHz, channelConfig, audioFormat, bufferSize * 2);
    /**
     * 640 bytes are 320 16-bit samples, which is 40 ms at 8000 Hz and matches the 40 ms repost.
     * firstByte takes raw input, secondByte the denoised copy and thirdByte the encoded output.
     */
    private byte[] firstByte = new byte[80 * 8];
    private byte[] secondByte = new byte[80 * 8];
    private byte[] thirdByte = new byte[80 * 8];

    public boolean isRecord() {
        return isRecord;
    }

    public void setRecord(boolean record) {
        isRecord = record;
    }

    public void startRecord(int result) {
        if (audioRecord != null) {
            // The session handle is kept so stopRecord can close that same session.
            recordResult=result;
            audioRecord.startRecording();
            //消噪初始化
            XLinkHelper.getIntance().NoiseNsInit();

        }
        mMyHandler = new MyHandler();
        mMyHandler.obtainMessage().sendToTarget();

    }

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isRecord) {
                dealVoice();
            }
        }
    }

    private synchronized void dealVoice() {
        try {
            if (mMyHandler == null) {
                mMyHandler = new MyHandler();
            }
            //读取音频数据
            if (isRecord) {
                int size = audioRecord.read(firstByte, 0, firstByte.length);
                // On an empty or failed read nothing is sent and the step is retried in 40 ms.
                if (size <= 0) {
                    mMyHandler.sendEmptyMessageDelayed(0,40);
                    return;
                }
            }
            //消噪
            XLinkHelper.getIntance().NoiseSuppressionx8(firstByte,firstByte.length,secondByte);
            //编码
            int encodeLength = XLinkHelper.getIntance().encodeVideo(secondByte, thirdByte, Constant.alaw);
            // Chunks are dropped unless XLinkHelper's canRecord flag is set, but the loop keeps
            // running.
            if (XLinkHelper.getIntance().isCanRecord() && encodeLength > 0) {
                XLinkHelper.getIntance().sendMediaDataXLink(Constant.VIDEO, Constant.XCLOUDEFRM_YLOST, thirdByte, encodeLength);
            }
            if (isRecord) {
                mMyHandler.sendEmptyMessageDelayed(0, 40);
            } else {
                // When isRecord was cleared during this step, capture stops here and the session
                // is closed.
                stopRecord();
            }
        } catch (Exception e) {
            Log.e("dealVoice", e.getMessage());
        }
    }

    public synchronized void stopRecord() {
        isRecord = false;
        if (audioRecord != null) {
            audioRecord.stop();
        }
        XLinkHelper.getIntance().NoiseNsDestroy();
        //关闭录音会话
        XLinkHelper.getIntance().clossSession(recordResult, Constant.VIDEO);
    }


}

/*
 * Plays 8 kHz mono 16-bit PCM through a streaming AudioTrack that is built and started in the
 * constructor. dealPcmData writes only while both isStop and isPause are false. Because isStop
 * starts true, nothing is heard until setStop(false) is called. stopPlay stops and releases the
 * track and sets it to null, and nothing in this class creates it again.
 */
package com.welroLix.media;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public class AudioTrackPlay {

    private boolean isPause;

    /**
     * 采样频率
     */
    private int mFrequency = 8000;
    /**
     * 声道设置
     */
    private int mChannel = AudioFormat.CHANNEL_OUT_MONO;
    /**
     * 采样深度
     */
    private int mSampBit = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * 维护一个AudioTrack对象
     */
    private AudioTrack mAudioTrack;

    /**
     * 数据大小
     */
    private int minBufSize = 0;

    private int mPrimePlaySize = 0;

    /**
     * 控制是否需要播放的标志
     */
    private boolean isStop = true;

    public AudioTrackPlay() {
        minBufSize = AudioTrack.getMinBufferSize(mFrequency, mChannel, mSampBit);
        // The track buffer is four times the platform minimum for these settings.
        mPrimePlaySize = minBufSize * 4;
        mAudioTrack = new AudioTrack(AudioManager.STREAM_SYSTEM, mFrequency, mChannel, mSampBit, mPrimePlaySize, AudioTrack.MODE_STREAM);
        starPlay();
    }

    /**
     * 处理PCM数据
     */
    public void dealPcmData(byte[] bytes, int len) {
        if (!isStop && !isPause) {
            // In stream mode this writes len bytes taken from the start of the array.
            mAudioTrack.write(bytes, 0, len);
        }

    }

    public boolean isPause() {
        return isPause;
    }

    public boolean isStop() {
        return isStop;
    }

    public void setPause(boolean pause) {
        isPause = pause;
    }

    public void setStop(boolean stop) {
        isStop = stop;
    }

    public void starPlay() {
        if (mAudioTrack != null) {
            mAudioTrack.play();
        }

    }

    public void stopPlay() {
        if (mAudioTrack != null) {
            mAudioTrack.stop();
            mAudioTrack.release();
            mAudioTrack = null;
        }

    }
}

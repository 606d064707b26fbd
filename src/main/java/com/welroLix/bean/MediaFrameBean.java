/*
 * Carries one queued encoded frame from addToMediaQueue to the decode loop: the data array, its
 * valid length, a type compared with the frame-type codes, and a time the loop treats as the frame
 * interval in milliseconds.
 */
package com.welroLix.bean;

public class MediaFrameBean {

    private int nBuflen,time;
    private int type;
    private byte[] pBuf;

    public MediaFrameBean() {
    }

    public MediaFrameBean(byte[] pBuf, int time, int nBuflen, int type) {
        this.pBuf = pBuf;
        this.time = time;
        this.nBuflen = nBuflen;
        this.type = type;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getnBuflen() {
        return nBuflen;
    }

    public byte[] getpBuf() {
        return pBuf;
    }

    public void setnBuflen(int nBuflen) {
        this.nBuflen = nBuflen;
    }

    public void setpBuf(byte[] pBuf) {
        this.pBuf = pBuf;
    }


}

/*
 * A single-method interface, so one implementation receives the frames of every open session,
 * which the session argument tells apart.
 */
package com.welroLix.util;

/**
 * Receives media data of an open CDK session: the session id, the stream type (option), the
 * frame type, the time stamp and the bytes of one frame or audio packet.
 */
public interface XlinkMediaCallBack {

    void xcloudMediaCallBack(int session, int option, int frameType, int stamp, byte[] buf, int len);
}

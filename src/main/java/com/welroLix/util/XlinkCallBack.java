/*
 * Declares the one method the link library calls for each order message; implementations must post
 * view updates to the main thread themselves.
 */
package com.welroLix.util;

/**
 * Receives the XCloud link's order messages from CDK (login, subscribe, gateway replies and
 * reports). nMsg is one of the XCLOUDMSG_* values in {@link Constant}; pString carries the text
 * of the message. CDK calls it on its own thread, never on the main thread.
 */
public interface XlinkCallBack {

    void xCloudMsgCallBack(int nMsg, int hParam, int lParam, String pString, int nStringLen);
}

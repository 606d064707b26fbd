/*
 * Forwards each link call to XCloudSim and each session, decoding and G.711 call to
 * CameraHandlers, dropping arguments those do not take, such as flags, ports, the law and media
 * ids; every instance therefore drives the same static simulator state.
 */
package Studio.Core.XLinkService;

import Studio.Core.XLinkService.sim.CameraHandlers;
import Studio.Core.XLinkService.sim.XCloudSim;

import com.welroLix.util.XlinkCallBack;
import com.welroLix.util.XlinkMediaCallBack;

/**
 * Stand-in for the native XCloud link library (the device side of the app: the XCloud server,
 * the gateways behind it and the cameras). The link members hand over to the in-memory
 * simulator {@link XCloudSim}, which answers on its own thread through the XlinkCallBack given to
 * setOrderBack. All instances share the simulator. The camera and media members (sessions, video
 * decoding, G.711, noise suppression) hand over to its camera part, sim.CameraHandlers.
 */
public class CDK {

    // ---- XCloud link ----

    public int InitWelroLix(int flag) {
        return XCloudSim.linkInit();
    }

    public int UNInitWelroLix() {
        return XCloudSim.linkUninit();
    }

    public void AddXCloudHost(String host, int port, int flag) {
        XCloudSim.linkAddHost(host, port, flag);
    }

    public int LogIn(String account, String password) {
        return XCloudSim.linkLogIn(account, password);
    }

    public int LogOut() {
        return XCloudSim.linkLogOut();
    }

    public int Subscribe(String deviceId, String password, int flag) {
        return XCloudSim.linkSubscribe(deviceId, password, flag);
    }

    public void HelloXMan(String deviceId) {
        XCloudSim.linkHello(deviceId);
    }

    public int PostXMessage(String deviceId, int msgType, String content) {
        return XCloudSim.linkPostMessage(deviceId, msgType, content);
    }

    public int PostXMessageEX(String deviceId, int msgType, String content) {
        return XCloudSim.linkPostMessageEx(deviceId, msgType, content);
    }

    public int PostBMessage(String deviceId, int msgType, byte[] buf, int len) {
        return XCloudSim.linkPostBytes(deviceId, msgType, buf, len);
    }

    public void XBroadcastOpen(int fwPort, int flagPort) {
        XCloudSim.linkBroadcastOpen(true);
    }

    public void XBroadcastClose() {
        XCloudSim.linkBroadcastOpen(false);
    }

    public void XBroadcast(String deviceId, String content, int len) {
        XCloudSim.linkBroadcast(deviceId, content);
    }

    public void setOrderBack(XlinkCallBack callBack) {
        XCloudSim.linkSetOrderCallBack(callBack);
    }

    public void setCallback(XlinkMediaCallBack callBack) {
        XCloudSim.linkSetMediaCallBack(callBack);
    }

    // ---- media sessions (the camera part, sim.CameraHandlers) ----

    public int OpenSession(String deviceId, int streamType, int opt) {
        return CameraHandlers.openSession(deviceId, streamType, opt);
    }

    public int OpenXCloudFile(String deviceId, String file, int resType, int opt) {
        return CameraHandlers.openFile(deviceId, file, resType, opt);
    }

    public void CloseSession(int sessionId, int type) {
        CameraHandlers.close(sessionId, type);
    }

    public void CloseXCloudFile(int sessionId, int type) {
        CameraHandlers.close(sessionId, type);
    }

    public int SendMediaData(int sessionId, int mediaId, int type, int flag, byte[] data, int len) {
        return CameraHandlers.sendMediaData(sessionId, data, len);
    }

    // ---- video decoding: the camera stand-in's frames to I420 ----

    public int CreateVideoDecoder(int type, int width, int height) {
        return CameraHandlers.createDecoder(width, height);
    }

    public int VideoDecode(int handle, byte[] in, int len, byte[] out) {
        return CameraHandlers.decode(handle, in, len, out);
    }

    public int GetVideoWidth(int handle) {
        return CameraHandlers.width(handle);
    }

    public int GetVideoHeight(int handle) {
        return CameraHandlers.height(handle);
    }

    /** I420 in, RGB 565 out (two bytes a pixel, low byte first). */
    public void Yuv2Rgb(byte[] in, byte[] out, int width, int height) {
        CameraHandlers.yuvToRgb565(in, out, width, height);
    }

    public void DestoryVideoDecoder(int handle) {
        CameraHandlers.destroyDecoder(handle);
    }

    // ---- audio: G.711 A-law (law 0, the one the app uses), 16-bit PCM low byte first ----

    public int G711XDecode(byte[] in, int len, byte[] out, int law) {
        return CameraHandlers.g711Decode(in, len, out);
    }

    public int G711XEncode(byte[] in, int len, byte[] out, int law) {
        return CameraHandlers.g711Encode(in, len, out);
    }

    /** Noise suppression: the stand-in passes the sound through unchanged. */
    public void NoiseNsInit(int sampleRate, int mode) {
    }

    public void NoiseSuppressionx8(byte[] in, int size, byte[] out) {
        System.arraycopy(in, 0, out, 0, Math.min(Math.min(size, in.length), out.length));
    }

    public void NoiseNsDestroy() {
    }
}

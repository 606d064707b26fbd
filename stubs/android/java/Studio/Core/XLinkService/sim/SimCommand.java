package Studio.Core.XLinkService.sim;

import com.alibaba.fastjson.JSONObject;

/**
 * One command the app sent through CDK, as the XCloud stand-in recorded it: the target uid, the
 * kind, the message type, the text (JSON, password, or a frame in hex) and a frame's bytes.
 */
public class SimCommand {

    /** Subscribe(uid, pwd): text is the password. */
    public static final String SUBSCRIBE = "subscribe";
    /** HelloXMan(uid). */
    public static final String HELLO = "hello";
    /** PostXMessage type 0: a gateway command (JSON with "method", or a service envelope). */
    public static final String JSON = "json";
    /** PostXMessage of another type (132 alarm push). */
    public static final String PUSH = "push";
    /** PostXMessageEX. */
    public static final String EX = "ex";
    /** PostBMessage: a vendor-2 frame. */
    public static final String FRAME = "frame";
    /** XBroadcast (LAN). */
    public static final String BROADCAST = "broadcast";

    public final String target;
    public final String kind;
    public final int msgType;
    public final String text;
    public final byte[] bytes;

    SimCommand(String target, String kind, int msgType, String text, byte[] bytes) {
        this.target = target;
        this.kind = kind;
        this.msgType = msgType;
        this.text = text;
        this.bytes = bytes;
    }

    /** The text as a JSON object, or null if it is not one. */
    public JSONObject json() {
        try {
            return com.alibaba.fastjson.JSON.parseObject(text);
        } catch (Exception e) {
            return null;
        }
    }

    public SimFrame frame() {
        return SimFrame.parse(bytes);
    }

    @Override
    public String toString() {
        return kind + "(" + msgType + ") -> " + target + ": " + text;
    }
}

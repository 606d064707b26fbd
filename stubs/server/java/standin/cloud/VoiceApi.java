package standin.cloud;

/**
 * Voice control: the sentence the app heard ({@code content}) from the voice screen
 * (api.voice-service.example) and from the wake-word service (api.smarthome.example). The real service
 * acts on the home's devices; this plain stand-in commands none and answers, for a known openId, code 1
 * with the sentence it understood (its closing punctuation dropped) as {@code msg}. A test may put the
 * service out of order ({@link #outOfOrder}): it then answers HTTP 500.
 */
public class VoiceApi implements CloudStandIn.Module {

    private static final String PATH = "/v2/authorized_api/smarthome/voiceControl";

    /** While true, voiceControl fails with HTTP 500. */
    public static volatile boolean outOfOrder;

    @Override
    public void reset() {
        outOfOrder = false;
    }

    @Override
    public void register(CloudStandIn s) {
        CloudStandIn.Handler voiceControl = c -> {
            if (outOfOrder) throw new IllegalStateException("the voice service is out of order");
            if (Store.of(c) == null) return CloudStandIn.fail(0, "no such account");
            String sentence = c.param("content") == null ? "" : c.param("content").replaceAll("[。.！!？?]+$", "").trim();
            if (sentence.isEmpty()) return CloudStandIn.fail(0, "nothing heard");
            return CloudStandIn.reply(1, "收到：" + sentence, null);
        };
        s.route("api.voice-service.example" + PATH, voiceControl);
        s.route("api.smarthome.example" + PATH, voiceControl);
    }
}

package voice.encoder;

/**
 * Stand-in for the sound-wave provisioning SDK's {@code VoicePlayerListener}: told when a played sound
 * starts and ends.
 */
public interface VoicePlayerListener {
    void onPlayStart(VoicePlayer player);

    void onPlayEnd(VoicePlayer player);
}

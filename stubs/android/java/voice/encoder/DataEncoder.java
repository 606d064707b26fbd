/*
 * A null name or password encodes as empty; "ab" gives 6162.
 */
package voice.encoder;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the sound-wave provisioning SDK's {@code DataEncoder}, which turns the Wi-Fi name and
 * password into the text a {@link VoicePlayer} plays. Here: the hex of both, UTF-8, joined by a space.
 */
public class DataEncoder {

    public static String encodeSSIDWiFi(String ssid, String password) {
        return hex(ssid) + " " + hex(password);
    }

    private static String hex(String text) {
        StringBuilder builder = new StringBuilder();
        if (text != null) {
            for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
                builder.append(String.format("%02x", b));
            }
        }
        return builder.toString();
    }
}

/*
 * Turns a typed password into the one-time login value. It applies the same PasswordUtils.encode
 * step used at sign-up and reset, then hashes that result together with the server time string.
 */
package app.smart.home.main.crypto;

import com.miraro.smarthome.utils.PasswordUtils;

/**
 * The password the login sends, bound to the server time the login fetched first:
 * <pre>encrypt(user, pass, time) = md5hex(PasswordUtils.encode(pass, user) + time)
 *                          = md5hex(md5hex(pass + user) + time)</pre>
 * (md5hex: 32 lower-case hex digits of the MD5 of the UTF-8 bytes). A server that stores
 * PasswordUtils.encode(pass, user) from register/reset checks a login by computing
 * md5hex(stored + time) with the time it handed out.
 */
public class PasswordEncryptor {

    public static String encrypt(String user, String pass, String time) {
        return PasswordUtils.md5Hex(PasswordUtils.encode(pass, user) + time);
    }
}

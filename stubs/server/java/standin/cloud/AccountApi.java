/*
 * Login takes two calls. getSystemTimeMM hands out the current millisecond time and remembers it.
 * authorize then accepts md5 of the stored hash followed by any time ever handed out, so a time
 * stays usable until reset. The stored hash is whatever register or forget_password received; the
 * static register builds it as md5(password + phone). getCode issues a six-digit, zero-padded code
 * only for type register to an unknown phone, or another type to a known one, keyed phone/type so
 * the latest code wins. expireToken keeps the old access token so guard answers 4001 with the
 * refresh token as uid, which /ws/token trades for two fresh tokens; reset clears only this
 * class's maps.
 */
package standin.cloud;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * Accounts of the cloud stand-in: phone check, SMS codes, register, login (against the server time it handed out),
 * push binding, password reset, the account name and the access-token refresh. A request that carries an access
 * token this server replaced is answered as expired (the app then refreshes it); one whose account was logged out
 * elsewhere is answered with the log-out code.
 */
public class AccountApi implements CloudStandIn.Module {
    /** The codes DDSmartConstants reads as "token expired" and "logged out". */
    static final int CODE_TOKEN_EXPIRED = 4001;
    static final int CODE_LOGGED_OUT = 4002;

    private static final Map<String, String> smsCodes = new HashMap<>();
    private static final Set<String> issuedTimes = new LinkedHashSet<>();
    private static final Map<String, Store.User> expiredTokens = new HashMap<>();
    private static final Set<String> revokedTokens = new LinkedHashSet<>();
    /** Push alias bound per openid. */
    public static final Map<String, String> pushAliases = new LinkedHashMap<>();
    private static final Random random = new Random();

    @Override
    public void reset() {
        smsCodes.clear();
        issuedTimes.clear();
        expiredTokens.clear();
        revokedTokens.clear();
        pushAliases.clear();
    }

    /** The last SMS code sent to the phone for the code type ("register", "uppwd"), or null. */
    public static synchronized String smsCode(String phone, String codeType) {
        return smsCodes.get(phone + "/" + codeType);
    }

    /** A registered account, as the register job would leave it. */
    public static Store.User register(String phone, String password) {
        return Store.addUser(phone, md5(password + phone));
    }

    /** The user's access token stops being valid; the next request with it is answered as expired. */
    public static synchronized void expireToken(Store.User u) {
        expiredTokens.put(u.accessToken, u);
        u.accessToken = UUID.randomUUID().toString();
    }

    /** The account logged in elsewhere: requests with its tokens are answered with the log-out code. */
    public static synchronized void logOutElsewhere(Store.User u) {
        revokedTokens.add(u.accessToken);
        revokedTokens.add(u.refreshToken);
        u.accessToken = UUID.randomUUID().toString();
        u.refreshToken = UUID.randomUUID().toString();
    }

    /** The reply for a request whose token was replaced or revoked, else null (the request goes on). */
    static synchronized Object guard(CloudStandIn.Call call) {
        String token = call.headers.get("access_token");
        if (token == null || token.isEmpty()) return null;
        if (revokedTokens.contains(token)) return CloudStandIn.fail(CODE_LOGGED_OUT, "logged in elsewhere");
        Store.User u = expiredTokens.get(token);
        if (u == null) return null;
        Map<String, Object> r = CloudStandIn.fail(CODE_TOKEN_EXPIRED, "token expired");
        r.put("uid", u.refreshToken);
        return r;
    }

    @Override
    public void register(CloudStandIn s) {
        s.route("/v2/smartAccount/isExistPhone", c ->
                Store.users.containsKey(c.param("phone")) ? CloudStandIn.reply(1, "registered", null) : CloudStandIn.reply(0, "not registered", null));
        s.route("/v2/code/getCode", c -> {
            String phone = c.param("phone");
            String type = c.param("codeType");
            boolean known = Store.users.containsKey(phone);
            if ("register".equals(type) == known) {
                return CloudStandIn.fail(0, known ? "already registered" : "not registered");
            }
            synchronized (AccountApi.class) {
                smsCodes.put(phone + "/" + type, String.format("%06d", random.nextInt(1000000)));
            }
            return CloudStandIn.ok(null);
        });
        s.route("/v2/smartAccount/validateSMSCode", c -> {
            String code = smsCode(c.param("phone"), c.param("codeType"));
            return code != null && code.equals(c.param("randCode")) ? CloudStandIn.ok(null) : CloudStandIn.fail(0, "wrong code");
        });
        s.route("/v2/smartAccount/register", c -> {
            String phone = c.param("phone");
            if (Store.users.containsKey(phone)) return CloudStandIn.fail(0, "already registered");
            if (smsCode(phone, "register") == null) return CloudStandIn.fail(0, "no code was sent to this phone");
            Store.addUser(phone, c.param("password"));
            return CloudStandIn.ok(null);
        });
        s.route("/common/getSystemTimeMM", c -> {
            String time = String.valueOf(System.currentTimeMillis());
            synchronized (AccountApi.class) {
                issuedTimes.add(time);
            }
            return CloudStandIn.ok(time);
        });
        s.route("/v2/oauthAccessToken/authorize", c -> {
            Store.User u = Store.users.get(c.param("username"));
            if (u == null) return CloudStandIn.fail(0, "account not registered");
            synchronized (AccountApi.class) {
                for (String time : issuedTimes) {
                    if (md5(u.passwordHash + time).equals(c.param("password"))) {
                        Map<String, Object> token = new LinkedHashMap<>();
                        token.put("accesstoken", u.accessToken);
                        token.put("openid", u.openid);
                        token.put("refertoken", u.refreshToken);
                        token.put("success", "200");
                        token.put("time", time);
                        return CloudStandIn.ok(token);
                    }
                }
            }
            return CloudStandIn.fail(0, "wrong password");
        });
        s.route("/v2/authorized_api/common/bound", c -> {
            if (Store.byOpenId(c.param("openid")) == null) return CloudStandIn.fail(0, "no such account");
            synchronized (AccountApi.class) {
                pushAliases.put(c.param("openid"), c.param("alias"));
            }
            return CloudStandIn.ok(null);
        });
        s.route("/v2/smartAccount/forget_password", c -> {
            Store.User u = Store.users.get(c.param("phone"));
            String code = smsCode(c.param("phone"), "uppwd");
            if (u == null || code == null || !code.equals(c.param("rand_code"))) return CloudStandIn.fail(0, "wrong code");
            u.passwordHash = c.param("password");
            return CloudStandIn.ok(null);
        });
        s.route("/v2/smartAccount/getAccount", c -> {
            Store.User u = Store.of(c);
            if (u == null) return CloudStandIn.fail(0, "no such account");
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("username", u.username);
            return CloudStandIn.ok(info);
        });
        s.route("/ws/token", c -> {
            Map<String, Object> r = new LinkedHashMap<>();
            synchronized (AccountApi.class) {
                for (Store.User u : Store.users.values()) {
                    if (u.refreshToken.equals(c.param("refershToken"))) {
                        u.accessToken = UUID.randomUUID().toString();
                        u.refreshToken = UUID.randomUUID().toString();
                        r.put("success", "200");
                        r.put("accesstoken", u.accessToken);
                        r.put("refertoken", u.refreshToken);
                        r.put("openid", u.openid);
                        return r;
                    }
                }
            }
            r.put("success", "401");
            r.put("successdesc", "refresh refused");
            return r;
        });
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

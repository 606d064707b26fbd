/*
 * Drives the account screens from end to end as a user would. The tests start the app through the
 * AppTest helpers, type into fields and tap views, while AccountApi and Store hold the cloud's
 * accounts and CloudStandIn records each request the app sends. Each test creates its account
 * through AccountApi first, then walks the screens in the order the app opens them. It waits for
 * network replies with waitFor before checking toasts, shared preferences, push aliases and the
 * recorded calls.
 */
package com.evtaro.miraro.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.evtaro.miraro.smarthome.begin.AgreementActivity;
import com.evtaro.miraro.smarthome.begin.ForgetPassActivity;
import com.evtaro.miraro.smarthome.begin.LoginActivity;
import com.evtaro.miraro.smarthome.begin.RegistActivity;
import com.evtaro.miraro.smarthome.main.MainActivity;
import com.evtaro.miraro.smarthome.main.MainOfflineActivity;
import com.miraro.smarthome.utils.PasswordUtils;
import com.velrovel.commom.sharedpreferences.SmartSharedPreferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import cn.jpush.android.api.JPushInterface;
import standin.cloud.AccountApi;
import standin.cloud.CloudStandIn;
import standin.cloud.Store;

/** The account jobs: register, log in, reset the password, read the agreement, log out, a refused session. */
public class AccountTest extends AppTest {

    /**
     * Sets the text directly, with no key events and no focus change.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Runs the main-thread work queued by the click, so its immediate effects are in place for
        // the next step: toasts, page flips and started activities. Network replies still need
        // waitFor.
        idle();
    }

    /**
     * Compares with the latest toast only, so an earlier toast with the same text does not count
     * once a newer one is shown.
     */
    private static void waitForToast(String text) {
        waitFor("the toast \"" + text + "\"", () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The register and reset screens use the same flipper id; pages are zero-based child indexes.
     */
    private static void waitForPage(Activity screen, int page) {
        ViewFlipper flipper = screen.findViewById(R.id.reg_vf_viewflipper);
        waitFor("page " + page, () -> flipper.getDisplayedChild() == page);
    }

    /**
     * The preferences where the app keeps the access and refresh tokens and the openid.
     */
    private static SharedPreferences author() {
        return SmartSharedPreferences.getSharedPreferencesAuthor(app());
    }

    /** Waits until the screens have sent their own first requests (none reaches the cloud for half a second). */
    private static void settle() {
        // seen[0] is the last call count, and it starts at -1 so the first check always records a
        // change; seen[1] is the time that count last changed. An array is used because the lambda
        // cannot assign locals.
        long[] seen = {-1, 0};
        waitFor("the first requests", () -> {
            long now = System.currentTimeMillis();
            if (CloudStandIn.calls().size() != seen[0]) {
                seen[0] = CloudStandIn.calls().size();
                seen[1] = now;
            }
            // True once the count has stayed the same for 500 ms of wall time. For example, calls
            // at 0 ms and 300 ms and none after end the wait near 800 ms. The wait is still
            // bounded by the 15 second limit of waitFor.
            return now - seen[1] > 500;
        });
    }

    /** Opens the "my" tab of the main screen. */
    private static View myTab(MainActivity main) {
        // Returns the log-out button, looked up after the tab switch; callers either click it or
        // only need the tab to be open.
        tap(main, R.id.navigation_notifications);
        return main.findViewById(R.id.btn_out);
    }

    @Test
    public void registerFromTheLoginScreenLogsTheNewAccountIn() {
        LoginActivity login = startApp(LoginActivity.class);
        tap(login, R.id.loging_regist_text);
        RegistActivity regist = next(RegistActivity.class);

        // The agreement box is ticked first, because next refuses to leave the phone page without
        // it, as the last test checks.
        tap(regist, R.id.check_box);
        type(regist, R.id.regist_phone, "13800000001");
        tap(regist, R.id.next);
        waitForPage(regist, 1);

        Button getCode = regist.findViewById(R.id.getcode);
        // Clicked without idle; the waits below run the looper.
        getCode.performClick();
        // Waits until AccountApi has issued a register code for this phone, which shows that the
        // request reached the cloud.
        waitFor("the SMS code", () -> AccountApi.smsCode("13800000001", "register") != null);
        // While counting down, the button is disabled and shows the remaining seconds; matching 59
        // shows that the first tick has run.
        waitFor("the resend countdown", () -> !getCode.isEnabled() && getCode.getText().toString().contains("59"));
        // Types the code the cloud issued, so the second next is accepted.
        type(regist, R.id.regist_verify, AccountApi.smsCode("13800000001", "register"));
        tap(regist, R.id.next);
        waitForPage(regist, 2);

        type(regist, R.id.regist_done, "secret1");
        tap(regist, R.id.next);
        // next waits until MainActivity is started, so both the registration and the automatic
        // login are done here.
        next(MainActivity.class);

        // The stored hash must equal PasswordUtils.encode of the password with the phone.
        assertEquals(PasswordUtils.encode("secret1", "13800000001"), Store.users.get("13800000001").passwordHash);
        // The last /authorize call carries the new phone as username, so the registration ended in
        // a login.
        assertEquals("13800000001", CloudStandIn.lastCall("/authorize").param("username"));
        assertTrue(SmartSharedPreferences.isLogin(app()));
        // The register screen finishes itself once the main screen opens.
        assertTrue(regist.isFinishing());
    }

    @Test
    public void loginSavesTheTokensAndBindsPush() {
        // The account exists before the app starts, so this test covers the login alone.
        Store.User user = AccountApi.register("13800000002", "secret2");

        login("13800000002", "secret2");

        // The login flow must also have asked the cloud for its time.
        assertNotNull(CloudStandIn.lastCall("/getSystemTimeMM"));
        assertTrue(SmartSharedPreferences.isLogin(app()));
        assertEquals(user.accessToken, author().getString("access_token", ""));
        assertEquals(user.refreshToken, author().getString("refresh_token", ""));
        assertEquals(user.openid, author().getString("openid", ""));
        // The push alias is the openid with its dashes removed; for example, an openid a-b-c gives
        // abc.
        String alias = user.openid.replace("-", "");
        // The push binding is done asynchronously after login, so it is polled; the cloud must
        // then hold the same alias for this openid.
        waitFor("the push binding", () -> alias.equals(JPushInterface.getLastAlias()));
        assertEquals(alias, AccountApi.pushAliases.get(user.openid));
    }

    @Test
    public void aForgottenPasswordIsResetAndTheNewOneLogsIn() {
        // The old password only serves to create the account.
        AccountApi.register("13800000003", "old");
        LoginActivity login = startApp(LoginActivity.class);
        tap(login, R.id.loging_forget_text);
        ForgetPassActivity forget = next(ForgetPassActivity.class);

        type(forget, R.id.regist_phone, "13800000003");
        tap(forget, R.id.next);
        waitForPage(forget, 1);
        tap(forget, R.id.getcode);
        // The success of the code request shows as the code-sent toast.
        waitFor("the SMS code", () -> app().getString(R.string.regist_code_hassend).equals(ShadowToast.getTextOfLatestToast()));
        // Reset codes are asked for with the purpose uppwd, apart from the register codes.
        type(forget, R.id.forget_verify, AccountApi.smsCode("13800000003", "uppwd"));
        type(forget, R.id.forget_pass, "new");
        tap(forget, R.id.next);
        // The reset screen finishes after a successful reset, which uncovers the login screen
        // opened earlier.
        waitFor("the reset", forget::isFinishing);
        assertEquals(app().getString(R.string.forget_reset_success), ShadowToast.getTextOfLatestToast());
        assertEquals(PasswordUtils.encode("new", "13800000003"), Store.users.get("13800000003").passwordHash);

        // The same LoginActivity instance is still alive and takes the new credentials.
        type(login, R.id.login_user, "13800000003");
        type(login, R.id.login_pass, "new");
        tap(login, R.id.sumbit_login);
        next(MainActivity.class);
    }

    @Test
    public void theUserAgreementOpensFromTheRegisterScreen() throws Exception {
        LoginActivity login = startApp(LoginActivity.class);
        tap(login, R.id.loging_regist_text);
        RegistActivity regist = next(RegistActivity.class);
        tap(regist, R.id.service_agreement);
        AgreementActivity agreement = next(AgreementActivity.class);

        WebView web = agreement.findViewById(R.id.web_view);
        // The agreement is a bundled asset loaded into the WebView; the read below checks that the
        // asset exists and holds HTML.
        assertEquals("file:///android_asset/agreement.html", shadowOf(web).getLastLoadedUrl());
        try (InputStream in = app().getAssets().open("agreement.html")) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<html"));
        }
    }

    @Test
    public void logOutFromTheMyTabReturnsToLogin() {
        Store.User user = AccountApi.register("13800000005", "secret5");
        MainActivity main = login("13800000005", "secret5");
        // the main screen sets the alias, and the login again once the cloud has bound it
        String alias = user.openid.replace("-", "");
        // Two settings of this alias must have happened first, so that a set still pending cannot
        // run after the log-out clears the alias.
        waitFor("the push binding", () -> JPushInterface.aliasesSet().stream().filter(alias::equals).count() == 2);

        // Clicks log-out and drains the looper before waiting for the login screen.
        myTab(main).performClick();
        idle();
        next(LoginActivity.class);

        assertTrue(main.isFinishing());
        assertFalse(SmartSharedPreferences.isLogin(app()));
        // Log-out stores empty tokens rather than removing the keys, so the null default is not
        // returned.
        assertEquals("", author().getString("access_token", null));
        // An empty alias means the push binding is gone.
        assertEquals("", JPushInterface.getLastAlias());
        // A new app start must land on the login screen again, so the logged-out state lasts.
        startApp(LoginActivity.class);
    }

    @Test
    public void anExpiredTokenIsRefreshedAndARevokedSessionGoesOffline() {
        Store.User user = AccountApi.register("13800000006", "secret6");
        MainActivity main = login("13800000006", "secret6");
        // Waits for the main screen's own start-up requests, so that the last calls checked below
        // come from the tab opened after the expiry.
        settle();
        String oldRefresh = user.refreshToken;

        // Makes the current access token invalid in the cloud; the next account request is refused
        // and leads to a refresh through /ws/token.
        AccountApi.expireToken(user);
        // Opening the tab requests the account, and that request is the one that meets the expired
        // token.
        myTab(main);
        TextView name = main.findViewById(R.id.user_name);
        // The name shows only after the refresh and the retried request have both succeeded.
        waitFor("the account name", () -> "13800000006".equals(name.getText().toString()));
        CloudStandIn.Call refresh = CloudStandIn.lastCall("/ws/token");
        assertEquals("test.smarthome.example", refresh.host);
        // The old refresh token is sent under the parameter name refershToken, spelled as it
        // stands.
        assertEquals(oldRefresh, refresh.param("refershToken"));
        // user.accessToken now holds the refreshed token. The app must store it and also send it
        // in the access_token header of the retried /getAccount.
        assertEquals(user.accessToken, author().getString("access_token", ""));
        assertEquals(user.accessToken, CloudStandIn.lastCall("/getAccount").headers.get("access_token"));
        // Exactly two /getAccount calls are recorded since the reset: the refused one and its
        // retry.
        assertEquals(2, CloudStandIn.calls().stream().filter(c -> c.path.endsWith("/getAccount")).count());

        // Revokes the session in the cloud. The next app start must then clear the login flag and
        // open the offline screen, whose login button leads back to the login screen.
        AccountApi.logOutElsewhere(user);
        startApp(MainActivity.class);
        MainOfflineActivity offline = next(MainOfflineActivity.class);
        assertFalse(SmartSharedPreferences.isLogin(app()));
        // The offline tip must be among the visible texts of the window.
        assertTrue(visibleTexts(offline.getWindow().getDecorView()).contains(app().getString(R.string.account_offline_tips)));
        tap(offline, R.id.btn_login);
        next(LoginActivity.class);
    }

    @Test
    public void theAccountRulesTheScreensCheck() {
        AccountApi.register("13800000007", "right");
        LoginActivity login = startApp(LoginActivity.class);

        // Submitting empty fields shows the empty-input toast after idle alone, with no wait.
        tap(login, R.id.sumbit_login);
        assertEquals(app().getString(R.string.login_null_tips), ShadowToast.getTextOfLatestToast());

        type(login, R.id.login_user, "13800000007");
        type(login, R.id.login_pass, "wrong");
        tap(login, R.id.sumbit_login);
        // Awaited, because this toast arrives only after the login request is answered.
        waitForToast("wrong password");

        tap(login, R.id.loging_regist_text);
        RegistActivity regist = next(RegistActivity.class);
        // An invalid phone is typed before the box is ticked: the first next shows that the
        // agreement is checked before the phone, and the second next then checks the phone.
        type(regist, R.id.regist_phone, "12345");
        tap(regist, R.id.next);
        // This toast text is a literal, not a string resource.
        assertEquals("请阅读用户协议", ShadowToast.getTextOfLatestToast());
        tap(regist, R.id.check_box);
        tap(regist, R.id.next);
        assertEquals(app().getString(R.string.regist_right_phone), ShadowToast.getTextOfLatestToast());

        type(regist, R.id.regist_phone, "13800000008");
        tap(regist, R.id.next);
        waitForPage(regist, 1);
        tap(regist, R.id.getcode);
        waitForToast(app().getString(R.string.regist_code_hassend));
        // Picks a code that differs from the issued one: 111111 if the issued code is 000000, and
        // 000000 otherwise.
        type(regist, R.id.regist_verify, "000000".equals(AccountApi.smsCode("13800000008", "register")) ? "111111" : "000000");
        tap(regist, R.id.next);
        // A wrong code gives the code-outdated toast; the flipper stays on page 1 and no user is
        // created.
        waitForToast(app().getString(R.string.regist_code_outdate));
        assertEquals(1, ((ViewFlipper) regist.findViewById(R.id.reg_vf_viewflipper)).getDisplayedChild());
        assertNull(Store.users.get("13800000008"));
    }
}

/*
 * Drives voice control end to end under Robolectric. Each test registers an account and logs in,
 * then either holds the mic on VoiceActivity with touch events or speaks the wake word through
 * WakeUpHelper.hear. It checks the rows shown, the text SpeechSynthesizer last spoke and the last
 * voiceControl call CloudStandIn recorded. The recogniser, the synthesiser and the wake-up helper
 * keep static state, which freshVoice clears before each test. started and startedService wait
 * until the app has asked for a screen or service and hand back its intent, which the tests build
 * themselves so they can move the lifecycle step by step.
 */
package com.evtaro.miraro.smarthome.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.evtaro.miraro.smarthome.AppTest;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.begin.LoginActivity;
import com.evtaro.miraro.smarthome.common.VoiceActivity;
import com.evtaro.miraro.smarthome.main.MainActivity;
import com.evtaro.miraro.smarthome.service.WakeUpService;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechSynthesizer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;

import lib.voice.core.engine.wakeup.WakeUpHelper;
import standin.cloud.AccountApi;
import standin.cloud.CloudStandIn;
import standin.cloud.Store;
import standin.cloud.VoiceApi;

/**
 * Voice control: push-to-talk on the voice screen (the home tab's floating button) and the wake-word loop of
 * WakeUpService (asked for by the main screen once the microphone is allowed).
 */
public class VoiceTest extends AppTest {

    private static final String PHONE = "13800000017";
    private static final String PASSWORD = "secret17";
    private static final String WAKE_WORD = "你好管家";

    /** The voice stand-ins and the app's wake-up helper begin empty, as in a new process. */
    @Before
    public void freshVoice() throws Exception {
        // wakeUpHelper is static and outlives a test, so the one an earlier test left is stopped
        // before the field is cleared.
        if (WakeUpService.wakeUpHelper != null) WakeUpService.wakeUpHelper.stop();
        WakeUpService.wakeUpHelper = null;
        // Null leaves the recogniser with nothing to hear until a test sets an utterance, which
        // the no-speech case of pushToTalkRules relies on.
        SpeechRecognizer.setNextUtterance(null);
        // lastSpokenText is a private static field, set through reflection with a null owner;
        // clearing it keeps getLastSpokenText from showing the previous test's text.
        Field spoken = SpeechSynthesizer.class.getDeclaredField("lastSpokenText");
        spoken.setAccessible(true);
        spoken.set(null, null);
    }

    @Test
    public void holdingTheMicSendsTheSentenceAndTheReplyIsShownAndSpoken() {
        Store.User user = AccountApi.register(PHONE, PASSWORD);
        VoiceActivity voice = openVoiceScreen(login(PHONE, PASSWORD));

        SpeechRecognizer.setNextUtterance("打开客厅灯");
        holdMic(voice);

        // The sentence row comes first and carries a final full stop that the utterance set on the
        // recogniser lacks; the same punctuated text reaches voiceControl as content.
        waitFor("the reply", () -> visibleTexts(voice.findViewById(R.id.activity_voice_rv)).contains("好的主人:收到：打开客厅灯"));
        assertEquals("打开客厅灯。", visibleTexts(voice.findViewById(R.id.activity_voice_rv)).get(0));
        assertEquals("好的主人:收到：打开客厅灯", SpeechSynthesizer.getLastSpokenText());
        CloudStandIn.Call call = CloudStandIn.lastCall("/smarthome/voiceControl");
        // The voice screen's call goes to this host, unlike the wake-word path, which reaches
        // api.smarthome.example.
        assertEquals("api.voice-service.example", call.host);
        assertEquals("打开客厅灯。", call.param("content"));
        assertEquals(user.openid, call.param("openId"));
    }

    @Test
    public void pushToTalkRules() {
        AccountApi.register(PHONE, PASSWORD);
        VoiceActivity voice = openVoiceScreen(login(PHONE, PASSWORD));
        View list = voice.findViewById(R.id.activity_voice_rv);

        // Nothing said: the recogniser's error toast, nothing sent.
        holdMic(voice);
        // No utterance was set after freshVoice, so the recogniser reports no speech and no
        // voiceControl call is recorded.
        waitFor("the no-speech toast", () -> "您还没有说话".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(CloudStandIn.lastCall("/smarthome/voiceControl"));

        // A typed sentence is answered on the phone itself (the code echoes it; nothing goes to voiceControl).
        voice.findViewById(R.id.activity_voice_keyboard_iv).performClick();
        idle();
        assertTrue(voice.findViewById(R.id.activity_voice_et).isShown());
        ((EditText) voice.findViewById(R.id.activity_voice_et)).setText("关闭窗帘");
        voice.findViewById(R.id.activity_voice_send_tv).performClick();
        // The shown reply joins the prefix and the sentence with a colon, while the spoken text
        // joins them with a space.
        waitFor("the echo", () -> visibleTexts(list).containsAll(Arrays.asList("关闭窗帘", "好的主人:关闭窗帘")));
        assertEquals("好的主人 关闭窗帘", SpeechSynthesizer.getLastSpokenText());
        assertNull(CloudStandIn.lastCall("/smarthome/voiceControl"));

        // The voice service fails: the code's toast, the sentence stays without a reply.
        VoiceApi.outOfOrder = true;
        voice.findViewById(R.id.activity_voice_iv).performClick();
        idle();
        SpeechRecognizer.setNextUtterance("打开空调");
        holdMic(voice);
        String failed = app().getString(R.string.global_submit_fail);
        waitFor("the failure toast", () -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("打开空调。", visibleTexts(list).get(visibleTexts(list).size() - 1));
    }

    @Test
    public void theWakeWordOpensDictationAndTheReplyIsSpoken() {
        Store.User user = AccountApi.register(PHONE, PASSWORD);
        // The microphone is allowed before logging in, since the main screen asks for
        // WakeUpService only once it is allowed.
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        login(PHONE, PASSWORD);
        startWakeUpService();

        // Nothing said after the prompt: the service listens for the wake word again.
        assertTrue(WakeUpHelper.hear(WAKE_WORD));
        // hear returns true while the helper is listening. With no utterance set, the prompt is
        // spoken and nothing is sent before listening resumes, which is why the next hear is
        // retried inside waitFor.
        waitFor("the prompt", () -> "主人请说".equals(SpeechSynthesizer.getLastSpokenText()));
        assertNull(CloudStandIn.lastCall("/smarthome/voiceControl"));

        // Set before the wake word is heard again so the dictation that follows hears this
        // sentence; on this path the spoken reply lacks the prefix the voice screen adds.
        SpeechRecognizer.setNextUtterance("打开卧室灯");
        waitFor("the wake word heard again", () -> WakeUpHelper.hear(WAKE_WORD));
        waitFor("the spoken reply", () -> "收到：打开卧室灯".equals(SpeechSynthesizer.getLastSpokenText()));
        CloudStandIn.Call call = CloudStandIn.lastCall("/smarthome/voiceControl");
        assertEquals("api.smarthome.example", call.host);
        assertEquals("打开卧室灯。", call.param("content"));
        assertEquals(user.openid, call.param("openId"));
    }

    @Test
    public void wakeWordListeningFollowsTheScreens() {
        AccountApi.register(PHONE, PASSWORD);
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ActivityController<MainActivity> main = loginKeepingMainScreen();
        startWakeUpService();

        // The app leaves the screen: the main screen's stop stops listening, its resume starts it again.
        main.pause().stop();
        // Pause then stop, as the system would: the stop ends listening, and restart, start and
        // resume bring it back.
        idle();
        assertFalse(WakeUpHelper.hear(WAKE_WORD));
        main.restart().start().resume();
        idle();
        assertTrue(WakeUpHelper.hear(WAKE_WORD));
        waitFor("the prompt", () -> "主人请说".equals(SpeechSynthesizer.getLastSpokenText()));

        // The voice screen (the floating button) pauses listening while open, in the order the system moves
        // the two screens; back home, listening goes on.
        main.get().findViewById(R.id.fragment_index_float_bt).performClick();
        // Follows the system's order for one screen opening over another: the main screen pauses,
        // the voice screen is created and resumed from the intent the app asked for, then the main
        // screen stops. Listening is already off while both are in between.
        main.pause();
        ActivityController<VoiceActivity> voice = Robolectric.buildActivity(VoiceActivity.class, started(VoiceActivity.class)).setup();
        assertFalse(WakeUpHelper.hear(WAKE_WORD));
        main.stop();
        // Tapping home only finishes the voice screen; its pause, the main screen's restart and
        // resume, and its stop and destroy are then played in the system's order for going back.
        voice.get().findViewById(R.id.activity_voice_home_iv).performClick();
        assertTrue(voice.get().isFinishing());
        voice.pause();
        main.restart().start().resume();
        voice.stop().destroy();
        idle();
        assertTrue(WakeUpHelper.hear(WAKE_WORD));
    }

    private static VoiceActivity openVoiceScreen(MainActivity main) {
        main.findViewById(R.id.fragment_index_float_bt).performClick();
        return next(VoiceActivity.class);
    }

    /** Presses the mic, holds it while the recogniser listens, and lets it go. */
    private static void holdMic(VoiceActivity voice) {
        View mic = voice.findViewById(R.id.activity_voice_speak_iv);
        long t = SystemClock.uptimeMillis();
        // The down event is dispatched and idled so the recogniser starts listening before the up
        // event. That event's time is 1500 ms after the down time, but the clock itself is not
        // advanced.
        mic.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        idle();
        mic.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /** Creates the wake-word service the main screen asked for, as the host would. */
    private static WakeUpService startWakeUpService() {
        Intent intent = startedService(WakeUpService.class);
        // Built from the intent the main screen asked for, then created and given one start
        // command with flags 0 and start id 1.
        return Robolectric.buildService(WakeUpService.class, intent).create().startCommand(0, 1).get();
    }

    private static Intent startedService(Class<?> service) {
        Intent[] found = new Intent[1];
        waitFor(service.getSimpleName() + " to be asked for", () -> {
            // Drains the whole queue of started services on each poll; the last matching intent
            // wins and unmatched ones are consumed.
            for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null; ) {
                if (service.getName().equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The screen the app asked for last of this kind, once asked. */
    private static Intent started(Class<?> screen) {
        Intent[] found = new Intent[1];
        waitFor(screen.getSimpleName() + " to be started", () -> {
            // Intents without a component are skipped; all queued activity intents are taken off
            // the queue, and the last match wins.
            for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Logs in as {@link #login} does, keeping the main screen's lifecycle to move it as the system would. */
    private static ActivityController<MainActivity> loginKeepingMainScreen() {
        LoginActivity screen = startApp(LoginActivity.class);
        ((EditText) screen.findViewById(R.id.login_user)).setText(PHONE);
        ((EditText) screen.findViewById(R.id.login_pass)).setText(PASSWORD);
        screen.findViewById(R.id.sumbit_login).performClick();
        // Builds MainActivity from the intent the login screen asked for and keeps its controller,
        // where login hands back only the activity.
        return Robolectric.buildActivity(MainActivity.class, started(MainActivity.class)).setup();
    }
}

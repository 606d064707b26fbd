/*
 * Runs a voice loop in the background. An on-device wake word triggers a spoken prompt, then cloud
 * dictation, then a signed POST of the recognized text, and the server's reply message is spoken
 * back. The wake-word helper, recognizer and synthesizer are created in onCreate and released in
 * onDestroy. The awaitingReply flag links the steps: onSuccess sets it before the prompt, and the
 * synthesizer's completion callback starts dictation only while it is set. End of speech or any
 * recognizer error stops dictation and returns to wake-word listening, and FlagEvent messages on
 * the event bus switch wake-word listening on or off.
 */
package com.evtaro.miraro.smarthome.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import lib.tools.util.ToastUtils;
import lib.tools.util.log.Logger;
import lib.voice.core.engine.wakeup.WakeUpHelper;
import lib.voice.core.engine.wakeup.WakeUpListener;
import lib.voice.core.engine.wakeup.WakeUpResult;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.sunflower.FlowerCollector;
import com.velrovel.commom.constants.DDImpConstants;
import com.velrovel.commom.network.AuthorPostRequest;
import com.velrovel.commom.network.JSONMessage;
import com.velrovel.commom.network.SingleRequestQueue;
import com.velrovel.commom.sharedpreferences.SmartSharedPreferences;
import com.evtaro.miraro.smarthome.R;
import com.miraro.smarthome.event.FlagEvent;
import com.miraro.smarthome.utils.VoiceResultParser;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements WakeUpListener itself, so the helper built in startWakeUp reports wake-word hits and
 * errors back to onSuccess and onError here.
 */
public class WakeUpService extends Service implements WakeUpListener {
    private static String TAG = "WakeUpService";
    /**
     * Static, so it is shared beyond one service instance; onDestroy stops it and sets it to null,
     * and startWakeUp creates a new one only when it is null.
     */
    public static WakeUpHelper wakeUpHelper;
    /**
     * Partial dictation texts keyed by their sn field. The LinkedHashMap keeps first-insertion
     * order, so a repeated sn replaces its text in place. It is cleared only when startTalk begins
     * a new session.
     */
    private HashMap<String, String> results = new LinkedHashMap();
    private SpeechRecognizer recognizer;
    private SpeechSynthesizer synthesizer;
    private String engineType = "cloud";
    /**
     * Return code of the last startListening call; a nonzero value is only logged.
     */
    private int listenResult = 0;
    private String voiceName = "xiaoyan";
    /**
     * True from a wake-word hit until the prompt finishes playing. While it is true, a finished
     * playback starts dictation and a failed one returns to wake-word listening.
     */
    private boolean awaitingReply = false;
    //当前结果是否为本次识别的最后结果
    private boolean isLastResult;

    private RecognizerListener recognizerListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int i, byte[] bytes) {

        }

        @Override
        public void onBeginOfSpeech() {
            Logger.log(TAG, "mRecognizerListener---sdk内部录音机已经准备好了");
        }

        @Override
        public void onEndOfSpeech() { //结束说话
            Logger.log(TAG, "mRecognizerListener---onEndOfSpeech--检测到了语音的尾端点---结束说话");
            // Wake-word listening resumes here, while final results and the server reply may still
            // be on their way.
            stopTalk();
            startWakeUp();
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            Logger.log(TAG, "mRecognizerListener---results.getResultString():" + results.getResultString());
            // Stored before parsing because handleRecognizerResult reads this field to decide
            // whether to send.
            isLastResult = isLast;
            handleRecognizerResult(results);
        }

        @Override
        public void onError(SpeechError error) {
            Logger.log(TAG, "mRecognizerListener---error.getErrorCode():" + error.getErrorCode());
            // Only 10118 is handled without a toast. Every branch then stops dictation and resumes
            // wake-word listening.
            if (error.getErrorCode() == 10118) {
                Logger.log(TAG, "mRecognizerListener----error.getErrorCode()=10118---您还没有说话");
            } else if (error.getErrorCode() == 20006) {
                showToast("启动录音失败");
                Logger.log(TAG, "mRecognizerListener----error.getErrorCode()=20006---启动录音失败");
            } else {
                showToast("错误码:" + error.getErrorCode());
            }
            stopTalk();
            startWakeUp();
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
    };

    private SynthesizerListener synthesizerListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
            Logger.log(TAG, "SynthesizerListener------开始播放");
        }

        @Override
        public void onSpeakPaused() {
            Logger.log(TAG, "SynthesizerListener------暂停播放");
        }

        @Override
        public void onSpeakResumed() {
            Logger.log(TAG, "SynthesizerListener------继续播放");
        }

        @Override
        public void onSpeakProgress(int i, int i1, int i2) {
        }

        @Override
        public void onBufferProgress(int i, int i1, int i2, String s) {
        }

        @Override
        public void onCompleted(SpeechError error) {
            if (error == null) {
                Logger.log(TAG, "SynthesizerListener------播放完成");
                if ((WakeUpService.this.awaitingReply)) {//播放完成后若在等待回复则立即开始听写
                    startTalk();
                }
                // Cleared after either case, so a later playback such as the server reply never
                // starts dictation.
                awaitingReply = false;
            } else {
                // After a playback error no dictation starts; a pending prompt returns to wake-word listening.
                showToast(error.getPlainDescription(true));
                if (awaitingReply) {
                    awaitingReply = false;
                    startWakeUp();
                }
            }
        }

        @Override
        public void onEvent(int eventType, int i1, int i2, Bundle bundle) {
            // 21001: 合成音频缓冲数据事件
            if (21001 == eventType) {
                // Only the array reference is logged; the audio bytes are not read.
                byte[] buf = bundle.getByteArray("buffer");
                Log.e("MscSpeechLog", "buf is =" + buf);
            }
        }
    };

    private void initIat() {
        Logger.log(TAG, "initIat");
        // Both engines report to the same initListener, which only shows a toast for a nonzero
        // init code.
        recognizer = SpeechRecognizer.createRecognizer(WakeUpService.this, initListener);
        Logger.log(TAG, "initIat--mIat:" + recognizer);
    }

    private void initTts() {
        Logger.log(TAG, "initTts");
        synthesizer = SpeechSynthesizer.createSynthesizer(WakeUpService.this, initListener);
    }

    private void setTtsParams() {
        synthesizer.setParameter("params", null);
        // 根据合成引擎设置相应参数
        if (engineType.equals("cloud")) {
            synthesizer.setParameter("engine_type", "cloud");
            synthesizer.setParameter("tts_data_notify", "1");
            // 设置在线合成发音人
            synthesizer.setParameter("voice_name", voiceName);
            //设置合成语速
            synthesizer.setParameter("speed", "50");
            //设置合成音调
            synthesizer.setParameter("pitch", "50");
            synthesizer.setParameter("volume", "50");
        } else {
            synthesizer.setParameter("engine_type", "local");
            // 设置本地合成发音人
            synthesizer.setParameter("voice_name", "");
        }
        //设置播放器音频流类型
        synthesizer.setParameter("stream_type", "3");
        // 设置播放合成音频打断音乐播放
        synthesizer.setParameter("request_audio_focus", "true");

        // 设置音频保存路径
        synthesizer.setParameter("audio_format", "pcm");
        synthesizer.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.pcm");
    }


    private InitListener initListener = new InitListener() {

        @Override
        public void onInit(int code) {
            Logger.log(TAG, "mInitListener---code = " + code);
            if (code != 0) {
                showToast("初始化失败，错误码：" + code);
            }
        }
    };

    private void startTalk() {//开启讯飞听写识别
        Logger.log(TAG, "startTalk");
        FlowerCollector.onEvent(WakeUpService.this, "iat_recognize");
        // Cleared first so that text from a previous utterance is not joined into this one.
        results.clear();

        // Requires initIat to have run, since setIatParams calls recognizer directly without a
        // null check.
        setIatParams();

        listenResult = recognizer.startListening(recognizerListener);

        if (listenResult != 0) {
            Logger.log(TAG, "startTalk--听写失败,错误码---ret:" + listenResult);
        } else {
            Logger.log(TAG, "startTalk---请开始说话");
        }
    }

    private void stopTalk() {//停止讯飞听写识别
        Logger.log(TAG, "stopTalk");
        // The guard lets error paths call this even when no recognizer exists.
        if (recognizer != null) {
            recognizer.stopListening();
        }
    }

    private void stopWakeUp() {
        Logger.log(TAG, "onCreate()-stopWakeUp---myWakeup:" + wakeUpHelper);
        if (wakeUpHelper != null) {
            wakeUpHelper.stop();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.log(TAG, "onBind()");
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        EventBus.getDefault().register(this);
        startWakeUp();

        initIat();//初始化讯飞听写

        initTts();//初始化讯飞朗读
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        stopWakeUp();
        // Nulling the static field makes the next onCreate build a fresh helper in startWakeUp.
        wakeUpHelper = null;
        if (recognizer != null) {
            // cancel drops any session in progress before the engine is destroyed.
            recognizer.cancel();
            recognizer.destroy();
        }
        if (synthesizer != null) {
            synthesizer.stopSpeaking();
            synthesizer.destroy();
        }

        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FlagEvent event) {
        Logger.log(TAG, "--VoiceWakeUpBus--");
        if (event == null) {
            return;
        }
        boolean flag = event.getFlag();//true表示可以启动语音唤醒,false表示不能启动语音唤醒

        if (flag) {
            // true resumes wake-word listening and false stops it; dictation or playback already
            // running is left alone.
            startWakeUp();
        } else {
            stopWakeUp();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        Logger.log(TAG, "onStartCommand()");
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate again and restarts wake-word listening.
        return START_STICKY;
    }

    public void startWakeUp() {
        Logger.log(TAG, "onCreate()-startWakeUp---myWakeup:" + wakeUpHelper);
        if (wakeUpHelper == null) {
            wakeUpHelper = new WakeUpHelper(this, this);
        }

        Map<String, Object> params = new HashMap<>();
        //设置唤醒资源路径
        params.put("kws-file", "assets:///WakeUp.bin");

        // Only Error subclasses are caught and dropped; an Exception from start still reaches the
        // caller.
        try {
            wakeUpHelper.start(params);
        } catch (Error error) {
            // 启动唤醒时的错误被忽略
        }
    }

    public void setIatParams(){
        Logger.log(TAG, "setParam---mIat= "+recognizer);
        recognizer.setParameter("params", null);
        recognizer.setParameter("engine_type", engineType);
        recognizer.setParameter("result_type", "json");
        recognizer.setParameter("language", "zh_cn");
        recognizer.setParameter("accent", "mandarin");

        recognizer.setParameter("vad_bos", "4000");
        recognizer.setParameter("vad_eos", "1000");
        recognizer.setParameter("asr_ptt", "1");

        // 设置音频保存路径
        recognizer.setParameter("audio_format","wav");
        recognizer.setParameter("asr_audio_path", Environment.getExternalStorageDirectory()+"/msc/iat.wav");
    }

    //唤醒结果回调
    @Override
    public void onSuccess(String word, WakeUpResult result) {
        Logger.log(TAG, "WakeUp---onSuccess()---word:" + word);
        // Wake-word listening is paused for the prompt and dictation; the recognizer callbacks
        // restart it when dictation ends or fails.
        stopWakeUp();
        // Set before speaking so that onCompleted knows this playback should be followed by
        // dictation.
        awaitingReply = true;

        startSpeaking("主人请说");
    }

    private void startSpeaking(String speakInfo) {//开启讯飞朗读
        Logger.log(TAG, "startCompound---content:" + speakInfo);
        FlowerCollector.onEvent(WakeUpService.this, "tts_play");

        // 设置参数
        setTtsParams();
        int code = synthesizer.startSpeaking(speakInfo, synthesizerListener);
        if (code != 0) {
            Logger.log(TAG, "startCompound---语音合成失败,错误码:" + code);
            // Only the prompt needs recovery here: otherwise neither wake-word listening nor
            // dictation would be running after a failed start.
            if (awaitingReply) {
                awaitingReply = false;
                startWakeUp();
            }
        }
    }

    @Override
    public void onError(int err, String errorMessage, WakeUpResult result) {
        Logger.log(TAG, "WakeUp---onError()---errorMessge:" + errorMessage + ";errorCode:" + err);
        // Only code 3 restarts the cycle by stopping dictation and then stopping and starting
        // wake-word listening; all other codes are only logged.
        if (err == 1) {
            Logger.log(TAG, "WakeUp---onError()---errorCode==1--录音设备异常");
        } else if (err == 2) {
            Logger.log(TAG, "WakeUp---onError()---errorCode==2--无录音权限");
        } else if (err == 3) {
            Logger.log(TAG, "WakeUp---onError()---errorCode==3--录音设备不可用");
            stopTalk();
            stopWakeUp();
            startWakeUp();
        } else if (err == 4) {
            Logger.log(TAG, "WakeUp---onError()---errorCode==4--录音中断");
        }
    }

    @Override
    public void onAsrAudio(byte[] buffer, int eventType, int isLast) {
        Logger.log(TAG, "WakeUp---onASrAudio()---");
    }

    @Override
    public void onStop() {
        Logger.log(TAG, "WakeUp---onStop()---");
    }

    private void showToast(String msg) {
        ToastUtils.show(this, msg, 500);
    }

    /**
     * Joins the partial results of one utterance and sends them once its last piece arrives.
     * Example: sn "1" gives "打开" and the last, sn "2", gives "灯", so "打开灯" is sent.
     */
    private void handleRecognizerResult(RecognizerResult results) {
        //解析json获得sn
        String info = results.getResultString();
        // The parsed text is stored even when the sn lookup below fails.
        String userInput = VoiceResultParser.parse(info);
        String sn;
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
            sn = null;
        }
        // On unparsable JSON the text is stored under a null key. A missing field gives "" from
        // optString.
        this.results.put(sn, userInput);
        StringBuffer resultBuffer = new StringBuffer();

        // Iterating in insertion order joins the pieces in arrival order, and an entry under a
        // null key is joined like any other.
        for (String key : this.results.keySet()) {
            resultBuffer.append(this.results.get(key));
        }
        String sendMsg = resultBuffer.toString();
        Logger.log(TAG, "printResult------sendMsg:" + sendMsg + ";sn:" + sn);

        // Partial results only update the map. The joined text is sent once, when the last piece
        // arrives; an empty last piece still sends the earlier text.
        if (!TextUtils.isEmpty(sendMsg) && isLastResult) {
            sendVoiceContent(sendMsg);
        }
    }

    private void sendVoiceContent(String recoSpeakContent) {
        // A missing openid gives an empty string, which is still posted and signed.
        String openId = SmartSharedPreferences.getSharedPreferencesAuthor(this).getString("openid", "");

        Map<String, String> params = new HashMap<>();
        params.put("openId", openId);
        params.put("content", recoSpeakContent);

        AuthorPostRequest request = new AuthorPostRequest(this,
                "https://api.smarthome.example/v2/authorized_api/smarthome/voiceControl",
                new Response.Listener<JSONMessage>() {
                    @Override
                    public void onResponse(JSONMessage response) {
                        Logger.log(TAG, "sendVoiceContent()---response.getCode:"
                                + response.getCode() + ";response.getMsg:" + response.getMsg());
                        // Both branches clear awaitingReply and speak the server message, so the
                        // reply is always read aloud and its playback never starts dictation.
                        if (response.getCode() == 1) {
                            awaitingReply = false;
                            startSpeaking(response.getMsg());
                        } else {
                            awaitingReply = false;
                            startSpeaking(response.getMsg());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a failed request only a toast is shown; nothing is spoken and no state
                // changes.
                showToast(getResources().getString(R.string.global_submit_fail));
                Log.e(TAG, error.toString());
            }
        }, DDImpConstants.getSign(params), "1");
        SingleRequestQueue.getInstance(this).addQueue(request);
    }
}

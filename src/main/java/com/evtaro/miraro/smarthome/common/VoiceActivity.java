/*
 * Runs a chat-style voice control screen. Holding the speak button records speech through the
 * speech SDK recognizer, and partial results are merged by their sn key. The finished phrase is
 * posted to a remote voice-control endpoint, and the reply is appended to a RecyclerView and read
 * aloud by the synthesizer. A keyboard mode lets the user type instead; that path builds its reply
 * locally with no network call and also speaks it. The shared wake-up helper is stopped in
 * initView and restarted with a keyword file in onStop. The recognizer, synthesizer, messages list
 * and adapter are all created in initView, and every path that appends a message shares the same
 * list and adapter.
 */
package com.evtaro.miraro.smarthome.common;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvent;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.sunflower.FlowerCollector;
import com.wang.avi.AVLoadingIndicatorView;
import com.velrovel.commom.constants.DDImpConstants;
import com.velrovel.commom.network.AuthorPostRequest;
import com.velrovel.commom.network.JSONMessage;
import com.velrovel.commom.network.SingleRequestQueue;
import com.velrovel.commom.sharedpreferences.SmartSharedPreferences;
import com.evtaro.miraro.smarthome.R;
import com.miraro.smarthome.adapter.MsgAdapter;
import com.evtaro.miraro.smarthome.bean.MsgEntity;
import com.evtaro.miraro.smarthome.customview.RippleView;
import com.evtaro.miraro.smarthome.customview.GridSpaceDecoration;
import com.evtaro.miraro.smarthome.service.WakeUpService;
import com.miraro.smarthome.utils.VoiceResultParser;

import lib.tools.util.ToastUtils;
import lib.tools.util.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音控制
 */
public class VoiceActivity extends BaseActivity {

    @BindView(R.id.activity_voice_home_iv)
    ImageView activityVoiceHomeIv;
    @BindView(R.id.activity_voice_help_iv)
    ImageView activityVoiceHelpIv;
    @BindView(R.id.activity_voice_rv)
    RecyclerView activityVoiceRv;
    /**
     * This layout and the next are shown one at a time: the keyboard button switches to the
     * second, and the voice button switches back to the first.
     */
    @BindView(R.id.activity_voice_bottom_one_rl)
    RelativeLayout activityVoiceBottomOneRl;
    @BindView(R.id.activity_voice_bottom_two_rl)
    RelativeLayout activityVoiceBottomTwoRl;
    @BindView(R.id.activity_voice_bottom_rl)
    RelativeLayout activityVoiceBottomRl;
    @BindView(R.id.activity_voice_speak_iv)
    ImageView activityVoiceSpeakIv;
    @BindView(R.id.activity_voice_iv)
    ImageView activityVoiceIv;
    @BindView(R.id.activity_voice_et)
    EditText activityVoiceEt;
    @BindView(R.id.activity_voice_keyboard_iv)
    ImageView activityVoiceKeyboardIv;
    /**
     * Loading indicator shown when the recognizer reports the start of speech. It is hidden on end
     * of speech, on an error and when the speak button is released.
     */
    @BindView(R.id.activity_voice_av)
    AVLoadingIndicatorView activityVoiceAv;
    /**
     * Ripple is visible only while the speak button is held down.
     */
    @BindView(R.id.activity_voice_speak_rp)
    RippleView activityVoiceSpeakRp;
    // 结果存储集合
    private HashMap<String, String> resultMap = new LinkedHashMap<>();
    //语记对象
    private SpeechRecognizer recognizer;
    // 云端引擎
    private String engineType = SpeechConstant.TYPE_CLOUD;
    //成功启动语音识别的标志值
    private int listenCode = ErrorCode.SUCCESS;
    // 语音合成器
    private SpeechSynthesizer synthesizer;
    //适配器
    private MsgAdapter adapter;
    //数据集
    private List<MsgEntity> messages;
    //发音人
    private String voiceName = "xiaoyan";
    //当前结果是否为本次识别的最后结果
    private boolean isLastResult;

    /**
     * Builds the explicit Intent for this screen, so callers only pass a Context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, VoiceActivity.class);
        context.startActivity(intent);
    }

    /**
     * Supplies the layout resource for this screen.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_voice;
    }

    /**
     * Only defers to the superclass; the grant results of the request made in
     * requestAppPermissions are not inspected here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Order matters here. The recognizer and synthesizer are created before the touch listener
     * that uses them is attached. The messages list is created before the adapter that wraps it.
     */
    @Override
    protected void initView() {
        Logger.log("VoiceActivity", "initData");
        setTransparentStatusBar();
        // 暂停唤醒
        if (WakeUpService.wakeUpHelper != null) {
            // Wake-word listening is paused while this screen is in use, and onStop starts it
            // again with the keyword file.
            WakeUpService.wakeUpHelper.stop();
        }
        //初始化识别无UI识别对象
        initRecognizer();
        //初始化语音合成
        initTts();
        //请求应用所需权限
        requestAppPermissions();
        //语音按钮长按监听
        activityVoiceSpeakIv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Works as push-to-talk: ACTION_DOWN starts a recognition session and ACTION_UP
                // ends the recording.
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN: //开始说话
                        // Any reply still playing is stopped before a new recording begins.
                        stopTts();
                        activityVoiceSpeakRp.setVisibility(View.VISIBLE);
                        //开始语音识别
                        startVoiceRecognition();
                        //震动
                        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                        // A 200 millisecond vibration marks the start of recording.
                        vibrator.vibrate(200);
                        break;
                    case MotionEvent.ACTION_UP: //放开听写
                        activityVoiceSpeakRp.setVisibility(View.GONE);
                        //停止语音识别
                        stopVoiceRecognition();
                        break;
                }
                // Returning false leaves the event unconsumed, so the view's own click handling,
                // including onViewVoiceSpeakClicked, still runs after a press and release.
                return false;
            }
        });
        initMessageList();
        // The adapter holds this same messages list, so each later messages.add must be followed
        // by notifyItemInserted for the row to appear.
        adapter = new MsgAdapter(VoiceActivity.this, messages);
        //初始化消息列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //设置间距
        int linesp = getResources().getDimensionPixelSize(R.dimen.dp_5);
        // Spacing between items is the dp_5 dimension, in pixels.
        activityVoiceRv.addItemDecoration(new GridSpaceDecoration(linesp));
        activityVoiceRv.setLayoutManager(layoutManager);
        activityVoiceRv.setAdapter(adapter);
    }

    /**
     * 初始化识别无UI识别对象
     */
    private void initRecognizer() {
        // One recognizer serves the whole activity. initListener reports whether its engine
        // initialised, and a failure only shows a toast.
        Logger.log("VoiceActivity", "initIat");
        // 使用SpeechRecognizer对象，可根据回调消息自定义界面；
        recognizer = SpeechRecognizer.createRecognizer(VoiceActivity.this, initListener);
        Logger.log("VoiceActivity", "initIat--mIat:" + recognizer);
    }

    /**
     * 初始化监听器。
     */
    private InitListener initListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Logger.log("VoiceActivity", "mInitListener---code = " + code);
            // initListener is shared by the recognizer and the synthesizer, so this failure toast
            // can come from either engine.
            if (code != ErrorCode.SUCCESS) {
                showToast2("初始化失败，错误码：" + code);
            }
        }
    };
    /**
     * 识别回调监听器
     */
    private RecognizerListener recognizerListener = new RecognizerListener() {

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            // Called repeatedly while recording; only the volume and the buffer length are logged.
            Logger.log("VoiceActivity", "当前正在说话，音量大小：" + volume + ";返回音频数据：" + data.length);
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            Logger.log("VoiceActivity", "mRecognizerListener---results.getResultString():" + results.getResultString());
            // Kept in a field rather than passed as an argument, because handleRecognizerResult
            // reads isLastResult to decide whether the merged text is final.
            isLastResult = isLast;
            //格式化解析
            handleRecognizerResult(results);
        }

        @Override
        public void onError(SpeechError error) {
            Logger.log("VoiceActivity", "mRecognizerListener---error.getErrorCode():" + error.getErrorCode());
            error.getErrorCode();
            // Errors map to toasts. The no-data code shows that the user has not spoken, and 20006
            // shows that recording failed to start. Any other code is shown as a raw number.
            if (error.getErrorCode() == ErrorCode.MSP_ERROR_NO_DATA) {
                showToast2("您还没有说话");
            } else if (error.getErrorCode() == 20006) {
                showToast2("启动录音失败");
            } else {
                showToast2("错误码:" + error.getErrorCode());
            }
            //关闭等待 动画
            activityVoiceAv.smoothToHide();
            // An error ends the session, so the indicator is hidden the same way as in
            // onEndOfSpeech.
            activityVoiceAv.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onBeginOfSpeech() {
            Logger.log("VoiceActivity", "mRecognizerListener---sdk内部录音机已经准备好了");
            // Runs once the SDK's recorder is ready. The indicator is made visible first, and then
            // animated in.
            showToast2("开始说话");
            //展示等待 动画
            activityVoiceAv.setVisibility(View.VISIBLE);
            activityVoiceAv.smoothToShow();
        }

        @Override
        public void onEndOfSpeech() {
            Logger.log("VoiceActivity", "mRecognizerListener---onEndOfSpeech--检测到了语音的尾端点");
            // Can fire while the button is still held, once the back-endpoint silence configured
            // in setParam is detected.
            showToast2("结束说话");
            //关闭等待 动画
            activityVoiceAv.smoothToHide();
            activityVoiceAv.setVisibility(View.INVISIBLE);
        }


        // Recognizer events are ignored.
        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * 请求应用所需权限
     */
    private void requestAppPermissions() {
        // Runtime permission checks only exist from API 23, so older versions just log. Any
        // exception from the check or request calls is caught and logged, so initView carries on.
        Logger.log("VoiceActivity", "requestPermissions");
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                Logger.log("VoiceActivity", "Build.VERSION.SDK_INT >= 23");
                // The storage and microphone permissions are checked. When either is missing, the
                // whole list is requested.
                int checkpermission1 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                int checkpermission2 = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
                if (checkpermission1 != PackageManager.PERMISSION_GRANTED || checkpermission2 != PackageManager.PERMISSION_GRANTED) {
                    // Request code 0x10; onRequestPermissionsResult does not branch on it.
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.LOCATION_HARDWARE, Manifest.permission.READ_PHONE_STATE,
                                    Manifest.permission.WRITE_SETTINGS, Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CONTACTS}, 0x10);
                }
                //通过AP扫描获取位置
                if (checkpermission1 != PackageManager.PERMISSION_GRANTED) {
                    // This checks only the storage permission and is made whenever it is missing,
                    // with the same request code 0x10.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION}, 0x10);
                }
            } else {
                Logger.log("VoiceActivity", "Build.VERSION.SDK_INT < 23");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("VoiceActivity", "e.getMessage:" + e.getMessage());
        }
    }

    /**
     * 设置透明的状态栏
     */
    private void setTransparentStatusBar() {
        // On API 21 and later the layout is drawn under a transparent status bar. Older versions
        // leave the window unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0 全透明实现
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * 听写参数设置
     */
    public void setParam() {
        // Called at the start of every session from startVoiceRecognition, so each press uses the
        // same settings. With the json result type, each result string carries the sn field that
        // handleRecognizerResult uses as its merge key.
        Logger.log("VoiceActivity", "setParam---mIat= " + recognizer);
        //清空参数
        recognizer.setParameter(SpeechConstant.PARAMS, null);
        // 设置听写引擎
        recognizer.setParameter(SpeechConstant.ENGINE_TYPE, engineType);
        // 设置返回结果格式
        recognizer.setParameter(SpeechConstant.RESULT_TYPE, "json");
        // 设置语言
        recognizer.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        // 设置语言区域
        recognizer.setParameter(SpeechConstant.ACCENT, "mandarin");
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        recognizer.setParameter(SpeechConstant.VAD_BOS, "4000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入
        recognizer.setParameter(SpeechConstant.VAD_EOS, "1000");
        // 设置返回结果有标点
        recognizer.setParameter(SpeechConstant.ASR_PTT, "1");
        // 设置音频保存格式和路径
        recognizer.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        // Audio from every session goes to this one path under external storage. That relies on
        // the storage permission requested in requestAppPermissions.
        recognizer.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment.getExternalStorageDirectory() + "/msc/iat.wav");

    }

    /**
     * 开始语音识别
     */
    private void startVoiceRecognition() {
        Logger.log("VoiceActivity", "startTalk");
        // Records a usage event with the SDK's statistics collector.
        FlowerCollector.onEvent(VoiceActivity.this, "iat_recognize");
        // resultMap is cleared so that pieces from the previous press are not merged into this
        // one. It is a LinkedHashMap, so keys come back in insertion order when the pieces are
        // joined.
        resultMap.clear();
        // 参数设置
        setParam();
        //开始语音识别
        listenCode = recognizer.startListening(recognizerListener);
        // A nonzero code means listening did not start. It is only logged, so the user sees no
        // message from this branch.
        if (listenCode != 0) {
            Logger.log("VoiceActivity", "startTalk--听写失败,错误码---ret:" + listenCode);
        } else {
            Logger.log("VoiceActivity", "startTalk---请开始说话");
        }
    }

    /**
     * 停止播放
     */
    private void stopTts() {
        // The null check lets this run before or without a created synthesizer.
        if (null != synthesizer) {
            synthesizer.stopSpeaking();
        }
    }

    /**
     * 停止语音识别
     */
    private void stopVoiceRecognition() {
        Logger.log("VoiceActivity", "stopTalk");
        //关闭等待 动画
        activityVoiceAv.smoothToHide();
        // The indicator is hidden as soon as the button is released. stopListening ends recording,
        // and results for audio already captured come back later through recognizerListener.
        activityVoiceAv.setVisibility(View.INVISIBLE);
        if (null != recognizer) {
            //停止录音
            recognizer.stopListening();
        }
    }

    /**
     * Toast
     *
     * @param msg msg
     */
    private void showToast2(String msg) {
        // Every status and error message of this screen goes through here with the same display
        // time.
        ToastUtils.show(VoiceActivity.this, msg, 500);
    }

    /**
     * 初始化语音合成
     */
    private void initTts() {
        // Created with the same initListener as the recognizer. speakText uses synthesizer without
        // a null check, so this must run before any reply is spoken.
        Logger.log("VoiceActivity", "initTts");
        // 初始化合成对象
        synthesizer = SpeechSynthesizer.createSynthesizer(this, initListener);
    }

    /**
     * 语音合成 声音
     */
    private void speakText(String text) {
        // Parameters are reapplied on every call through configTtsParams, so a change to voiceName
        // takes effect on the next reply. A failed start is only logged.
        String content = text;
        Logger.log("VoiceActivity", "startCompound---content:" + content);
        FlowerCollector.onEvent(VoiceActivity.this, "tts_play");

        //设置参数
        configTtsParams();
        //开始播放合成声音
        int code = synthesizer.startSpeaking(content, synthesizerListener);
        if (code != ErrorCode.SUCCESS) {
            Logger.log("VoiceActivity", "startCompound---语音合成失败,错误码:" + code);
        }
    }

    /**
     * 发音监听器。
     */
    private SynthesizerListener synthesizerListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
            Logger.log("VoiceActivity", "SynthesizerListener------开始播放");

        }

        @Override
        public void onSpeakPaused() {
            Logger.log("VoiceActivity", "SynthesizerListener------暂停播放");
        }

        @Override
        public void onSpeakResumed() {
            Logger.log("VoiceActivity", "SynthesizerListener------继续播放");
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos,
                                     String info) {
            // 合成进度
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            // 播放进度
        }

        @Override
        public void onCompleted(SpeechError error) {
            // Success is only logged; an error is shown to the user with its plain description.
            if (error == null) {
                Logger.log("VoiceActivity", "SynthesizerListener------播放完成");
            } else if (error != null) {
                showToast2(error.getPlainDescription(true));
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            // 当设置 SpeechConstant.TTS_DATA_NOTIFY 为1时，抛出buf数据
            if (SpeechEvent.EVENT_TTS_BUFFER == eventType) {
                byte[] buf = obj.getByteArray(SpeechEvent.KEY_EVENT_TTS_BUFFER);
                Log.e("MscSpeechLog", "buf is =" + buf);
            }
        }
    };

    /**
     * 参数设置
     */
    private void configTtsParams() {
        // 清空参数
        synthesizer.setParameter(SpeechConstant.PARAMS, null);
        // 根据合成引擎设置相应参数
        if (engineType.equals(SpeechConstant.TYPE_CLOUD)) {
            // engineType is set only in its field initializer, to TYPE_CLOUD, so this branch is
            // the one that runs. The cloud voice comes from voiceName.
            synthesizer.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
            // 开启音频数据回调
            synthesizer.setParameter(SpeechConstant.TTS_DATA_NOTIFY, "1");
            //设置在线合成发音人
            synthesizer.setParameter(SpeechConstant.VOICE_NAME, voiceName);
            //设置合成语速
            synthesizer.setParameter(SpeechConstant.SPEED, "50");
            //设置合成音调
            synthesizer.setParameter(SpeechConstant.PITCH, "50");
            //设置合成音量
            synthesizer.setParameter(SpeechConstant.VOLUME, "50");
        } else {
            synthesizer.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_LOCAL);
            // 设置本地合成发音人为空
            synthesizer.setParameter(SpeechConstant.VOICE_NAME, "");
        }

        // 设置播放器音频流类型
        synthesizer.setParameter(SpeechConstant.STREAM_TYPE, "3");
        // 设置播放合成音频打断音乐播放
        synthesizer.setParameter(SpeechConstant.KEY_REQUEST_FOCUS, "true");

        // 设置音频保存格式和路径
        synthesizer.setParameter(SpeechConstant.AUDIO_FORMAT, "pcm");
        // Synthesized audio is also saved as pcm to a fixed path under external storage.
        synthesizer.setParameter(SpeechConstant.TTS_AUDIO_PATH, Environment.getExternalStorageDirectory() + "/msc/tts.pcm");
    }

    //<editor-fold desc="message list">

    @OnClick(R.id.activity_voice_help_iv)
    public void onViewVoiceHelpClicked(View view) {
        // The help button only logs.
        Logger.log("VoiceActivity", "帮助点击");
    }

    @OnClick(R.id.activity_voice_home_iv)
    public void onViewVoiceHomeClicked(View view) {
        // The home button closes the screen, and onStop then restarts wake-word listening.
        VoiceActivity.this.finish();
    }

    /**
     * 添加消息列表
     */
    private void initMessageList() {
        // Starts empty every time the screen is built; no earlier conversation is loaded.
        messages = new ArrayList<>();
    }

    @OnClick(R.id.activity_voice_speak_iv)
    public void onViewVoiceSpeakClicked(View view) {
        // Because the touch listener returns false, this click also fires after each press and
        // release of the speak button. It only logs.
        Logger.log("VoiceActivity", "声音点击");
    }

    @OnClick(R.id.activity_voice_keyboard_iv)
    public void onViewKeyboardClicked(View view) {
        Logger.log("VoiceActivity", "键盘点击");
        // Switches the bottom bar from voice mode to the text input row.
        activityVoiceBottomOneRl.setVisibility(View.GONE);
        activityVoiceBottomTwoRl.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.activity_voice_iv)
    public void onViewVoiceClicked(View view) {
        // Switches back from text input to voice mode.
        activityVoiceBottomOneRl.setVisibility(View.VISIBLE);
        activityVoiceBottomTwoRl.setVisibility(View.GONE);
    }

    /**
     * Typed text never reaches the server; the reply is built locally. For example, typing 开灯 adds
     * a type 1 item 开灯 and a type 2 item 好的主人:开灯, then speaks 好的主人 开灯 and clears the field.
     */
    @OnClick(R.id.activity_voice_send_iv)
    public void onViewVoiceSendClicked(View view) {
        // The text is trimmed, so input of only spaces counts as empty and shows the toast.
        String content = activityVoiceEt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "输入内容不能为空", Toast.LENGTH_SHORT).show();
        } else {
            //添加消息列表项
            MsgEntity msgSended = new MsgEntity(1, content);
            // Each add is followed by notifyItemInserted at size minus one, the index just
            // appended.
            messages.add(msgSended);
            //更新适配器
            adapter.notifyItemInserted(messages.size() - 1);
            //添加消息列表项
            MsgEntity msgReceived = new MsgEntity(2, "好的主人:" + content);
            messages.add(msgReceived);
            //更新适配器
            adapter.notifyItemInserted(messages.size() - 1);
            //移动的消息列表项
            activityVoiceRv.scrollToPosition(messages.size() - 1);
            //语音回答
            speakText("好的主人 " + content);
            //设置发送输入框为空
            activityVoiceEt.setText("");
        }
    }

    /**
     * 发送语音内容
     *
     * @param content 语音内容
     */
    private void sendVoiceContent(String content) {
        // Posts the recognized text together with the stored openid. The request is signed by
        // DDImpConstants.getSign over the same rsMap, so any key added to rsMap changes the
        // signature.
        SharedPreferences authorpre = SmartSharedPreferences.getSharedPreferencesAuthor(VoiceActivity.this);
        // Falls back to the default given here when no openid has been saved.
        String openID = authorpre.getString("openid", "");

        Map<String, String> rsMap = new HashMap<>();
        rsMap.put("openId", openID);
        rsMap.put("content", content);
        AuthorPostRequest request = new AuthorPostRequest(VoiceActivity.this, "https://api.voice-service.example/v2/authorized_api/smarthome/voiceControl", new Response.Listener<JSONMessage>() {
            @Override
            public void onResponse(JSONMessage response) {
                Logger.log("VoiceActivity", "sendVoiceContent()---response.getCode:" + response.getCode() + ";response.getMsg:" + response.getMsg());
                // Code 1 is treated as success, and the reply is prefixed. For example, msg 已打开
                // becomes 好的主人:已打开, both in the list and in speech. Any other code shows and
                // speaks msg unchanged as a type 2 item.
                if (response.getCode() == 1) {
                    //添加消息列表项
                    MsgEntity msgReceived = new MsgEntity(2, "好的主人:" + response.getMsg());
                    messages.add(msgReceived);
                    //更新适配器
                    adapter.notifyItemInserted(messages.size() - 1);
                    //移动的消息列表项
                    activityVoiceRv.scrollToPosition(messages.size() - 1);
                    //语音回答
                    speakText("好的主人:" + response.getMsg());
                } else {
                    //添加消息列表项
                    MsgEntity msgReceived = new MsgEntity(2, response.getMsg());
                    messages.add(msgReceived);
                    //更新适配器
                    adapter.notifyItemInserted(messages.size() - 1);
                    //移动的消息列表项
                    activityVoiceRv.scrollToPosition(messages.size() - 1);
                    //语音回答
                    speakText(response.getMsg());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request shows a generic submit-failed toast and adds nothing to the
                // list.
                showToast2(getResources().getString(R.string.global_submit_fail));
                Log.e("VoiceActivity", error.toString());
            }
        }, DDImpConstants.getSign(rsMap), "1");
        //将请求加入队列
        SingleRequestQueue.getInstance(VoiceActivity.this).addQueue(request);
    }
    //</editor-fold>

    /**
     * 格式化输出识别结果
     */
    private void handleRecognizerResult(RecognizerResult recognizerResult) {
        // Each call stores one piece and then rebuilds the whole phrase. For example, pieces with
        // sn 1 打开 and sn 2 客厅灯, the last, join into 打开客厅灯, which is then sent and shown.
        String text = VoiceResultParser.parseResult(recognizerResult.getResultString());
        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(recognizerResult.getResultString());
            // If parsing fails, sn stays null; LinkedHashMap accepts a null key, so the text is
            // still stored. A repeated sn replaces the earlier text but keeps that key's original
            // position.
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //页面显示
        resultMap.put(sn, text);
        //识别出来的提示语
        StringBuffer resultBuffer = new StringBuffer();
        for (String key : resultMap.keySet()) {
            // Joins every stored piece in insertion order into one string.
            resultBuffer.append(resultMap.get(key));
        }
        final String sendMsg = resultBuffer.toString();
        Logger.log("VoiceActivity", "printResult------sendMsg:" + sendMsg + ";sn:" + sn);
        // Text is sent only when the result is the last one of the utterance. Earlier results are
        // stored in resultMap and shown in the log, but nothing is sent or added to the list for them.
        if (!TextUtils.isEmpty(sendMsg) && isLastResult) {
            //发送内容
            sendVoiceContent(sendMsg);
            //添加消息列表项
            MsgEntity msgSended = new MsgEntity(1, sendMsg);
            // The user's phrase is appended at once as a type 1 item. The server's reply arrives
            // later, through the callback in sendVoiceContent.
            messages.add(msgSended);
            //更新适配器
            adapter.notifyItemInserted(messages.size() - 1);
            //移动的消息列表项
            activityVoiceRv.scrollToPosition(messages.size() - 1);

        }

    }

    //<editor-fold desc="唤醒">
    @Override
    protected void onStop() {
        super.onStop();
        // Runs whenever the screen stops, including after the home button finishes it. Wake-word
        // listening is restarted only if the service's helper exists.
        if (WakeUpService.wakeUpHelper != null) {
            Logger.log("VoiceActivity", "onStop---myWakeup.start----");
            Map<String, Object> params = new HashMap<>();
            // The helper is pointed at WakeUp.bin in the app's assets through the kws-file key.
            params.put("kws-file", "assets:///WakeUp.bin");
            WakeUpService.wakeUpHelper.start(params);

        }
    }
    //</editor-fold>

}

/*
 * Process-wide singleton that speaks text through the platform TextToSpeech engine. init creates
 * the engine once, using the application Context. The engine answers later through onInit, which
 * sets mReady, applies the language, rate and pitch, and replays mPending. While ready, speak
 * reads the voice settings again before each utterance, so changed settings apply without
 * restarting the engine.
 */
package com.synelio.common.tools;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.synelio.common.constant.Constant;

import java.util.Locale;

/**
 * 语音播报。原先使用讯飞语音引擎；这里用系统的 TextToSpeech 播报，语速、音调取自语音设置
 * （sp_speek_speed 默认 60，sp_speek_tone 默认 80，50 为正常值）。引擎尚未就绪而未能播出时，
 * 最后一句待播内容在就绪后播出；没有可用引擎时不播报。
 */
public class XunfeiSpeekUtils implements TextToSpeech.OnInitListener {
    private static XunfeiSpeekUtils sInstance;

    private Context mContext;
    private TextToSpeech mTts;
    private boolean mReady;
    private String mPending;

    private XunfeiSpeekUtils() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance. init must still run
     * before speak can do anything.
     */
    public static synchronized XunfeiSpeekUtils getInstance() {
        if (sInstance == null) {
            sInstance = new XunfeiSpeekUtils();
        }
        return sInstance;
    }

    /**
     * 首次调用时创建播报引擎，之后直接返回
     */
    public XunfeiSpeekUtils init(Context context) {
        if (mTts == null && context != null) {
            mContext = context.getApplicationContext();
            try {
                // The engine reports its status later through onInit; until then mReady stays
                // false.
                mTts = new TextToSpeech(mContext, this);
            } catch (Exception e) {
                LogUtils.showErrLog("tts init failed: " + e);
                mTts = null;
            }
        }
        return this;
    }

    @Override
    public void onInit(int status) {
        // mReady is true only on SUCCESS with an engine present. After a failed start nothing is
        // spoken, and pending text is kept but never played.
        mReady = status == TextToSpeech.SUCCESS && mTts != null;
        if (!mReady) {
            return;
        }
        mTts.setLanguage(Locale.CHINA);
        applySettings();
        if (mPending != null) {
            String text = mPending;
            mPending = null;
            speak(text);
        }
    }

    private void applySettings() {
        if (mContext == null) {
            return;
        }
        SharedPreferencesHelper sp = new SharedPreferencesHelper(mContext);
        // Stored values are divided by 50, so 50 maps to the normal 1.0. The default 60 gives a
        // rate of 1.2, and the default 80 gives a pitch of 1.6.
        mTts.setSpeechRate(parse(sp.getValue(Constant.sp_SpeekSpeed, "60")) / 50f);
        mTts.setPitch(parse(sp.getValue(Constant.sp_SpeekTone, "80")) / 50f);
    }

    private static float parse(String value) {
        try {
            // Values below 1 are raised to 1 so rate and pitch stay positive. A string that does
            // not parse falls back to 50, which gives 1.0.
            return Math.max(1f, Float.parseFloat(value));
        } catch (Exception e) {
            return 50f;
        }
    }

    /**
     * 播报文字（打断正在播报的内容）
     */
    public void speak(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        LogUtils.showInfoLog("speak: " + text);
        if (mTts == null) {
            return;
        }
        if (mReady) {
            applySettings();
        }
        // QUEUE_FLUSH drops anything still queued or being spoken. The utterance id is the text's
        // hash code.
        int result = mTts.speak(text, TextToSpeech.QUEUE_FLUSH, null, String.valueOf(text.hashCode()));
        // Only the most recent unplayed text is kept; each new one replaces the last.
        if (!mReady && result != TextToSpeech.SUCCESS) {
            // 引擎还在连接中，就绪后再播
            mPending = text;
        }
    }
}

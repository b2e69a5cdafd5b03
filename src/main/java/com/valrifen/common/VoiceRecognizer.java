/*
 * Process-wide wrapper around an iFlytek SpeechRecognizer, created together with the single
 * instance. start and startManualListening run configure, clear the previous text and begin
 * listening with the shared RecognizerListener. Each partial result is stored in resultMap under
 * its sn, and the whole text, rebuilt from every stored piece, is passed to the one Callback2 set
 * through setCallback. Errors go to AppTracker, and only one error code also reaches the callback.
 * release cancels and destroys the recognizer.
 */
package com.valrifen.common;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;

import app.analytics.AppTracker;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.calvaria.app.common.BaseYBMApp;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.search.SearchProductActivity;
import com.valrifen.utils.UserUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;

import app.net.HttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.SdkInitializer;

/**
 * 语音听写单例
 */
public class VoiceRecognizer {
    private static VoiceRecognizer instance;
    private static String tag = SearchProductActivity.class.getSimpleName();

    /**
     * Insertion order decides the joined text: pieces ab under sn 1 and then cd under sn 2 give
     * abcd, and a repeated sn replaces its piece without moving it.
     */
    private HashMap<String, String> resultMap = new LinkedHashMap<String, String>();

    /**
     * Raw return value of the last startListening call, exposed through getStartResult.
     */
    private int startResult;

    private String engineType = "cloud";

    private RecognizerListener recognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
        }

        @Override
        public void onEndOfSpeech() {
            if (callback != null) {
                callback.onEndOfSpeech();
            }
        }


        @Override
        public void onResult(RecognizerResult result, boolean isLast) {
            String logTag = tag;
            result.getResultString();
            handleResult(result, isLast);
        }

        @Override
        public void onVolumeChanged(int i, byte[] bytes) {

        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }


        @Override
        public void onError(SpeechError error) {
            //tracker 点击识别按钮，返回的错误码。默认为0
            HashMap<String, String> params = new HashMap<>();
            params.put("entry", "");
            // A null error is recorded as code 0.
            params.put("code", error == null ? "0" : error.getErrorCode() + "");
            params.put("merchantId", UserUtils.getMerchantId());
            AppTracker.trackMapEvent(AppTracker.actionIflyVoiceRequest, params);
            // Only code 10118 is forwarded, followed by onEndOfSpeech; every other code reaches
            // only the tracker.
            if ("10118".equals(error.getErrorCode() + "")) {
                if (callback != null) {
                    callback.onError(error.getErrorCode() + "");
                    callback.onEndOfSpeech();
                }
            }
        }
    };


    /**
     * Single listener; every use is null-checked, so while it is null, results and end-of-speech
     * notices are dropped.
     */
    private Callback2 callback = null;

    // 语音识别对象
    private SpeechRecognizer recognizer = SpeechRecognizer.createRecognizer(BaseYBMApp.getAppContext(), new VoiceInitListener());


    private VoiceRecognizer() {
    }

    public static VoiceRecognizer getInstance() {
        if (instance == null) {
            // Lazily builds the one instance under a class lock; the first call also creates the
            // SpeechRecognizer.
            synchronized (HttpClient.class) {
                if (instance == null) {
                    instance = new VoiceRecognizer();
                }
            }
        }
        return instance;
    }

    class VoiceInitListener implements InitListener {
        @Override
        public void onInit(int code) {

            // On a failed init the user sees a toast, and a callback set by then receives
            // onEndOfSpeech.
            if (code != ErrorCode.SUCCESS) {
                showToast("初始化失败 ");
                if (callback != null) {
                    callback.onEndOfSpeech();
                }
            }
        }
    }

    /**
     * 处理请求回来的结果
     */
    private void handleResult(RecognizerResult recognizerResult, boolean isLast) {
        // 解析数据
        String text = VoiceResultParser.parseResultText(recognizerResult.getResultString());
        // A parse failure leaves sn null, which LinkedHashMap accepts as a key.
        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(recognizerResult.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        resultMap.put(sn, text);
        // The full text is rebuilt from all stored pieces on every result, so each callback
        // receives everything heard so far in this session, not just the new piece.
        StringBuffer sb = new StringBuffer();
        for (String key : resultMap.keySet()) {
            sb.append(resultMap.get(key));// 将中文字符串拼接起来
        }
        if (callback != null) {
            callback.onResult(sb.toString(), isLast);
        }

    }

    public void release() {
        if (null != recognizer) {
            // 退出时释放连接
            recognizer.cancel();
            recognizer.destroy();
        }

    }


    /**
     * Clearing PARAMS first resets values left by the previous session. This matters because
     * startManualListening overrides the VAD and ASR_PTT values after calling this, and the next
     * start restores them to 4000, 1000 and 0.
     */
    public void configure() {
        // 清空参数
        recognizer.setParameter(SpeechConstant.PARAMS, null);
        //设置识别引擎
        recognizer.setParameter(SpeechConstant.ENGINE_TYPE, engineType);
        // 设置返回结果格式
        recognizer.setParameter(SpeechConstant.RESULT_TYPE, "json");
        //设置语言
        recognizer.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        //设置开始录音的等待时间
        recognizer.setParameter(SpeechConstant.VAD_BOS, "4000");
        //设置说完后等待的时间
        recognizer.setParameter(SpeechConstant.VAD_EOS, "1000");
        recognizer.setParameter(SpeechConstant.ASR_PTT, "0");
        //设置录音格式
        recognizer.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        // 设置录音文件保存目录
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // From Android R on, the path comes from SdkInitializer; if that throws, no recording
            // path is set for this session.
            try {
                String audioPath = SdkInitializer.getInstance().getFile("/msc/iat.wav").getAbsolutePath();
                recognizer.setParameter(SpeechConstant.ASR_AUDIO_PATH, audioPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            recognizer.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment.getExternalStorageDirectory() + "/msc/iat.wav");
        }
    }


    public void start() {
        /**
         * 自动录音
         */
        if (recognizer != null) {
            configure();
            // Cleared before listening, so text from an earlier session is not joined into the new
            // result.
            resultMap.clear();
            // 开始听写
            startResult = recognizer.startListening(recognizerListener);
        }

    }

    public void startManualListening() {
        if (recognizer != null) {
            configure();
            // 设置超长说话自动结束
            recognizer.setParameter(SpeechConstant.VAD_BOS, "10000");
            // Together with the line above, both VAD windows become 10000 instead of the 4000 and
            // 1000 set by configure.
            recognizer.setParameter(SpeechConstant.VAD_EOS, "10000");
            recognizer.setParameter(SpeechConstant.ASR_PTT, "1");
            resultMap.clear();
            startResult = recognizer.startListening(recognizerListener);
        }
    }

    /**
     * 结束录音
     */
    public void stopListening() {
        if (recognizer != null) {
            recognizer.stopListening();
        }

    }


    private void showToast(String msg) {
        ToastUtils.showShort(msg);
    }


    public int getStartResult() {
        return startResult;
    }

    public interface Callback2 {
        void onEndOfSpeech();

        void onResult(String result, boolean isLast);

        void onError(String code);
    }

    /**
     * Replaces any earlier callback; passing null stops all forwarding.
     */
    public void setCallback(Callback2 callback2) {
        this.callback = callback2;
    }
}

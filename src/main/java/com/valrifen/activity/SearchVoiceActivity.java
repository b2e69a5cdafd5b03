/*
 * Runs a voice search. It checks microphone permission, drives the shared VoiceRecognizer, and
 * turns the final recognized text into navigation or a result for the caller. initData reads three
 * optional intent extras that decide where the text goes, then the permission flow leads to
 * startVoiceRecognition, which shows a microphone animation, starts listening and registers
 * callbacks. A final non-empty result is handled in priority order: open openNextPageUrl with the
 * text appended; otherwise return it with result code 202 when current_page was supplied;
 * otherwise open product search when there is no fromPage; otherwise return it with RESULT_OK.
 * Every one of these branches finishes the activity. Tapping the microphone starts recognition
 * again, and onDestroy releases the recognizer.
 */
package com.valrifen.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.valrifen.R;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.common.VoiceRecognizer;
import com.valrifen.utils.RoutersUtils;

import app.util.ErrorReporter;
import app.util.PermissionDialogUtils;

import permission.PermissionChecker;
import permission.PermissionResult;

/**
 * 搜索语音
 */
@Router(value = {"searchvoiceactivity"})
public class SearchVoiceActivity extends BaseActivity {
    public static String INTENT_FROM_SEARCH = "from_search";
    private String fromPage;
    private String currentPage;
    /**
     * 识别结果拼接后要打开的页面地址
     */
    private String openNextPageUrl;
    @Bind(R.id.tv)
    TextView tv;
    @Bind(R.id.iv)
    ImageView iv;
    @Bind(R.id.iv_microphone)
    ImageView ivMicrophone;
    private AnimationDrawable animationDrawable;

    // onError compares incoming codes against this value. Only a matching code replaces the prompt
    // with the error text, and other codes change nothing on screen.
    private String errorCode = "10118";
    private VoiceRecognizer voiceRecognizer;

    @Override
    public int getContentViewId() {
        return R.layout.activity_search_voice;
    }

    @Override
    protected void initData() {
        setTitle("语音搜索");
        fromPage = getIntent().getStringExtra("fromPage");
        openNextPageUrl = getIntent().getStringExtra("openNextPageUrl");
        currentPage = getIntent().getStringExtra("current_page");
        PermissionChecker pc = new PermissionChecker(this);
        // When the permission is already granted, the request goes straight through
        // requestEachPermissions. Otherwise an explanation dialog is shown first, with
        // retryRecordPermission as its callback.
        if (pc.isGranted(Manifest.permission.RECORD_AUDIO)) {
             requestRecordPermission();
            } else {
            PermissionDialogUtils.showPermissionDialog(this, "康易购App需要申请录音权限，用于语音识别", this::retryRecordPermission);
        }
    }

    private void retryRecordPermission() {
        requestRecordPermission();
    }

    private void requestRecordPermission() {
        // Recognition starts only from onPermissionGranted. The message passed here belongs to the
        // permission callback.
        requestEachPermissions(new PermissionCallback("语音识别需要申请麦克风权限") {
            @Override
            public void onPermissionGranted(PermissionResult result) {
                startVoiceRecognition();
            }

        }, Manifest.permission.RECORD_AUDIO);
    }


    private void startVoiceRecognition() {
        // The animation is shown before listening starts, so that a failed start can hide it again
        // through dismissVoice.
        this.showVoice();
        // 开始听写
         voiceRecognizer = VoiceRecognizer.getInstance();
         voiceRecognizer.start();
         // A non-zero start result counts as failure. The user gets a toast, the code is reported,
         // and the animation is hidden. The callback below is still registered in this case.
         if (voiceRecognizer.getStartResult() != 0) {
             showToast("听写失败");
            ErrorReporter.report(new IllegalArgumentException("错误码：" + voiceRecognizer.getStartResult()));
            dismissVoice();

        } else {
             tv.setText("请说出药品名称");
            tv.setTextColor(getResources().getColor(R.color.color_3399db));
        }
        voiceRecognizer.setCallback(new VoiceRecognizer.Callback2() {
             @Override
             public void onEndOfSpeech() {
                 dismissVoice();
             }

             @Override
             public void onResult(String result, boolean isLast) {
                 // tv is null once the views have been unbound, and recognizer callbacks can
                 // arrive after that, so each callback checks it first.
                 if (tv == null)
                    return;
                if (!TextUtils.isEmpty(result)) {
                     // Partial results, where isLast is false, are ignored. Only the last one is
                     // displayed and dispatched.
                     if (isLast) {
                         tv.setTextColor(getResources().getColor(R.color.yellow_ffc107));
                         tv.setText(Html.fromHtml(String.format(getResources().getString(R.string.search_voice_result), result)));
                         if (!TextUtils.isEmpty(openNextPageUrl)) {//打开下一个页面的 地址
                            // The recognized text is appended as it is to whatever normalizeUrl
                            // returns, without encoding, and the screen then closes.
                            RoutersUtils.open(RoutersUtils.normalizeUrl(openNextPageUrl) + result);
                            finish();
                            return;
                        }
                         if (!TextUtils.isEmpty(currentPage)) {//回传给上一个页面名称
                            Intent intent = new Intent();
                            // create bundle object
                            Bundle bundle = new Bundle();
                            bundle.putString("key", result);
                            intent.putExtras(bundle);
                            // Result code 202 lets the caller tell this path apart from the
                            // RESULT_OK path below, although both use the same "key" extra.
                            setResult(202, intent);
                        } else if (TextUtils.isEmpty(fromPage)) {//默认打开商品列表页面 打开药品列表页面
                            // This is the default when the intent carried neither current_page nor
                            // fromPage: the text becomes the voice query of the product search
                            // page.
                            RoutersUtils.open("ybmpage://searchproductop/?voice=" + result);
                        } else {
                            Intent intent = new Intent();
                            // create bundle object
                            Bundle bundle = new Bundle();
                            bundle.putString("key", result);
                            intent.putExtras(bundle);
                            setResult(RESULT_OK, intent);

                        }

                         finish();
                     }
                 }
             }

             @Override
             public void onError(String errorCode) {
                 if (tv == null)
                     return;
                 // The parameter shadows the field, so the field is reached through
                 // SearchVoiceActivity.this.
                 if (SearchVoiceActivity.this.errorCode.equals(errorCode)) {
                     tv.setText(getResources().getString(R.string.error));
                     tv.setTextColor(getResources().getColor(R.color.yellow_ffd123));
                 }
             }

         });
     }

    @OnClick({R.id.iv_microphone})
    public void clickTab(View view) {
        switch (view.getId()) {
            case R.id.iv_microphone:
                 startVoiceRecognition();
                 break;
        }
    }

    public void dismissVoice() {
        if (iv == null || ivMicrophone == null) {
            return;
        }
        // voiceRecognizer is always assigned before this runs, because it is only called from
        // startVoiceRecognition and from the callback it registers.
        voiceRecognizer.stopListening();
        if (animationDrawable != null) {
            iv.setVisibility(View.GONE);
            ivMicrophone.setVisibility(View.VISIBLE);
            animationDrawable.stop();
        }
    }

    public void showVoice() {
        if (iv == null || ivMicrophone == null) {
            return;
        }
        // The image resource must be an animation list, or the cast to AnimationDrawable fails.
        // The static microphone icon is hidden while the animation plays, and dismissVoice swaps
        // them back.
        iv.setImageResource(R.drawable.miccrophone_animation_list);
        animationDrawable = (AnimationDrawable) iv.getDrawable();
        if (animationDrawable != null) {
            iv.setVisibility(View.VISIBLE);
            ivMicrophone.setVisibility(View.GONE);
            animationDrawable.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The recognizer exists only if recognition was started at least once, which requires the
        // permission to have been granted.
        if (voiceRecognizer != null)
         voiceRecognizer.release();
    }


    private void showToast(String s) {
         ToastUtils.showShort(s);
     }

}

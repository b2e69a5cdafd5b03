/*
 * Reads a barcode either from the camera preview or from a typed code. Outside a plan it opens the
 * product detail page for that code and closes. When planId and planName are both set, the code is
 * searched on the server. The result either opens a dialog that adds a quantity to the plan or
 * leads to the replenish screen. The camera is opened only when a surface exists: hasSurface is
 * set by the SurfaceHolder callbacks, and resumeScan and stopScanning open and close the camera
 * around the lifecycle and the input-mode switch. Each item added, whether from the dialog or from
 * the replenish screen, arrives as message 10 on mainHandler, which raises addedNum.
 */
package com.zxing.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.common.BaseYBMApp;
import app.common.support.TaskExecutor;
import app.util.ScreenUtils;
import com.valrifen.R;
import com.valrifen.activity.PlanDetailActivity;
import com.valrifen.activity.ReplenishProductActivity;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.PlanCaptureProductBean;
import com.valrifen.bean.PlanScheduleSearchProductBean;
import com.valrifen.common.BaseActivity;
import app.net.HttpClient;
import com.valrifen.common.RequestParams;
import com.valrifen.common.ResponseCallback;
import com.valrifen.constant.ActionConstants;
import app.constant.ApiUrls;
import com.valrifen.utils.PageRouter;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.view.GoPlanDialog;
import com.zxing.camera.CameraManager;
import com.zxing.decoding.CaptureActivityHandler;
import com.zxing.decoding.InactivityTimer;
import com.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

/**
 * Scans a barcode with the camera or takes a typed one. Inside a replenishment plan the
 * product found is offered for adding to the plan, otherwise its detail page is opened.
 */
public class OldCaptureActivity extends BaseActivity
    implements SurfaceHolder.Callback {

    /**
     * These fields are filled by the view binder from the layout and set back to null when it
     * unbinds.
     */
    @Bind(R.id.ll_title) RelativeLayout llTitle;
    @Bind(R.id.capture_preview) SurfaceView previewView;
    @Bind(R.id.capture_viewfinderview) ViewfinderView viewfinderView;
    @Bind(R.id.vl) View vL;
    @Bind(R.id.capture_preview_fl) View previewView1;
    @Bind(R.id.capture_mask_top) ImageView qrMask;
    @Bind(R.id.qrcode_scan_line) ImageView qrcodeScanLine;
    @Bind(R.id.vr) View vR;
    @Bind(R.id.tv_barck_capture) TextView captureTv1;
    @Bind(R.id.but_barck) CheckBox mButBarck;
    @Bind(R.id.tv_add_num) TextView mTvAddNum;
    @Bind(R.id.tv_barck_tip) TextView tvBarckTip;
    @Bind(R.id.et_code_input) EditText etCodeInput;
    @Bind(R.id.bg_qr_mask) View bgQrMask;
    @Bind(R.id.tv_confirm) TextView tvConfirm;
    @Bind(R.id.ll_switch_light) LinearLayout llSwitchLight;
    /**
     * Created by openCamera only while it is null, and dropped by stopScanning, so after a stop
     * the next camera open creates a fresh one.
     */
    private CaptureActivityHandler captureHandler;
    /**
     * True between surfaceCreated and surfaceDestroyed. resumeScan opens the camera at once only
     * when this is true; otherwise it waits for the callback.
     */
    private boolean hasSurface;
    /**
     * This field and characterSet are only ever set to null here, so CaptureActivityHandler is
     * always built with null for both.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    /**
     * Delay in milliseconds before the search result opens the product dialog or the replenish
     * screen.
     */
    static int retryDelayMs = 200;
    private MediaPlayer beepPlayer;
    /**
     * Recomputed on every resumeScan from the current ringer mode.
     */
    private boolean playBeep;
    private boolean vibrate;

    private AnimationSet scanLineAnimation;
    /**
     * A value of 0 means it has not been computed yet. It is the mask's height factor in
     * manual-input mode: 50dp / 180dp ≈ 0.278.
     */
    private float scaleRatio;
    /**
     * toggleScanLine reads qrMask.getHeight(), which is 0 until layout has run, so the line would
     * not travel if it started at once.
     */
    private long scanDelayMs = 500L;
    private static int requestCodeScan = 1;
    /**
     * Must match the check in onActivityResult, or the replenish count returned by that screen is
     * ignored.
     */
    private static int requestCodeReplenish = 10;
    /**
     * Both must be non-empty for the screen to act in plan mode; the empty defaults mean no plan.
     */
    String planId = "";
    String planName = "";
    /**
     * Counts items added to the plan in this screen; it is raised only by message 10 on
     * mainHandler.
     */
    int addedNum = 0;
    private boolean manualInputMode = false;

    private String planInfo;

    /**
     * CameraManager.init has to run before any CameraManager.get() call made later by resumeScan,
     * stopScanning or clickTab. 0x4C000000 is black at alpha 76 of 255, about 30% opaque.
     */
    @Override protected void initView() {
        setTitleText("条码扫描");
        llTitle.setBackgroundColor(0x4C000000);
        CameraManager.init(getApplication());

        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);

        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                toggleScanLine(true);
            }
        }, scanDelayMs);
        initPlanInfo();
    }

    private void initPlanInfo() {
        // A missing extra gives null, which TextUtils.isEmpty treats as empty, so the screen stays
        // outside plan mode.
        planInfo = getIntent().getStringExtra(ActionConstants.PLAN_INFO);
        mTvAddNum.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(planInfo)) {
            mTvAddNum.setVisibility(View.VISIBLE);
            // plan info is "<plan id>-<plan name>"
            String[] split = planInfo.split("-");
            // For example "12-Spring" gives planId "12" and planName "Spring". A name that itself
            // contains "-" splits into three or more parts and leaves both empty, so the screen
            // then behaves as outside a plan.
            if (split.length == 2) {
                planId = split[0];
                planName = split[1];
            }
        }
        // The counter text is set even while it is hidden; here it shows addedNum 0.
        mTvAddNum.setText(
            Html.fromHtml(String.format(getResources().getString(R.string.scan_add_num), addedNum + "")));
    }

    @Override public int getLayoutId() {
        return R.layout.activity_capture;
    }

    @OnClick({ R.id.but_barck, R.id.tv_barck_capture, R.id.tv_confirm }) public void clickTab(View v) {
        switch (v.getId()) {
            case R.id.but_barck:
                // The tip is set after the toggle, so it describes the action the next tap will
                // take.
                CameraManager.get().toggleFlashlight();
                tvBarckTip.setText(CameraManager.get().isFlashlightOn() ? "点击关闭闪关灯" : "点击开启闪关灯");
                break;
            case R.id.tv_barck_capture:
                manualInputMode = !manualInputMode;
                switchMode(manualInputMode);
                break;
            case R.id.tv_confirm:
                // Empty input is ignored. Otherwise the code follows the same plan or no-plan
                // branch as a camera decode in handleDecode.
                String content = etCodeInput.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    hideSoftInput();
                    if (!TextUtils.isEmpty(planId) && !TextUtils.isEmpty(planName)) {
                        searchByCode(content);
                    } else {
                        // Uri.encode escapes characters such as spaces or "/" so the code stays a
                        // single path segment of the route.
                        PageRouter.open("ybmpage://productdetail_no/" + Uri.encode(content));
                        finish();
                    }
                }
                break;
        }
    }

    /**
     * When on, a translate and a scale animation run together for 1500 ms and repeat forever. The
     * translate moves the line down by qrMask's height. The scale grows the line vertically from 0
     * to full size with its bottom edge fixed (pivot Y at 1 of its own height).
     */
    private void toggleScanLine(boolean on) {
        if (on) {
            scanLineAnimation = new AnimationSet(true);
            TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f, 0f, qrMask.getHeight());
            translateAnimation.setRepeatCount(-1);
            translateAnimation.setDuration(1500);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
            alphaAnimation.setDuration(1500);
            alphaAnimation.setRepeatCount(-1);
            ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f);
            scaleAnimation.setDuration(1500);
            scaleAnimation.setRepeatCount(-1);
            scanLineAnimation.addAnimation(translateAnimation);
            scanLineAnimation.addAnimation(scaleAnimation);
            qrcodeScanLine.startAnimation(scanLineAnimation);
            qrcodeScanLine.setVisibility(View.VISIBLE);
        } else {
            // The off path may run before any on call, so it checks scanLineAnimation for null.
            if (scanLineAnimation != null && qrcodeScanLine != null) {
                scanLineAnimation.reset();
                qrcodeScanLine.clearAnimation();
                qrcodeScanLine.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A true isCodeMode means manual input: the camera stops and qrMask shrinks from the top edge
     * to scaleRatio of its height, for example 180dp down to 50dp. false reverses this and
     * restarts scanning.
     */
    private void switchMode(final boolean isCodeMode) {
        if (scaleRatio == 0) {
            scaleRatio = ToastUtils.dp2px(50) * 1.0f / ToastUtils.dp2px(180);
        }
        Drawable drawable = getResources().getDrawable(
                isCodeMode ? R.drawable.btn_replenish_qrcode_selector : R.drawable.btn_replenish_input_selector);
        if (drawable != null) {
            // setCompoundDrawables draws using the drawable's own bounds, so they must be set
            // first or the icon stays empty.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            captureTv1.setCompoundDrawables(drawable, null, null, null);
        }
        ScaleAnimation scaleAnimation;
        if (isCodeMode) {
            stopScanning();
            toggleScanLine(false);
            captureTv1.setText("切换扫码");
            scaleAnimation = new ScaleAnimation(1f, 1f, 1f, scaleRatio, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f);
        } else {
            resumeScan();
            toggleScanLine(true);
            captureTv1.setText("手动输入条形码");
            scaleAnimation = new ScaleAnimation(1f, 1f, scaleRatio, 1f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f);
        }
        scaleAnimation.setDuration(500);
        // fillAfter keeps qrMask at its end scale after the animation stops, rather than letting
        // it jump back.
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {
            }

            // The camera views and the input panel are swapped only after the scale animation
            // finishes, so the shrinking mask stays visible while it animates.
            @Override public void onAnimationEnd(Animation animation) {
                if (isCodeMode) {
                    previewView.setVisibility(View.GONE);
                    qrMask.setVisibility(View.GONE);
                    viewfinderView.setVisibility(View.GONE);
                    previewView1.setVisibility(View.VISIBLE);
                    llSwitchLight.setVisibility(View.GONE);
                } else {
                    previewView.setVisibility(View.VISIBLE);
                    qrMask.setVisibility(View.VISIBLE);
                    viewfinderView.setVisibility(View.VISIBLE);
                    previewView1.setVisibility(View.GONE);
                    llSwitchLight.setVisibility(View.VISIBLE);
                }
            }

            @Override public void onAnimationRepeat(Animation animation) {

            }
        });
        qrMask.startAnimation(scaleAnimation);
    }

    /**
     * Paired with onPause: the camera is held only while the screen is in the foreground.
     */
    @Override protected void onResume() {
        super.onResume();
        resumeScan();
    }

    public void resumeScan() {
        SurfaceHolder surfaceHolder = previewView.getHolder();
        if (hasSurface) {
            openCamera(surfaceHolder);
        } else {
            // Without a surface, the camera opens later from surfaceCreated, which this
            // registration triggers.
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The beep is off in silent or vibrate mode; vibration stays on either way.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;
    }

    /**
     * The decode handler is stopped and dropped before the camera driver closes. The flash
     * checkbox is reset to unchecked.
     */
    public void stopScanning() {
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        CameraManager.get().closeDriver();
        mButBarck.setChecked(false);
    }

    @Override protected void onPause() {
        super.onPause();
        stopScanning();
    }

    @Override protected void onDestroy() {
        // Releasing the beep player frees its media resources; it is nulled so playBeepAndVibrate
        // cannot touch the released instance.
        inactivityTimer.shutdown();
        if (beepPlayer != null) {
            beepPlayer.release();
            beepPlayer = null;
        }
        super.onDestroy();
    }

    String scanResult;

    /**
     * Gives sound and vibration feedback first, then routes the decoded text in the same way a
     * confirmed manual entry is routed.
     */
    public void handleDecode(Result rawResult, Bitmap barcode) {
        inactivityTimer.onActivity();
        playBeepAndVibrate();
        scanResult = rawResult.getText();

        // A decode with empty text shows a failure toast and closes the screen.
        if (TextUtils.isEmpty(scanResult)) {
            ToastUtils.showShort("扫描失败！");
            finish();
        } else {
            if (!TextUtils.isEmpty(planId) && !TextUtils.isEmpty(planName)) {
                // 计划中
                searchByCode(scanResult);
            } else {
                PageRouter.open("ybmpage://productdetail_no/" + Uri.encode(scanResult));
                finish();
            }
        }
    }

    /**
     * Scanning stops first so no further decodes arrive while the request is pending. It is
     * resumed by the dialog's close button, by addToPlan's callbacks, or by onResume when the
     * replenish screen closes.
     */
    public void searchByCode(String scanResult) {
        stopScanning();
        RequestParams params = RequestParams.newBuilder()
            .url(ApiUrls.PLAN_SEARCH_PRODUCT)
            .put("code", scanResult)
            .put("merchantId", HttpClient.getInstance().getMerchantId())
            .build();

        HttpClient.getInstance().post(params, new ResponseCallback<PlanScheduleSearchProductBean>() {
            @Override public void onSuccess(String url, final PlanScheduleSearchProductBean planCaptureProductBean) {
                // A success opens the add dialog with the returned product; any other answer sends
                // the user to the replenish screen. Both happen after retryDelayMs.
                if (planCaptureProductBean.isSuccess()) {
                    TaskExecutor.getInstance().postDelayed(new Runnable() {
                        @Override public void run() {
                            showProductDialog(planCaptureProductBean.result);
                        }
                    }, retryDelayMs);
                } else {
                    TaskExecutor.getInstance().postDelayed(new Runnable() {
                        @Override public void run() {
                            goToReplenish();
                        }
                    }, retryDelayMs);
                }
            }

            @Override public void onFailure(NetError error) {
                if (!TextUtils.isEmpty(error.message)) {
                    ToastUtils.showShort(error.message);
                }
            }
        });
    }

    /**
     * A null product does nothing. The dialog can't be dismissed by back or an outside tap, so it
     * closes only through add, close or cancel. It is built on the app's current activity.
     */
    public void showProductDialog(final PlanCaptureProductBean productBean) {
        if (productBean != null) {
            final Dialog planDialog = new Dialog(BaseYBMApp.getApp().getCurrActivity(), R.style.add_plan_dialog);
            planDialog.setCanceledOnTouchOutside(false);
            planDialog.setCancelable(false);

            View dialogLayout =
                LayoutInflater.from(BaseYBMApp.getApp().getCurrActivity()).inflate(R.layout.dialog_scan_add_plan, null);
            TextView tvAddPlan = (TextView) dialogLayout.findViewById(R.id.tv_add_plan);
            TextView tvProductName = (TextView) dialogLayout.findViewById(R.id.tv_product_name);
            TextView spec = (TextView) dialogLayout.findViewById(R.id.tv_spec);
            TextView manufacturer = (TextView) dialogLayout.findViewById(R.id.tv_manufacturer);
            TextView cancelPlan = (TextView) dialogLayout.findViewById(R.id.cancel_add_plan);
            final EditText mEtNum = (EditText) dialogLayout.findViewById(R.id.et_num);
            addToPlanTip = (TextView) dialogLayout.findViewById(R.id.add_to_plan_tip);
            ImageView ivClose = (ImageView) dialogLayout.findViewById(R.id.iv_close);

            String tips = "添加至" + planName;

            tvProductName.setText(productBean.productName);
            spec.setText(productBean.spec);
            manufacturer.setText(productBean.manufacturer);
            mEtNum.setHint("请输入补货数量");
            addToPlanTip.setText(tips);

            tvAddPlan.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    String inputNum = mEtNum.getText().toString();
                    // An empty entry or exactly "0" is rejected and the dialog stays open.
                    if (TextUtils.isEmpty(inputNum)) {
                        ToastUtils.showShort("请输入补货数量");
                        return;
                    }
                    if ("0".equals(inputNum)) {
                        ToastUtils.showShort("请输入正确的补货数量");
                        return;
                    }
                    String code = productBean.code;
                    // The dialog closes without waiting for the request; addToPlan's callbacks
                    // restart scanning and report the result.
                    addToPlan(code, planId, inputNum);
                    planDialog.dismiss();
                }
            });
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    planDialog.dismiss();
                    // Outside a plan the screen closes; inside one, scanning restarts for the next
                    // code.
                    if (TextUtils.isEmpty(planId)) {
                        finish();
                    } else {
                        resumeScan();
                    }
                }
            });
            cancelPlan.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    planDialog.dismiss();
                    goToReplenish();
                }
            });

            // When the dialog shows, an Enter key-down is sent to its window. If nothing consumes
            // it, the soft keyboard is hidden from the quantity field.
            planDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override public void onShow(DialogInterface dialog) {
                    if (!planDialog.getWindow()
                        .superDispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))) {
                        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        manager.hideSoftInputFromWindow(mEtNum.getWindowToken(), 0);
                    }
                }
            });

            planDialog.show();
            // The content is set after show. It is 80% of the screen width, for example 864 px on
            // a 1080 px screen, and its height wraps the content.
            planDialog.setContentView(dialogLayout,
                new RelativeLayout.LayoutParams((int) (ScreenUtils.getScreenWidth() * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    public void goToReplenish() {
        // Without a plan id there is no plan to replenish, so the user is asked to scan again.
        if (TextUtils.isEmpty(planId)) {
            ToastUtils.showShort("请重新扫描");
        } else {
            Intent intent = new Intent(this, ReplenishProductActivity.class);
            intent.putExtra("plan_id", planId);
            intent.putExtra("plan_name", planName);
            // The result comes back in onActivityResult under requestCodeReplenish.
            startActivityForResult(intent, requestCodeReplenish);
        }
    }

    GoPlanDialog planDialog;

    final void initPlanDialog() {
        if (planDialog == null) {
            planDialog = new GoPlanDialog(this);
            planDialog.setOnGoPlanClick(new GoPlanDialog.OnGoPlanClick() {
                @Override public void onCancel(GoPlanDialog dialog) {
                    finish();
                }

                @Override public void onGo(GoPlanDialog dialog) {
                    PlanDetailActivity.toPlanDetailActivity(planId, true);
                    finish();
                }
            });
        }
    }

    TextView addToPlanTip;

    /**
     * Both outcomes restart scanning. On success the requested quantity is posted as message 10 so
     * the counter and alert update on the main thread.
     */
    private void addToPlan(String barCode, String planId, final String purchase) {
        RequestParams params = RequestParams.newBuilder()
            .url(ApiUrls.PLAN_ADD_PRODUCT)
            .put("code", barCode)
            .put("planningScheduleId", planId)
            .put("purchaseNumber", purchase)
            .put("merchantId", HttpClient.getInstance().getMerchantId())
            .build();

        HttpClient.getInstance().post(params, new ResponseCallback<BaseBean>() {
            @Override public void onSuccess(String url, final BaseBean bean) {
                resumeScan();
                if (bean.isSuccess()) {
                    ToastUtils.showShort("添加成功");
                    mainHandler.sendMessage(mainHandler.obtainMessage(10, purchase));
                } else if (!TextUtils.isEmpty(bean.errorMsg)) {
                    ToastUtils.showShort(bean.errorMsg);
                }
            }

            @Override public void onFailure(NetError error) {
                resumeScan();
                if (!TextUtils.isEmpty(error.message)) {
                    ToastUtils.showShort(error.message);
                }
            }
        });
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the replenish screen counts as an addition; its count string is
        // sent as message 10, the same as an add from the dialog.
        if (requestCode == requestCodeReplenish && resultCode == RESULT_OK) {
            String replenishCount = data.getStringExtra(ActionConstants.REPLENISH_COUNT);
            mainHandler.sendMessage(mainHandler.obtainMessage(10, replenishCount));
        }
    }

    /**
     * Message 10 carries a quantity string. Each message adds one to addedNum no matter the
     * quantity, refreshes the counter, and shows an alert with the quantity, the plan name and a
     * continue button.
     */
    Handler mainHandler = new Handler() {
        @Override public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10:
                    String replenishCount1 = (String) msg.obj;
                    addedNum++;
                    mTvAddNum.setText(
                        Html.fromHtml(String.format(getResources().getString(R.string.scan_add_num), addedNum + "")));

                    ftAlert(new String[] { "新增" + replenishCount1 + "件商品", planName }, "继续", null);
                    break;
            }
        }
    };

    /**
     * If the driver fails to open, the method returns without creating captureHandler, so no
     * decoding runs until a later call succeeds.
     */
    private void openCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }

        if (captureHandler == null) {
            captureHandler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }

    @Override public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override public void surfaceCreated(SurfaceHolder holder) {
        // The guard stops a second surfaceCreated from opening the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            openCamera(holder);
        }
    }

    @Override public void surfaceDestroyed(SurfaceHolder holder) {
        // The callback is removed here, and resumeScan adds it again when the surface is gone.
        hasSurface = false;
        holder.removeCallback(this);
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public Handler getDecodeHandler() {
        return captureHandler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    /**
     * The player is built only once, and only while beeping is allowed. It plays the raw beep at
     * 0.1 volume on the music stream, which the volume keys also control here. If loading fails
     * with IOException the player stays null and scans give no beep.
     */
    private void initBeepSound() {
        if (playBeep && beepPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            beepPlayer = new MediaPlayer();
            beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            beepPlayer.setOnCompletionListener(beepCompletionListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                beepPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                // The descriptor is closed once setDataSource has read it.
                file.close();
                beepPlayer.setVolume(0.1f, 0.1f);
                beepPlayer.prepare();
            } catch (IOException e) {
                beepPlayer = null;
            }
        }
    }

    private void playBeepAndVibrate() {
        if (playBeep && beepPlayer != null) {
            beepPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // Vibrates for 200 ms on every decode, since vibrate is set true in each resumeScan.
            vibrator.vibrate(200);
        }
    }

    private final MediaPlayer.OnCompletionListener beepCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override public void onCompletion(MediaPlayer mp) {
            // Rewinds the player after each beep, so the next start plays from the beginning
            // without preparing it again.
            mp.seekTo(0);
        }
    };
}

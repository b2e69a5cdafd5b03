/*
 * Combines a camera preview surface, the MarkerView overlay and a manual barcode entry form into
 * one scanning widget. startScanning initialises CameraManager and opens the camera once the
 * surface exists, creating a CaptureHandler that reports results back through handleDecode;
 * handleDecode beeps and forwards them to the ScanListener. The switch button toggles a manual
 * input mode, which stops the camera and asks MarkerView to shrink its frame. MarkerView's
 * callbacks then hide or show the tip, input field and confirm button as the animation runs. A
 * one-time layout listener positions those controls relative to the viewfinder frame.
 */
package com.zxing.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import camera.CameraManager;

import scan.BeepManager;
import scan.CaptureHandler;

import com.pingan.bank.kyb_sdk.R;
import com.calvaria.app.common.BaseYBMApp;
import com.valrifen.common.util.ConvertUtils;

import app.util.ScreenUtils;

import java.io.IOException;

import com.google.zxing.Result;

/**
 * 条码扫描框
 */
public class ScannerView extends RelativeLayout implements SurfaceHolder.Callback,
        View.OnClickListener {

    private CaptureHandler captureHandler;
    private BeepManager beepManager;
    private SurfaceView surfaceView;
    private MarkerView viewfinderView;
    private TextView hintText, flashHint, confirmButton;
    private View switchButton, tipView;
    private EditText barcodeInput;
    private CheckBox flashCheckBox;
    /**
     * surfaceReady tracks whether the preview surface currently exists; inputMode is true while
     * the manual entry form is in use.
     */
    private boolean surfaceReady = false, inputMode;
    private ScanListener scanListener;
    private ClickListener clickListener;
    private ImageView imageView;

    public ScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, then added as the single child of this layout.
        View root = inflater.inflate(R.layout.view_camera, null);
        surfaceView = root.findViewById(R.id.surfaceview);
        viewfinderView = root.findViewById(R.id.viewfinder_content);
        switchButton = root.findViewById(R.id.tv_input_mode);
        hintText = (TextView) root.findViewById(R.id.input_hint);
        confirmButton = root.findViewById(R.id.tv_confirm);
        barcodeInput = root.findViewById(R.id.edt_input);
        imageView = root.findViewById(R.id.iv_close);
        tipView = root.findViewById(R.id.tv_tip);
        flashCheckBox = root.findViewById(R.id.cb_light_control);
        flashHint = root.findViewById(R.id.light_hint);
        addView(root);
        // Stays disabled until setScanEnabled(true).
        switchButton.setEnabled(false);
        switchButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        flashCheckBox.setOnClickListener(this);
        // collapse false means the frame is shrinking into input mode: the tip hides during the
        // shrink, and the input field and confirm button appear when it ends. collapse true
        // reverses this.
        viewfinderView.setChangeListener(new MarkerView.ChangeListener() {
            @Override
            public void onAnimationStart(boolean collapse) {
                if (!collapse) {
                    tipView.setVisibility(GONE);
                } else {
                    barcodeInput.setVisibility(GONE);
                    confirmButton.setVisibility(GONE);
                    barcodeInput.requestFocus();
                }
            }

            @Override
            public void onAnimationEnd(boolean collapse) {
                if (collapse) {
                    tipView.setVisibility(VISIBLE);
                } else {
                    confirmButton.setVisibility(VISIBLE);
                    barcodeInput.setVisibility(VISIBLE);
                }
            }
        });

        addLayoutListener();
    }

    /**
     * An IOException or RuntimeException from opening the camera ends the call with no
     * CaptureHandler created, so decoding does not start. The handler is made once per session and
     * cleared by stopScanning.
     */
    private void openCamera(SurfaceHolder holder) {
        try {
            CameraManager.get().open(holder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        if (captureHandler == null) {
            captureHandler = new CaptureHandler(this, null, null);
        }
    }

    /**
     * The BeepManager is created on the first successful decode; startScanning prepares it only
     * once it exists.
     */
    public void handleDecode(final Result result, final Bitmap barcode) {
        if (beepManager == null) {
            beepManager = new BeepManager(getContext());
            beepManager.setBeepSound(com.pingan.pabrlib.R.raw.beep);
        }
        beepManager.playBeep();
        if (scanListener != null) {
            scanListener.decodeSuccess(result, barcode);
        }
    }

    public void refreshViewfinder() {
        if (viewfinderView != null) viewfinderView.invalidate();
    }

    public void postMessage(String msg) {
        if (scanListener != null) scanListener.returnMessage(msg);
    }

    public void postIntent(Intent i) {
        if (scanListener != null) scanListener.returnIntent(i);
    }

    public MarkerView getViewfinderView() {
        return viewfinderView;
    }

    public boolean isInputMode() {
        return inputMode;
    }

    public void setClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

    public void setScanListener(ScanListener scanListener) {
        this.scanListener = scanListener;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Prevents a second open when the surface is reported more than once.
        if (!surfaceReady) {
            surfaceReady = true;
            openCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        // The callback is removed here, so startScanning registers it again for the next surface.
        holder.removeCallback(this);
    }

    /**
     * Quits decoding before closing the camera and recycles the viewfinder's laser bitmap;
     * beepManager is closed but kept, so the next startScanning prepares it again.
     */
    public void stopScanning() {
        if (captureHandler != null) {
            captureHandler.quit();
            captureHandler = null;
        }
        if (beepManager != null) beepManager.close();
        if (viewfinderView != null) viewfinderView.releaseBitmap();
        CameraManager.get().close();
    }

    public void startScanning() {
        // CameraManager is initialised here, before openCamera calls get().
        CameraManager.init(BaseYBMApp.getAppContext());
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // With a live surface outside input mode the camera opens directly; otherwise opening
        // waits for surfaceCreated.
        if (surfaceReady && !inputMode) {
            openCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
        }
        if (beepManager != null) beepManager.prepare();
    }

    @Override
    public void onClick(View view) {
        if (view == switchButton) {
            // inputMode flips first so that startScanning sees the new mode.
            inputMode = !inputMode;
            if (inputMode) {
                stopScanning();
            } else {
                startScanning();
            }
            Drawable drawable = getResources().getDrawable(inputMode ? R.mipmap.img_scan_left
                    : R.mipmap.img_input_left);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                hintText.setCompoundDrawables(drawable, null, null, null);
            }
            hintText.setText(inputMode ? "切换扫码" : "手动输入条形码");
            if (viewfinderView != null) {
                int barcodeInputHeight = barcodeInput.getHeight();
                // A hidden input field measures 0 high, so 50 dp is used as the target opening
                // height instead.
                if (barcodeInputHeight == 0) barcodeInputHeight = ConvertUtils.dp2px(50);
                // Entering input mode passes expand false, which shrinks the frame to the input's
                // height; leaving it passes true and grows the frame back.
                viewfinderView.startAnimation(barcodeInputHeight, !inputMode);
            }
        } else if (view == confirmButton) {
            if (clickListener != null) {
                // Key 1 identifies the confirm action; the field is cleared after its text is
                // handed over.
                clickListener.onClick(1, barcodeInput.getText().toString());
            }
            barcodeInput.setText("");
        } else if (view == flashCheckBox) {
            CameraManager.get().toggleFlash();
            // Flash state is read after toggling, so the hint describes what the next tap will do.
            flashHint.setText(CameraManager.get().isFlashOn() ? "点击关闭闪关灯" : "点击开启闪关灯");
        }
    }

    public interface ClickListener {
        void onClick(int key, String code);
    }

    /**
     * 设置手动输入切换按钮是否可用
     */
    public void setScanEnabled(boolean enabled) {
        switchButton.setClickable(enabled);
        switchButton.setEnabled(enabled);
        hintText.setText(enabled ? "手动输入条形码" : "请将条码对准扫描框");
    }

    /**
     * 监听
     */
    public interface ScanListener {

        /**
         * 条形码解码成功
         */
        void decodeSuccess(Result result, Bitmap barcode);

        /**
         * 返回消息
         */
        void returnMessage(String msg);

        /**
         * 提交返回
         */
        void returnIntent(Intent i);

    }

    /**
     * Runs on the first global layout, when switchButton has a measured height, then removes
     * itself so the margins are applied once. It uses MarkerView's frame when its left is
     * non-zero; otherwise it rebuilds the same centred 280 by 180 dp rectangle from the screen
     * size.
     */
    private void addLayoutListener() {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (viewfinderView == null) {
                    return;
                }
                Rect frame;
                if (viewfinderView.frame != null && viewfinderView.frame.left != 0) {
                    frame = viewfinderView.frame;
                } else {
                    int measuredWidth = ScreenUtils.getScreenWidth();
                    int measuredHeight = ScreenUtils.getScreenHeight();
                    int width = ConvertUtils.dp2px(280);
                    int height = ConvertUtils.dp2px(180);
                    frame = new Rect((measuredWidth - width) / 2, (measuredHeight - height) / 2,
                            (measuredWidth + width) / 2, (measuredHeight + height) / 2);
                }
                RelativeLayout.LayoutParams layoutParams = (LayoutParams) switchButton.getLayoutParams();
                // The switch button sits two of its own heights above the frame. The input field
                // starts at the frame top with side margins of frame.left, which makes it
                // frame-wide when the frame is centred. Confirm sits 300 px below the frame top,
                // and the tip 100 px below the frame bottom.
                layoutParams.setMargins(0, frame.top - 2 * switchButton.getMeasuredHeight(), 0, 0);
                switchButton.setLayoutParams(layoutParams);
                RelativeLayout.LayoutParams layoutParams2 = (LayoutParams) barcodeInput.getLayoutParams();
                layoutParams2.setMargins(frame.left, frame.top, frame.left, 0);
                barcodeInput.setLayoutParams(layoutParams2);
                RelativeLayout.LayoutParams layoutParams3 = (LayoutParams) confirmButton.getLayoutParams();
                layoutParams3.setMargins(0, frame.top + 300, 0, 0);
                confirmButton.setLayoutParams(layoutParams3);
                RelativeLayout.LayoutParams layoutParams4 = (LayoutParams) tipView.getLayoutParams();
                layoutParams4.setMargins(0, frame.bottom + 100, 0, 0);
                tipView.setLayoutParams(layoutParams4);
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }
}

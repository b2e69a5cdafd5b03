/*
 * Shows an app-update dialog and turns its buttons and back key into UpdateListener callbacks.
 * Callers set colors, header and listener through the chained setters, then call bindVersionInfo,
 * which reads those settings, wires the views and shows the dialog. The show* methods then move
 * the single action button through the UpdateButtonState values, storing each one as the button's
 * tag, and handleAction reads that tag to choose which callback a click, close or back press
 * triggers. dismissAndRelease ends the flow by dropping the context and listener.
 */
package app.update2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.lannetia.canary.api.AppVersionResult;
import com.lannetia.canary.view.ProgressView;

import app.common.DensityUtils;
import app.util.ScreenUtils;
import app.listener.UpdateListener;
import com.valrifen.R;

import java.io.File;

public final class UpdateDialog extends Dialog {
    @DrawableRes
    private int headerBackground = R.drawable.appupdate_dialog_bg;

    /**
     * Here and in progressTextColor, -1 means unset, so bindVersionInfo keeps the layout's default
     * styling.
     */
    @ColorInt
    private int buttonColor = -1;

    @ColorInt
    private int textColor = -1;

    @ColorInt
    private int progressTextColor = -1;

    private int cornerRadiusDp = 19;

    private ProgressView progressView;
    private TextView errorText;
    private TextView actionButton;
    private int progressPercent = 0;

    private AppVersionResult.AppVersionInfo versionInfo;
    private UpdateListener updateListener;

    private Context context;
    private File apkFile;

    public UpdateDialog(@NonNull Context context) {
        super(context, R.style.AppUpdate_UpdateDialog);
        this.context = context;
        setContentView(R.layout.appupdate_view);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // Dialog width is 70% of the screen width, so 1080 px gives 756.
        layoutParams.width = (int) (ScreenUtils.getScreenWidth(context) * 0.7f);// 设置宽度
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;// 高度自适应
        layoutParams.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(layoutParams);
    }

    /**
     * cancel is true for the close button or back key and false for the action button; the tag set
     * by the latest show* or bindVersionInfo call selects the callback.
     */
    private void handleAction(boolean cancel) {
        if (null != updateListener) {
            // The tag is only set in bindVersionInfo and the show* methods, so this needs
            // bindVersionInfo to have run first.
            UpdateButtonState tag = (UpdateButtonState) actionButton.getTag();
            switch (tag) {
                case ToStart:
                    updateListener.onForceUpdate(versionInfo, cancel);
                    break;
                case InDownloading:
                    // A plain click while downloading does nothing; only cancelling reports.
                    if (cancel) {
                        updateListener.onNoUpdate(versionInfo);
                    }
                    break;
                case ToInstall:
                    updateListener.onApkReady(versionInfo, apkFile, cancel);
                    break;
                case ToRetry:
                    updateListener.onInstallResult(versionInfo, cancel);
                    break;
            }
        }
        // Cancelling dismisses only after the listener has been told.
        if (cancel) {
            dismissAndRelease();
        }
    }

    public void onReset() {
        // Intentionally empty.
    }

    public void dismissAndRelease() {
        // Nulling the listener makes any later handleAction skip callbacks, and a null context
        // stops setButtonColor and setProgressTextColor from resolving their default color.
        context = null;
        updateListener = null;
        dismiss();
    }

    /**
     * 设置文件下载失败状态
     *
     * @param error 错误原因
     */
    public void showError(String error) {
        // Re-enables the button and tags it ToRetry, so the next click goes to onInstallResult.
        actionButton.setEnabled(true);
        actionButton.setTag(UpdateButtonState.ToRetry);
        actionButton.setText("点击重试");

        // A null or empty reason falls back to the default message.
        if (TextUtils.isEmpty(error)) {
            error = "文件下载失败";
        }
        errorText.setVisibility(View.VISIBLE);
        errorText.setText(error);
    }


    /**
     * 设置文件下载完毕状态
     *
     * @param apkFile 下载好的文件
     */
    public void showInstall(File apkFile) {
        // Kept for onApkReady when the install button is pressed or the dialog is cancelled.
        this.apkFile = apkFile;
        actionButton.setEnabled(true);
        actionButton.setTag(UpdateButtonState.ToInstall);
        actionButton.setText("点击安装");
        errorText.setVisibility(View.GONE);
    }


    /**
     * 设置文件开始下载状态
     */
    public void showStart() {
        // The button stays disabled while starting, and the progress bar resets to 0.
        actionButton.setEnabled(false);
        actionButton.setTag(UpdateButtonState.ToStart);
        actionButton.setText("开始下载");
        progressView.setProgress(0);
        progressView.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.GONE);
    }


    /**
     * 设置文件下载进度状态
     *
     * @param progress     当前下载进度
     * @param contentLenth 文件总长度
     */
    public void showProgress(int progress, int contentLenth) {
        actionButton.setEnabled(false);
        actionButton.setTag(UpdateButtonState.InDownloading);
        actionButton.setText("下载中...");
        errorText.setVisibility(View.GONE);

        // -1 means the total length is unknown, so the bar is hidden; otherwise the percent
        // truncates, so 512 of 2048 gives 25.
        if (contentLenth != -1) {
            progressPercent = (int) ((double) progress / (double) contentLenth * 100);
            progressView.setProgress(progressPercent);
            progressView.setVisibility(View.VISIBLE);
        } else {
            progressView.setVisibility(View.GONE);
        }
    }

    public UpdateDialog setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }


    public UpdateDialog setButtonColor(int buttonColor) {
        this.buttonColor = buttonColor;
        // Passing -1 picks the resource color instead, but only while context is still set.
        if (null != context && -1 == buttonColor) {
            this.buttonColor = ContextCompat.getColor(context, R.color.appupdate_color_35C561);
        }
        return this;
    }

    public UpdateDialog setProgressTextColor(int progressTextColor) {
        this.progressTextColor = progressTextColor;
        if (null != context && -1 == progressTextColor) {
            this.progressTextColor = ContextCompat.getColor(context, R.color.appupdate_color_35C561);
        }
        return this;
    }


    /**
     * Like the color setters, this only stores the value; it takes effect in the next
     * bindVersionInfo.
     */
    public UpdateDialog setHeaderBackground(@DrawableRes int headerBackground) {
        this.headerBackground = headerBackground;
        return this;
    }

    public UpdateDialog setUpdateListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
        return this;
    }

    /**
     * Must run before any show* method, because it assigns progressView, errorText and
     * actionButton, which those methods use without null checks.
     */
    public void bindVersionInfo(final AppVersionResult.AppVersionInfo info) {
        versionInfo = info;

        ImageView headerImageView = (ImageView) findViewById(R.id.ud_header_image);
        headerImageView.setBackgroundResource(headerBackground);

        String version = info.getAppVersion();
        TextView versionTitle = (TextView) findViewById(R.id.ud_version);
        if (!TextUtils.isEmpty(version)) {
            // Version 1.2 is shown as V1.2; an empty version leaves the layout's text.
            versionTitle.setText(String.format("V%s", version));
        }

        TextView description = (TextView) findViewById(R.id.ud_description);
        description.setText(info.getDescription());

        progressView = (ProgressView) findViewById(R.id.ud_progress);
        if (progressTextColor != -1) {
            progressView.setReachedBarColor(progressTextColor);
            progressView.setProgressTextColor(progressTextColor);
        }

        errorText = (TextView) findViewById(R.id.ud_error_prompt);
        errorText.setVisibility(View.GONE);

        actionButton = (TextView) findViewById(R.id.ud_op_update);
        actionButton.setText("立即更新");
        actionButton.setTag(UpdateButtonState.ToStart);
        // Unlike the other colors, textColor is applied even when it is -1, which as a color int
        // is opaque white.
        actionButton.setTextColor(textColor);

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleAction(false);
            }
        });

        // Pressed and default states share one drawable, so pressing does not change the look; the
        // corner radius is 19 dp converted to pixels.
        if (buttonColor != -1) {
            StateListDrawable stateListDrawable = new StateListDrawable();

            GradientDrawable normalBgDrawable = new GradientDrawable();
            normalBgDrawable.setColor(buttonColor);
            normalBgDrawable.setCornerRadius(DensityUtils.dpToPx(context, cornerRadiusDp));
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, normalBgDrawable);
            stateListDrawable.addState(new int[]{}, normalBgDrawable);

            actionButton.setBackground(stateListDrawable);
        }

        View closeButton = findViewById(R.id.ud_op_close);
        if (info.getUpdateType() == 0) {     //比如强制更新 不能让用户关闭
            closeButton.setVisibility(View.GONE);
        } else {
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleAction(true);
                }
            });
        }

        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (info.getUpdateType() != 0) {
                        handleAction(true);
                    }
                    // Back is always consumed, so with updateType 0 it neither cancels nor reaches
                    // the dialog's default handling.
                    return true;
                }
                return false;
            }
        });

        // Showing comes last so the dialog appears fully bound.
        show();
    }

}

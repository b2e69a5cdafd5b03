/*
 * Shows a bottom popup with a generated command string and lets the user share or copy it.
 * requestCommand sends an id and type to the share endpoint. On a successful reply, showCommand
 * stores the returned message in command, puts it in the text view and shows the popup over the
 * current activity, dimming that activity's window. Each share button dismisses the popup, then
 * either shares the stored command or, if none is stored, requests it again with the saved id and
 * type. The dismiss listener restores the window alpha whenever the popup closes.
 */
package com.valrifen.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valrifen.R;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.common.BaseYBMApp;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.YbmCommandDecodeResult;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.utils.YbmCommand;

import app.net.HttpClient;

import app.constant.ApiUrls;

public class YbmCommandPopWindow {
    private View contentView;
    private PopupWindow popupWindow;
    private String commandId;
    protected TextView messageView;
    private int commandType;
    private String command;

    public YbmCommandPopWindow() {
        // Inflated with the application context and no parent, so the layout root's own size
        // parameters are ignored; the width and height given to the PopupWindow on the next line
        // decide the popup's size.
        contentView = LayoutInflater.from(BaseYBMApp.getAppContext()).inflate(R.layout.ybm_command_pop, null, false);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        initPopupWindow();
        initViews();
    }

    /**
     * Changes the alpha of the whole window of the activity the app currently tracks, dimming
     * everything behind the popup; a current activity must exist when this runs.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = BaseYBMApp.getApp().getCurrActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        BaseYBMApp.getApp().getCurrActivity().getWindow().setAttributes(lp);
    }

    private void initPopupWindow() {
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#9494A6")));
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Restoring full alpha here covers every way the popup can close: the buttons, an outside
        // touch, the back key and the dismiss inside showCommand.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
    }

    /**
     * The tips text is read through the current activity, so this popup can only be built while an
     * activity is current.
     */
    private void initViews() {
        messageView = contentView.findViewById(R.id.ybmCommand);
        TextView tvWechat = contentView.findViewById(R.id.ybmWechat);
        TextView tvTips = contentView.findViewById(R.id.tv_tips);
        tvTips.setText(Html.fromHtml(BaseYBMApp.getApp().getCurrActivity().getString(R.string.command_tips)));
        TextView tvWeiBo = contentView.findViewById(R.id.ybmWeiBo);
        TextView tvCopy = contentView.findViewById(R.id.ybmCopy);
        tvWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
                // An empty command means no request has succeeded yet. The retry reuses the id and
                // type saved by the last requestCommand call; if none was saved, the empty-id
                // check there shows a toast instead.
                if (TextUtils.isEmpty(command)) {
                    requestCommand(commandId, commandType);
                } else {
                    // Each of the three buttons passes its own share type, 1, 2 or 3, to the same
                    // share call.
                    YbmCommand.share(command, 1);
                }
            }
        });
        tvWeiBo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
                if (TextUtils.isEmpty(command)) {
                    requestCommand(commandId, commandType);
                } else {
                    YbmCommand.share(command, 2);
                }
            }
        });
        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
                if (TextUtils.isEmpty(command)) {
                    requestCommand(commandId, commandType);
                } else {
                    YbmCommand.share(command, 3);
                }
            }
        });
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        });
    }

    /**
     * An empty message only raises a toast and returns, leaving any earlier command and the popup
     * state as they were.
     */
    private void showCommand(String popupCommand) {
        if (TextUtils.isEmpty(popupCommand)){
            ToastUtils.showShort("药口令生成失败");
            return;
        }
        if (popupWindow == null)
            return;
        try {
            // Dismissing first fires the dismiss listener, which resets alpha to 1.0 before the
            // 0.35 below is set; in the other order the window would end up undimmed while the
            // popup shows.
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        } catch (Exception e) {
            return;
        }
        command = popupCommand;
        messageView.setText(popupCommand);
        // Dimmed before showing. If showing throws, the alpha is put back here because the dismiss
        // listener would not fire.
        setWindowAlpha(0.35f);
        try {
            popupWindow.showAtLocation(BaseYBMApp.getApp().getCurrActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {
            setWindowAlpha(1.0f);
            return;
        }
    }

    public void dismissPopup() {
        if (popupWindow == null)
            return;
        try {
            popupWindow.dismiss();
        } catch (Exception e) {
            return;
        }
    }

    /**
     * 请求生成药口令，成功后弹窗展示
     */
    public void requestCommand(String id, int type) {
        if (TextUtils.isEmpty(id)) {
            ToastUtils.showShort("生成药口令的关键字不能为空");
            return;
        }
        // Saved so that a share button can retry with the same values while no command is held.
        this.commandId = id;
        this.commandType = type;
        ((BaseActivity) BaseYBMApp.getApp().getCurrActivity()).showProgress();
        // The type is sent as its decimal string, for example 2 becomes "2", together with the id
        // and the merchant id held by the shared client.
        RequestParams params = RequestParams.builder()
                .setUrl(ApiUrls.shareUrl)
                .addParam("commandType", type + "")
                .addParam("id", id)
                .addParam("merchantId", HttpClient.getInstance().getMerchantId())
                .build();
        HttpClient.getInstance().request(params, new BaseResponse<YbmCommandDecodeResult>() {

            @Override
            public void onFailure(NetError error) {
                // The progress indicator is hidden on both the failure and success paths, so it
                // never stays up after a reply.
                super.onFailure(error);
                ((BaseActivity) BaseYBMApp.getApp().getCurrActivity()).dismissProgress();
            }

            @Override
            public void onSuccess(String path, BaseBean<YbmCommandDecodeResult> baseBean, YbmCommandDecodeResult data) {
                ((BaseActivity) BaseYBMApp.getApp().getCurrActivity()).dismissProgress();
                // A null body, a non-success flag or missing data ends quietly with no toast; an
                // empty shareMessage is reported by showCommand instead.
                if (baseBean == null || !baseBean.isSuccess() || data == null) {
                    return;
                }
                String message = data.shareMessage;
                showCommand(message);
            }
        });
    }
}

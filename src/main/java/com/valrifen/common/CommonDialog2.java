/*
 * Wraps an AlertDialog around an inflated layout with an optional title, message, custom view and
 * a row or column of buttons. Setters only store values in fields; show() copies them into the
 * views through updateContent, caps the height, shows the dialog and then installs the layout at
 * 90% of screen width. Buttons added through addButton and its variants are tagged with their
 * which code and share one click listener, which looks up the caller's listener in a map keyed by
 * that code. The constructor's dialogStyle is read in initViews, and setters that touch views need
 * inflation to have succeeded.
 */
package com.valrifen.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.pingan.pabrlib.R;
import com.valrifen.common.util.ConvertUtils;
import com.valrifen.view.MaxHeightView;

import java.util.HashMap;

import app.common.DensityUtils;
import app.util.ErrorReporter;
import app.util.ScreenUtils;

public class CommonDialog2 {
    private boolean htmlEnabled;
    protected Context context = null;

    private LayoutInflater inflater = null;

    protected Dialog dialog = null;

    protected View contentView = null;

    // 标题
    private TextView titleView = null;

    // 文本消息
    private TextView messageView = null;

    private LinearLayout contentContainer = null;

    // 按钮区上方分割
    private View buttonDivider = null;

    // 按钮容器
    private LinearLayout buttonLayout = null;
    private LinearLayout buttonLayoutAlt = null;

    // title和文本消息
    private CharSequence title = null, message = null;

    // 外部传入的customview
    private View customView = null;

    // customView布局参数
    private LinearLayout.LayoutParams customViewParams = null;

    // 按钮布局参数
    private LinearLayout.LayoutParams buttonParams = null;

    // 弹框宽度
    private int dialogWidth = 0;

    /**
     * Read only by buttonClickListener, where it decides whether a button tap dismisses before the
     * listener runs; the back key and outside touches are handled separately.
     */
    private boolean cancelable = true;

    // 列表显示
    private ListView listView = null;

    private AdapterView.OnItemClickListener itemClickListener = null;

    // message显示位置
    private int messageGravity = Gravity.CENTER;
    // 标题为“注意事项”时message的显示位置
    private int titleGravity = Gravity.CENTER_VERTICAL;

    // 弹窗按钮布局方式，1 为竖向排列
    private int dialogStyle = 0;
    private boolean cardMode = false;

    public CommonDialog2(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        initViews();
    }

    public CommonDialog2(Context context, int dialogStyle) {
        this.context = context;
        // Must be assigned before initViews, which reads it to swap in the vertical button
        // container.
        this.dialogStyle = dialogStyle;
        this.inflater = LayoutInflater.from(context);
        initViews();
    }

    /**
     * Field initializers run before the constructor body, so this null does not overwrite the map
     * created in initViews; keys are the Integer which codes also used as button tags.
     */
    HashMap<Object, OnItemClickListener> buttonListeners = null;

    /**
     * Shared by every button. The view's tag holds the which code the button was added with:
     * BUTTON_POSITIVE is tagged as -1, parsed back from "-1" and passed to the registered
     * listener. Buttons without a listener only dismiss, and only when cancelable is true.
     */
    View.OnClickListener buttonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (cancelable)
                dismiss();
            Object tag = v.getTag();
            if (tag != null) {
                if (buttonListeners.containsKey(tag)) {
                    OnItemClickListener l = buttonListeners.get(tag);
                    if (l != null) {
                        l.onClick(CommonDialog2.this,
                                Integer.parseInt(tag.toString()));
                    }
                }
            }
        }
    };

    AdapterView.OnItemClickListener itemClickWrapper = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            dismiss();
            if (itemClickListener != null) {
                itemClickListener.onItemClick(parent, view, position, id);
            }
        }
    };

    protected void initViews() {
        buttonListeners = new HashMap<>();
        // The default title is the app name string, so a dialog with no setTitle call still shows
        // a title.
        title = context.getResources().getString(com.lannetia.push.R.string.app_name);

        // For example, a 1080 px wide screen gives 972 px.
        dialogWidth = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9);

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_EncalyptDialog);
        try {
            contentView = inflater.inflate(R.layout.layout_common_dialog2, null);
        } catch (Throwable e1) {
            // An inflation failure is reported and setup stops here, leaving dialog and the view
            // fields null; show() then skips showing because it checks dialog.
            ErrorReporter.reportError(e1);
            return;
        }

        titleView = contentView.findViewById(R.id.lay_cd_title);
        titleView.setVisibility(View.GONE);

        messageView = contentView.findViewById(R.id.lay_cd_message);
        messageView.setVisibility(View.GONE);
        messageView.setHighlightColor(Color.TRANSPARENT);
        // A transparent highlight and LinkMovementMethod let ClickableSpans inside the message
        // take taps without a colored flash.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        contentContainer = contentView.findViewById(R.id.lay_cd_container);

        buttonDivider = contentView.findViewById(R.id.lay_cd_buttonarea);
        // Hidden until addButtonInternal adds the first button; findButton also searches under
        // this view for tagged buttons.
        buttonDivider.setVisibility(View.GONE);

        buttonLayout = contentView.findViewById(R.id.lay_cd_buttons);
        buttonLayoutAlt = contentView.findViewById(R.id.lay_cd_buttons_alt);

        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);

        // Zero width with weight 1 splits the row equally, so two buttons each get half.
        buttonParams = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT);
        buttonParams.weight = 1;

        // The field is repointed to the alternate container, so every later button goes there.
        if (dialogStyle == 1) {
            buttonLayout.setVisibility(View.GONE);
            buttonLayoutAlt.setVisibility(View.VISIBLE);
            buttonLayout = buttonLayoutAlt;
        }
    }

    private void updateContent() {
        // Runs on each show(); a null or empty title leaves the title view hidden.
        if (titleView != null && title != null && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
        if (messageView != null && message != null) {
            if (htmlEnabled) {
                messageView.setText(Html.fromHtml(message.toString()));
            } else {
                messageView.setText(message);
            }

            // addButtonInternal checks the same literal title to make buttons full width.
            if ("注意事项".equals(title)) {
                messageView.setGravity(titleGravity);
                titleView.setTextColor(context.getResources().getColor(R.color.black424));
            } else {
                messageView.setGravity(messageGravity);
            }
            messageView.setVisibility(View.VISIBLE);
        }

        if (customView != null && contentContainer != null) {
            // A view can have only one parent, so it is detached first; this also lets repeated
            // show() or setCustomView calls re-add it without an exception.
            if (customView.getParent() instanceof ViewGroup) {
                ((ViewGroup) customView.getParent()).removeView(customView);
            }
            if (customViewParams != null) {
                contentContainer.addView(customView, customViewParams);
            } else {
                // Weight 1 lets the custom view take the remaining height.
                LinearLayout.LayoutParams dlgParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                dlgParams.weight = 1;
                contentContainer.addView(customView, dlgParams);
            }
        }
    }


    /**
     * Also restyles the message: an empty title makes it bold 17dp in the darker color, otherwise
     * normal 14dp grey. setMessageStyle uses messageView directly, so this needs a successful
     * initViews.
     */
    public CommonDialog2 setTitle(CharSequence pTitle) {
        title = pTitle;
        if (TextUtils.isEmpty(title)) {
            setMessageStyle(Typeface.BOLD, 17, "#292933");
        } else {
            setMessageStyle(Typeface.NORMAL, 14, "#676773");
        }
        return this;
    }

    public CommonDialog2 setMessage(CharSequence pMsg) {
        message = pMsg;
        return this;
    }

    public CommonDialog2 setMessageGravity(int messageGravity) {
        this.messageGravity = messageGravity;
        return this;
    }

    private CommonDialog2 setMessageStyle(int style, int size, String colorStr) {
        messageView.setTypeface(Typeface.defaultFromStyle(style));
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        messageView.setTextColor(Color.parseColor(colorStr));
        return this;
    }


    public CommonDialog2 setTitleDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        titleView.setCompoundDrawables(left, top, right, bottom);
        return this;
    }

    public void show() {
        // Stored fields are pushed into the views on every call, but the rest is skipped while
        // already showing, so a second show() only refreshes content.
        updateContent();
        try {
            if (dialog != null) {
                if (!dialog.isShowing()) {
                    adjustMaxHeight();
                    dialog.show();
                    // Clearing FLAG_ALT_FOCUSABLE_IM lets editable views in the dialog bring up
                    // the soft keyboard, which SOFT_INPUT_STATE_VISIBLE then requests.
                    dialog.getWindow().clearFlags(
                            WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    dialog.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

                    // Set after show() because AlertDialog installs its own layout when first
                    // shown; -2 is WRAP_CONTENT for the height, while the width is the precomputed
                    // 90% value.
                    dialog.setContentView(contentView,
                            new ViewGroup.LayoutParams(dialogWidth, -2));
                }
            }
        } catch (Throwable e) {
            ErrorReporter.reportError(e);
        }
    }

    public void showWithMessage(String title, String message) {
        this.title = title;
        this.message = message;

        show();
    }

    public void addButtonInternal(final int which, String text, final OnItemClickListener listener, String color) {
        if (buttonLayout == null) return;
        buttonDivider.setVisibility(View.VISIBLE);
        // From the second button on, a 1 px light grey separator goes before the new button: a
        // full-width line in vertical style, a full-height line otherwise.
        if (buttonLayout.getChildCount() > 0) {
            ImageView split = new ImageView(context);
            split.setBackgroundColor(Color.rgb(242, 242, 242));
            LinearLayout.LayoutParams lp;
            if (dialogStyle == 1) {
                lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 1);
            } else {
                lp = new LinearLayout.LayoutParams(1,
                        LinearLayout.LayoutParams.MATCH_PARENT);
            }
            buttonLayout.addView(split, lp);
        }

        Button btn = (Button) inflater.inflate(R.layout.layout_common_dialog2_btn, null);
        // Replaces the shared buttonParams field, so this button and every later one on this
        // dialog become full width with 10dp margins.
        if ("注意事项".equals(title)) {
            buttonParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            buttonParams.setMargins(ConvertUtils.dp2px(10), ConvertUtils.dp2px(10), ConvertUtils.dp2px(10), ConvertUtils.dp2px(10));
            btn.setTextColor(context.getResources().getColor(R.color.white));
            btn.setBackgroundResource(R.drawable.bg_w_r42);
        }

        // Text color rules apply in order and later ones win; an explicit color argument is
        // applied last and overrides them, while an unparsable color string is caught and the
        // earlier color kept.
        if (which == AlertDialog.BUTTON_NEGATIVE) {
            if (!text.contains("我知道")) {
                btn.setTextAppearance(context, R.style.font_f15_main_text77);
            }
        }

        if (text.contains("我再想想")) {
            btn.setTextColor(ScreenUtils.getColor(R.color.text_FC3F5E));
        }
        if (text.equals("取消")) {
            btn.setTextColor(ScreenUtils.getColor(com.valrifen.xyyreport.R.color.text_292933));
        }
        if (text.equals("确认取消")) {
            btn.setTextColor(ScreenUtils.getColor(R.color.text_3184FC));
        }
        if (text.equals("放弃支付")) {
            btn.setTextColor(ScreenUtils.getColor(com.valrifen.xyyreport.R.color.text_292933));
        }
        try {
            if (!TextUtils.isEmpty(color)) {
                btn.setTextColor(Color.parseColor(color));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        btn.setText(text);
        // The which code is both view tag and map key, so two buttons with the same code share one
        // listener slot (the later replaces the earlier) and findButton returns only the first
        // match.
        btn.setTag(which);

        if (listener != null) {
            buttonListeners.put(which, listener);
        }

        btn.setOnClickListener(buttonClickListener);
        // Vertical buttons use the container's default layout params; horizontal ones use
        // buttonParams.
        if (dialogStyle == 1) {
            buttonLayout.addView(btn);
        } else {
            buttonLayout.addView(btn, buttonParams);
        }
    }

    public void addButton(int which, String text, OnItemClickListener listener) {
        addButtonInternal(which, text, listener, null);
    }

    public void addButtonWithColor(int which, String text, String color, OnItemClickListener listener) {
        addButtonInternal(which, text, listener, color);
    }

    /**
     * Returns null when no button with that which code has been added.
     */
    public Button findButton(int which) {
        return (Button) buttonDivider.findViewWithTag(which);
    }

    public void dismiss() {
        try {
            // When the dialog is not showing, the reference is dropped, so a later show() on this
            // instance does not display it.
            if (dialog.getWindow() != null && dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }else {
                dialog = null;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isDialogShowing() {
        // Reports false once an Activity context is finishing, even if the window still reports
        // showing.
        return dialog != null && dialog.isShowing() && (!(context instanceof Activity) || !((Activity) context).isFinishing());

    }

    /*
     * 弹框是否正在展示
     */
    public boolean isShowingSafe() {
        return dialog != null && dialog.isShowing() && dialog.getOwnerActivity() != null && !dialog.getOwnerActivity().isFinishing();
    }

    /**
     * Despite the parameter name, this only controls whether button taps dismiss;
     * setCanceledOnTouchOutside2 covers outside touches.
     */
    public CommonDialog2 setCancelable(boolean canceledTouchOutside) {
        cancelable = canceledTouchOutside;
        return this;
    }

    /**
     * Affects only the negative button, and only if it was added before this call.
     */
    public CommonDialog2 setButtonTextColor(int color) {
        if (findButton(DialogInterface.BUTTON_NEGATIVE) != null) {
            findButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(color);
        }
        return this;
    }

    public CommonDialog2 addNegativeButton(String text,
                                           OnItemClickListener listener) {
        addButton(AlertDialog.BUTTON_NEGATIVE, text, listener);
        return this;
    }

    public CommonDialog2 addNegativeButtonWithColor(String text, String color,
                                                    OnItemClickListener listener) {
        addButtonWithColor(AlertDialog.BUTTON_NEGATIVE, text, color, listener);
        return this;
    }

    public CommonDialog2 addPositiveButton(String text,
                                           OnItemClickListener listener) {
        addButton(AlertDialog.BUTTON_POSITIVE, text, listener);
        return this;
    }

    public CommonDialog2 addPositiveButtonWithColor(String text, String color,
                                                    OnItemClickListener listener) {
        addButtonWithColor(AlertDialog.BUTTON_POSITIVE, text, color, listener);
        return this;
    }

    public CommonDialog2 setKeyDismissEnabled(final boolean keyEnabled) {
        if (dialog != null) {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // For these keys, returning true consumes the event, so with keyEnabled false
                    // they cannot dismiss the dialog; other keys fall through to default handling.
                    if (keyCode == KeyEvent.KEYCODE_APP_SWITCH || keyCode == KeyEvent.KEYCODE_SEARCH
                            || keyCode == KeyEvent.KEYCODE_BACK ||
                            keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_HOME) {
                        return !keyEnabled;
                    }

                    return false;
                }
            });
        }

        return this;
    }

    public CommonDialog2 setCanceledOnTouchOutside2(boolean canceledonTouchOutSide) {
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(canceledonTouchOutSide);
        }

        return this;
    }

    /**
     * Applied at the next show(), or at once through updateContent when the dialog is already
     * showing.
     */
    public void setCustomView(View customView) {
        this.customView = customView;
        if (null != dialog && dialog.isShowing()) {
            updateContent();
        }
    }

    /**
     * Makes the outer container transparent and rounds the card to 8dp. The empty card listener
     * consumes taps on the card, so only taps on the surrounding root reach onRootClick and
     * dismiss.
     */
    public CommonDialog2 setCardStyle() {
        contentView.findViewById(R.id.card_container).setBackgroundResource(R.drawable.transparent);
        cardMode = true;
        CardView cardView = contentView.findViewById(R.id.card);
        cardView.setRadius(DensityUtils.dp2px(context, 8));
        cardView.setOnClickListener(v -> {

        });
        contentView.setOnClickListener(v -> onRootClick(v));
        return this;
    }

    private void onRootClick(View v) {
        dismiss();
    }

    /**
     * 对话框消失回调
     */
    public CommonDialog2 setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        // Requires dialog to be non-null: initViews succeeded and dismiss has not dropped the
        // reference.
        dialog.setOnDismissListener(onDismissListener);
        return this;
    }

    public CommonDialog2 setHtmlMessage(boolean enabled) {
        this.htmlEnabled = enabled;
        return this;
    }

    public void adjustMaxHeight() {
        MaxHeightView maxHeightView = contentView.findViewById(R.id.max_height_container);
        // Caps the container at half the screen height, for example 1200 px on a 2400 px screen.
        maxHeightView.setMaxHeight((float) (DensityUtils.getScreenHeight(context) * .5));
    }

    public interface SimpleDialogListener extends OnItemClickListener {
    }
}

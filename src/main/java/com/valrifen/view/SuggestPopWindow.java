/*
 * Fetches search suggestions for text as it is typed, throttling requests by time. The results
 * appear in a popup list under an anchor view, and a tapped row is reported to a listener. The
 * suggestion list is one instance shared with the adapter and refilled in place. lastRequestTime
 * and the suppressed flag are read by the throttle, the request path and the response callback.
 * The popup is created lazily on the first non-empty result and reads the touch interceptor only
 * then, so setTouchInterceptor must be called before that point.
 */
package com.valrifen.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.valrifen.R;
import com.valrifen.adapter.SuggestAdapter;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.SuggestBean;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.utils.UserSessionStore;

import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import app.net.HttpClient;

import app.common.support.TaskExecutor;

/**
 * @Description: 智能热词弹窗
 */

public class SuggestPopWindow {
    private PopupWindow popupWindow;
    private LinearLayout contentView;
    private SuggestAdapter adapter;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place rather than
     * reassigned.
     */
    private List<SuggestBean> suggestions;
    private View anchorView;
    private String requestUrl;
    private RequestParams requestParams;
    private String merchantId;
    /**
     * Read only when the popup is first created; later changes do not reach an existing popup.
     */
    private View.OnTouchListener touchListener;
    private OnSuggestionClickListener listener;
    /**
     * 上次发起请求的时间
     */
    private long lastRequestTime = 0;
    /**
     * 请求时间间隔
     */
    private long throttleInterval = 800;
    /**
     * is suppressed
     */
    private boolean suppressed;
    /**
     * 延时请求的间隔
     */
    private long delayInterval = 800;

    /**
     * Results are shown only if the server reports success and display is not suppressed when the
     * response arrives. Only onSuccess is overridden here.
     */
    private BaseResponse<List<SuggestBean>> responseCallback = new BaseResponse<List<SuggestBean>>() {
        @Override
        public void onSuccess(String url, BaseBean<List<SuggestBean>> baseBean, List<SuggestBean> rspData) {
            if (baseBean != null && baseBean.isSuccess() && !suppressed) {
                showSuggestions(anchorView, rspData);
            }
        }
    };


    public SuggestPopWindow(Context context, String requestUrl, RequestParams requestParams, View anchorView) {
        this.requestUrl = requestUrl;
        this.requestParams = requestParams;
        this.anchorView = anchorView;
        // Only the content view is built here; the popup window waits for the first results.
        initView(context);
    }

    /**
     * @Description: 请求搜索
     */
    private void sendRequest(String text, BaseResponse<List<SuggestBean>> responseBeanBase) {
        // Empty text or suppression sends no request; an open popup is cleared, which also
        // dismisses it.
        if (TextUtils.isEmpty(text) || suppressed) {
            if (isShowing()) {
                updateSuggestions(null);
            }
            return;
        }

        // The merchant id and typed text are written into the same params object given to the
        // constructor, on every request.
        if (requestParams != null) {
            merchantId = UserSessionStore.getMerchantId();
            requestParams.putEncodedParam("merchantId", merchantId);
            requestParams.putEncodedParam("skuName", text);
        }
        HttpClient.getInstance().postWithUrl(requestUrl, requestParams, responseBeanBase);
    }

    private void initView(Context context) {
        suggestions = new ArrayList<>();

        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = (LinearLayout) inflater.inflate(R.layout.content_suggestion, null, false);

        final ListView listView = contentView.findViewById(R.id.list_suggestions);
        // The adapter is backed by the shared suggestions list.
        adapter = new SuggestAdapter(suggestions, listView.getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Before the listener runs, the popup closes and lastRequestTime is stamped, so a
                // request that follows within the throttle interval is deferred.
                if (listener != null && suggestions != null && suggestions.size() >= position) {
                    dismiss();
                    lastRequestTime = System.currentTimeMillis();
                    listener.onSuggestionClick(suggestions.get(position).showName, suggestions.get(position).id, position);
                }
            }
        });
    }

    private void initPopupWindow(View anchor) {
        // The width is fixed to the anchor's width when the popup is created; the height is reset
        // later from the number of results.
        popupWindow = new PopupWindow(contentView, anchor.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT, false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ee222222")));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.anim_suggestion_ppw);
        // Lets the popup coexist with an open soft keyboard without resizing for it.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        popupWindow.setTouchInterceptor(touchListener);
    }

    private void showSuggestions(View anchor, List<SuggestBean> suggestions) {
        if (popupWindow == null) {
            initPopupWindow(anchor);
        }

        try {
            // An open popup only gets new content and a new height.
            if (isShowing()) {
                updateSuggestions(suggestions);
                return;
            } else {
                // The popup is shown only when there are results; an empty result dismisses it
                // instead.
                if (updateSuggestions(suggestions)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        int[] location = new int[2];
                        // On API 24 and later the popup is placed just below the anchor's bottom
                        // on screen: anchor top 300 and height 120 give y 420.
                        anchor.getLocationOnScreen(location);

                        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                            WindowManager wm = (WindowManager) popupWindow.getContentView().getContext()
                                    .getSystemService(Context.WINDOW_SERVICE);
                            @SuppressWarnings("deprecation")
                            int height = wm.getDefaultDisplay().getHeight();
                            // On API 25 the height is reset to the space below the anchor,
                            // overriding the height set from the item count: 1920 minus 300 minus
                            // 120 gives 1500.
                            popupWindow.setHeight(height - location[1] - anchor.getHeight());
                        }
                        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, location[1] + anchor.getHeight());
                    } else {
                        popupWindow.showAsDropDown(anchor, 0, 0);
                    }
                    popupWindow.showAsDropDown(anchor, 0, 0);
                }
            }
        } catch (Exception ignored) {
            // Any exception while showing is swallowed and skips the update call.
            return;
        }
        // Applies height changes to a window that is already showing.
        popupWindow.update();
    }

    /**
     * Returns true only when there are results to show; null or empty input clears the list and
     * dismisses the popup. Up to nine items wrap their content; twelve items on a 1920 px screen
     * get 1920 * 3 / 4 = 1440.
     */
    private boolean updateSuggestions(List<SuggestBean> suggestions) {
        this.suggestions.clear();

        // 联想热词
        if (suggestions != null && suggestions.size() > 0) {
            this.suggestions.addAll(suggestions);
            adapter.notifyDataSetChanged();
            if (suggestions.size() <= 9) {
                popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                popupWindow.setHeight(ScreenUtils.getScreenHeight() * 3 / 4);
            }
            return true;
        } else {
            // The adapter is told about the now empty list before the popup closes.
            adapter.notifyDataSetChanged();
            dismiss();
        }
        return false;
    }

    public void dismiss() {
        if (popupWindow != null) {
            try {
                popupWindow.dismiss();
            } catch (Exception ignored) {

            }
        }
    }

    public boolean isShowing() {
        // Returns false until the popup has been created.
        return popupWindow == null ? false : popupWindow.isShowing();
    }

    public void requestSuggestions(final String text) {
        // Every call closes the popup first, and a new response reopens it.
        dismiss();
        // Calls within 800 ms of the previous one are deferred; a deferred task sends only if no
        // call came in the 800 ms after it. Calls at 0, 300 and 500 ms: the first sends at once.
        // At 1100 the task from 300 sees a 600 ms gap and is dropped. At 1300 the task from 500
        // sees a gap of 800 and sends its text.
        if (System.currentTimeMillis() - lastRequestTime < throttleInterval) {
            //延迟请求
            TaskExecutor.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (System.currentTimeMillis() - lastRequestTime >= delayInterval) {
                        sendRequest(text, responseCallback);
                    }
                }
            }, delayInterval);
        } else {
            //立即请求
            sendRequest(text, responseCallback);
        }
        // Stamped on both paths, which is what lets newer calls cancel older deferred ones.
        lastRequestTime = System.currentTimeMillis();
    }

    /**
     * set is suppress
     *
     * @param suppressed
     */
    public void setSuppressed(boolean suppressed) {
        // Checked both before a request is sent and when a response arrives.
        this.suppressed = suppressed;
    }

    public void setOnSuggestionClickListener(OnSuggestionClickListener listener) {
        this.listener = listener;
    }

    public void setTouchInterceptor(View.OnTouchListener l) {
        touchListener = l;
    }

    public interface OnSuggestionClickListener {

        /**
         * name is the shown name, id is the item id and idx is the list position.
         */
        void onSuggestionClick(String name, int id, int idx);
    }
}

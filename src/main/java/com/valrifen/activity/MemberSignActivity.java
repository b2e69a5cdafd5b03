/*
 * Shows the member sign-in screen, with today's sign-in state, remaining points, the streak, a
 * level image and a calendar marking this month's signed days, and lets the user sign in. initData
 * sets up the date format and the calendar, disables the sign button and calls getData. A
 * successful getData response is stored in signData and passed to bindSignData, which fills the
 * views and hands the record list to MemberSignLogRequest for the calendar. submitSign posts a
 * sign-in and, on success, calls getData again so the screen shows the new state. Both requests
 * carry the merchantId read in initData.
 */
package com.valrifen.activity;

import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.mzule.activityrouter.annotation.Router;
import com.pingan.bank.kyb_sdk.R;
import com.calvaria.app.bean.NetError;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.EmptyBean;
import com.valrifen.bean.MemberSign;
import com.valrifen.bean.SignDataBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.utils.UserUtils;
import com.valrifen.view.CalendarViewEx;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import image.ImageLoader;

import app.net.HttpClient;

import app.constant.ApiUrls;

/**
 * 会员签到
 */
@Router("membersignactivity")
public class MemberSignActivity extends BaseActivity {

    @Bind(2131300624)
    TextView tvNowSign;
    @Bind(2131297806)
    ImageView ivSign;
    @Bind(2131301009)
    TextView tvSign;
    @Bind(2131300169)
    TextView tvContinuousSign;
    @Bind(2131297579)
    ImageView ivContinuousSign;
    @Bind(2131300086)
    TextView tvCalendar;
    @Bind(2131301010)
    TextView tvSignDay;
    @Bind(2131296566)
    CalendarViewEx calendarViewSign;
    @Bind(2131300125)
    TextView tvCheckDetail;
    @Bind(2131299493)
    RelativeLayout titleLeft;
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(2131299497)
    TextView titleRight;
    @Bind(2131298267)
    LinearLayout llSign;
    private SimpleDateFormat sdf;
    private Date dateTime;
    /**
     * Holds the last payload from getData, kept even when the response is not a success; the
     * calendar day listener reads signInStateToday from it.
     */
    private SignDataBean signData;
    private String merchantId;
    private int with = 0;
    private float height = 0;

    /**
     * A null bean leaves the views unchanged. A signInStateToday of 1 means already signed in
     * today: ivSign is disabled and 已签到 is shown in text_continuous. Any other value enables
     * ivSign with 签到 in text_sign. For continuityDays 5 the streak reads 连续5天.
     */
    private void bindSignData(SignDataBean bean) {
        if (bean == null) return;
        tvCalendar.setText(sdf.format(dateTime));
        int signInStateToday = bean.signInStateToday;
        ivSign.setEnabled(signInStateToday != 1);
        tvSign.setText(signInStateToday == 1 ? "已签到" : "签到");
        tvSign.setTextColor(signInStateToday == 1 ? getResources().getColor(R.color.text_continuous) : getResources().getColor(R.color.text_sign));
        tvContinuousSign.setText("连续" + bean.continuityDays + "天");
        tvNowSign.setText(String.valueOf(bean.remainingPoints));
        // The month count is formatted into the sign_days_this_month string and parsed as HTML, so
        // that resource may carry markup.
        tvSignDay.setText(Html.fromHtml(String.format(getResources().getString(R.string.sign_days_this_month), String.valueOf(bean.signInDaysThisMonth))));
        ImageLoader.with(this).load(ApiUrls.cdnUrl + bean.signInLevelImageUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivContinuousSign);
        MemberSignLogRequest(bean.signInRecordList);
    }

    @OnClick({2131299493, 2131297806, 2131298102, 2131300125})
    public void clickTab(View view) {
        // The ids are those bound to titleLeft (closes the screen) and ivSign (sends a sign-in),
        // plus tvCheckDetail and one view with no field, which both only show a placeholder toast.
        // Any other id does nothing.
        switch (view.getId()) {
            case 2131299493:
                finish();
                break;
            case 2131297806:
                submitSign();
                break;
            case 2131298102:
                ToastUtils.showShort("敬请期待");
                break;
            case 2131300125:
                ToastUtils.showShort("敬请期待");
                break;
        }
    }

    private void submitSign() {
        // Disabled before the request so repeated taps don't send a second sign-in while one is in
        // flight. A failed or unsuccessful request re-enables it; on success getData sets it again
        // from signInStateToday.
        ivSign.setEnabled(false);
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", "" + merchantId);
        HttpClient.getInstance().request(ApiUrls.signInUrl, params,
                new BaseResponse<EmptyBean>() {
                    @Override
                    public void onSuccess(String content, BaseBean<EmptyBean> baseBean, EmptyBean dataObj) {
                        dismissProgress();
                        // If the screen is closing, nothing more is touched. A null response while
                        // the screen is still open only re-enables the button so the user can
                        // retry.
                        if (baseBean == null || isFinishing()) {
                            if (!isFinishing()) {
                                ivSign.setEnabled(true);
                            }
                            return;
                        }
                        if (baseBean.isSuccess()) {
                            getData();
                        } else {
                            ivSign.setEnabled(true);
                        }
                    }

                    @Override
                    public void onFailure(NetError error) {
                        // A network failure always makes the button tappable again.
                        ivSign.setEnabled(true);
                        dismissProgress();
                    }
                });
    }

    /**
     * Fetches today's sign data; the progress indicator shows until either callback dismisses it.
     * A null envelope or payload leaves signData and the views untouched.
     */
    public void getData() {
        showProgress();
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", "" + merchantId);
        HttpClient.getInstance().request(ApiUrls.initSignDataUrl, params,
                new BaseResponse<SignDataBean>() {
                    @Override
                    public void onSuccess(String content, BaseBean<SignDataBean> baseBean, SignDataBean dataObj) {
                        dismissProgress();
                        if (baseBean == null || dataObj == null) {
                            return;
                        }
                        // signData is replaced before the success check, so a failed response
                        // still changes what the calendar listener reads, but the views are bound
                        // only on success.
                        signData = dataObj;
                        if (baseBean.isSuccess()) {
                            bindSignData(dataObj);
                        }
                    }

                    @Override
                    public void onFailure(NetError error) {
                        dismissProgress();
                    }
                });
    }

    @Override
    protected void initData() {
        setTitle("积分签到");
        // Stays disabled until bindSignData sets it from the fetched state, so no sign-in can be
        // sent before the first response arrives.
        ivSign.setEnabled(false);
        merchantId = UserUtils.getMerchantId();
        sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
        with = (int) getResources().getDimension(R.dimen.sign_calendar_width) - 30;
        dateTime = new Date(System.currentTimeMillis());
        // The calendar is disabled and unfocusable, and its touch listener returns true, which
        // consumes every touch before the view's own handling.
        calendarViewSign.setEnabled(false);
        calendarViewSign.setFocusable(false);
        calendarViewSign.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        getData();
    }

    /**
     * Maps day of month to signPoint for the current month's records. It is rebuilt on each call
     * to MemberSignLogRequest and passed to the calendar.
     */
    private HashMap<Integer, Integer> signPointsByDay = new HashMap<>();

    /**
     * 显示签到日历
     */
    public void MemberSignLogRequest(List<MemberSign> datas) {
        // Cleared first so days from an earlier response do not stay marked; a null list therefore
        // marks no days.
        signPointsByDay.clear();
        if (datas != null) {
            int nowMonth = Calendar.getInstance().get(Calendar.MONTH);
            // Walks the list from the end, so when two records fall on the same day the one nearer
            // the front is put last and its points win. For example, [day 3 → 5 points, day 3 → 10
            // points] leaves 3 → 5.
            for (int i = datas.size() - 1; i >= 0; i--) {
                MemberSign item = datas.get(i);
                try {
                    // 签到时间天.
                    Date date = new Date(item.signDate);
                    Calendar ca = Calendar.getInstance();
                    ca.setTime(date);
                    // Only Calendar.MONTH is compared, against the month read once before the
                    // loop. A record whose date cannot be built is printed and skipped.
                    if (nowMonth == ca.get(Calendar.MONTH)) {
                        int signDay = ca.get(Calendar.DAY_OF_MONTH);
                        signPointsByDay.put(signDay, item.signPoint);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        calendarViewSign.setMarkedDays(signPointsByDay);
        // A fresh listener is set on every refresh. A click on a past day shows 已签到 if today is
        // already signed, and otherwise calls submitSign; clicks on other days do nothing.
        calendarViewSign.setOnItemClickListener(new CalendarViewEx.OnDayClickListener() {
            @Override
            public void onDayClick(boolean isPast) {
                int state = signData.signInStateToday;
                if (isPast) {
                    if (state == 1) {
                        ToastUtils.showShort("已签到");
                    } else {
                        submitSign();
                    }
                }
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_membersign;
    }


}

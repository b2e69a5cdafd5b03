/*
 * Shows one purchase record and the pictures attached to it. initData reads a required id from the
 * intent and sets up a four-column grid whose adapter loads each picture path from the CDN. It
 * then asks the server for the record's details. The response fills in the name, submission time,
 * plan status and headline, and keeps the plan id and name for navigation. After a short delay it
 * replaces the picture list the adapter draws from. Tapping the headline opens the plan detail
 * page when a plan id is known.
 */
package com.valrifen.activity;

import android.graphics.Paint;
import android.net.Uri;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.mzule.activityrouter.annotation.Router;
import com.pingan.bank.kyb_sdk.R;
import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.view.WrapGridLayoutManager;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.ImageCartBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.utils.RoutersUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import image.ImageLoader;

import app.net.HttpClient;

import app.constant.ApiUrls;

/**
 * 采购单图片列表
 */
@Router({"imagecartdetail", "imagecartdetail/:id"})
public class ImageCartDetailActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(com.pingan.pabrlib.R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    @Bind(R.id.ll_title)
    RelativeLayout llTitle;
    @Bind(R.id.list)
    RecyclerView list;
    @Bind(com.pingan.pabrlib.R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_status)
    TextView tvStatus;
    @Bind(R.id.tv_headline)
    TextView tvHeadline;
    @Bind(R.id.ll_headline)
    LinearLayout llHeadline;
    // The record id comes from the intent, and initData closes the screen when it is missing or
    // empty.
    private String id;
    private SimpleDateFormat dateFormat;
    // This same list instance is handed to the adapter, so fillDetail refills it in place instead
    // of replacing it.
    private List<String> picUrls = new ArrayList<String>();
    private YBMBaseAdapter adapter;
    // Set from the server response and used by onViewClicked to build the route; it stays null
    // until a detail arrives, so until then a headline tap does nothing.
    private String planningScheduleId;
    private String electronicPlanName;

    @Override
    public int getContentViewId() {
        return R.layout.activity_image_cart_detail;
    }

    private void fillDetail(final ImageCartBean detail) {
        if (tvName == null) {
            return;
        }
        // subTime is taken as epoch milliseconds and formatted with the pattern built in initData.
        String subTime = dateFormat.format(new Date(detail.subTime));
        tvName.setText(detail.purchaseName);
        tvTime.setText(subTime);
        // Any planStatus other than 0 is shown as a created plan.
        tvStatus.setText(detail.planStatus == 0 ? "未创建计划单" : "已创建计划单");
        tvHeadline.setText(detail.electronicPlanName);
        electronicPlanName = detail.electronicPlanName;
        planningScheduleId = detail.planningScheduleId;
        // The headline row is hidden when there is no plan name, which also hides the only click
        // target that uses planningScheduleId.
        llHeadline.setVisibility(TextUtils.isEmpty(electronicPlanName) ? View.GONE : View.VISIBLE);
        tvName.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (detail.picUrls != null) {
                    // split drops trailing empty strings, so "a;b;" gives two paths. Because
                    // Arrays.asList is fixed-size, its items are copied into the adapter's own
                    // list.
                    List<String> strings = Arrays.asList(detail.picUrls.split(";"));
                    if (picUrls == null) {
                        picUrls = new ArrayList<>();
                    }
                    picUrls.clear();
                    picUrls.addAll(strings);
                    adapter.setNewData(picUrls);
                }
            }
        }, 200);
    }

    private void underlineHeadline() {
        if (tvHeadline == null) {
            return;
        }
        TextPaint paint = tvHeadline.getPaint();
        // setFlags replaces the whole flag set with just the underline flag, so the next line
        // switches anti-aliasing back on.
        paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        paint.setAntiAlias(true);
    }

    private void getData(String id) {
        if (list == null) {
            return;
        }
        RequestParams params = new RequestParams();
        // merchant_id is inherited from BaseActivity and is sent along with the record id.
        params.putEncodedParam("merchantId", merchant_id);
        params.putEncodedParam("id", id);
        HttpClient.getInstance().sendRequest(ApiUrls.planningSchedulePictureDetailsUrl, params, new BaseResponse<ImageCartBean>() {
            @Override
            public void onSuccess(String loadJson, BaseBean<ImageCartBean> mbaseBeen, ImageCartBean content) {
                // Only a non-null, successful envelope fills the screen; failures leave the views
                // unchanged and defer to the base response handling.
                if (mbaseBeen != null && mbaseBeen.isSuccess()) {
                    fillDetail(content);
                }
            }

            @Override
            public void onFailure(NetError error) {
                super.onFailure(error);
            }
        });
    }

    @Override
    protected void initData() {
        setTitle("采购单图片");
        id = getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(id)) {
            ToastUtils.showShort("参数错误");
            finish();
            return;
        }
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        adapter = new YBMBaseAdapter<String>(R.layout.item_cart_detail, picUrls) {
            @Override
            protected void convertItem(YBMBaseHolder helper, String item) {
                // Each item is a relative path joined to the CDN base and cached as source on
                // disk, with a placeholder shown until the image loads.
                ImageLoader.with(mContext).load(ApiUrls.getCdnUrl() + item)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.mipmap.ic_default_light)
                        .into(((ImageView) helper.getView(R.id.imgView)));
            }
        };
        // Disabling the list and its nested scrolling leaves scrolling to the layout that contains
        // it.
        list.setEnabled(false);
        list.setNestedScrollingEnabled(false);
        list.setLayoutManager(new WrapGridLayoutManager(this, 4));
        list.setAdapter(adapter);
        underlineHeadline();
        getData(id);
    }

    @OnClick(R.id.ll_headline)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ll_headline) {
            // Nothing happens until a detail with a plan id has been loaded. Uri.encode also
            // escapes any slash in the name, so the name stays a single path segment.
            if (!TextUtils.isEmpty(planningScheduleId)) {
                // The plan id and the encoded name are joined into the route path.
                RoutersUtils.open("ybmpage://plandetailactivity/" + planningScheduleId + "/" + Uri.encode(electronicPlanName));
            }
        }
    }
}

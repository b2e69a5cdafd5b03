/*
 * Message detail screen, opened either directly with a serialized MsgBean extra or through the
 * router with an id extra. initData reads both extras, closes the screen when neither is present,
 * and fills the title, content and time views from the bean through setData. When the bean carries
 * an action, tapping the content opens that route and closes this screen.
 */
package com.valrifen.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.github.mzule.activityrouter.annotation.Router;
import com.calvaria.app.common.BaseYBMApp;
import com.valrifen.R;
import com.valrifen.bean.MsgBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.utils.RoutersUtils;

@Router({"msgdetailactivity","msgdetailactivity/id"})
public class MsgDetailActivity extends BaseActivity {


    @Bind(R.id.msg_date)
    TextView tvTime;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_content)
    TextView tvContent;

    // Builds the Intent with the application context but starts it from the activity the app
    // reports as current. initData reads the extra back with getSerializableExtra under the same
    // "msgbean" key.
    public static void Intent2Me(MsgBean item) {
        Intent intent = new Intent(BaseYBMApp.getAppContext(), MsgDetailActivity.class);
        intent.putExtra("msgbean", item);
        BaseYBMApp.getApp().getCurrActivity().startActivity(intent);
    }

    // Collects the merchant id and the message id as request parameters.
    private void getData(String id) {
        RequestParams param = new RequestParams();
        param.put("merchantId", merchant_id);
        param.put("id", id);
    }

    @Override
    protected void initData() {
        setTitle("消息详情");
        MsgBean bean = (MsgBean) getIntent().getSerializableExtra("msgbean");
        String id = getIntent().getStringExtra("id");
        // TextUtils.isEmpty treats a null id and an empty id the same way, so only a missing bean
        // together with a missing or blank id shows the toast.
        if (bean == null && TextUtils.isEmpty(id)) {
            ToastUtils.showShort("没有消息内容");
            finish();
        }
        // The id and the bean are checked independently, so both branches run when both extras are
        // present.
        if (!TextUtils.isEmpty(id)) {
            getData(id);
        }
        if (bean != null)
            setData(bean);
    }

    public void setData(final MsgBean bean) {
        // The bar title changes only for short titles. A 15-character title, for example, keeps
        // the "消息详情" title set in initData but still appears in tvTitle.
        if (!TextUtils.isEmpty(bean.title) && bean.title.length() < 12)
            setTitle(bean.title);
        tvTitle.setText(bean.title);
        tvContent.setText(bean.content);
        tvTime.setText(bean.sendTime);
        // The listener captures the final bean, so a tap opens the action route that was present
        // when setData ran.
        if (!TextUtils.isEmpty(bean.action)) {
            tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RoutersUtils.open(bean.action);
                    finish();
                }
            });
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_msgdetail;
    }
}

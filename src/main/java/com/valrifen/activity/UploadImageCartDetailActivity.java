/*
 * Lets a merchant name a purchase order, attach images to it and submit both in one request.
 * initData embeds an AddImage2Fragment in the fragment container and has btnOk watch the name
 * field, swapping the button's background as the field fills or empties. Tapping the button runs
 * submit. Submit needs every image upload finished, a non-blank name and at least one uploaded
 * URL. It then sends merchantId, the name and the URLs joined by semicolons, and closes the screen
 * on success.
 */
package com.valrifen.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.pingan.bank.kyb_sdk.R;
import com.calvaria.app.bean.NetError;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.EmptyBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.fragments.AddImage2Fragment;
import com.valrifen.fragments.AddImageFragment;
import com.valrifen.utils.UserUtils;
import com.valrifen.view.ButtonObserver;

import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import app.net.HttpClient;

import app.constant.ApiUrls;

/**
 * 上传采购单图片
 */

@Router(value = "uploadimagecartdetail")
public class UploadImageCartDetailActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(com.pingan.pabrlib.R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(2131297760)
    ImageView ivRight;
    @Bind(2131298052)
    LinearLayout llCreateList;
    @Bind(R.id.ll_title)
    RelativeLayout llTitle;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.btn_ok)
    ButtonObserver btnOk;
    @Bind(R.id.fragment)
    RelativeLayout fragment;
    /**
     * Handles picking and uploading images; submit reads its upload state and its URLs.
     */
    protected AddImage2Fragment imageFragment;
    protected Bundle arg;

    @Override
    public int getContentViewId() {
        return R.layout.activity_upload_image_cart_detail;
    }

    @Override
    protected void initData() {
        setTitle("上传采购单图片");
        arg = AddImageFragment.createArguments(9, true, false, true);
        arg.putBoolean("allowe_add", true);
        imageFragment = new AddImage2Fragment();
        imageFragment.setArguments(arg);
        // replace swaps out whatever fragment is in the container; commit is asynchronous, so the
        // fragment is not attached yet when initData returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, imageFragment).commit();
        // The listener below only restyles the button on fill-state changes; it does not enable or
        // disable it.
        btnOk.watchAll(etName);
        btnOk.setOnItemClickListener(new ButtonObserver.OnInputStateListener() {
            @Override
            public void onInputStateChanged(boolean isFill) {
                if (isFill) {
                    setButtonStyle(R.drawable.bg_btn_upload_cart_detail, ScreenUtils.getColor(com.pingan.pabrlib.R.color.white));
                } else {
                    setButtonStyle(R.drawable.bg_btn_upload_cart_detail2, ScreenUtils.getColor(com.pingan.pabrlib.R.color.white));
                }
            }
        });
    }

    @OnClick({R.id.btn_ok})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_ok) {
            submit();
        }
    }

    /**
     * 提交
     */
    private void submit() {
        // btnOk is null after unbind, so a late click does nothing.
        if (btnOk == null) {
            return;
        }
        // Until the fragment reports every upload finished, submit stops here and shows no message
        // of its own.
        if (imageFragment.checkAllUploaded()) {
            // The name is trimmed, so a name made only of spaces counts as empty.
            String name = etName.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showShort("请输入图片采购单名称");
                return;
            }
            List<String> imgs = imageFragment.getUploadedUrls();
            // A null URL list is treated as empty and gets the same prompt.
            if (imgs == null) {
                imgs = new ArrayList<>();
            }
            if (imgs.size() <= 0) {
                ToastUtils.showShort("请选择上传的图片");
                return;
            }
            // Disabled for the life of the request so a second tap cannot submit twice; both
            // callbacks enable it again.
            btnOk.setEnabled(false);
            StringBuffer imageUrls = new StringBuffer();
            for (String url : imgs) {
                imageUrls.append(url);
                imageUrls.append(";");
            }
            // Drops the trailing separator, so [a, b] becomes a;b rather than a;b;.
            if (imageUrls.length() > 0) {
                imageUrls.deleteCharAt(imageUrls.length() - 1);
            }
            showProgress();
            RequestParams requestParams = new RequestParams();
            requestParams.putEncodedParam("merchantId", UserUtils.getMerchantId());
            requestParams.putEncodedParam("purchaseName", name);
            requestParams.putEncodedParam("picUrls", imageUrls.toString());
            HttpClient.getInstance().request(ApiUrls.UPLOAD_PURCHASE_IMAGES, requestParams, new BaseResponse<EmptyBean>() {
                @Override
                public void onFailure(NetError error) {
                    dismissProgress();
                    // Re-enables the button, then hands the error to BaseResponse's default
                    // handling.
                    if (btnOk != null) {
                        btnOk.setEnabled(true);
                    }
                    super.onFailure(error);
                }

                @Override
                public void onSuccess(String url, BaseBean<EmptyBean> bean, EmptyBean emptyBean) {
                    dismissProgress();
                    // After unbind, the response only closes the progress indicator.
                    if (btnOk == null) {
                        return;
                    }
                    btnOk.setEnabled(true);
                    // Only a success closes the screen, after showing the server message when
                    // there is one; otherwise the user stays on the screen and can retry.
                    if (bean != null && bean.isSuccess()) {
                        if (!TextUtils.isEmpty(bean.msg)) {
                            ToastUtils.showShort(bean.msg);
                        }
                        finish();
                    }
                }
            });
        }
    }

    /**
     * Called from the fill-state listener; a null button means the views are already unbound.
     */
    public void setButtonStyle(int bgRes, int textColor) {
        if (btnOk == null) {
            return;
        }
        btnOk.setBackgroundResource(bgRes);
        btnOk.setTextColor(textColor);
    }
}

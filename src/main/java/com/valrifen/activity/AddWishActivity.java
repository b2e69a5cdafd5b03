/*
 * This screen lets the user fill in a wish entry: drug name, manufacturer, pack spec, remark,
 * amount and price, plus an optional picture, and posts it with the merchant id. Views are
 * injected by the generated binder, and three of them route taps through clickTab. Commit
 * validates and posts through commitWish, the picture opens the album, and the clear icon drops
 * the picture. onActivityResult copies a picked image into the cache directory and keeps its path
 * in imagePath, which commitWish reads and attaches as a file. A successful save sends a local
 * broadcast and closes the screen.
 */
package com.valrifen.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.mzule.activityrouter.annotation.Router;
import com.pingan.pabrlib.R;
import com.calvaria.app.bean.NetError;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.EmptyBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.utils.BitmapUtils;
import com.valrifen.utils.FileUtils;
import com.valrifen.utils.UriUtils;
import com.valrifen.utils.UserSessionStore;

import app.util.ScreenUtils;

import java.io.File;

import app.net.HttpClient;

import app.constant.ApiUrls;
import app.constant.IntentKeys;

import image.ImageLoader;

/**
 * Registers the screen with the activity router under the key addwishactivity, so it can be opened
 * by that route name.
 */
@Router({"addwishactivity"})
public class AddWishActivity extends BaseActivity {

    // Each id here must match the one the generated binder looks up. clickTab's case labels reuse
    // three of these ids.
    @Bind(2131301422)
    ImageView wishDrugNameIv;
    @Bind(2131301424)
    TextView wishDrugNameTv;
    @Bind(2131301421)
    EditText wishDrugNameEt;
    @Bind(2131301423)
    RelativeLayout wishDrugNameRl;
    @Bind(2131301432)
    ImageView wishManufacturerIv;
    @Bind(2131301434)
    TextView wishManufacturerTv;
    @Bind(2131301431)
    EditText wishManufacturerEt;
    @Bind(2131301433)
    RelativeLayout wishManufacturerRl;
    @Bind(2131301447)
    ImageView wishStandardIv;
    @Bind(2131301449)
    TextView wishStandardTv;
    @Bind(2131301446)
    EditText wishStandardEt;
    @Bind(2131301448)
    RelativeLayout wishStandardRl;
    @Bind(2131301426)
    ImageView wishElseIv;
    @Bind(2131301429)
    TextView wishElseTv;
    @Bind(2131301427)
    RelativeLayout wishElseRl;
    @Bind(2131301425)
    EditText wishElseEt;
    @Bind(2131301428)
    RelativeLayout wishElseRl01;
    @Bind(2131301420)
    Button wishCommitBtn;
    @Bind(2131301430)
    ImageView wishIv;
    @Bind(2131301419)
    ImageView clearIv;
    @Bind(2131301438)
    ImageView mWishNumberIv;
    @Bind(2131301440)
    TextView mWishNumberTv;
    @Bind(2131301437)
    EditText mWishNumberEt;
    @Bind(2131301439)
    RelativeLayout mWishNumberRl;
    @Bind(2131301442)
    ImageView mWishPriceIv;
    @Bind(2131301444)
    TextView mWishPriceTv;
    @Bind(2131301441)
    EditText mWishPriceEt;
    @Bind(2131301443)
    RelativeLayout mWishPriceRl;
    @Bind(2131301454)
    ImageView mWishUpdateIv;
    @Bind(2131301456)
    TextView mWishUpdateTv;
    @Bind(2131301453)
    TextView mWishUpdateEt;
    @Bind(2131301455)
    RelativeLayout mWishUpdateRl;

    // Holds the absolute path of the cached copy of the picked image, or null when no picture is
    // chosen or it was cleared.
    private String imagePath;
    // Set from imagePath inside commitWish just before the upload. No other code in this class
    // reads it.
    private File imageFile;

    @Override
    public int getContentViewId() {
        return R.layout.activity_addwish;
    }

    // Reads all six inputs trimmed, then checks name, manufacturer and spec in that order. It
    // stops at the first empty one with a toast. Remark, amount and price are not checked and are
    // sent even when they are empty strings.
    private void commitWish() {
        String userId = UserSessionStore.getMerchantId();
        String drugName = wishDrugNameEt.getText().toString().trim();
        String drugManufacturers = wishManufacturerEt.getText().toString().trim();
        String drugSpec = wishStandardEt.getText().toString().trim();
        String drugRemark = wishElseEt.getText().toString().trim();
        String amount = mWishNumberEt.getText().toString().trim();
        String price = mWishPriceEt.getText().toString().trim();
        if (TextUtils.isEmpty(drugName)) {
            ToastUtils.showShort("请输入药品名称");
            return;
        }
        if (TextUtils.isEmpty(drugManufacturers)) {
            ToastUtils.showShort("请输入生产厂家");
            return;
        }
        if (TextUtils.isEmpty(drugSpec)) {
            ToastUtils.showShort("请输入药品包装规格");
            return;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.put("merchantId", userId);
        requestParams.put("commonName", drugName);
        requestParams.put("manufacturer", drugManufacturers);
        requestParams.put("spec", drugSpec);
        requestParams.put("remark", drugRemark);
        requestParams.put("amount", amount);
        requestParams.put("price", price);
        // The picture is optional. An empty path, a missing file or a zero-length file each leave
        // the file part out, and the wish is posted without it.
        if (!TextUtils.isEmpty(imagePath)) {
            imageFile = new File(imagePath);
            if (imageFile.exists()) {
                long imageLength = imageFile.length();
                if (imageLength > 0) {
                    requestParams.putFile("file", imageFile);
                }
            }
        }
        // The button is disabled before posting and re-enabled in both callbacks, so a second
        // commit cannot start while a request is in flight.
        showProgress();
        wishCommitBtn.setEnabled(false);
        HttpClient.getInstance().post(ApiUrls.SAVE_WISH_ORDER_URL, requestParams, new BaseResponse<EmptyBean>() {
            @Override
            public void onFailure(NetError error) {
                dismissProgress();
                ToastUtils.showShort(error.message);
                wishCommitBtn.setEnabled(true);
            }

            @Override
            public void onSuccess(String content, BaseBean<EmptyBean> baseBean, EmptyBean bean) {
                dismissProgress();
                wishCommitBtn.setEnabled(true);
                // A null body only hides the progress. On success, receivers registered in this
                // process for the wish-list action are notified before the screen finishes.
                if (baseBean != null) {
                    if (baseBean.isSuccess()) {
                        LocalBroadcastManager.getInstance(AddWishActivity.this).sendBroadcast(new Intent(IntentKeys.wishlistAction));
                        finish();
                    } else {
                        // When the server reports failure, the picture is reset the same way the
                        // clear icon does, so the user must pick it again. The typed text stays.
                        imagePath = null;
                        clearIv.setVisibility(View.INVISIBLE);
                        ImageLoader.with(AddWishActivity.this).load(R.drawable.wish_iv01)
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(wishIv);
                    }
                }
            }
        });
    }

    @OnClick({2131301420, 2131301430, 2131301419})
    public void clickTab(View view) {
        // Switches on the clicked view's id. The three ids are those of wishCommitBtn, wishIv and
        // clearIv, and any other id falls to default and does nothing.
        switch (view.getId()) {
            case 2131301420:
                hideSoftInput();
                commitWish();
                break;
            case 2131301430:
                FileUtils.openAlbum(this);
                break;
            case 2131301419:
                imagePath = null;
                clearIv.setVisibility(View.INVISIBLE);
                // The placeholder is loaded with both memory and disk caching turned off for this
                // target.
                ImageLoader.with(AddWishActivity.this).load(R.drawable.wish_iv01)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(wishIv);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        setTitle("添加心愿单");

        // Only the spec field drives the commit button's look. Non-empty text gives the active
        // background with white text, and empty text gives the grey style. Enabling is not touched
        // here, so commitWish still does the real checks.
        wishStandardEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(wishStandardEt.getText().toString())) {
                    wishCommitBtn.setBackgroundResource(R.drawable.round_corner_bg);
                    wishCommitBtn.setTextColor(ScreenUtils.getColor(R.color.white));
                } else {
                    wishCommitBtn.setBackgroundResource(R.drawable.round_corner_gay_bg);
                    wishCommitBtn.setTextColor(ScreenUtils.getColor(R.color.login_btn_tv));
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns early and keeps any image chosen earlier.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        // result of the image picker: copy the chosen image into the cache file
        if (requestCode == 200) {
            if (resultCode == RESULT_OK && data != null) {
                // Each pick gets a fresh file in the cache directory named from the current
                // millisecond time, for example <cacheDir>/<millis>.png. imagePath is set before
                // the copy is tried.
                imagePath = getCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis() + ".png";
                String imgPath = UriUtils.getPath(this, data.getData());
                // UriUtils turns the returned URI into a file path. An empty path or a failed copy
                // takes the else branch, which clears imagePath so commitWish sends no file.
                if (!TextUtils.isEmpty(imgPath) && BitmapUtils.copyImage(imgPath,imagePath)) {

                    ImageLoader.with(AddWishActivity.this).load(Uri.fromFile(new File(imagePath)))
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(wishIv);
                    wishCommitBtn.setEnabled(true);
                    // The clear icon is shown only while a copied image is in place, and it is
                    // hidden again whenever imagePath is reset.
                    clearIv.setVisibility(View.VISIBLE);
                } else {
                    imagePath = null;
                    ToastUtils.showShort("没有找到图片");
                    clearIv.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}

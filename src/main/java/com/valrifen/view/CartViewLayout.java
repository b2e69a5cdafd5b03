/*
 * A horizontal strip for one cart promotion built from a CartActivityBean: it shows either an
 * image (when dataType is not 1) or a styled text (when dataType is 1), plus an optional coupon
 * label beside it. setData tears down and rebuilds every child on each call. Taps on the image or
 * text go through one shared listener that routes the bean's action, or hides the tapped view when
 * there is no action. The visible flag is shared state: once a tap hides a view, later setData
 * calls keep building the image or text hidden, while the coupon label stays shown.
 */
package com.valrifen.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valrifen.R;
import com.valrifen.bean.CartActivityBean;
import com.valrifen.common.util.ConvertUtils;
import com.valrifen.utils.RoutersUtils;

import image.ImageLoader;
import app.constant.ApiUrls;

public class CartViewLayout extends LinearLayout {
    /**
     * One listener instance serves every image or text view this layout creates; it reads each
     * view's action from its tag rather than holding a bean.
     */
    private TagClickListener clickListener = new TagClickListener();
    /**
     * Cleared by the first tap on a view whose action is empty. It is never set back to true, so
     * every later rebuild adds the image or text view as GONE.
     */
    private boolean visible = true;

    public CartViewLayout(Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public CartViewLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
       super(context, attrs, defStyleAttr);
       init();
    }

    private Drawable getDrawable2(int id) {
        return getResources().getDrawable(id);
    }

    private void loadImage(ImageView imageView, CartActivityBean bean) {
        if(imageView == null){
            return;
        }
        String url = bean.imgUrl;
        if(!bean.imgUrl.startsWith("http")){
            url = ApiUrls.cdnUrl + bean.imgUrl;
        }
        // SOURCE disk caching keeps the original downloaded data rather than resized copies;
        // dontTransform and dontAnimate show the bitmap as is, and FIT_XY on the view then
        // stretches it to the bounds.
        ImageLoader.with(getContext()).load(url).dontTransform().dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
    }

    private void bindTextView(TextView textView, CartActivityBean bean) {
        if(textView == null){
            return;
        }
        textView.setText(bean.text);
        // parseColor returns 0 for an unparseable string, so a color that really parses to 0
        // (fully transparent black) is ignored in the same way. The background also goes on this
        // container so the strip around the text matches the text.
        if(!TextUtils.isEmpty(bean.backgroundColor) && parseColor(bean.backgroundColor) != 0){
            textView.setBackgroundColor(parseColor(bean.backgroundColor));
            this.setBackgroundColor(parseColor(bean.backgroundColor));
        }
        if(!TextUtils.isEmpty(bean.color) && parseColor(bean.color) != 0){
            textView.setTextColor(parseColor(bean.color));
        }
        // The size is taken in dip. Zero or a negative value keeps the TextView's default size.
        if(bean.fontSize > 0 ){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,bean.fontSize);
        }
        // The ic_tip drawable at the end of the text only appears when the text has an action and
        // the coupon label is shown. Otherwise every compound drawable is cleared, so a view from
        // an earlier bind keeps no stale icon.
        if(!TextUtils.isEmpty(bean.action) && bean.isShowVoucher()){
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, getDrawable2(R.drawable.ic_tip), null);
        }else{
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        // Any non-zero align centers the text both ways. Zero gives left-aligned, vertically
        // centered text.
        if(bean.align != 0){
            textView.setGravity(Gravity.CENTER);
        }else{
            textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        }
    }

    /**
     * Applies a fixed label, colors and 14dip size, right-aligned with 10dp of end padding, so the
     * coupon label ignores the bean's styling fields.
     */
    private void setDiscountCouponTextView(TextView tvOffLine) {
        if(tvOffLine == null){
            return;
        }
        tvOffLine.setText("优惠券");
        tvOffLine.setBackgroundColor(parseColor("#fff7ef"));
        tvOffLine.setTextColor(parseColor("#99664D"));
        tvOffLine.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        tvOffLine.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        tvOffLine.setPadding(0,0,ConvertUtils.dp2px(10),0);
    }

    /**
     * Returns 0 for any string Color.parseColor rejects, so callers can treat 0 as "no usable
     * color" instead of catching the exception themselves.
     */
    protected int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            // 无效颜色返回 0
        }
        return 0;
    }

    /**
     * A null bean hides the whole strip and leaves the old children in place. Any other bean
     * removes every child first and rebuilds from the bean's fields.
     */
    public void setData(CartActivityBean bean) {
        if (null == bean) {
            this.setVisibility(View.GONE);
            return;
        }
        this.setVisibility(View.VISIBLE);
        this.removeAllViews();

        // The strip is hidden here, but the method goes on. Nothing is added in this case, because
        // each view below is created only from a non-empty imgUrl or text, or when the voucher is
        // shown.
        if(TextUtils.isEmpty(bean.imgUrl) && TextUtils.isEmpty(bean.text) && !bean.isShowVoucher()){
            this.setVisibility(View.GONE);
        }

        ImageView imageView = null;
        TextView textView = null;
        TextView tvCoupon = null;
        // dataType picks the main view. 1 means text and anything else means image. A type whose
        // field is empty yields no main view at all, for example dataType 1 with an empty text.
        if(bean.dataType != 1){
            if(!TextUtils.isEmpty(bean.imgUrl)){
                imageView = new ImageView(getContext());
            }
        }else{
            if(!TextUtils.isEmpty(bean.text)) {
                textView = new TextView(getContext());
            }
        }
        if(bean.isShowVoucher()){
            tvCoupon = new TextView(getContext());
        }
        LayoutParams params ;
        // When the coupon label is shown, the main view gets weight 1 at wrap width, so it takes
        // the room left over beside the label. Otherwise it fills the row. Only one of the image
        // and text views is ever created, so they never share these params.
        if(bean.isShowVoucher()){
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,1);
        }else{
            params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        // height is treated as dp and converted. width is assigned as given. Values of 0 or below
        // keep the defaults chosen above.
        if(bean.height > 0){
            params.height = ConvertUtils.dp2px(bean.height);
        }
        if(bean.width > 0 ){
            params.width = bean.width;
        }

        // Once the list is non-empty it must hold four dp values in setPadding order (left, top,
        // right, bottom), because indexes 0 to 3 are read without a size check. The margin list
        // below follows the same rule.
        if(null != bean.padding && bean.padding.size() > 0){
            if(imageView != null){
                imageView.setPadding(ConvertUtils.dp2px(bean.padding.get(0)), ConvertUtils.dp2px(bean.padding.get(1)), ConvertUtils.dp2px(bean.padding.get(2)), ConvertUtils.dp2px(bean.padding.get(3)));
            }
            if(textView != null){
               textView.setPadding(ConvertUtils.dp2px(bean.padding.get(0)), ConvertUtils.dp2px(bean.padding.get(1)), ConvertUtils.dp2px(bean.padding.get(2)), ConvertUtils.dp2px(bean.padding.get(3)));
            }
        }

        if(null != bean.margin && bean.margin.size() > 0){
            params.setMargins(ConvertUtils.dp2px(bean.margin.get(0)), ConvertUtils.dp2px(bean.margin.get(1)), ConvertUtils.dp2px(bean.margin.get(2)), ConvertUtils.dp2px(bean.margin.get(3)));
        }

        if(imageView != null){
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(params);
            loadImage(imageView,bean);
            // The action travels in the view's tag under R.id.click_tag_id, and TagClickListener
            // reads it back from there. An empty or null action makes the tap hide the view.
            imageView.setTag(R.id.click_tag_id,bean.action);
            imageView.setOnClickListener(clickListener);
            if(visible){
                imageView.setVisibility(View.VISIBLE);
            }else{
                imageView.setVisibility(View.GONE);
            }
            this.addView(imageView);
        }

        if(textView != null){
            textView.setLayoutParams(params);
            bindTextView(textView,bean);
            textView.setTag(R.id.click_tag_id,bean.action);
            textView.setOnClickListener(clickListener);
            if(visible){
                textView.setVisibility(View.VISIBLE);
            }else{
                textView.setVisibility(View.GONE);
            }
            this.addView(textView);
        }

        // The coupon label fills the row when there is no text, and wraps its content next to a
        // text otherwise. Its height is fixed at 33dp whatever bean.height says.
        if(tvCoupon != null){
            LayoutParams couponParams ;
            if(TextUtils.isEmpty(bean.text)){
                couponParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }else{
                couponParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }
            couponParams.height = ConvertUtils.dp2px(33);
            tvCoupon.setLayoutParams(couponParams);
            setDiscountCouponTextView(tvCoupon);
            // Each tap creates a new popup anchored at the label. The label does not use the
            // shared listener, so tapping it never changes the visible flag.
            tvCoupon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new CartCouponPopWindow().showPopup(v);
                }
            });
            this.addView(tvCoupon);
        }

    }

    private class TagClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            String action = (String)v.getTag(R.id.click_tag_id);
            if(!TextUtils.isEmpty(action)){
                RoutersUtils.open(action);
            }else{
                // Clearing the shared flag, and not only hiding this view, keeps the image or text
                // hidden across later setData calls on this layout.
                visible = false;
                v.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called from the constructor. setData relies on the horizontal orientation for the main view
     * and the coupon label to sit side by side.
     */
    public void init() {
        this.setOrientation(LinearLayout.HORIZONTAL);
    }
}

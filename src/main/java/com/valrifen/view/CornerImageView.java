/*
 * Draws its image as a rectangle with rounded corners or as a circle, as chosen by XML attributes.
 * Each onDraw turns the current drawable into a bitmap, falling back to the android:src image
 * decoded at construction. It resizes that bitmap to the padded content area, masks it with SRC_IN
 * compositing and draws it at the padding offset. The rounded path stretches the image to fill the
 * area, while the circle path keeps the aspect ratio and centres the result. onMeasure takes the
 * measure spec sizes directly as the view size.
 */
package com.valrifen.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.valrifen.R;

/**
 * 一个ImageView子类，能根据xml配置显示成普通长方形，圆角长方形，圆形
 */
public class CornerImageView extends androidx.appcompat.widget.AppCompatImageView {
    private boolean circle;
    /** 圆角的弧度，像素为单位 */
    private float cornerRadius;
    private Paint circlePaint;
    private Paint roundPaint;
    /**
     * Bitmap decoded from the android:src resource, used whenever getDrawable() returns null.
     */
    private Bitmap defaultBitmap;

    public CornerImageView(Context context, AttributeSet attrs) {
        // R.attr.normalCornerRadius is passed as the default style attribute, so a theme value for
        // it can supply the styled defaults.
        this(context, attrs, R.attr.normalCornerRadius);
    }

    public CornerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Styleable entries are read by index: index 1 as a dimension into cornerRadius (default
        // 0, square corners) and index 0 as the circle flag.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CornerImageView, defStyle, 0);
        cornerRadius = typedArray.getDimension(1, 0);
        circle = typedArray.getBoolean(0, false);
        // attrs must not be null here; the src resource id is read directly from the android
        // namespace so the image can be decoded once as a fallback.
        int srcId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0);
        if (srcId != 0) {
            defaultBitmap = BitmapFactory.decodeResource(getResources(), srcId);
        }
        typedArray.recycle();
        // 构造裁剪需要用到的资源
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        roundPaint = new Paint();
        roundPaint.setAntiAlias(true);
    }

    /** 裁剪成圆形图片 */
    private Bitmap cropCircle(Bitmap b, int width, int height) {
        // 先准备一张正圆图片，透明背景上的圆点
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        //创建一个决定图片为圆形的底bitmap
        Bitmap maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The mask has the target size; for 200x100 the circle has centre (100, 50) and radius 50.
        Canvas maskCanvas = new Canvas(maskBitmap);
        //画圆
        maskCanvas.drawCircle(width / 2, height / 2, Math.min(width, height) / 2, paint);
        // 修改画笔的Xfermode，SRC_IN只保留b与已绘制内容重叠的部分
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // b is centred on the mask, and SRC_IN keeps only the part inside the circle, so the
        // corners stay transparent and any part of b beyond the mask is clipped.
        maskCanvas.drawBitmap(b, (width - b.getWidth()) / 2, (height - b.getHeight()) / 2, paint);
        return maskBitmap;
    }

    /** 把images制作成圆角图片：重一张新的图绘制出圆角，然后跟原图裁剪留下重叠部分做透明处理 */
    private Bitmap roundCorners(Bitmap b, int w, int h) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Bitmap maskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas maskCanvas = new Canvas(maskBitmap);
        RectF rect = new RectF(0, 0, w, h);
        // The same radius is used on both axes; a radius of 0 gives a plain rectangle.
        maskCanvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        // 修改画笔的Xfermode，SRC_IN只保留b与已绘制内容重叠的部分
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // b is drawn at the origin without scaling, so it should already be w by h, as scaleBitmap
        // provides in onDraw.
        maskCanvas.drawBitmap(b, 0, 0, paint);
        return maskBitmap;
    }

    /** 把Drawable转换成Bitmap，没有Drawable时使用xml中src指定的图片 */
    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            if (defaultBitmap != null) {
                return defaultBitmap;
            }
            return null;
        }
        // A BitmapDrawable's own bitmap is returned, not a copy.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        //创建一张bitmap，通过canvas把drawable的内容绘制到bitmap上
        int bw = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.max(getWidth(), 1);
        // Drawables without an intrinsic size are rendered at the view size, clamped to at least
        // 1x1 because createBitmap rejects zero sizes.
        int bh = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.max(getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(bw, bh,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Stretches the bitmap to exactly newWidth by newHeight, which can distort its aspect ratio; a
     * null input yields a blank 100x100 RGB_565 bitmap instead.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        if (bitmap != null) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            Matrix mat = new Matrix();
            //压缩
            mat.postScale(1.0f * newWidth / w, 1.0f * newHeight / h);
            return Bitmap.createBitmap(bitmap, 0, 0, w, h, mat, true);
        } else {
            return Bitmap.createBitmap(100, 100, Bitmap.Config.RGB_565);
        }
    }

	/**
     * 以长边为基准把图片缩放到目标区域，图片小于目标区域时不缩放
     */
    private Bitmap fitBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        // 获取这个图片的宽和高
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        // w and h are half of the spare space; both exceed 0 only when the image is at least 2px
        // smaller than the target on each axis.
        int w = (newWidth - bitmapWidth) / 2;
        int h = (newHeight - bitmapHeight) / 2;
        //如果w、h都大于0说明源图小于目标区域，直接返回原图的副本
        //否则以长边的一方为基准缩放
        if(w > 0 && h > 0){
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, null, true);
            return bitmap;
        }
        // 定义预转换成的图片的宽度和高度
        float scaleWidth;
        float scaleHeight;
        // The longer side decides the factor, and the same factor is applied to both axes.
        // Example: 300x290 into 200x100 scales by 200/300 to 200x193, taller than the target, and
        // cropCircle then centres it and clips the excess.
        float scale = 1.0f;
        // 计算缩放率，新尺寸除原始尺寸
        if (bitmapWidth > bitmapHeight) {
            scale = newWidth / (bitmapWidth * 1.0f);
            scaleWidth = scaleHeight = scale;
        } else {
            scale = newHeight / (bitmapHeight * 1.0f);
            scaleWidth = scaleHeight = scale;
        }
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The content area is the canvas size minus padding; every mask is built at this size.
        int width = canvas.getWidth() - getPaddingLeft() - getPaddingRight();
        int height = canvas.getHeight() - getPaddingTop() - getPaddingBottom();
        // New bitmaps are created on every draw and the superclass drawing is not called, so
        // scaleType and the image matrix have no effect.
        Bitmap bitmap = drawableToBitmap(getDrawable());
        if (circle) {
            // A missing image becomes the blank 100x100 bitmap before fitting, so cropCircle
            // always receives a bitmap.
            bitmap = cropCircle(fitBitmap(bitmap != null ? bitmap : scaleBitmap(null, width, height), width, height), width, height);
        } else {
            bitmap = roundCorners(scaleBitmap(bitmap, width, height), width, height);
        }
        canvas.drawBitmap(bitmap, getPaddingLeft(), getPaddingTop(), null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec mode is ignored and the spec size is taken for both exact and at-most specs, so
        // wrap_content fills the available size.
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec));
    }
}

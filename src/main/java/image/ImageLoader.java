package image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Image loading through Glide: {@code with} hands out Glide's request manager, the load methods
 * put an image into a view the way the app's lists do (source cached, no fade).
 */
public class ImageLoader {

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }

    public static RequestManager with(Activity activity) {
        return Glide.with(activity);
    }

    public static RequestManager with(FragmentActivity activity) {
        return Glide.with(activity);
    }

    public static RequestManager with(Fragment fragment) {
        return Glide.with(fragment);
    }

    public static RequestManager getRequestManager(Context context) {
        return Glide.with(context);
    }

    public static void loadImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        loadImage(context, imageView, url);
    }

    /** Shows the placeholder while loading and keeps it when the load fails. */
    public static void loadImageWithPlaceholder(Context context, ImageView imageView, String url, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(imageView);
    }

    public static void loadResourceImage(Context context, ImageView imageView, int resId, DiskCacheStrategy strategy) {
        Glide.with(context).load(resId).diskCacheStrategy(strategy).dontAnimate().into(imageView);
    }

    /** Decodes the image at url into a bitmap and hands it to target. */
    public static void loadBitmap(Context context, SimpleTarget<Bitmap> target, String url) {
        Glide.with(context).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(target);
    }

    /** Tints the icon with a colour given as text, e.g. "#ffffff"; a text that is no colour leaves it as it is. */
    public static void tintImage(ImageView imageView, String color) {
        try {
            imageView.setColorFilter(Color.parseColor(color));
        } catch (IllegalArgumentException | NullPointerException e) {
            imageView.clearColorFilter();
        }
    }
}

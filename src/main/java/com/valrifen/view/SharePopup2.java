/*
 * Share popup that shows a poster image and reports which share target the user tapped. The
 * constructor builds the poster URL from ApiUrls.IMAGE_BASE_URL and loads it into posterView. Each
 * of the three share buttons closes the popup first and then passes a type string and the poster
 * view to ShareListener. The cancel button and alpha_view only close the popup.
 */
package com.valrifen.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valrifen.R;

import app.constant.ApiUrls;
import image.ImageLoader;

public class SharePopup2 extends BaseFilterPopup {

    /**
     * May be null; share taps then only dismiss the popup.
     */
    private final ShareListener shareListener;
    private final Context context;
    private String imageUrl;
    private ImageView posterView;

    public SharePopup2(ShareListener listener, Context context, String imageUrl) {
        this.shareListener = listener;
        this.context = context;
        this.imageUrl = imageUrl;
        loadPoster();
    }

    private void loadPoster() {
        // Appends .png unless the URL already ends in .png or .jpg. For example, "a/b" becomes the
        // base URL plus "a/b.png", while "a/b.jpg" is kept as it is. Other endings, such as .jpeg,
        // also get .png added.
        String finalUrl = ApiUrls.IMAGE_BASE_URL + imageUrl;
        if (!finalUrl.endsWith(".png") && !finalUrl.endsWith(".jpg")) {
            finalUrl = finalUrl + ".png";
        }
        // The same failed-poster drawable serves as both the placeholder while loading and the
        // image shown on error.
        ImageLoader.with(context).load(finalUrl)
                .placeholder(R.drawable.bg_image_load_failed_poster)
                .error(R.drawable.bg_image_load_failed_poster)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontAnimate()
                .dontTransform()
                .into(posterView);
    }

    @Override
    protected void initViews() {
        // Looks views up in container, which must hold the poster, alpha_view, cancel and all
        // three share ids.
        posterView = container.findViewById(R.id.iv_poster);
        container.findViewById(R.id.alpha_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        });
        container.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        });
        container.findViewById(R.id.tv_wechat_session).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before onShare runs. The listener then gets the same
                // posterView, which still holds the loaded image.
                dismissPopup();
                if (shareListener != null) {
                    shareListener.onShare("wx", posterView);
                }
            }
        });
        container.findViewById(R.id.tv_wechat_timeline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
                if (shareListener != null) {
                    shareListener.onShare("wxpyq", posterView);
                }
            }
        });
        container.findViewById(R.id.tv_browser_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
                if (shareListener != null) {
                    shareListener.onShare("bctp", posterView);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_popup_share2;
    }

    @Override
    protected LinearLayout.LayoutParams createContentLayoutParams() {
        // Full width, with the height wrapping the poster and buttons.
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * type is one of "wx", "wxpyq" or "bctp", matching the button tapped. poster is the view that
     * holds the loaded image.
     */
    public interface ShareListener {
        void onShare(String type, ImageView poster);
    }
}

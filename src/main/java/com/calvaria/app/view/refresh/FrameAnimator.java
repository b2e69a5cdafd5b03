/*
 * Plays a frame animation, parsed from an animation-list XML drawable, into one ImageView while
 * keeping few frame bitmaps loaded. showFrame jumps to a clamped index and recycles the frame
 * shown before it. start runs timed playback by chaining playNextFrame through postDelayed,
 * prefetching three frames ahead, recycling the frame just left and reporting start, loop end and
 * stop to AnimationListener.
 */
package com.calvaria.app.view.refresh;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import com.valrifen.R;

import com.calvaria.app.view.refresh.AnimationFrame;

public class FrameAnimator {

    /**
     * Frame last chosen by getFrame or by playback; recycleOtherFrames spares only this one.
     */
    public AnimationFrame currentFrame;
    //每播放完一次动画进行的回调
    public interface AnimationListener {
        void onStart();

        void onStop();

        void onLoopEnd();
    }

    private Context context;
    private List<AnimationFrame> frames;
    private ImageView imageView;
    private boolean cancelled;
    /**
     * When false, playback stops after one full pass instead of reporting onLoopEnd and starting
     * over.
     */
    private boolean loop = true;
    /**
     * Index of the frame playback is on; reaching frames.size() marks the end of a pass.
     */
    private int frameIndex;
    private AnimationFrame previousFrame;
    /**
     * Set by finishAfterLoop and cleared by start, but checked only at the end of a pass, so the
     * current pass still plays out.
     */
    private boolean stopAfterLoop;
    private AnimationListener listener;

    public FrameAnimator(ImageView iv, int drawableId) {
        this.imageView = iv;
        this.context = iv.getContext();
        this.frames = loadFrames(context, drawableId);
        // Only indices 0 to 3 are decoded up front, which covers the three-ahead prefetch done
        // during playback; later frames load on demand.
        for (int i = 0; i < frames.size(); i++) {
            if (i <= 3) {
                frames.get(i).loadBitmap(context);
            }
        }
    }

    public AnimationFrame getFrame(int id) {
        if (frames == null) {
            frames = new ArrayList<AnimationFrame>();
        }
        //加载anim失败，直接加载静态馒头图
        if (frames.isEmpty()) {
            // The fallback is the only entry and has zero duration, so every index clamps to it.
            AnimationFrame badcase = new AnimationFrame();
            badcase.duration = 0;
            badcase.resId = R.drawable.base_refresh_loading;
            badcase.drawableName = "";
            frames.add(badcase);
        }

        // Example with 5 frames: an id of -2 becomes 0 and an id of 9 becomes 4.
        int targetId = id;

        //  避免越界。
        if (id < 0) {
            targetId = 0;
        } else if (id > frames.size() - 1) {
            targetId = frames.size() - 1;
        }

        AnimationFrame f = frames.get(targetId);

        if (f.bitmap == null) {
            f.loadBitmap(context);
        }

        currentFrame = f;

        return f;
    }

    /**
     * Walks the parser's events: the animation-list tag creates the result list, and each item tag
     * appends a frame with its android duration and drawable resource id (0 when absent) plus the
     * raw drawable string. Any exception prints the stack trace and returns null; the parser is
     * closed either way.
     */
    public List<AnimationFrame> loadFrames(Context ctx, int id) {
        List<AnimationFrame> rst = null;
        XmlResourceParser xml = ctx.getResources().getXml(id);
        try {
            while (xml.getEventType() != XmlResourceParser.END_DOCUMENT) {
                if (xml.getEventType() == XmlResourceParser.START_TAG) {
                    if ("animation-list".equals(xml.getName())) {
                        rst = new ArrayList<AnimationFrame>();
                        boolean isOneShot = xml.getAttributeBooleanValue(
                                "http://schemas.android.com/apk/res/android", "oneshot",
                                false);
                        //不处理oneshot
                    } else if ("item".equals(xml.getName())) {
                        AnimationFrame frame = new AnimationFrame();
                        frame.duration = xml.getAttributeIntValue(
                                "http://schemas.android.com/apk/res/android", "duration", 0);

                        frame.resId = xml.getAttributeResourceValue(
                                "http://schemas.android.com/apk/res/android", "drawable", 0);
                        frame.drawableName = xml.getAttributeValue(
                                "http://schemas.android.com/apk/res/android", "drawable");
                        rst.add(frame);
                    }
                }
                xml.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            xml.close();
        }
        return rst;
    }


    public void recycleOtherFrames() {
        for (AnimationFrame f : frames) {
            if (f != currentFrame) {
                f.recycle();
            }
        }
    }

    public void showFrame(int index) {
        // getFrame already moves currentFrame, so the old frame must be captured first to be
        // recycled.
        AnimationFrame old = currentFrame;
        AnimationFrame f = getFrame(index);
        if (!f.bitmap.isRecycled()) {
            imageView.setImageBitmap(f.bitmap);
        }
        if (old != null && old != f) {
            old.recycle();
            currentFrame = f;
        }
    }

    public void playNextFrame() {
        if (cancelled) {
            if (listener != null) {
                listener.onStop();
            }
            return;
        }
        // End of a pass: the index is reset before any early return, so a stop here leaves the
        // next start at frame 0.
        if (this.frameIndex == frames.size()) {
            this.frameIndex = 0;
            if (this.stopAfterLoop) {
                if (listener != null) {
                    listener.onStop();
                }
                return;
            }
            if (!loop) {//如果不循环，表示单属性
                if (listener != null) {
                    listener.onStop();
                }
                return;
            } else {
                if (listener != null) {
                    listener.onLoopEnd();
                }
            }
        }
        // The frame is chosen now but shown only after its own duration, from the view's message
        // queue.
        currentFrame = frames.get(this.frameIndex);
        imageView.postDelayed(new Runnable() {
            public void run() {
                Bitmap b = currentFrame.bitmap;
                if (b != null && !b.isRecycled()) {
                    imageView.setImageBitmap(currentFrame.bitmap);
                }

                if (previousFrame != null && previousFrame != currentFrame) {
                    previousFrame.recycle();
                }
                previousFrame = currentFrame;
                // Prefetch three ahead, wrapping around: with 10 frames, showing index 8 loads
                // index 1.
                AnimationFrame f = frames.get((frameIndex + 3) % frames.size());
                f.loadBitmap(context);
                frameIndex++;
                playNextFrame();
            }
        }, currentFrame.duration);
    }

    public void start() {
        if (listener != null) {
            listener.onStart();
        }
        this.cancelled = false;
        this.stopAfterLoop = false;
        playNextFrame();
    }


    /**
     * 当前播放完毕之后，需要结束播放
     */
    public void finishAfterLoop() {
        this.stopAfterLoop = true;
        // Frees every frame but the current one at once; playback skips any bitmap it finds
        // recycled.
        recycleOtherFrames();

    }

    public int getFrameCount() {
        return frames.size();
    }

    public void setListener(AnimationListener listener) {
        this.listener = listener;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }


}

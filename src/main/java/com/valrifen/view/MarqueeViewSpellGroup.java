/*
 * Turns the items of a MarqueeAdapter into pages of a ViewFlipper and cycles through them
 * automatically. The constructor reads the XML attributes once and sets up the in/out animations
 * and the interval. setAdapter then registers this view as the adapter's listener and builds the
 * pages. With one item per page, each flipper child is a single adapter view. Otherwise each child
 * is a vertical LinearLayout holding itemCount adapter views. itemCount, singleLine and
 * flippingEnabled are only read while the pages are built, so they must be set before setAdapter.
 */
package com.valrifen.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.valrifen.R;
import com.valrifen.adapter.MarqueeAdapter;

import app.util.ScreenUtils;

/**
 * Each page shows itemCount adapter items; the page count is the item count divided by itemCount,
 * rounded up.
 */
public class MarqueeViewSpellGroup extends ViewFlipper implements MarqueeAdapter.ChangeListener {
    private MarqueeAdapter adapter;

    private boolean customAnimation = false;
    private boolean singleLine = true;
    private int flipInterval = 5000;  //动画时间间隔
    private int animDuration = 1000; //动画时长
    private int textSize = 14;       //文字大小
    private int textColor = Color.parseColor("#888888");  //文字颜色
    private int itemCount = 1;      //一行或多列展示数量
    private boolean flippingEnabled = true;

	public MarqueeViewSpellGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context,attrs,0);
	}

	private void init(Context context, AttributeSet attrs, int defStyle) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MarqueeViewSpellGroup, defStyle, 0);
		if(a!=null){
			customAnimation = a.getBoolean(R.styleable.MarqueeViewSpellGroup_is_custom_animation, false);
			singleLine = a.getBoolean(R.styleable.MarqueeViewSpellGroup_single_line, true);
			flippingEnabled=a.getBoolean(R.styleable.MarqueeViewSpellGroup_flipping_enabled, true);
			flipInterval = a.getInteger(R.styleable.MarqueeViewSpellGroup_flip_interval, flipInterval);
			animDuration = a.getInteger(R.styleable.MarqueeViewSpellGroup_anim_duration, animDuration);
			if(a.hasValue(R.styleable.MarqueeViewSpellGroup_text_size)){
				textSize = ScreenUtils.pxToSp((int)a.getDimension(R.styleable.MarqueeViewSpellGroup_text_size, textSize));
			}
			textColor = a.getColor(R.styleable.MarqueeViewSpellGroup_text_color, textColor);
			itemCount= a.getInt(R.styleable.MarqueeViewSpellGroup_item_count, itemCount);
			a.recycle();
		}

		// The single_line attribute read above is overwritten here: pages hold one view exactly
		// when item_count is 1.
		singleLine=(itemCount==1)?true:false;

		Animation animIn = AnimationUtils.loadAnimation(context, R.anim.anim_marquee_in);
		Animation animOut = AnimationUtils.loadAnimation(context, R.anim.anim_marquee_out);
		// anim_duration only takes effect when is_custom_animation is true; otherwise the
		// durations come from the animation resources.
		if(customAnimation) {
			animIn.setDuration(animDuration);
			animOut.setDuration(animDuration);
		}
		setInAnimation(animIn);
		setOutAnimation(animOut);
		setFlipInterval(flipInterval);
		// With this false, only children that are not GONE are measured.
		setMeasureAllChildren(false);
	}


	/**
	 * 创建View
	 */
	private void buildViews() {
		removeAllViews();
        int child;
        // Rounds the page count up, e.g. 7 items with itemCount 3 give 7 / 3 = 2 plus 1 for the
        // remainder, so 3 pages. An itemCount of 0 would divide by zero here.
        if (adapter.getCount() % itemCount == 0) {
            child = adapter.getCount() / itemCount;
        } else {
            child = adapter.getCount() / itemCount + 1;
        }
		//创建View并赋值
        int index = 0;
        for (int i = 0; i < child; i++) {
            if(singleLine){//单条滚动
                View view = adapter.createView(this);
                if (index < adapter.getCount()) {
                    adapter.bindView(view, view, index);
                }
                index++;
                addView(view);
            } else {//多条滚动
                LinearLayout layout = new LinearLayout(getContext());
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setGravity(Gravity.CENTER);
                layout.removeAllViews();
                for (int j = 0; j < itemCount; j++) {
                    View view = adapter.createView(this);
                    layout.addView(view);
                    // nextIndex wraps back to 0 after the last item, so a short last page is
                    // filled from the start. With 7 items and itemCount 3, the pages hold items
                    // 0,1,2 then 3,4,5 then 6,0,1.
                    index = nextIndex(j, index);
                    if (index < adapter.getCount()) {
                        adapter.bindView(layout, view, index);
                    }
                }
                addView(layout);
            }
        }


        // Flipping needs at least two full pages of items. For example, 6 or 7 items with
        // itemCount 3 flip, while 5 items (two pages, the second partly wrapped) stay still.
        if (flippingEnabled && adapter.getCount() >= 2 * itemCount) {
            startFlipping();
        }
	}

	/**
	 * May be called only once; a null adapter or a second call throws RuntimeException.
	 */
	public void setAdapter(MarqueeAdapter adapter) {
		if(adapter == null){
			throw new RuntimeException("adapter must not be null");
		}
		if(this.adapter != null){
			throw new RuntimeException("you have already set an Adapter");
		}
		this.adapter = adapter;
		this.adapter.setListener(this);
		buildViews();
	}


    /**
     * 获取新下标
     *
     * @param index : 当前页内的位置
     * @param count : 当前数据下标
     * @return 下一个数据下标，到最后一条时回到0
     */
    private int nextIndex(int index, int count) {
        int temp = count;
        // Only the very first slot (first position of the first page) returns 0 unchanged; every
        // other call advances the index by one, wrapping to 0 when it would reach getCount().
        if (index == 0 && temp == 0) {
            return 0;
        } else if (temp + 1 == adapter.getCount()) {
            return 0;
        } else {
            return ++temp;
        }
    }

    /**
     * 设置是否自动轮播
     * @param flippingEnabled 是否轮播
     */
    public void setFlippingLessCount(boolean flippingEnabled) {
        // Stored only; buildViews reads it, so it has an effect only when set before setAdapter.
        this.flippingEnabled = flippingEnabled;
    }

    public void setItemCount(int count) {
        // Must be at least 1 and set before setAdapter to change the layout of the pages.
        itemCount = count;
    }

    public void setSingleLine(boolean singleLine) {
        this.singleLine = singleLine;
    }
}

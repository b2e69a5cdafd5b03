/*
 * Lays out a row of single-character numeric EditText boxes, covers them with a transparent View
 * that catches every click, and reports the combined digits to listener. Each box shares this
 * view's TextWatcher, so every edit runs afterTextChanged into refreshInput. That method reports
 * the string and focuses the first empty box; once every box is filled, it disables all boxes and
 * hides the keyboard. Delete key-ups reach onKey, which empties the rightmost filled box. Child
 * indices are fixed: boxes at 0 until mBoxCount and the overlay at mBoxCount, and onMeasure stores
 * the size that onLayout and onDraw read.
 */
package com.valrifen.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.valrifen.R

/**
 * 动态验证码输入框
 *
 */
class VerificationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr),
    TextWatcher, View.OnKeyListener {
    /**
     * Receives the joined digits and whether their length equals mBoxCount; with one character per
     * box, 4 boxes holding "12" give ("12", false).
     */
    var listener: ((String, Boolean) -> Unit)? = null
    private var mWidth: Int = 0
    private var mHeight: Int = 0
    /**
     * The gap formulas divide by mBoxCount - 1, so layout and drawing need at least two boxes.
     */
    private var mBoxCount: Int = 4
    //最后一个EditText内容是否为空
    private var lastIndexCount: Boolean = true
    //屏幕密度
    private val mDensity = resources.displayMetrics.density
    //字体大小
    private var mTextSize: Float = 18 * mDensity

    //格子背景
    private var mBoxBgRes: Int = 0
    //格子背景color
    private var mBoxBgColor: Int = Color.BLACK
    //字体颜色
    private var mTextColor: Int = Color.BLACK
    //光标背景
    private var mCursorBgRes: Int = 0
    //是否自动弹出
    private var mAutoShowKeyboard: Boolean = true
    //格子宽度（为0时取控件高度）
    private var mGutter: Float = 0f

    private val mLinePaint: Paint
    private var mLineWidth: Float = 0f
    private var mLineColor: Int = 0
    /**
     * Any value other than 1 makes onLayout overwrite mGutter from the measured width.
     */
    private var mSpacingRatio: Float = 0f

    /**
     * 初始化
     */
    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.VerificationView)
        mTextSize = a.getDimension(R.styleable.VerificationView_textSize, 18 * mDensity)
        mBoxCount = a.getInteger(R.styleable.VerificationView_boxCount, 4)
        mBoxBgRes = a.getResourceId(R.styleable.VerificationView_boxBackgroundRes, 0)
        mBoxBgColor = a.getColor(R.styleable.VerificationView_boxBackgroundColor, Color.BLACK)
        mTextColor = a.getColor(R.styleable.VerificationView_textColor, Color.BLACK)
        mCursorBgRes = a.getResourceId(R.styleable.VerificationView_cursorDrawableRes, 0)
        mAutoShowKeyboard = a.getBoolean(R.styleable.VerificationView_isAutoShowKeyboard, true)
        mGutter = a.getDimension(R.styleable.VerificationView_spacing, 0f)
        mSpacingRatio = a.getFloat(R.styleable.VerificationView_spacingRatio, 1f)
        mLineColor = a.getColor(R.styleable.VerificationView_lineColor, Color.BLACK)
        mLineWidth = a.getDimension(R.styleable.VerificationView_lineWidth, 1f)
        a.recycle()
        mLinePaint = Paint()
        // A ViewGroup skips onDraw by default; this enables it so the underlines can be drawn.
        setWillNotDraw(false)
        //添加编辑框组
        for (i in 0 until mBoxCount) {
            val et = EditText(context).apply {
                setPadding(0, 6, 0, 0)
                gravity = Gravity.CENTER
                includeFontPadding = false
                // Black doubles as the "unset" default, so an explicit black box color is not
                // applied.
                if (mBoxBgColor != Color.BLACK) {
                    background = ColorDrawable(mBoxBgColor)
                }
                includeFontPadding = false
                if (mBoxBgRes != 0) {
                    // Set after the color, so a background resource overrides mBoxBgColor.
                    setBackgroundResource(mBoxBgRes)
                }
                setEms(1)
                if (mCursorBgRes != 0) {
                    try {
                        // Sets the cursor drawable through reflection on the TextView field; any
                        // failure is swallowed and the default cursor stays.
                        val f = TextView::class.java.getDeclaredField("mCursorDrawableRes")
                        f.isAccessible = true
                        f.set(this, mCursorBgRes)
                    } catch (ignored: Throwable) {
                    }
                }

                inputType = InputType.TYPE_CLASS_NUMBER
                setTextColor(mTextColor)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize)
                addTextChangedListener(this@VerificationView)
                setOnKeyListener(this@VerificationView)
                // onKey compares this index with mBoxCount - 1 to recognise the last box.
                tag = i
                // One character per box makes the joined result length equal the number of filled
                // boxes.
                filters = arrayOf<InputFilter>(InputFilter.LengthFilter(1))

            }
            // Boxes are added first, so getChildAt(i) for i below mBoxCount is always an EditText.
            addView(et)
        }
        //添加监听容器
        val rel = View(context).apply {
            setOnClickListener {
                onContainerClick()
            }
        }

        // Added last, the overlay sits at index mBoxCount, is laid out over all boxes and takes
        // their clicks, so focus only moves through onContainerClick.
        addView(rel)

    }

    /**
     *绘制分割线
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (mGutter != 0f) {
            //使用自定义的Grid线
            mLinePaint.isAntiAlias = true
            mLinePaint.color = mLineColor
            mLinePaint.strokeWidth = mLineWidth
            // Box width is mGutter when set, otherwise the view height.
            val mItemSize = if (mGutter != 0f) mGutter!!.toInt() else mHeight
            // Integer gap between boxes: width 400, box 80 and 4 boxes give (400 - 320) / 3 = 26,
            // so box i starts at 106 * i.
            val mItemGrid = (mWidth - mItemSize * mBoxCount) / (mBoxCount - 1)
            for (i in 0 until mBoxCount) {
                val startX = (mItemSize + mItemGrid) * i
                val startY = mHeight
                val stopX = (mItemSize + mItemGrid) * i + mItemSize
                val stopY = mHeight

                // Raised by the stroke width from the bottom edge so the stroke stays inside the
                // view.
                canvas?.drawLine(startX.toFloat(), startY - mLineWidth, stopX.toFloat(), stopY - mLineWidth, mLinePaint)
            }
        }
    }

    /**
     * 删除最后一位
     */
    private fun clearLastDigit() {

        // Scans right to left and empties only the first filled box found; the setText fires
        // afterTextChanged, which refocuses that box.
        for (i in mBoxCount - 1 downTo 0) {
            val et = getChildAt(i) as EditText
            if (et.text.length == 1) {
                et.setText("")
                break
            }
        }
    }

    /**
     * 监听变化，发回结果
     */
    private fun refreshInput() {
        // Joins the text of every box in index order.
        val result = StringBuffer()
        for (index in 0 until mBoxCount) {
            val et = getChildAt(index) as EditText
            result.append(et.text.toString())
        }
        listener?.invoke(result.toString(),result.length == mBoxCount)
        //遍历，确定当前输入框下标
        for (i in 0 until mBoxCount) {
            val et = getChildAt(i) as EditText
            (getChildAt(i) as EditText).isEnabled = true
            // The first empty box gets focus and a cursor, and the return leaves later boxes
            // untouched.
            if (et.text.length == 0) {
                //选中
                focusAndShowKeyboard(et)
                et.isCursorVisible = true
                return
            }
        }
        //验证码输入完毕
        val vc = getChildAt(mBoxCount - 1) as EditText
        // Reached only when no box is empty, meaning the code is complete.
        if (vc.text.length > 0) {

            //把全部按钮不可编辑
            for (j in 0 until mBoxCount) {
                (getChildAt(j) as EditText).isEnabled = false
            }

            //隐藏键盘
            val imm = context
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Closes the keyboard through the last box's window token before dropping its focus.
            imm.hideSoftInputFromWindow(vc.windowToken, 0)
            vc.isCursorVisible = false
            //清除焦点
            vc.clearFocus()
        }
    }

    /**
     * 任何的click事件
     */
    private fun onContainerClick() {
        // A filled last box means every box was disabled on completion; only the last is
        // re-enabled so deletion can start from the end, otherwise refreshInput focuses the first
        // empty box.
        val vc = getChildAt(mBoxCount - 1) as EditText
        if (vc.text.length > 0) {
            vc.isEnabled = true
            focusAndShowKeyboard(vc)
            vc.isCursorVisible = true
        } else {
            refreshInput()
        }
    }

    /**
     * 获取焦点并弹出键盘
     *
     * @param et
     */
    private fun focusAndShowKeyboard(et: EditText) {

        // Focusability is forced before requestFocus so the request can take effect.
        et.isFocusable = true
        et.isFocusableInTouchMode = true
        et.requestFocus()
        val imm = context
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(et, 0)
    }


    /**
     * The Editable is ignored because every box shares this watcher; the whole state is rebuilt
     * from all boxes.
     */
    override fun afterTextChanged(s: Editable?) {
        synchronized(this) {
            //更新状态
            refreshInput()
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Records whether the last box was empty before any edit; onKey uses this to tell a delete
        // that just cleared the last box from a delete pressed on an already empty one.
        val vc = getChildAt(mBoxCount - 1) as EditText
        val editable = vc.text
        lastIndexCount = editable.length == 0
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * The watcher is detached while each box is cleared, so refreshInput runs once at the end,
     * reporting ("", false) and focusing box 0.
     */
    fun clearAll() {
        for (j in 0 until mBoxCount) {
            (getChildAt(j) as EditText).apply {
                removeTextChangedListener(this@VerificationView)
                setText("")
                addTextChangedListener(this@VerificationView)
            }
        }
        refreshInput()

    }

    @Deprecated("replace by listener")
    var finish: ((String) -> Unit)? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (mAutoShowKeyboard)
            // Runs the first refreshInput 200 ms after attaching, focusing the first empty box and
            // showing the keyboard.
            postDelayed(
                {
                    refreshInput()
                }, 200
            )
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        //监听删除事件
        when (keyCode) {
            // Only delete key-ups are handled; returning false lets the EditText still process the
            // key itself.
            KeyEvent.KEYCODE_DEL -> {
                when (event?.action) {
                    KeyEvent.ACTION_UP ->
                        when (v?.tag) {
                            (mBoxCount - 1) -> {
                                // If the last box held a digit, this delete already removed it, so
                                // nothing more is cleared; the flag is reset for the next press.
                                if (lastIndexCount) {
                                    //删除上一位
                                    clearLastDigit()

                                }
                                lastIndexCount = true
                            }
                            else -> {
                                //删除上一位
                                clearLastDigit()
                            }
                        }
                }
            }
        }
        return false

    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (mSpacingRatio != 1f) {
            // The gutter is derived from the width only when spacingRatio differs from its default
            // of 1: ratio 0.8, width 400 and four boxes give 0.8 * 400 / 4 = 80 px boxes.
            mGutter = mSpacingRatio * mWidth / mBoxCount
        }
        val mItemSize = if (mGutter != 0f) mGutter!!.toInt() else mHeight

        // Same integer gap as in onDraw, so boxes line up with their underlines.
        val mItemGrid = (mWidth - mItemSize * mBoxCount) / (mBoxCount - 1)

        for (i in 0 until mBoxCount) {

            val et = getChildAt(i) as EditText
            // Every box is given the first child's LayoutParams object, sized to item width and
            // full height.
            val lp = getChildAt(0).layoutParams
            lp.width = mItemSize
            lp.height = mHeight
            getChildAt(i).layoutParams = lp
            val left = (mItemSize + mItemGrid) * i
            et.layout(left, 0, left + mItemSize, mHeight)
        }
        //监听容器 完全覆盖验证码输入框布局
        getChildAt(mBoxCount).layout(0, 0, mWidth, mHeight)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Takes the spec sizes as given, so the view fills whatever size the parent offers.
        mWidth = MeasureSpec.getSize(widthMeasureSpec)
        mHeight = MeasureSpec.getSize(heightMeasureSpec)
        measureChildren(widthMeasureSpec, heightMeasureSpec)

    }
}

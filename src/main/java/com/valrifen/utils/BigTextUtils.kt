package com.valrifen.utils

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import app.util.MmkvUtils
import app.util.ScreenUtils
import com.valrifen.common.BaseActivity

// 大字模式工具方法
object BigTextUtils {

/**
 * 判断是否为大字模式
 * @param context Context实例
 * @return Boolean 是否为大字模式
 */
@JvmStatic
fun isBigTextMode(context: Context?): Boolean {
    if(context==null){
        return false;
    }
    // All three must hold: the context is a BaseActivity, that page opts in, and the user setting
    // is on. Any other Context, including null, gives normal mode.
    return context is BaseActivity && context.isBigTextModelPage()&&isBigTextEnabled()
}

/**
 * 按当前模式设置字体大小（dp）
 * @param textView 需要设置字体的TextView
 * @param normalSize 正常模式字体大小
 * @param bigTextSize 大字模式字体大小
 */
@JvmStatic
fun setTextSizeAdaptive(textView: TextView?,normalSize: Float,bigTextSize: Float){
     // DIP rather than SP, so the system font scale never changes these sizes; only big text mode
     // does.
     textView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP,if(isBigTextMode(textView?.context)) bigTextSize else normalSize);
}

/**
 * 使用dp单位设置正方形视图尺寸
 * @param view 需要适配尺寸的视图
 * @param normalDpSize 正常模式尺寸（dp）
 * @param bigTextDpSize 大字模式尺寸（dp）
 */
@JvmStatic
fun setSquareSize(view: View?,normalDpSize: Int,bigTextDpSize: Int){
    view?.let {
        // layoutParams must already exist, for example after inflation into a parent; otherwise
        // this throws.
        val layoutParams = it.layoutParams
        val targetSize = if(isBigTextMode(view.context)) bigTextDpSize else normalDpSize
        val targetPx = ScreenUtils.dpToPx(targetSize)
        
        layoutParams.width = targetPx
        layoutParams.height = targetPx
        // Reassigning the params makes the view lay out again; changing the fields alone would
        // not.
        it.layoutParams = layoutParams
    }
}

/**
 * 使用dp单位设置视图宽高尺寸
 * @param view 需要适配尺寸的视图
 * @param normalWidthDp 正常模式宽度（dp）
 * @param bigTextWidthDp 大字模式宽度（dp）
 * @param normalHeightDp 正常模式高度（dp）
 * @param bigTextHeightDp 大字模式高度（dp）
 */
@JvmStatic
fun setSizeAdaptive(view: View?,normalWidthDp: Int,bigTextWidthDp: Int,normalHeightDp: Int,bigTextHeightDp: Int){
    view?.let {
        val layoutParams = it.layoutParams
        val targetWidthDp = if(isBigTextMode(view.context)) bigTextWidthDp else normalWidthDp
        val targetHeightDp = if(isBigTextMode(view.context)) bigTextHeightDp else normalHeightDp
        
        layoutParams.width = ScreenUtils.dpToPx(targetWidthDp)
        layoutParams.height = ScreenUtils.dpToPx(targetHeightDp)
        it.layoutParams = layoutParams
    }
}

/**
 * 检查用户是否启用了大字模式设置
 * @return Boolean 用户设置的大字模式状态
 */
@JvmStatic
fun isBigTextEnabled(): Boolean {
    return MmkvUtils.decodeBool("bigTextSizeStatus")
}
}
